/*
 * Backs two kinds of RecyclerView list, chosen by the constructor argument: type 0 shows
 * EpgProgram entries with title, time range and an on-air marker, and any other value shows
 * TmdbPersonCastItem poster cards. Each bind sets every view it changes in both branches, so
 * reused holders carry nothing over from an earlier item.
 */
package guide;

import app.api.typeref.TmdbClient;
import app.messaging.EpgItemBinding;
import app.player.menu.FocusScaleListener;
import app.player.menu.PosterViewHolder;


import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.EpgProgram;
import com.pelmedor.app.iptv.model.tmdb.TmdbPersonCastItem;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects guide rows; any other value selects poster cards, in every callback below.
     */
    public final int type;
    public List items;

    /**
     * Only type 1 starts with an empty list; for type 0, items stays null, so the caller must
     * assign it before the list asks for the count.
     */
    public ContentAdapter(int type) {
        super();
        this.type = type;
        switch (type) {
            case 1:
                items = EmptyList.INSTANCE;
                break;
            default:
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg_entry, viewGroup, false);
                // i tracks the id being looked up, so the exception names the first child missing
                // from the inflated layout.
                int i = R.id.entry_now;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.entry_now);
                if (textView != null) {
                    i = R.id.entry_now_time;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.entry_now_time);
                    if (textView2 != null) {
                        i = R.id.entry_now_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.entry_now_title);
                        if (textView3 != null) {
                            // The marker is startView, the time range is middleView and the title
                            // is endView, matching how bind uses them.
                            EpgItemBinding binding = new EpgItemBinding((LinearLayout) inflate, textView, textView2, textView3);
                            return new EpgViewHolder(binding);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_poster_card, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new PosterViewHolder(inflate2);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerItemHolder, int i) {
        // 8 is View.GONE, used to hide the on-air marker; 0 below is View.VISIBLE.
        int i2 = 8;
        switch (type) {
            case 0:
                EpgViewHolder epgViewHolder = (EpgViewHolder) recyclerItemHolder;
                EpgProgram epgProgram = (EpgProgram) items.get(i);
                DateFormat dateFormat = epgViewHolder.isoFormat;
                Intrinsics.checkNotNullParameter(epgProgram, "program");
                EpgItemBinding epgItemBinding = epgViewHolder.binding;
                ((TextView) epgItemBinding.endView).setText(epgProgram.getTitle());
                Date date = null;
                // A start or end that fails to parse is swallowed and leaves the date null, so the
                // row still shows its title.
                try {
                    date = dateFormat.parse(epgProgram.getStart());
                } catch (Exception unused) {
                }
                Date date2 = null;
                try {
                    date2 = dateFormat.parse(epgProgram.getEnd());
                } catch (Exception unused2) {
                }
                TextView textView = (TextView) epgItemBinding.middleView;
                // Both times are needed for the range; otherwise the text is cleared so a reused
                // row shows no stale time. Parsing is in UTC and printing is in the device zone: a
                // start of 18:00:00 prints as 15:00 on a device at UTC−3.
                if (date == null || date2 == null) {
                    textView.setText("");
                } else {
                    DateFormat dateFormat2 = epgViewHolder.timeFormat;
                    textView.setText(dateFormat2.format(date) + " - " + dateFormat2.format(date2));
                }
                Date date3 = new Date();
                // A program is on air only when now is strictly after its start and before its
                // end; an unparsed time never counts as on air.
                boolean z = date != null && date2 != null && date3.after(date) && date3.before(date2);
                int i3 = z ? 0 : i2;
                ((TextView) epgItemBinding.startView).setVisibility(i3);
                TextView textView2 = (TextView) epgItemBinding.endView;
                if (z) {
                    // -1728499 is the ARGB int 0xFFE5A00D, the same colour as the movie label
                    // below; -1 is opaque white.
                    textView2.setTextColor(-1728499);
                } else {
                    textView2.setTextColor(-1);
                }
                return;
            default:
                PosterViewHolder posterViewHolder = (PosterViewHolder) recyclerItemHolder;
                TmdbPersonCastItem item = (TmdbPersonCastItem) items.get(i);
                Intrinsics.checkNotNullParameter(item, "item");
                posterViewHolder.badge.setText(item.getDisplayTitle());
                TextView textView3 = posterViewHolder.title;
                textView3.setText(item.getMediaTypeLabel());
                // Movies get a #E5A00D label and every other item #0077B5, on a new rounded
                // drawable for each bind.
                int parseColor = Color.parseColor(item.isMovie() ? "#E5A00D" : "#0077B5");
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(parseColor);
                gradientDrawable.setCornerRadius(8.0f);
                textView3.setBackground(gradientDrawable);
                String ratingFormatted = item.getRatingFormatted();
                // An empty rating hides the whole rating container, not just its text.
                boolean z2 = ratingFormatted.length() > 0;
                View view = posterViewHolder.container;
                if (z2) {
                    posterViewHolder.subtitle.setText(ratingFormatted);
                    view.setVisibility(0);
                } else {
                    view.setVisibility(8);
                }
                String posterUrl = TmdbClient.buildImageUrl(item.getPosterPath());
                View view2 = posterViewHolder.itemView;
                ImageView imageView = posterViewHolder.poster;
                if (posterUrl != null) {
                    Glide.with(view2.getContext()).load(posterUrl).centerCrop().into(imageView);
                } else {
                    // Clearing the Glide request stops a poster still loading for this holder's
                    // previous item from appearing later; the image is then removed and a dark
                    // fill shown.
                    Glide.with(view2.getContext()).clear(imageView);
                    imageView.setImageResource(0);
                    imageView.setBackgroundColor(Color.parseColor("#1A1A1A"));
                }
                // Reassigned on every bind, like the other per-row setup.
                view2.setOnFocusChangeListener(new FocusScaleListener(0));
                return;
        }
    }
}
