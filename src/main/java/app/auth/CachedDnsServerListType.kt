/*
 * Gives Gson the full generic type of a nullable list of CachedDnsServer.
 */
package app.auth

import com.google.gson.reflect.TypeToken
import com.pelmedor.app.iptv.data.CachedDnsServer

class CachedDnsServerListType : TypeToken<List<CachedDnsServer?>?>()
