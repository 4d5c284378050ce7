/*
 * Private list of the view ids of the six icon navigation labels.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.R

private val ICON_NAV_LABEL_IDS = listOf(
    R.id.tvNavHome,
    R.id.tvNavChannels,
    R.id.tvNavMovies,
    R.id.tvNavSeries,
    R.id.tvNavSearch,
    R.id.tvNavSettings,
)
