/*
 * One title entry; only its text is kept.
 */
package g3.magic.module.homescreen.entities

class MagicHomePropertyTitle {
    var text: String = ""
}
