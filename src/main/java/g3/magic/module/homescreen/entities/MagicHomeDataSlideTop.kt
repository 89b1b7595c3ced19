/*
 * One slide of a SLIDE_TOP row; srcWebp is the image the pager loads.
 */
package g3.magic.module.homescreen.entities

class MagicHomeDataSlideTop {
    var title: String = ""
    var srcWebp: String = ""
}
