/*
 * Wraps the views of the item_league row. inflate builds the row, looks up the logo and name
 * children, and passes all three to the constructor. LeagueAdapter creates one binding for each
 * row holder it makes.
 */
package app.databinding;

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
 * A league row of the games guide: the league logo beside its name.
 */
public final class ActivityPlaylistSelectorBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView logo;
    public final TextView name;

    public ActivityPlaylistSelectorBinding(LinearLayout root, ImageView logo, TextView name) {
        this.root = root;
        this.logo = logo;
        this.name = name;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates a row into parent without attaching it.
     */
    public static ActivityPlaylistSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_league, parent, false);
        // missingId always names the child being looked up, so the exception reports the first one
        // not found. With the logo present and the name absent, it reports tvLeagueRowName.
        int missingId = R.id.ivLeagueLogo;
        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, R.id.ivLeagueLogo);
        if (logo != null) {
            missingId = R.id.tvLeagueRowName;
            TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.tvLeagueRowName);
            if (name != null) {
                // The cast assumes the layout's top view is a LinearLayout.
                return new ActivityPlaylistSelectorBinding((LinearLayout) view, logo, name);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
