/*
 * Retrofit interface that fetches one day's match list as a raw body, chosen by the day index in
 * the path.
 */
package com.pelmedor.app.iptv.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface FootballService {
    @GET("api/jogos/{dayIndex}")
    suspend fun getMatches(@Path("dayIndex") dayIndex: Int): Response<ResponseBody>
}
