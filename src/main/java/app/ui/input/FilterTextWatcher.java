package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.search.SearchActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * The search fields' watcher: the text, as it changes, filters the screen's lists. The kind value
 * decides the behavior and also the runtime type of target, which each branch casts to without a
 * check: 4 SearchActivity, 6 SeriesBrowserActivity, and any other value VodBrowserActivity.
 */
public final class FilterTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback target;

    public FilterTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Each kind reads the final text and refreshes its own target.
        switch (this.kind) {
            case 4: {
                String raw;
                String trimmed = null;
                if (editable != null && (raw = editable.toString()) != null) {
                    trimmed = StringsKt.trim((CharSequence) raw).toString();
                }
                // A null editable yields "", and "" stays below the length limit.
                String query = trimmed != null ? trimmed : "";
                SearchActivity activity = (SearchActivity) this.target;
                // Queries shorter than two characters hide the results unless every query is searched.
                if (activity.getModeAll()) {
                    activity.runSearch(query);
                } else if (query.length() >= 2) {
                    activity.runSearch(query);
                } else {
                    ((LinearLayout) activity.binding.resultsLayout).setVisibility(8);
                }
                return;
            }
            case 6: {
                String text = editable != null ? editable.toString() : null;
                String query = text != null ? text : "";
                SeriesBrowserActivity activity = (SeriesBrowserActivity) this.target;
                // A blank query shows every item; otherwise names are matched ignoring case.
                if (StringsKt.isBlank(query)) {
                    activity.seriesAdapter.setItems(activity.getAllItems());
                    activity.updateCount(activity.getAllItems().size());
                } else {
                    // A new list is built on every change and allItems is left untouched. Clearing
                    // the query can therefore restore the full list.
                    ArrayList<SeriesItem> filtered = new ArrayList<>();
                    // Items with a null name never match a non-blank query.
                    for (Object item : activity.getAllItems()) {
                        String name = ((SeriesItem) item).getName();
                        if (name != null && StringsKt.contains(name, query, true)) {
                            filtered.add((SeriesItem) item);
                        }
                    }
                    activity.seriesAdapter.setItems(filtered);
                    activity.updateCount(filtered.size());
                }
                return;
            }
            default: {
                String text = editable != null ? editable.toString() : null;
                String query = text != null ? text : "";
                VodBrowserActivity activity = (VodBrowserActivity) this.target;
                // A blank query shows every item; otherwise names are matched ignoring case.
                if (StringsKt.isBlank(query)) {
                    activity.vodAdapter.setItems(activity.getAllItems());
                    activity.updateCount(activity.getAllItems().size());
                } else {
                    ArrayList<VodStream> filtered = new ArrayList<>();
                    for (Object item : activity.getAllItems()) {
                        String name = ((VodStream) item).getName();
                        if (name != null && StringsKt.contains(name, query, true)) {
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
        // No kind does anything before a change.
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // No kind acts while the text is changing.
    }
}
