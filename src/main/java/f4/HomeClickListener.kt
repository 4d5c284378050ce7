package f4

import android.view.View
import app.ui.nav.HomeNavClickListener
import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity

/**
 * Theme 5's clicks. Its kinds are 0 exit, 1 live, 2 movies, 3 series, 4 all, 5 account,
 * 6 playlist, 7 games, 8 settings and 9 refresh, and open the same screens as the other themes.
 */
class HomeClickListener(activity: HomeTheme5Activity, kind: Int) :
    View.OnClickListener by HomeNavClickListener(activity, THEME5_TO_NAV[kind]) {

    private companion object {
        val THEME5_TO_NAV = intArrayOf(9, 0, 1, 2, 3, 4, 5, 6, 7, 8)
    }
}
