package app.home.loader;

import android.app.Activity;
import android.content.Intent;

import com.pelmedor.app.iptv.model.SeriesItem;
import com.pelmedor.app.iptv.model.VodStream;
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;

import callbacks.DefaultDispatcher;
import app.parental.ParentalPinDialog;
import app.auth.ParentalGuard;

/** Trata cliques em plataformas, filmes e séries na tela inicial */
public final class HomeContentClickHandler extends P4.i_2
        implements O4.l_2 {
    public final int kind;
    public final HomeTheme8Activity activity;

    /**
     * kind 0 expects a StreamingPlatform, 1 a VodStream, and any other value a SeriesItem. The
     * argument to b is cast to match, so a wrong type throws ClassCastException.
     */
    public HomeContentClickHandler(HomeTheme8Activity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                // Clique em plataforma de streaming
                StreamingPlatform platform = (StreamingPlatform) obj;
                P4.h.e(platform, "platform");
                Activity activity = this.activity;
                P4.h.e(activity, "activity");
                // Only the platform id travels to the next screen, as the platform_id extra.
                String platformId = platform.id;
                P4.h.e(platformId, "platformId");
                activity.startActivity(
                        new Intent(activity, (Class<?>) PlatformContentActivity.class)
                                .putExtra("platform_id", platformId));
                return A4.l_2.b;
            case 1:
                // Clique em filme VOD
                VodStream stream = (VodStream) obj;
                P4.h.e(stream, "it");
                HomeTheme8Activity acc = this.activity;

                ParentalGuard contentGuard = acc.parentalManager;
                boolean blocked;
                // parentalManager must be set before clicks arrive. A null value ends in an
                // exception.
                if (contentGuard == null) {
                    P4.h.h("parentalManager");
                    throw null;
                } else if (contentGuard.isPinEnabled()) {
                    String categoryId = stream.getCategoryId();
                    if (categoryId != null && !X4.r_2.a0(categoryId)
                            && acc.lockedVodCategoryIds.contains(categoryId)) {
                        blocked = true;
                    } else {
                        ParentalGuard parentalGuard = acc.parentalManager;
                        if (parentalGuard == null) {
                            P4.h.h("parentalManager");
                            throw null;
                        }
                        // The name is null when the id is null or absent from vodCategoryNames.
                        String categoryName =
                                categoryId != null
                                        ? (String) acc.vodCategoryNames.get(categoryId)
                                        : null;
                        blocked = parentalGuard.isBlocked(stream.getName(), categoryName);
                    }
                } else {
                    blocked = false;
                }

                // Blocked content opens only if the PIN dialog runs the callback. Kind 0 calls
                // openVod on this activity.
                if (blocked) {
                    ActivityCallbackFunction callback =
                            new ActivityCallbackFunction(acc, 0, stream);
                    ParentalGuard parentalGuard = acc.parentalManager;
                    if (parentalGuard == null) {
                        P4.h.h("parentalManager");
                        throw null;
                    }
                    new ParentalPinDialog(acc, parentalGuard)
                            .requestPin(callback, DefaultDispatcher.INSTANCE);
                } else {
                    acc.openVod(stream);
                }
                return A4.l_2.b;
            default:
                // Clique em série
                SeriesItem item = (SeriesItem) obj;
                P4.h.e(item, "it");
                HomeTheme8Activity acc2 = this.activity;

                ParentalGuard contentGuard2 = acc2.parentalManager;
                boolean blocked2;
                if (contentGuard2 == null) {
                    P4.h.h("parentalManager");
                    throw null;
                } else if (contentGuard2.isPinEnabled()) {
                    // Same rule as VOD, using the series locked ids and name map.
                    String categoryId = item.getCategoryId();
                    if (categoryId != null && !X4.r_2.a0(categoryId)
                            && acc2.lockedSeriesCategoryIds.contains(categoryId)) {
                        blocked2 = true;
                    } else {
                        ParentalGuard parentalGuard = acc2.parentalManager;
                        if (parentalGuard == null) {
                            P4.h.h("parentalManager");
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

                // Kind 1 makes the PIN callback call openSeries on this activity.
                if (blocked2) {
                    ActivityCallbackFunction callback =
                            new ActivityCallbackFunction(acc2, 1, item);
                    ParentalGuard parentalGuard = acc2.parentalManager;
                    if (parentalGuard == null) {
                        P4.h.h("parentalManager");
                        throw null;
                    }
                    new ParentalPinDialog(acc2, parentalGuard)
                            .requestPin(callback, DefaultDispatcher.INSTANCE);
                } else {
                    acc2.openSeries(item);
                }
                return A4.l_2.b;
        }
    }
}
