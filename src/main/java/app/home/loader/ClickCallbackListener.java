/*
 * Adapts a Kotlin Function0 to a view click listener: every click null-checks the stored callback
 * and then invokes it.
 */
package app.home.loader;

import android.view.View;

import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;

/** Encaminha cliques para um callback */
public final class ClickCallbackListener implements View.OnClickListener {
    public final int mode;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * The int argument sets mode. The callback is stored as given and is only checked when a click
     * arrives.
     */
    public ClickCallbackListener(kotlin.jvm.functions.Function0 callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode run the same steps: a null check that throws naming
        // $onClick, then invoke.
        switch (this.mode) {
            case 0:
                int terminator = HomeTheme8Activity.CLASS_INIT;
                kotlin.jvm.functions.Function0 clickCallback = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickCallback, "$onClick");
                clickCallback.invoke();
                break;
            default:
                kotlin.jvm.functions.Function0 onClick = this.callback;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "$onClick");
                onClick.invoke();
                break;
        }
    }
}
