package g3.magic

import android.app.Activity
import android.content.Context

import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener

object ControlMoreApp {
    const val PREFS_NAME = "control_more_app"
    const val KEY_LIST_MORE_APP = "list_more_app"

    /**
     * Fetches the more-apps list and keeps the body as it came. On failure the kept list stays.
     */
    fun requestUpdateListMoreApp(activity: Activity) {
        ManagerStorage.getStringFromUrl(activity, AppConst.URL_MORE_APP, object : OnGetStringFromUrlListener {
            override fun OnSuccessListener(response: String) {
                activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(KEY_LIST_MORE_APP, response).apply()
            }

            override fun OnFailListener() {
            }
        })
    }
}
