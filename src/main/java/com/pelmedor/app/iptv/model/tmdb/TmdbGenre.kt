package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

/**
 * Entries with a null name are skipped by genreText.
 */
data class TmdbGenre(
    @b_2("name") val name: String?,
)
