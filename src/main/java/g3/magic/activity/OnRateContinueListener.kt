package g3.magic.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri

import g3.magic.dialog.DialogConfirmSure

/**
 * Opens this app's page in the store.
 */
class OnRateContinueListener(private val activity: Activity) : DialogConfirmSure.OnConfirmListener {

    override fun onConfirm() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
