/*
 * Handles movie and series clicks on the platform screen as a one-argument Kotlin function: kind 0
 * takes a VodStream, and any other kind takes a SeriesItem. A ParentalGuard from
 * PlatformContentActivity decides whether the item is blocked. A blocked item gets an
 * ActivityCallbackFunction of kind 2 or 3, passed to a ParentalPinDialog; any other item opens at
 * once through openVod or openSeries. The rules match the home-screen handler but read the
 * platform activity's locked category sets and category name maps. parentalManager must be
 * initialized before any click.
 */
package app.home.loader;

import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;

import app.dispatch.DefaultDispatcher;
import app.parental.ParentalPinDialog;
import app.auth.ParentalGuard;

/** Trata cliques em filmes e séries da plataforma (com controle parental) */
public final class PlatformItemClickHandler extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    /**
     * 0 means movie and anything else means series. The argument must be of the matching type, or
     * the cast throws ClassCastException.
     */
    public final int kind;
    public final PlatformContentActivity activity;

    public PlatformItemClickHandler(PlatformContentActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VodStream stream = (VodStream) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stream, "it");
                PlatformContentActivity acc = this.activity;

                // With the PIN disabled the item is never blocked and opens directly; the category
                // sets and maps are read only when the PIN is enabled.
                ParentalGuard contentGuard = acc.parentalManager;
                boolean blocked;
                if (contentGuard == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                    throw null;
                } else if (contentGuard.isPinEnabled()) {
                    String categoryId = stream.getCategoryId();
                    // A non-blank id found in lockedVodCategoryIds blocks without calling the
                    // guard. For example, a locked id "7" gives blocked = true whatever the
                    // stream's name is.
                    if (categoryId != null && !kotlin.text.StringsKt.isBlank(categoryId)
                            && acc.lockedVodCategoryIds.contains(categoryId)) {
                        blocked = true;
                    } else {
                        ParentalGuard parentalGuard = acc.parentalManager;
                        if (parentalGuard == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                            throw null;
                        }
                        // isBlocked gets the stream name and the category name from
                        // vodCategoryNames. The category name is null when the id is null or has
                        // no entry in the map.
                        String categoryName =
                                categoryId != null
                                        ? (String) acc.vodCategoryNames.get(categoryId)
                                        : null;
                        blocked = parentalGuard.isBlocked(stream.getName(), categoryName);
                    }
                } else {
                    blocked = false;
                }

                if (blocked) {
                    // Kind 2 makes the callback cast acc to PlatformContentActivity and call
                    // openVod(stream), the same call as the unblocked branch.
                    ActivityCallbackFunction callback =
                            new ActivityCallbackFunction(acc, 2, stream);
                    // parentalManager is re-read and checked again before the dialog is built with
                    // the activity and the guard.
                    ParentalGuard parentalGuard = acc.parentalManager;
                    if (parentalGuard == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                        throw null;
                    }
                    new ParentalPinDialog(acc, parentalGuard)
                            .requestPin(callback, DefaultDispatcher.INSTANCE);
                } else {
                    acc.openVod(stream);
                }
                return kotlin.Unit.INSTANCE;
            default:
                SeriesItem item = (SeriesItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
                PlatformContentActivity acc2 = this.activity;

                // Series repeat the movie steps, using lockedSeriesCategoryIds,
                // seriesCategoryNames and a kind 3 callback that calls openSeries.
                ParentalGuard contentGuard2 = acc2.parentalManager;
                boolean blocked2;
                if (contentGuard2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                    throw null;
                } else if (contentGuard2.isPinEnabled()) {
                    String categoryId = item.getCategoryId();
                    if (categoryId != null && !kotlin.text.StringsKt.isBlank(categoryId)
                            && acc2.lockedSeriesCategoryIds.contains(categoryId)) {
                        blocked2 = true;
                    } else {
                        ParentalGuard parentalGuard = acc2.parentalManager;
                        if (parentalGuard == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                            throw null;
                        }
                        String categoryName =
                                categoryId != null
                                        ? (String) acc2.seriesCategoryNames.get(categoryId)
                                        : null;
                        blocked2 = parentalGuard.isBlocked(item.getName(), categoryName);
                    }
                } else {
                    blocked2 = false;
                }

                if (blocked2) {
                    ActivityCallbackFunction callback =
                            new ActivityCallbackFunction(acc2, 3, item);
                    ParentalGuard parentalGuard = acc2.parentalManager;
                    if (parentalGuard == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                        throw null;
                    }
                    new ParentalPinDialog(acc2, parentalGuard)
                            .requestPin(callback, DefaultDispatcher.INSTANCE);
                } else {
                    acc2.openSeries(item);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
