package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.iptv.R;

/**
 * A top-ten row entry of home theme 8: the rank beside the poster, with the title under it.
 */
public final class ActivityPlaylistSelectorBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView rank;
    public final ImageView poster;
    public final TextView title;

    public ActivityPlaylistSelectorBinding(LinearLayout root, TextView rank, ImageView poster, TextView title) {
        this.root = root;
        this.rank = rank;
        this.poster = poster;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates an entry into parent without attaching it.
     */
    public static ActivityPlaylistSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ranked_poster, parent, false);
        int missingId = R.id.tvRank;
        TextView rank = (TextView) ViewBindings.findChildViewById(view, R.id.tvRank);
        if (rank != null) {
            missingId = R.id.ivRankPoster;
            ImageView poster = (ImageView) ViewBindings.findChildViewById(view, R.id.ivRankPoster);
            if (poster != null) {
                missingId = R.id.tvRankTitle;
                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.tvRankTitle);
                if (title != null) {
                    return new ActivityPlaylistSelectorBinding((LinearLayout) view, rank, poster, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
