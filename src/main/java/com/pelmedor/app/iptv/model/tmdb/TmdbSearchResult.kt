package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

/**
 * Either field may be null, so callers must handle a missing results list separately from an empty
 * one.
 */
data class TmdbSearchResult(
    @b_2("results") val results: List<TmdbSearchItem>?,
    @b_2("total_results") val totalResults: Int?
)
