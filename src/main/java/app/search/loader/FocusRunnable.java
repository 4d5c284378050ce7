package app.search.loader;

import android.widget.EditText;

import com.pelmedor.app.iptv.ui.search.SearchActivity;

import util.ViewFinder;

/** Posted after the search field takes focus at start; it brings up the keyboard on etSearch. */
public final class FocusRunnable implements Runnable {
    public final int kind;
    public final SearchActivity activity;

    /**
     * kind 0, the field of a single-type search, is the only kind.
     */
    public FocusRunnable(SearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditText etSearch = (EditText) this.activity.binding.etSearch;
        ViewFinder.showKeyboard(etSearch);
    }
}
