// Stand-in for the open-app module's RateOpenActivity: a rate screen whose buttons call the OnOpenRateListener.
package g3.movepic.module.openapp.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import g3.movepic.module.openapp.R
import g3.movepic.module.openapp.appinterface.OnOpenRateListener

open class RateOpenActivity : AppCompatActivity() {

    private var onRateListener: OnOpenRateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_open)
        findViewById<View>(R.id.btnRateOpen).setOnClickListener { onRateListener?.onRate() }
        findViewById<View>(R.id.btnFinishOpen).setOnClickListener { onRateListener?.onFinish() }
        findViewById<View>(R.id.btnFeedbackOpen).setOnClickListener {
            onRateListener?.onFeedback(findViewById<EditText>(R.id.edtFeedbackOpen).text.toString())
        }
    }

    fun setOnRateListener(listener: OnOpenRateListener) {
        onRateListener = listener
    }
}
