/*
 * Click listener that forwards its PhotoItem's photo to that item's callback.
 */
package app.ui.ads

import android.view.View

class PhotoClickListener(private val item: PhotoItem) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onPhotoClick(item.photo)
  }

}
