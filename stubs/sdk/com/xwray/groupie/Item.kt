// Stand-in for Groupie (com.xwray.groupie), written from this app's calls; not the real library.
package com.xwray.groupie

import android.view.View

/** One row: its layout, the holder made for that layout, and how it fills the holder. */
abstract class Item<VH : GroupieViewHolder> {
    abstract fun bind(viewHolder: VH, position: Int)
    abstract fun getLayout(): Int
    abstract fun createViewHolder(itemView: View): VH
}
