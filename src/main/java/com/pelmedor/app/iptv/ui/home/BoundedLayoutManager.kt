/*
 * Horizontal row layout that holds D-pad focus at the row's right end, sends left from the first
 * item to the home nav entry, and can stop focus moving down.
 */
package com.pelmedor.app.iptv.ui.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class BoundedLayoutManager(
    private val activity: HomeActivity,
    private val blockDown: Boolean
) : LinearLayoutManager(activity, HORIZONTAL, false) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val pos = getPosition(focused)
        val lastPos = itemCount - 1
        // Right no último item → fica
        if (direction == View.FOCUS_RIGHT && pos == lastPos) return focused
        // Left no primeiro item → menu
        if (direction == View.FOCUS_LEFT && pos == 0) return activity.binding.navHome
        // Down em row bloqueada → fica
        if (blockDown && direction == View.FOCUS_DOWN) return focused
        // Up, and down when blockDown is false, use the default focus search.
        return super.onInterceptFocusSearch(focused, direction)
    }
}
