// Stand-in for the open-app module's UtilViewOpenApp: two kept policy flags, settable so either start route can be taken.
package g3.movepic.module.openapp.utils

object UtilViewOpenApp {
    @JvmStatic
    var policyFolder1 = false

    @JvmStatic
    var policyFolder2 = false

    @JvmStatic
    fun isPolicyFolder1(): Boolean = policyFolder1

    @JvmStatic
    fun isPolicyFolder2(): Boolean = policyFolder2
}
