package g3.magic.module.homescreen.entities

/**
 * One item of a list row's inner list, built from a list_photo entry.
 */
class MagicHomeDataListFunction {
    var functionParent: String = ""
    var titleFunction: String = ""
    var linkList: String = ""
}
