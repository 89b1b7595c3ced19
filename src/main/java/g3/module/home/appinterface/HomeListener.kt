/*
 * Declares the callbacks a host implements to hear taps in the feed. Ten list callbacks carry the
 * tapped item's index and cate, and eight banner or tool callbacks take no arguments.
 */
package g3.module.home.appinterface

/**
 * What SaveActivity's feed reports: list taps with the item's index and cate, banner taps by
 * function.
 */
interface HomeListener {
    /**
     * Takes only a cate, unlike the list callbacks below it.
     */
    fun onDetailStory(cate: String)
    fun onListBackgroundColor(index: Int, cate: String)
    fun onListBackgroundEmoji(index: Int, cate: String)
    fun onListPip(index: Int, cate: String)
    fun onListSky(index: Int, cate: String)
    fun onListMagic(index: Int, cate: String)
    fun onListStory(index: Int, cate: String)
    fun onListBackgroundGradient(index: Int, cate: String)
    fun onListBackground(index: Int, cate: String)
    fun onListCollage(index: Int, cate: String)
    fun onListFilter(index: Int, cate: String)
    fun onBannerPip()
    fun onBannerSticker()
    fun onFilterClick()
    fun onBannerBackgroundBlur()
    fun onHairClick()
    fun onBannerSpiral()
    fun onBannerBackgroundChange()
    fun onBannerGlitch()
}
