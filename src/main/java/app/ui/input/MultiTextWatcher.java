/*
 * One TextWatcher shared by several screens, where the kind given at construction decides how the
 * target is cast and what each callback does. Kinds 1, 2, 4, 6 and the default react after the
 * text changes by searching or filtering the owning activity. Kinds 3 and 5 act during the change
 * on a SearchView or a TextView. Kind 0 refreshes a TextInputLayout. The target must be the type
 * its kind casts to, or the cast throws ClassCastException on the first edit.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;
import com.pelmedor.app.iptv.ui.search.SearchActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import java.util.ArrayList;

public final class MultiTextWatcher implements TextWatcher {
    /**
     * Checked in every callback; a value outside 0 to 6 takes the default branch, which treats the
     * target as a VodBrowserActivity.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public MultiTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Empty callbacks of the individual watcher kinds.
    private final void afterSearchViewChanged(Editable editable) {}

    private final void afterHintViewChanged(Editable editable) {}

    private final void beforeInputLayoutChanged(int start, int before, int count, CharSequence s) {}

    private final void beforePlatformContentChanged(int start, int before, int count, CharSequence s) {}

    private final void beforeLiveChannelsChanged(int start, int before, int count, CharSequence s) {}

    private final void beforeSearchViewChanged(int start, int before, int count, CharSequence s) {}

    private final void beforeSearchChanged(int start, int before, int count, CharSequence s) {}

    private final void beforeHintViewChanged(int start, int before, int count, CharSequence s) {}

    private final void beforeSeriesChanged(int start, int before, int count, CharSequence s) {}

    private final void beforeVodChanged(int start, int before, int count, CharSequence s) {}

    private final void onInputLayoutChanged(int start, int before, int count, CharSequence s) {}

    private final void onPlatformContentChanged(int start, int before, int count, CharSequence s) {}

    private final void onLiveChannelsChanged(int start, int before, int count, CharSequence s) {}

    private final void onSearchChanged(int start, int before, int count, CharSequence s) {}

    private final void onSeriesChanged(int start, int before, int count, CharSequence s) {}

    private final void onVodChanged(int start, int before, int count, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // Any work after the refresh depends on the layout's p and x flags, and each flag
                // is checked separately.
                textInputLayout.u(!textInputLayout.E0, false);
                if (textInputLayout.p) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.x) {
                    textInputLayout.v(editable);
                    return;
                }
                return;
            case 1: {
                // A null editable becomes "", so the search and filter calls always receive a
                // non-null string.
                String text = editable != null ? editable.toString() : null;
                ((PlatformContentActivity) this.target).search(text != null ? text : "", false);
                return;
            }
            case 2: {
                String text = editable != null ? editable.toString() : null;
                LiveChannelsActivity.applyFilter((LiveChannelsActivity) this.target, text != null ? text : "");
                return;
            }
            // Kinds 3 and 5 have nothing to do after the change; their work is in onTextChanged.
            case 3:
                return;
            case 4: {
                String raw;
                String trimmed = null;
                if (editable != null && (raw = editable.toString()) != null) {
                    trimmed = X4.j_2.z0(raw).toString();
                }
                // An empty query is still passed to runSearch when searchAnyLength is set.
                String query = trimmed != null ? trimmed : "";
                SearchActivity activity = (SearchActivity) this.target;
                // Queries shorter than two characters hide the results unless every query is searched.
                if (activity.searchAnyLength) {
                    SearchActivity.runSearch(activity, query);
                } else if (query.length() >= 2) {
                    SearchActivity.runSearch(activity, query);
                } else {
                    ((LinearLayout) activity.binding.resultsLayout).setVisibility(8);
                }
                return;
            }
            case 5:
                return;
            case 6: {
                String text = editable != null ? editable.toString() : null;
                String query = text != null ? text : "";
                SeriesBrowserActivity activity = (SeriesBrowserActivity) this.target;
                // A blank query shows every item; otherwise names are matched ignoring case.
                if (X4.r_2.a0(query)) {
                    activity.seriesAdapter.setItems(activity.allItems);
                    activity.updateCount(activity.allItems.size());
                } else {
                    ArrayList<SeriesItem> filtered = new ArrayList<>();
                    // The filter is rebuilt from allItems on every edit, so deleting characters
                    // widens the results again. An item whose name is null never matches a
                    // non-blank query.
                    for (Object item : activity.allItems) {
                        String name = ((SeriesItem) item).getName();
                        if (name != null && X4.j_2.f0(name, query, true)) {
                            filtered.add((SeriesItem) item);
                        }
                    }
                    activity.seriesAdapter.setItems(filtered);
                    // The count shown always equals the size of the list just given to the
                    // adapter.
                    activity.updateCount(filtered.size());
                }
                return;
            }
            default: {
                String text = editable != null ? editable.toString() : null;
                String query = text != null ? text : "";
                VodBrowserActivity activity = (VodBrowserActivity) this.target;
                // A blank query shows every item; otherwise names are matched ignoring case.
                if (X4.r_2.a0(query)) {
                    activity.vodAdapter.setItems(activity.allItems);
                    activity.updateCount(activity.allItems.size());
                } else {
                    ArrayList<VodStream> filtered = new ArrayList<>();
                    // This loop matches the series branch, but it works on VodStream items and the
                    // vodAdapter.
                    for (Object item : activity.allItems) {
                        String name = ((VodStream) item).getName();
                        if (name != null && X4.j_2.f0(name, query, true)) {
                            filtered.add((VodStream) item);
                        }
                    }
                    activity.vodAdapter.setItems(filtered);
                    activity.updateCount(filtered.size());
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The switch has no cases, so this callback does nothing for every kind.
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            case 3: {
                SearchView searchView = (SearchView) this.target;
                // The current text is stored in d0 before emptiness is checked, so the later t and
                // w calls see the new value.
                boolean empty = TextUtils.isEmpty(searchView.d0 = searchView.u.getText());
                searchView.x(!empty);
                // B is shown (0, View.VISIBLE) and z hidden only when c0 is true, S is false and
                // the text is empty; otherwise B is set to GONE and z is left as it is.
                int visibility = 8;
                if (searchView.c0 && !searchView.S && empty) {
                    searchView.z.setVisibility(8);
                    visibility = 0;
                }
                searchView.B.setVisibility(visibility);
                searchView.t();
                searchView.w();
                charSequence.toString();
                break;
            }
            case 5:
                ((TextView) this.target).setVisibility(8);
                // falls through
            case 4:
                return;
            default:
                return;
        }
    }
}
