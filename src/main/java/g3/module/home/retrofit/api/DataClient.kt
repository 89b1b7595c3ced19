package g3.module.home.retrofit.api

/**
 * The module's API, on the server that the setting `magic.server.url` names, read each time.
 */
object DataClient {
    val BASE_URL: String get() = System.getProperty("magic.server.url") ?: "http://localhost:8765/"
    const val URL_HOME_ONLINE = "api/home_online.json"
}
