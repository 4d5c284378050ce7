/*
 * Captures the generic list of seasons as a Gson type token for deserialization.
 */
package app.api.typeref

import com.google.gson.reflect.TypeToken
import com.pelmedor.app.iptv.model.SeriesSeasonInfo

class SeriesSeasonsTypeToken : TypeToken<List<SeriesSeasonInfo>>()
