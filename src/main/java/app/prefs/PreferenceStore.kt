package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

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
        // The value and key go to o.a.a.d.b only while o.a.a.b() is above 0.
        if (o.a.a.b() > 0) {
            o.a.a.d.b(null, "save $value to $key")
        }
        prefs.edit {
            putInt(key, value)
        }
    }
}
