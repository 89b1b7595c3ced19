// Stand-in for the utils library's MyLog: writes to android.util.Log.
package lib.mylibutils

import android.util.Log

object MyLog {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
