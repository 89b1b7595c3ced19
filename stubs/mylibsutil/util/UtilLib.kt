// Stand-in for the utils library's UtilLib: a network check through ConnectivityManager.
package mylibsutil.util

import android.content.Context
import android.net.ConnectivityManager

class UtilLib private constructor() {

    fun haveNetworkConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    companion object {
        private val instance = UtilLib()

        @JvmStatic
        fun getInstance(): UtilLib = instance
    }
}
