package app.dispatch;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

import guide.ChannelAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred screen actions (kinds 3 and 4), chosen by {@code kind}, that take a
 * single int value.
 */
public final class ScreenValueTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int value;

    /**
     * The argument order (value, kind, payload) differs from RunnableTask's (target, kind,
     * argument).
     */
    public ScreenValueTask(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // Move focus to the view with the given id if it is visible.
                int i = SettingsActivity.FLAGS;
                AppCompatActivity activity = (SettingsActivity) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View focused = activity.findViewById(value);
                // A missing id or a view that is not VISIBLE is ignored.
                if (focused != null && focused.getVisibility() == View.VISIBLE) focused.requestFocus();
                return;
            default:
                // Any kind other than 3 lands here, with value used as the adapter position to
                // refresh.
                RecyclerView.Adapter adapter = (ChannelAdapter) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.notifyItemChanged(value);
                return;
        }
    }
}
