package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.iptv.R;

/**
 * An item of a root, a title and one more view. kind tells the layouts apart: 11 is a games-guide
 * day (title and date under a LinearLayout), 0 a poster card (title and poster image under a
 * FrameLayout).
 */
public final class FavoritesManager implements ViewBinding {
    public final View root;
    public final View title;
    public final View secondary;
    public final int kind;

    public FavoritesManager(View root, View title, View secondary, int kind) {
        this.root = root;
        this.title = title;
        this.secondary = secondary;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates a poster card into parent without attaching it.
     */
    public static FavoritesManager inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_poster, parent, false);
        // missingId follows the lookup in progress, so the exception names the first view not found.
        int missingId = R.id.poster;
        ImageView poster = (ImageView) ViewBindings.findChildViewById(view, R.id.poster);
        if (poster != null) {
            missingId = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                return new FavoritesManager((FrameLayout) view, title, poster, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
