/*
 * Copies a loaded wallpaper file into the activity's private files directory as custom_wallpaper,
 * replacing any earlier copy, and returns the copy's absolute path for WallpaperSetter.
 */
package app.ui.actions

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Callable

class CopyWallpaperTask(
    private val owner: PreviewWallpaperTarget,
    private val sourceFile: File
) : Callable<String> {

    override fun call(): String {
        val dest = File(owner.activity.filesDir, "custom_wallpaper")
        val fin = FileInputStream(sourceFile)
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(dest)
            val buffer = ByteArray(1024)
            var read: Int
            while (fin.read(buffer).also { read = it } > 0) {
                out.write(buffer, 0, read)
            }
            out.close()
            fin.close()
            return dest.absolutePath
        } catch (e: Throwable) {
            out?.close()
            fin.close()
            // Both streams are closed first; the failure then reaches the subscriber's error
            // handler wrapped.
            throw IllegalArgumentException(e)
        }
    }

}
