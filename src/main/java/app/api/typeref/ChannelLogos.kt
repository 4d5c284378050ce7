package app.api.typeref

/**
 * Logo URLs of the channels that broadcast a match.
 */
object ChannelLogos {

    private const val CHANNEL_BASE_URL = "https://static.futebolnatv.com.br/upload/channel/"

    @JvmStatic
    fun logoUrl(raw: String?): String = FootballApiClient.resolveImageUrl(raw, CHANNEL_BASE_URL)
}
