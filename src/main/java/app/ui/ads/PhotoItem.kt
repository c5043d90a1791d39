/*
 * A Groupie row that shows a photo's thumbnail with Glide. Taps are routed through
 * PhotoClickListener to the onPhotoClick lambda given at construction.
 */
package app.ui.ads

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class PhotoItem(val photo: Photo, val onPhotoClick: (Photo) -> Unit) : Item() {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val imageView = viewHolder.itemView.findViewById<ImageView>(R.id.photo)
    val url = photo.thumbnail
    // With an empty thumbnail no load happens; a reused view drops the previous image for the
    // placeholder.
    if (url.isEmpty().not()) {
      // The placeholder shows while the thumbnail loads.
      Glide.with(imageView.context).load(url).placeholder(R.drawable.placeholder_image).into(imageView)
    } else {
      Glide.with(imageView.context).clear(imageView)
      imageView.setImageResource(R.drawable.placeholder_image)
    }
    // A new listener is set on every bind, replacing the one from the row's previous item. This
    // way a recycled view reports this row's photo, not an older one.
    viewHolder.itemView.setOnClickListener(PhotoClickListener(this))
  }

  override fun getLayout(): Int {
    return R.layout.item_row_photo
  }

}
