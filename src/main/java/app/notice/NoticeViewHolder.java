/*
 * Holds one notice list row and caches its title, subtitle and extra-layout views so they are
 * looked up once per holder.
 */
package app.notice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.pelmedor.app.iptv.R;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public final View extraView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Each lookup is null-checked, so a row layout lacking any of the three ids makes construction
     * throw.
     */
    public NoticeViewHolder(View view) {
        super(view);
        View titleFound = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleFound, "findViewById(...)");
        this.titleView = (TextView) titleFound;
        View subtitleFound = view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleFound, "findViewById(...)");
        this.subtitleView = (TextView) subtitleFound;
        View extraFound = view.findViewById(R.id.extra_layout);
        Intrinsics.checkNotNullExpressionValue(extraFound, "findViewById(...)");
        this.extraView = extraFound;
    }
}
