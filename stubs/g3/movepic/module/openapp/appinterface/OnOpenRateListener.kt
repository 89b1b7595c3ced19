// Stand-in for the open-app module's OnOpenRateListener: what the rate screen reports.
package g3.movepic.module.openapp.appinterface

interface OnOpenRateListener {
    fun onRate()
    fun onFinish()
    fun onFeedback(message: String)
}
