package com.pelmedor.app.iptv.ui.home.themed

import android.view.View
import app.auth.SectionType
import app.ui.FullscreenActivity
import app.ui.nav.HomeNavClickListener

/**
 * Theme D's cards and header buttons, keyed by section. They open the same screens as the other
 * themes' buttons; renew and notices have handlers of their own.
 */
class CardClickListener(activity: FullscreenActivity, section: SectionType) :
    View.OnClickListener by HomeNavClickListener(activity, kindOf(section)) {

    private companion object {
        fun kindOf(section: SectionType): Int = when (section) {
            SectionType.LIVE -> 0
            SectionType.MOVIES -> 1
            SectionType.SERIES -> 2
            SectionType.ALL -> 3
            SectionType.ACCOUNT -> 4
            SectionType.PLAYLIST_SWITCH -> 5
            SectionType.GAMES -> 6
            SectionType.SETTINGS -> 7
            SectionType.REFRESH -> 8
            SectionType.EXIT -> 9
            else -> throw IllegalArgumentException("no destination for $section")
        }
    }
}
