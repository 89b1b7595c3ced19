/*
 * The property object of a feed row. funtion selects which banner slot setBanner fills.
 */
package g3.magic.module.homescreen.entities

class MagicHomeProperty {
    var funtion: String = ""
    var title: ArrayList<MagicHomePropertyTitle> = ArrayList()
    var list_photo: ArrayList<MagicHomePropertyListPhoto> = ArrayList()
    var show_all: Boolean = false
    var size: String = ""
}
