// Stand-in for the storage library's ManagerStorage: an HTTP GET off the main thread, answered on the main thread.
package lib.managerstorage

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.net.HttpURLConnection
import java.net.URL

object ManagerStorage {

    /** Fetches [url] and gives the body to [listener]; a non-2xx answer or an error is a failure. */
    @JvmStatic
    fun getStringFromUrl(context: Context, url: String, listener: OnGetStringFromUrlListener) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            val body: String? = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode in 200..299) {
                        connection.inputStream.bufferedReader().use { it.readText() }
                    } else {
                        null
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (body != null) listener.OnSuccessListener(body) else listener.OnFailListener()
            }
        }.start()
    }
}
