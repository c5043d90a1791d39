// Stand-in for Groupie (com.xwray.groupie), written from this app's calls; not the real library.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
