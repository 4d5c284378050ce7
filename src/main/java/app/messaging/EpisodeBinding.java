package app.messaging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.iptv.R;

/**
 * A poster card of the movie and series grids: the poster, the title under it and a bar with the
 * watch progress.
 */
public final class EpisodeBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView poster;
    public final TextView title;
    public final ProgressBar progress;

    public EpisodeBinding(LinearLayout root, ImageView poster, TextView title, ProgressBar progress) {
        this.root = root;
        this.poster = poster;
        this.title = title;
        this.progress = progress;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflated without attaching to parent, which only supplies the layout params; a missing view
     * throws, naming the first one not found.
     */
    public static EpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_media_poster, parent, false);
        int id = R.id.poster;
        ImageView poster = ViewBindings.findChildViewById(view, id);
        if (poster != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.progress;
                ProgressBar progress = ViewBindings.findChildViewById(view, id);
                if (progress != null) {
                    return new EpisodeBinding((LinearLayout) view, poster, title, progress);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
