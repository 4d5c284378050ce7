package app.iptv.channels;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmedor.app.iptv.ui.search.SearchActivity;

import guide.ChannelViewHolder;

/**
 * Key handler shared by several screens; kind decides how target is cast. 1 is a live channel row
 * (holding OK opens its long-press action once), 2 sends DPAD_UP from a button back to the target
 * field, 3 scrolls a notice body line by line, 5 moves down from the search field to the first
 * result, and every other kind clicks its row on OK or Enter.
 */
public final class ViewKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public ViewKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private static boolean isSelectKey(int keyCode) {
        // 23 is DPAD_CENTER, 66 ENTER and 160 NUMPAD_ENTER.
        return keyCode == 23 || keyCode == 66 || keyCode == 160;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (this.kind) {
            case 1: {
                ChannelViewHolder holder = (ChannelViewHolder) this.target;
                // recycled marks a long press already fired; bind clears it, so a reused row never
                // swallows the next key-up.
                if (isSelectKey(keyCode) && down && (event.isLongPress() || event.getRepeatCount() >= 1) && !holder.recycled) {
                    holder.recycled = true;
                    holder.itemView.performLongClick();
                    return true;
                }
                if (isSelectKey(keyCode) && !down && holder.recycled) {
                    // The key-up that ends the long press must not also click the row.
                    holder.recycled = false;
                    return true;
                }
                return false;
            }
            case 2: {
                if (down && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ((View) this.target).requestFocus();
                    return true;
                }
                return false;
            }
            case 3: {
                if (!down || (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP)) {
                    return false;
                }
                ScrollView scrollView = (ScrollView) view;
                int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
                // At either end the key is left unconsumed, so focus moves on to the buttons.
                if (!scrollView.canScrollVertically(direction)) {
                    return false;
                }
                scrollView.smoothScrollBy(0, direction * ((TextView) this.target).getLineHeight() * 3);
                return true;
            }
            case 5: {
                if (down && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ((SearchActivity) this.target).focusFirstResult();
                    return true;
                }
                return false;
            }
            default: {
                if (down && isSelectKey(keyCode)) {
                    view.performClick();
                    return true;
                }
                return false;
            }
        }
    }
}
