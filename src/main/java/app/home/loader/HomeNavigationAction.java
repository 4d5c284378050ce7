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
public final class HomeNavigationAction extends P4.i_2
        implements O4.a_2 {

    public final int kind;
    public final HomeTheme8Activity activity;

    /**
     * kind picks the destination. Every value above 6 opens the playlist selector.
     */
    public HomeNavigationAction(final HomeTheme8Activity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        HomeTheme8Activity acc = this.activity;
        switch (this.kind) {
            case 0:
                HomeBinding homeBinding = acc.binding;
                if (homeBinding != null) {
                    NestedScrollView scrollView = homeBinding.scrollView;
                    // Passes the negated current offsets. For example, scrollX 0 and scrollY 640
                    // give (0, -640).
                    scrollView.u(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), false);
                } else {
                    // A null binding, as before setup, ends in an exception instead of a scroll.
                    P4.h.h("binding");
                    throw null;
                }
                return A4.l_2.b;
            case 1:
                P4.h.e(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) LiveChannelsActivity.class));
                return A4.l_2.b;
            case 2:
                P4.h.e(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) VodBrowserActivity.class));
                return A4.l_2.b;
            case 3:
                P4.h.e(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) SeriesBrowserActivity.class));
                return A4.l_2.b;
            case 4:
                P4.h.e(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) GamesGuideActivity.class));
                return A4.l_2.b;
            case 5:
                int i = NoticeListActivity.DEFAULT_COUNT;
                P4.h.e(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) NoticeListActivity.class));
                return A4.l_2.b;
            case 6:
                P4.h.e(acc, "activity");
                acc.startActivity(new Intent(acc, (Class<?>) SettingsActivity.class));
                return A4.l_2.b;
            default:
                P4.h.e(acc, "activity");
                // from_home is set only on this path. The other destinations start without extras.
                acc.startActivity(
                        new Intent(acc, (Class<?>) PlaylistSelectorActivity.class)
                                .putExtra("from_home", true));
                return A4.l_2.b;
        }
    }
}
