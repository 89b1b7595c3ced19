package g3.magic.module.homescreen.entities

/**
 * One row of the home feed. Property names are the feed's JSON keys (Gson).
 */
class MagicHomeDataModel {
    var type: String = ""
    var title: String = ""
    var srcWebp: String = ""
    var timeSwitch: Long = 0
    var listSlideTop: ArrayList<MagicHomeDataSlideTop> = ArrayList()
    var property: MagicHomeProperty = MagicHomeProperty()
}
