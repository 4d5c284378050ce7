/*
 * Shows or hides the text labels of home cards and resizes each card's icon to match. applyConfig
 * walks the card list and binds each card. bindView toggles every TextView that collectTextViews
 * finds. It then either lets the icon size itself to its image when titles show, or restores the
 * icon's first-seen layout when titles are hidden. That first-seen layout lives in a shared weak
 * map, so every later bind restores the same snapshot.
 */
package app.home;

import com.pelmedor.app.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import com.pelmedor.app.iptv.data.HomeTitlesConfig;
import logging.AppLog;
import kotlin.jvm.internal.Intrinsics;

public abstract class HomeTitlesBinder {
    /**
     * Keyed by instance (views keep identity equality), so each icon keeps the state it had the
     * first time it was bound. Entries go away once the icon view is no longer referenced.
     */
    public static final WeakHashMap<ImageView, IconOriginal> originalStates = new WeakHashMap<>();

    /**
     * Null entries are skipped, and each card is bound inside its own try, so one failing card
     * does not stop the rest.
     */
    public static void applyConfig(ArrayList list, HomeTitlesConfig config) {
        boolean showHomeTitles;
        Intrinsics.checkNotNullParameter(config, "config");
        showHomeTitles = config.showHomeTitles;
        Iterator it = kotlin.collections.CollectionsKt.filterNotNull(list).iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            View card = (View) it.next();
            try {
                bindView(card, showHomeTitles);
            } catch (Throwable th) {
                AppLog.warn("item falhou: ", th.getMessage(), "HomeTitlesBinder");
            }
        }
    }

    public static void bindView(View view, boolean showTitles) {
        ArrayList textViews = new ArrayList();
        collectTextViews(view, textViews);
        Iterator it = textViews.iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setVisibility(showTitles ? 0 : 8);
        }
        // The card itself may be the icon; otherwise HomeIconBinder.firstImage picks one, and a
        // null result leaves only the titles toggled.
        ImageView iconView = view instanceof ImageView ? (ImageView) view : com.pelmedor.app.iptv.ui.home.HomeIconBinder.firstImage(view);
        if (iconView == null) {
            return;
        }
        WeakHashMap<ImageView, IconOriginal> states = originalStates;
        // The snapshot is taken on the first bind only, so that bind must see the icon in its
        // layout-defined state; later binds, which may have changed it, never overwrite it.
        // Missing params record wrap content (-2), and params that are not LinearLayout params
        // record weight 0.
        if (!states.containsKey(iconView)) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            int height = -2;
            int width = layoutParams != null ? layoutParams.width : -2;
            if (layoutParams != null) {
                height = layoutParams.height;
            }
            LinearLayout.LayoutParams linearParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
            float f = linearParams != null ? linearParams.weight : 0.0f;
            ImageView.ScaleType scaleType = iconView.getScaleType();
            Intrinsics.checkNotNullExpressionValue(scaleType, "getScaleType(...)");
            states.put(iconView, new IconOriginal(width, height, f, scaleType, iconView.getAdjustViewBounds(), iconView.getMaxWidth(), iconView.getMaxHeight()));
        }
        IconOriginal iconOriginal = states.get(iconView);
        if (iconOriginal == null) {
            return;
        }
        int originalWidth = iconOriginal.width;
        // Only a fixed original size is adjusted: wrap content (-2), match parent (-1) or 0 in
        // either dimension leaves the icon alone. For example, 48 by 48 goes on, while 48 by -2
        // returns here.
        if (originalWidth <= 0 || iconOriginal.height <= 0) {
            return;
        }
        ViewGroup.LayoutParams currentParams = iconView.getLayoutParams();
        if (currentParams == null) {
            return;
        }
        // With titles shown, the icon keeps its width, takes its height from the image (wrap
        // content, adjustViewBounds, fit center) and drops any weight. With titles hidden, the
        // saved height, weight, scale type, bounds flag and max sizes come back.
        if (showTitles) {
            iconView.setAdjustViewBounds(true);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setCropToPadding(false);
            currentParams.width = originalWidth;
            currentParams.height = -2;
            if (currentParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) currentParams).weight = 0.0f;
            }
        } else {
            currentParams.width = originalWidth;
            currentParams.height = iconOriginal.height;
            if (currentParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) currentParams).weight = iconOriginal.heightWeight;
            }
            iconView.setAdjustViewBounds(iconOriginal.adjustViewBounds);
            iconView.setScaleType(iconOriginal.scaleType);
            iconView.setMaxWidth(iconOriginal.maxWidth);
            iconView.setMaxHeight(iconOriginal.maxHeight);
        }
        // Setting the edited params back makes the view lay out again with them.
        iconView.setLayoutParams(currentParams);
    }

    /**
     * Collects, depth-first and in child order, every TextView under view except the two
     * notification badge and count ids, which are never toggled. Buttons count too, since they
     * extend TextView, and a TextView is never descended into.
     */
    public static void collectTextViews(View view, ArrayList textViews) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getId() != R.id.tvNotifBadge) {
                if (textView.getId() != R.id.nav_notifications_count) {
                    textViews.add(view);
                    return;
                }
                return;
            }
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
            collectTextViews(child, textViews);
        }
    }
}
