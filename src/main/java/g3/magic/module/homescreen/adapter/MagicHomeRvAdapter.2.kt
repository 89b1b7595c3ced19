package g3.magic.module.homescreen.adapter

import androidx.recyclerview.widget.RecyclerView
import g3.magic.module.homescreen.entities.MagicHomeDataBanner

/**
 * Holds one banner per home-screen section. Each field starts as its own empty
 * MagicHomeDataBanner, so none is ever null and no two sections share an instance.
 */
class MagicHomeRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are public vars, so callers can also replace them directly, bypassing the setters
     * below.
     */
    var mHomeDataBannerPortrait: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerHair: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerFilter1: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerFilter2: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerBrush: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerBgChanger: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerBgBlur: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerSticker: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerTextOn: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerPip1: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerPip2: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerStory: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerStory1: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerEffect : MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerMagic : MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerSky : MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerSpiral: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerGlitch: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerFrameClassic: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerCollageClasic: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerBackgroundEmoji: MagicHomeDataBanner = MagicHomeDataBanner()

    /**
     * The setters only swap the stored reference. Nothing here calls a notify method, so rows
     * already bound keep the old banner until the caller notifies the adapter. The passed object
     * is kept, not copied, so later changes to it show through the field.
     */
    fun setListBannerPortraitClassic(data: MagicHomeDataBanner) {
        mHomeDataBannerPortrait = data
    }

    fun setListBannerHair(data: MagicHomeDataBanner) {
        mHomeDataBannerHair = data
    }

    fun setListBannerFilter1(data: MagicHomeDataBanner) {
        mHomeDataBannerFilter1 = data
    }

    fun setListBannerFilter2(data: MagicHomeDataBanner) {
        mHomeDataBannerFilter2 = data
    }

    fun setListBannerBrush(data: MagicHomeDataBanner) {
        mHomeDataBannerBrush = data
    }

    fun setListBannerBgChanger(data: MagicHomeDataBanner) {
        mHomeDataBannerBgChanger = data
    }

    fun setListBannerSticker(data: MagicHomeDataBanner) {
        mHomeDataBannerSticker = data
    }

    fun setListBannerPip1(data: MagicHomeDataBanner) {
        mHomeDataBannerPip1 = data
    }

    fun setListBannerPip2(data: MagicHomeDataBanner) {
        mHomeDataBannerPip2 = data
    }

    fun setListBannerSpiral(data: MagicHomeDataBanner) {
        mHomeDataBannerSpiral = data
    }

    fun setListBannerGlitch(data: MagicHomeDataBanner) {
        mHomeDataBannerGlitch = data
    }

    fun setListBannerBgBlur(data: MagicHomeDataBanner) {
        mHomeDataBannerBgBlur = data
    }

    fun setListBannerFrameClassic(data: MagicHomeDataBanner) {
        mHomeDataBannerFrameClassic = data
    }

    fun setListBannerStory(data: MagicHomeDataBanner) {
        mHomeDataBannerStory = data
    }

    fun setListBannerStory1(data: MagicHomeDataBanner) {
        mHomeDataBannerStory1 = data
    }

    /**
     * This writes mHomeDataBannerCollageClasic, whose spelling differs from the setter name.
     */
    fun setListBannerCollageClassic(data: MagicHomeDataBanner) {
        mHomeDataBannerCollageClasic = data
    }

    fun setListBannerBackgroundEmoji(data: MagicHomeDataBanner) {
        mHomeDataBannerBackgroundEmoji = data
    }

    fun setListBannerTextOnPhoto(data: MagicHomeDataBanner) {
        mHomeDataBannerTextOn = data
    }

    fun setListBannerEffect(data: MagicHomeDataBanner) {
        mHomeDataBannerEffect = data
    }

    fun setListBannerMagic(data : MagicHomeDataBanner){
        mHomeDataBannerMagic = data
    }

    fun setListBannerSky(data : MagicHomeDataBanner){
        mHomeDataBannerSky = data
    }
    
}
