/*
 * One list_photo entry; loadBanner loads linkCoverForList as a banner image.
 */
package g3.magic.module.homescreen.entities

class MagicHomePropertyListPhoto {
    var title: ArrayList<MagicHomePropertyTitle> = ArrayList()
    var linkCoverForList: String = ""
    var index: Int = 0
    var cate: String = ""
}
