// Stand-in for the ads bridge InstanceConnectLibWithAds: loads no native ad and shows no interstitial.
package g3.moduleconnectlibwithads

import android.widget.LinearLayout

object InstanceConnectLibWithAds {
    const val nativeLager = 1
    const val native180 = 2

    /** The kind of the last loadAdsNative call, null before any. */
    @JvmStatic
    var lastNativeKind: Int? = null

    /** Puts nothing in [layout]; only remembers [kind]. */
    @JvmStatic
    fun loadAdsNative(layout: LinearLayout?, kind: Int) {
        lastNativeKind = kind
    }

    /** No ad to show, so [callback] runs at once. */
    @JvmStatic
    fun showInterstitial(callback: () -> Unit) {
        callback()
    }
}
