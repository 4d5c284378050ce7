/*
 * Captures the generic map of episode lists as a Gson type token, so the full generic type
 * survives erasure at runtime.
 */
package app.api.typeref

import com.google.gson.reflect.TypeToken
import com.pelmedor.app.iptv.model.SeriesEpisodeInfo

class SeriesEpisodesTypeToken : TypeToken<Map<String, List<SeriesEpisodeInfo>>>()
