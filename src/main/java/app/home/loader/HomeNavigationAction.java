/*
 * Home-screen navigation actions as zero-argument Kotlin functions, one kind per instance. Kind 0
 * smoothly scrolls the home NestedScrollView back to its top-left corner. Kinds 1 to 6 start the
 * live channels, VOD browser, series browser, games guide, notices and settings screens. Any other
 * kind opens the playlist selector. Every call returns Unit.
 */
package app.home.loader;

import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity;
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;
import com.pelmedor.app.iptv.ui.notice.NoticeListActivity;
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

import databinding.HomeBinding;

/** Ações de navegação da tela inicial */
public final class HomeNavigationAction extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    /**
     * Chooses the branch in invoke. Every value above 6, and every negative value, opens the
     * playlist selector.
     */
    public final int kind;
    public final HomeTheme8Activity activity;

    public HomeNavigationAction(final HomeTheme8Activity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeTheme8Activity acc = this.activity;
        switch (this.kind) {
            case 0:
                // binding must be initialized before kind 0 runs, or an uninitialized-property
                // exception naming binding is thrown.
                HomeBinding homeBinding = acc.binding;
                if (homeBinding != null) {
                    NestedScrollView scrollView = homeBinding.scrollView;
                    // Scrolling by minus the current offsets ends at (0, 0). For example, at
                    // scrollX 0 and scrollY 840 it scrolls by (0, -840).
                    scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) LiveChannelsActivity.class));
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) VodBrowserActivity.class));
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) SeriesBrowserActivity.class));
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) GamesGuideActivity.class));
                return kotlin.Unit.INSTANCE;
            case 5:
                int i = NoticeListActivity.DEFAULT_COUNT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) NoticeListActivity.class));
                return kotlin.Unit.INSTANCE;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) SettingsActivity.class));
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "activity");
                // Only this branch adds an extra: the boolean from_home set to true.
                acc.startActivity(
                        new Intent(acc, (Class<?>) PlaylistSelectorActivity.class)
                                .putExtra("from_home", true));
                return kotlin.Unit.INSTANCE;
        }
    }
}
