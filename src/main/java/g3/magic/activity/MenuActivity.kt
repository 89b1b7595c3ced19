/*
 * Hosts a MagicHomeScreenView. It points the view at the home feed, attaches a listener, and then
 * starts the load with the five ad containers from activity_menu.
 */
package g3.magic.activity

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import g3.magic.AppConst
import g3.magic.R
import g3.magic.module.homescreen.appinterface.MagicHomeListener
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.ui.MagicHomeScreenView

class MenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)

        val magicHomeScreenView = findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewMenu)
        // The cache key keeps this screen's stored feed separate from any other view that uses a
        // different key.
        magicHomeScreenView.setUrl(AppConst.URL_HOME_BASE, AppConst.URL_HOME_PATH, "_HAWK_MENU")
        magicHomeScreenView.setMMagicHomeListener(object : MagicHomeListener {
            override fun onClickBanner(homeDataModel: MagicHomeDataModel) {
            }

            override fun onClickList(homeDataModel: MagicHomeDataModel, pos: Int) {
            }

            override fun onCallApiSuccess() {
            }

            override fun onClickViewAll(homeDataModel: MagicHomeDataModel) {
            }

            override fun onClickSetting() {
            }

            override fun onClickVip() {
            }

            override fun onClickSlideTop(homeDataModel: MagicHomeDataModel, pos: Int) {
            }
        })
        // Must come after setUrl, because createView reads the URL and the cache key when it is
        // called.
        magicHomeScreenView.createView(
            findViewById<LinearLayout>(R.id.menuLayoutAds50),
            findViewById<LinearLayout>(R.id.menuLayoutAds90),
            findViewById<LinearLayout>(R.id.menuLayoutAds180),
            findViewById<LinearLayout>(R.id.menuLayoutAdsSmall),
            findViewById<LinearLayout>(R.id.menuLayoutAdsLarger)
        )
    }
}
