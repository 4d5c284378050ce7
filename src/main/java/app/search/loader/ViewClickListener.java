package app.search.loader;

import android.view.View;
import android.widget.EditText;

import com.pelmedor.app.iptv.ui.search.SearchActivity;

import util.ViewFinder;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchActivity activity;

    /**
     * kind 0 is the clear button: it empties etSearch, and the watcher then redisplays the results.
     * Any other value is a click on etSearch itself, which brings up the keyboard.
     */
    public ViewClickListener(SearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditText etSearch = (EditText) this.activity.binding.etSearch;
                etSearch.setText("");
                etSearch.requestFocus();
                break;
            default:
                ViewFinder.showKeyboard(view);
                break;
        }
    }
}
