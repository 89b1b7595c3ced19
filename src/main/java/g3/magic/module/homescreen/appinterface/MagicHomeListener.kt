/*
 * MagicHomeScreenView forwards these callbacks from its adapter. onCallApiSuccess fires after a
 * feed is shown, whether fetched or cached.
 */
package g3.magic.module.homescreen.appinterface

import g3.magic.module.homescreen.entities.MagicHomeDataModel

/**
 * Taps and load events of MagicHomeScreenView.
 */
interface MagicHomeListener {
    fun onClickBanner(homeDataModel: MagicHomeDataModel)

    fun onClickList(homeDataModel: MagicHomeDataModel, pos: Int)

    fun onCallApiSuccess()

    fun onClickViewAll(homeDataModel: MagicHomeDataModel)

    fun onClickSetting()

    fun onClickVip()

    fun onClickSlideTop(homeDataModel: MagicHomeDataModel, pos: Int)
}
