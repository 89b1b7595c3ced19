/*
 * Shows a two-button confirm dialog inflated from dialog_confirm_sure and reports a confirm tap to
 * the listener the caller supplies.
 */
package g3.magic.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import g3.magic.R

class DialogConfirmSure(private val activity: Activity) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Confirm calls the listener and then closes the dialog; cancel only closes it.
     */
    fun show(listener: OnConfirmListener) {
        // The view is inflated with a null root because AlertDialog supplies its parent.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_sure, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        view.findViewById<Button>(R.id.dialogConfirmSureBtnConfirm).setOnClickListener {
            // The listener runs while the dialog is still showing, and dismiss comes after it.
            listener.onConfirm()
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.dialogConfirmSureBtnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
