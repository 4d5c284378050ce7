package app.home.loader;

import android.view.View;

import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;

/** Encaminha cliques para um callback */
public final class ClickCallbackListener implements View.OnClickListener {
    public final int mode;
    public final O4.a_2 callback;

    /**
     * mode only selects a switch branch. Every mode checks the callback and runs it the same way,
     * and the clicked view is ignored.
     */
    public ClickCallbackListener(O4.a_2 callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int terminator = HomeTheme8Activity.CLASS_INIT;
                O4.a_2 clickCallback = this.callback;
                P4.h.e(clickCallback, "$onClick");
                clickCallback.a();
                break;
            default:
                O4.a_2 onClick = this.callback;
                P4.h.e(onClick, "$onClick");
                onClick.a();
                break;
        }
    }
}
