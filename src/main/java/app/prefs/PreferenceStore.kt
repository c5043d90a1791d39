package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import timber.log.Timber

class PreferenceStore(private val context: Context) {

    /**
     * One private file holds every value this store reads and writes.
     */
    private var prefs: SharedPreferences = context.getSharedPreferences("my_app", Context.MODE_PRIVATE)

    fun readInt(key: String): Int {
        // A missing key reads as 0, the same as a stored 0.
        return prefs.getInt(key, 0)
    }

    fun writeInt(key: String, value: Int) {
        // The value and key are logged only while a Timber tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.d("save $value to $key")
        }
        prefs.edit {
            putInt(key, value)
        }
    }
}
