/*
 * Shows the rate screen from RateOpenActivity with a native ad chosen by screen height, and
 * handles its listener events: rating opens a confirm dialog, and finishing shows an interstitial
 * and then opens MenuActivity. The dialog is created in onCreate before initListener registers the
 * listener, so the non-null assertion in onRate holds once onCreate has run.
 */
package g3.magic.activity

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.LinearLayout

import g3.magic.R
import g3.magic.dialog.DialogConfirmSure
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.movepic.module.openapp.activity.RateOpenActivity
import g3.movepic.module.openapp.appinterface.OnOpenRateListener

class AdsSettingActivity : RateOpenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogConfirmSure = DialogConfirmSure(this)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A display taller than 1920 pixels, such as 2340, gets nativeLager; a height of 1920 or
        // less, including exactly 1920, gets native180.
        if (displayMetrics.heightPixels > 1920) {
            InstanceConnectLibWithAds.loadAdsNative(
                    findViewById<LinearLayout>(R.id.llAdsRate),
                    InstanceConnectLibWithAds.nativeLager)
        } else {
            InstanceConnectLibWithAds.loadAdsNative(
                    findViewById<LinearLayout>(R.id.llAdsRate),
                    InstanceConnectLibWithAds.native180)
        }
        initListener()
    }


    /**
     * The empty override ignores the back key, so the screen is left only through the rate
     * listener's paths.
     */
    override fun onBackPressed() {}


    private fun initListener() {
        val developer = resources.getString(R.string.name_developer)
        val facebookId = resources.getString(R.string.id_page_developer)
        val gmail = resources.getString(R.string.email_developer)

        setOnRateListener(object : OnOpenRateListener {
            override fun onRate() {
                dialogConfirmSure!!.show(OnRateContinueListener(this@AdsSettingActivity))
            }

            override fun onFinish() {
                nextMenuActivity(false)
            }

            override fun onFeedback(message: String) {
            }
        })


    }

    /**
     * The flag travels as the IS_SHOW_FULL_DIALOG_MY_ADS extra, and the only caller here passes
     * false. Navigation runs inside the showInterstitial callback, so MenuActivity starts only
     * when that callback runs, and finish drops this screen from the back stack.
     */
    private fun nextMenuActivity(isShowFullDialogMyAds: Boolean) {
        InstanceConnectLibWithAds.showInterstitial {
            val intent = Intent(this@AdsSettingActivity, MenuActivity::class.java)
            intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Nullable because it is assigned only in onCreate, not at construction.
     */
    var dialogConfirmSure: DialogConfirmSure? = null
}
