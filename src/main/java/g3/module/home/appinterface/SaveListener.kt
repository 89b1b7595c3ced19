package g3.module.home.appinterface

/**
 * The save screen's controls: the image card, home, edit, more tools and the six share buttons.
 */
interface SaveListener {
    fun onShowImage()
    fun onClickHome()
    fun onClickEdit()
    fun onClickMoreTool()
    fun onClickShareFace()
    fun onClickShareInstagram()
    fun onClickShareTwitter()
    fun onClickShareMessenger()
    fun onClickSharePinterest()
    fun onClickShareMore()
}
