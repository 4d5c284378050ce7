/*
 * RecyclerView holder for a card row. It keeps the adapter that created it and looks up the icon
 * and two text views once, so each bind can reuse them.
 */
package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.search.ContentAdapter;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final ContentAdapter callbacks;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public CardViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);

        callbacks = contentAdapter;

        // Each cast assumes the layout has a widget of the matching type under that id. A wrong
        // type throws `ClassCastException` while the holder is being built.
        View view2 = view.findViewById(R.id.icon);
        icon = (ImageView) view2;
        view2 = view.findViewById(R.id.name);
        title = (TextView) view2;
        view2 = view.findViewById(R.id.movie_name);
        subtitle = (TextView) view2;
    }
}
