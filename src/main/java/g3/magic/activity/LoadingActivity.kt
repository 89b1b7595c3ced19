/*
 * Acts as the entry screen: with no network connection it shows a toast and closes, and otherwise
 * it builds AdMob and Facebook ad IDs from string resources and hands them to AdsManager. It then
 * starts the more-app list request and fetches ad control JSON from AppConst.API_CONTROL_ADS
 * asynchronously. When that JSON parses, any non-empty Facebook IDs in it overwrite the ones in
 * facebookID, and a native ad sized by screen height is loaded into llAds. onCreate does not wait
 * for that request and goes straight on to AdsSettingActivity or MenuActivity, depending on the
 * two policy-folder checks.
 */
package g3.magic.activity

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import g3.magic.AppConst
import g3.magic.ControlMoreApp
import g3.magic.R
import g3.moduleadsmanager.AdMobID
import g3.moduleadsmanager.AdsControl
import g3.moduleadsmanager.AdsManager
import g3.moduleadsmanager.FacebookID
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.movepic.module.openapp.utils.UtilViewOpenApp

import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener

import mylibsutil.util.SCREEN
import mylibsutil.util.UtilActivity
import mylibsutil.util.UtilLib

class LoadingActivity : AppCompatActivity() {

    private var llAds: LinearLayout? = null

    private var emailDeveloper: String? = ""

    private var facebookID: FacebookID? = null
    private var imgTopFear: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning right after finish keeps the ad setup and navigation below from running when
        // offline.
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            Toast.makeText(this, R.string.message_network_not_available,
                    Toast.LENGTH_LONG).show()
            finish()
            return
        }

        UtilActivity.requestFullScreen(this)
        ButterKnife.bind(this)

        emailDeveloper = resources!!.getString(R.string.email_developer)

        llAds = findViewById<LinearLayout>(R.id.mpOpenAppLayoutAds)

        val admobID = AdMobID()
        admobID.appID = resources!!.getString(R.string.admob_app_id)
        admobID.idNative = resources!!.getString(R.string.admob_native)
        admobID.idVideo = resources!!.getString(R.string.admob_id_video)
        admobID.idBanner = resources!!.getString(R.string.admob_id_banner)
        admobID.idInterstitial = resources!!.getString(R.string.admob_id_interstitial)
        admobID.idAppOpen = resources!!.getString(R.string.admob_open_ads)
        admobID.setAdmob_reward_interstitial(resources!!.getString(R.string.admob_reward_interstitial))

        // Kept as a field because requestControlAds later writes server-provided IDs into this
        // same object, which was passed to AdsManager.init.
        facebookID = FacebookID()
        facebookID!!.setFBInterstitial(resources.getString(R.string.facebook_interstitial))
        facebookID!!.setFBNative(resources.getString(R.string.facebook_native))

        // The calls run in this order: init with the IDs, then initInterstitial, then startTimer.
        AdsManager.getInstance().init(this, admobID, facebookID, true)
        AdsManager.getInstance().initInterstitial(this)
        AdsManager.getInstance().startTimer()

        ControlMoreApp.requestUpdateListMoreApp(this)

        SCREEN.init(this)

        // The lambda runs only after a non-empty response parses without a JsonSyntaxException. An
        // empty response or a failed request loads no native ad.
        requestControlAds {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            Log.d("MainOpenApp", "size=" + displayMetrics.heightPixels)
            // This uses the same threshold as AdsSettingActivity: heights above 1920 pixels use
            // nativeLager, and all others use native180.
            if (displayMetrics.heightPixels > 1920) {
                InstanceConnectLibWithAds.loadAdsNative(llAds, InstanceConnectLibWithAds.nativeLager)
            } else {
                InstanceConnectLibWithAds.loadAdsNative(llAds, InstanceConnectLibWithAds.native180)
            }

        }

        // Only the first check true with the second false leads to the ads-setting screen. The
        // other three combinations, such as true/true or false/false, go straight to MenuActivity
        // with the flag false.
        if (UtilViewOpenApp.isPolicyFolder1() && !UtilViewOpenApp.isPolicyFolder2()) {
            startActivityAdsSetting()
        } else {
            nextMenuActivity(false)
        }
    }

    override fun onBackPressed() {}

    /**
     * Takes a callback instead of returning a value because the response arrives later through
     * OnGetStringFromUrlListener.
     */
    private fun requestControlAds(requestControlListener: () -> Unit) {
        ManagerStorage.getStringFromUrl(this, AppConst.API_CONTROL_ADS,
                object : OnGetStringFromUrlListener {
                    override fun OnSuccessListener(response: String) {
                        if (response.isNotEmpty()) {
                            // The raw response goes to AdsManager before parsing, so AdsManager
                            // still receives it even if Gson then throws.
                            AdsManager.getInstance().setAdsControl(response)
                            try {
                                val adsControl = Gson().fromJson(response, AdsControl::class.java)

                                // The safe call covers Gson returning null. Each Facebook ID is
                                // replaced only by a non-empty value, so blank fields keep the
                                // resource IDs set in onCreate.
                                if (adsControl?.facebook_id != null) {
                                    if (!adsControl.facebook_id.getFBInterstitial().isNullOrEmpty()) {
                                        facebookID!!.setFBInterstitial(adsControl.facebook_id.getFBInterstitial())
                                    }

                                    if (!adsControl.facebook_id.getFBNative().isNullOrEmpty()) {
                                        facebookID!!.setFBNative(adsControl.facebook_id.getFBNative())
                                    }
                                    // Banner has no resource default in onCreate, so it is set
                                    // only from the response.
                                    if (!adsControl.facebook_id.getFBBanner().isNullOrEmpty()) {
                                        facebookID!!.setFBBanner(adsControl.facebook_id.getFBBanner())
                                    }
                                }
                                // Reached only after a successful parse, whether or not
                                // facebook_id was present.
                                requestControlListener()
                            } catch (e: JsonSyntaxException) {
                                // Malformed JSON counts as a failure: no native ad is loaded.
                            }
                        }
                    }

                    override fun OnFailListener() {

                    }
                })
    }


    /**
     * Finishing right after starting the next screen keeps LoadingActivity out of the back stack.
     */
    private fun startActivityAdsSetting() {
        startActivity(Intent(this@LoadingActivity, AdsSettingActivity::class.java))
        finish()
    }

    /**
     * Unlike the method of the same name in AdsSettingActivity, this opens MenuActivity directly,
     * with no interstitial.
     */
    private fun nextMenuActivity(isShowFullDialogMyAds: Boolean) {
        val intent = Intent(this@LoadingActivity, MenuActivity::class.java)
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val TAG = "LoadingActivity"
    }
}
