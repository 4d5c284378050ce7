/*
 * Moves D-pad and keyboard focus around the VOD browser among the category list, the content grid,
 * the search field and the back button. `setup` replaces both lists' layout managers with ones
 * that intercept focus searches at list edges, so focus jumps to a neighbouring control instead of
 * leaving the list or stopping. It also adds a key listener on the search field that consumes
 * directional, back and confirm keys. The two focus helpers post their requests so they run after
 * pending layout. The content grid must already have a `GridLayoutManager` before `setup`, because
 * its span count is copied from it.
 */
package com.pelmedor.app.iptv.ui.vod

import android.app.UiModeManager
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelmedor.app.databinding.ActivityVodBrowserBinding
import categories.CategoryAdapter as LiveCategoryAdapter

object VodBrowserNavigation {

    fun setup(
        activity: AppCompatActivity,
        binding: ActivityVodBrowserBinding,
        categoryAdapter: LiveCategoryAdapter,
        contentRecyclerView: RecyclerView
    ) {
        // `setupContentRecycler` replaces the content list's layout manager, so anything that
        // later reads that layout manager sees the intercepting one.
        setupCategoriesRecycler(binding.rvCategories, binding, categoryAdapter, contentRecyclerView)
        setupContentRecycler(contentRecyclerView, binding, categoryAdapter)
        setupSearch(activity, binding, categoryAdapter, contentRecyclerView)
        setupBackButton(binding)
    }

    private fun setupCategoriesRecycler(
        recyclerView: RecyclerView,
        binding: ActivityVodBrowserBinding,
        categoryAdapter: LiveCategoryAdapter,
        contentRecyclerView: RecyclerView
    ) {
        // Assigning a new layout manager replaces any manager already set on the category list;
        // the adapter is not touched.
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                if (direction == View.FOCUS_RIGHT) {
                    // Right from any category goes to the content grid; if item 0 has no bound
                    // holder yet, the grid itself is returned so the search still ends inside the
                    // grid, while the posted request refocuses later.
                    return focusFirstContentItem(contentRecyclerView) ?: contentRecyclerView
                }
                val pos = getPosition(focused)
                return when {
                    // Returning the focused view keeps focus on the last category, so pressing
                    // down there does nothing.
                    direction == View.FOCUS_DOWN && pos == itemCount - 1 -> focused
                    direction == View.FOCUS_UP && pos == 0 -> binding.etSearch
                    else -> super.onInterceptFocusSearch(focused, direction)
                }
            }
        }
    }

    private fun setupContentRecycler(
        recyclerView: RecyclerView,
        binding: ActivityVodBrowserBinding,
        categoryAdapter: LiveCategoryAdapter
    ) {
        // Without an existing `GridLayoutManager` this returns early and the content grid keeps
        // its default focus behaviour.
        val spanCount = (recyclerView.layoutManager as? GridLayoutManager)?.spanCount ?: return
        recyclerView.layoutManager = object : GridLayoutManager(recyclerView.context, spanCount) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val pos = getPosition(focused)
                // Guards the divisions below against a span of zero.
                val span = this.spanCount.coerceAtLeast(1)
                // Example with span 4 and 10 items: position 8 is first column (8 % 4 == 0),
                // lastRow is 9 / 4 = 2, and 8 / 4 = 2, so it is also in the last row.
                val isFirstColumn = pos % span == 0
                val isFirstRow = pos < span
                val lastRow = if (itemCount == 0) 0 else (itemCount - 1) / span
                val isLastRow = pos / span == lastRow

                return when {
                    direction == View.FOCUS_LEFT && isFirstColumn -> {
                        // A negative selection falls back to row 0; if that row has no bound
                        // holder, the category list itself takes focus.
                        val current = categoryAdapter.selectedPosition.coerceAtLeast(0)
                        binding.rvCategories.findViewHolderForAdapterPosition(current)?.itemView
                            ?: binding.rvCategories
                    }
                    direction == View.FOCUS_UP && isFirstRow -> binding.etSearch
                    direction == View.FOCUS_DOWN && isLastRow -> focused
                    else -> super.onInterceptFocusSearch(focused, direction)
                }
            }
        }.also { it.spanCount = spanCount }
    }

    private fun setupSearch(
        activity: AppCompatActivity,
        binding: ActivityVodBrowserBinding,
        categoryAdapter: LiveCategoryAdapter,
        contentRecyclerView: RecyclerView
    ) {
        binding.etSearch.nextFocusDownId = binding.rvCategories.id
        binding.etSearch.nextFocusUpId = binding.btnBack.id
        // On TV, focusing the field alone does not open the soft keyboard; the confirm branch
        // below opens it.
        if (activity.isTelevisionDevice()) binding.etSearch.showSoftInputOnFocus = false
        binding.etSearch.setOnKeyListener { view, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                // Back or Escape is consumed here, so it leaves the search field for the selected
                // category instead of reaching the activity.
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                    activity.hideKeyboard(view)
                    view.clearFocus()
                    focusFirstCategory(binding, categoryAdapter)
                    true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    activity.hideKeyboard(view)
                    binding.btnBack.requestFocus()
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    activity.hideKeyboard(view)
                    focusFirstCategory(binding, categoryAdapter)
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    activity.hideKeyboard(view)
                    val firstItem = focusFirstContentItem(contentRecyclerView)
                    // Focus is requested now when item 0 is bound, and again by the request that
                    // `focusFirstContentItem` already posted.
                    if (firstItem != null) firstItem.requestFocus() else contentRecyclerView.requestFocus()
                    true
                }
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // On TV the soft keyboard opens only on an explicit confirm press
                    if (activity.isTelevisionDevice()) {
                        // The listener is only installed on `etSearch`, so the cast holds.
                        val editText = view as EditText
                        editText.showSoftInputOnFocus = true
                        editText.requestFocus()
                        val imm = activity.getSystemService(InputMethodManager::class.java)
                        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        // The flag is reset after this pass, so later focus moves onto the field
                        // do not open the keyboard again. On non-TV devices, false lets the field
                        // handle the key itself.
                        editText.post { editText.showSoftInputOnFocus = false }
                        true
                    } else false
                }
                else -> false
            }
        }
    }

    private fun setupBackButton(binding: ActivityVodBrowserBinding) {
        binding.btnBack.nextFocusDownId = binding.etSearch.id
    }

    /**
     * Returns item 0's view as bound at call time, or null if no holder is bound. Separately, it
     * posts a focus request that runs after pending work, so the posted request can land even when
     * this returns null.
     */
    fun focusFirstContentItem(recyclerView: RecyclerView): View? {
        recyclerView.post {
            val firstItem = recyclerView.findViewHolderForAdapterPosition(0)?.itemView
            if (firstItem != null) firstItem.requestFocus() else recyclerView.requestFocus()
        }
        return recyclerView.findViewHolderForAdapterPosition(0)?.itemView
    }

    fun focusFirstCategory(
        binding: ActivityVodBrowserBinding,
        categoryAdapter: LiveCategoryAdapter
    ) {
        // Posting lets the category list finish pending layout before the holder lookup; an
        // unbound holder falls back to focusing the list.
        binding.rvCategories.post {
            val position = categoryAdapter.selectedPosition.coerceAtLeast(0)
            val view = binding.rvCategories.findViewHolderForAdapterPosition(position)?.itemView
            if (view != null) view.requestFocus() else binding.rvCategories.requestFocus()
        }
    }

    private fun AppCompatActivity.hideKeyboard(view: View) {
        // A null service makes this a no-op; flags 0 means no extra hide conditions.
        getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun AppCompatActivity.isTelevisionDevice(): Boolean {
        val uiModeManager = getSystemService(UiModeManager::class.java)
        // A missing `UiModeManager` counts as not a TV.
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
}

// The browser screens and their loaders give the views of activity_vod_browser these names.
internal val ActivityVodBrowserBinding.title get() = tvTitle
internal val ActivityVodBrowserBinding.count get() = tvCount
/**
 * `progress` and `progressBar` are the same view, so changing visibility through either name
 * affects both.
 */
internal val ActivityVodBrowserBinding.progress get() = progressLoading
internal val ActivityVodBrowserBinding.progressBar get() = progressLoading
internal val ActivityVodBrowserBinding.categoryList get() = rvCategories
internal val ActivityVodBrowserBinding.recycler get() = rvContent
/**
 * `recycler` and `seriesList` both return the content grid, the same list that the grid layout
 * manager above replaces.
 */
internal val ActivityVodBrowserBinding.seriesList get() = rvContent
internal val ActivityVodBrowserBinding.searchInput get() = etSearch
/**
 * `searchContainer` and `headerLayout` both resolve to the back button view.
 */
internal val ActivityVodBrowserBinding.searchContainer get() = btnBack
internal val ActivityVodBrowserBinding.categoryRecyclerView get() = rvCategories
internal val ActivityVodBrowserBinding.headerLayout get() = btnBack
