/*
 * Handles home-screen clicks as a one-argument Kotlin function. Kind 0 opens
 * PlatformContentActivity for a StreamingPlatform, kind 1 handles a VodStream, and any other kind
 * handles a SeriesItem. For movies and series it asks the activity's ParentalGuard whether the
 * item is blocked. It then either opens the item directly, or hands a ParentalPinDialog an
 * ActivityCallbackFunction (kind 0 or 1) that makes the same open call. It reads parentalManager,
 * the locked category id sets and the category name maps from HomeTheme8Activity; parentalManager
 * must be initialized before any movie or series click, or the click throws.
 */
package app.home.loader;

import android.app.Activity;
import android.content.Intent;

import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;

import app.dispatch.DefaultDispatcher;
import app.parental.ParentalPinDialog;
import app.auth.ParentalGuard;

/** Trata cliques em plataformas, filmes e séries na tela inicial */
public final class HomeContentClickHandler extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    /**
     * 0 means platform, 1 means movie, and anything else means series. The object passed to invoke
     * must match the kind, or the cast throws ClassCastException.
     */
    public final int kind;
    public final HomeTheme8Activity activity;

    public HomeContentClickHandler(HomeTheme8Activity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Clique em plataforma de streaming
                StreamingPlatform platform = (StreamingPlatform) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platform, "platform");
                Activity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
                // The platform id is the only extra put in the intent, under the key platform_id.
                String platformId = platform.id;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platformId, "platformId");
                activity.startActivity(
                        new Intent(activity, (Class<?>) PlatformContentActivity.class)
                                .putExtra("platform_id", platformId));
                return kotlin.Unit.INSTANCE;
            case 1:
                // Clique em filme VOD
                VodStream stream = (VodStream) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stream, "it");
                HomeTheme8Activity acc = this.activity;

                // Blocking rule: with the PIN disabled nothing is blocked. With it enabled, a
                // non-blank category id found in lockedVodCategoryIds blocks at once; otherwise
                // the guard decides from the name and the category name.
                ParentalGuard contentGuard = acc.parentalManager;
                boolean blocked;
                if (contentGuard == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                    throw null;
                } else if (contentGuard.isPinEnabled()) {
                    String categoryId = stream.getCategoryId();
                    // Example: category id "12" present in lockedVodCategoryIds gives blocked =
                    // true without calling isBlocked. A null or blank id skips the set lookup and
                    // goes straight to isBlocked.
                    if (categoryId != null && !kotlin.text.StringsKt.isBlank(categoryId)
                            && acc.lockedVodCategoryIds.contains(categoryId)) {
                        blocked = true;
                    } else {
                        ParentalGuard parentalGuard = acc.parentalManager;
                        if (parentalGuard == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                            throw null;
                        }
                        // The name map is only consulted for a non-null id. isBlocked receives
                        // null both when the id is null and when the map has no entry for it.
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
                    // Kind 0 makes the callback call acc.openVod(stream), the same call as the
                    // unblocked branch; the dialog decides whether and when it runs.
                    ActivityCallbackFunction callback =
                            new ActivityCallbackFunction(acc, 0, stream);
                    // parentalManager is re-read and checked once more before the dialog is built
                    // with the activity and the guard.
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
                // Clique em série
                SeriesItem item = (SeriesItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
                HomeTheme8Activity acc2 = this.activity;

                // Series follow the movie rules, but use lockedSeriesCategoryIds and
                // seriesCategoryNames, and a kind 1 callback that calls openSeries.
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
                            new ActivityCallbackFunction(acc2, 1, item);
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
