package app.search.loader;

import com.pelmedor.app.iptv.model.LiveStream;
import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.search.SearchActivity;

import java.util.Map;
import java.util.Set;

import app.auth.ParentalGuard;
import app.home.loader.ActivityCallbackFunction;

/** Trata cliques nos resultados da busca (com controle parental) */
public final class ItemClickHandler extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SearchActivity activity;

    /**
     * kind 0 handles a LiveStream, 1 a VodStream and any other value a SeriesItem. The parental
     * rule matches the home screen's; the PIN callbacks use kinds 6, 7 and 8, so opening runs on
     * this activity.
     */
    public ItemClickHandler(SearchActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Blocked while the PIN is enabled and either the category is one of the adult ids, or the
     * item's or its category's name holds an adult keyword.
     */
    private boolean isBlocked(String categoryId, String name, Set adultIds, Map categoryNames) {
        ParentalGuard parentalGuard = this.activity.parentalManager;
        if (!parentalGuard.isPinEnabled()) {
            return false;
        }
        if (categoryId != null && !kotlin.text.StringsKt.isBlank(categoryId) && adultIds.contains(categoryId)) {
            return true;
        }
        // The name is null when the id is null or absent from the category names.
        String categoryName = categoryId != null ? (String) categoryNames.get(categoryId) : null;
        return parentalGuard.isBlocked(name, categoryName);
    }

    @Override
    public final Object invoke(Object obj) {
        SearchActivity acc = this.activity;
        switch (this.kind) {
            case 0:
                LiveStream stream = (LiveStream) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stream, "it");
                // The content opens only if the PIN dialog runs the callback.
                if (isBlocked(stream.getCategoryId(), stream.getName(), acc.getLiveAdultIds(), acc.getLiveCategories())) {
                    acc.showPinDialog(new ActivityCallbackFunction(acc, 6, stream));
                } else {
                    acc.openLiveStream(stream);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                VodStream vod = (VodStream) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vod, "it");
                if (isBlocked(vod.getCategoryId(), vod.getName(), acc.getVodAdultIds(), acc.getVodCategories())) {
                    acc.showPinDialog(new ActivityCallbackFunction(acc, 7, vod));
                } else {
                    acc.openVod(vod);
                }
                return kotlin.Unit.INSTANCE;
            default:
                SeriesItem item = (SeriesItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
                if (isBlocked(item.getCategoryId(), item.getName(), acc.getSeriesAdultIds(), acc.getSeriesCategories())) {
                    acc.showPinDialog(new ActivityCallbackFunction(acc, 8, item));
                } else {
                    acc.openSeries(item);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
