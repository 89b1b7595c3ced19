/*
 * Forwards a custom click on a banner to the adapter's onClickBanner callback, passing the
 * MagicHomeDataModel given when this listener was built.
 */
package g3.magic.module.homescreen.adapter

import android.view.MotionEvent
import android.view.View

import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.module.libclickanim.clickutils.OnCustomClickListener

class ContainerBannerClickListener(
    private val adapter: MagicHomeRvAdapter,
    private val homeDataModel: MagicHomeDataModel
) : OnCustomClickListener {
    override fun onCustomClick(v: View?, event: MotionEvent?) {
        adapter.onClickBanner.invoke(homeDataModel)
    }
}
