package home.theme3.tasks

import android.view.View
import app.ui.nav.HomeNavClickListener
import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity

/**
 * Theme 3's sidebar clicks. Its kinds follow the sidebar order (0 live, 1 movies, 2 series,
 * 3 games, 4 all, 5 account, 6 playlist, 7 settings, 8 refresh, 9 exit) and open the same
 * screens as the other themes' buttons.
 */
class SectionClickListener(activity: HomeTheme3Activity, kind: Int) :
    View.OnClickListener by HomeNavClickListener(activity, SIDEBAR_TO_NAV[kind]) {

    private companion object {
        val SIDEBAR_TO_NAV = intArrayOf(0, 1, 2, 6, 3, 4, 5, 7, 8, 9)
    }
}
