package g3.magic

/**
 * Every URL the app fetches, built from the setting `magic.server.url` each time it is read.
 */
object AppConst {
    val SERVER_URL: String get() = System.getProperty("magic.server.url") ?: "http://localhost:8765/"
    val API_CONTROL_ADS: String get() = SERVER_URL + "ads/control_ads.json"
    val URL_MORE_APP: String get() = SERVER_URL + "moreapp/more_apps.json"
    val URL_HOME_BASE: String get() = SERVER_URL
    val URL_HOME_PATH: String get() = "home/magic_home.json"
}
