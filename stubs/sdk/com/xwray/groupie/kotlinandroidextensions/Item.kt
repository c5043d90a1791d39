// Stand-in for Groupie's kotlin-android-extensions module (com.xwray.groupie.kotlinandroidextensions),
// written from this app's calls; not the real library.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

/** An item whose holder is this module's [GroupieViewHolder]; subclasses give bind and getLayout. */
abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {
    override fun createViewHolder(itemView: View) = GroupieViewHolder(itemView)
}

open class GroupieViewHolder(itemView: View) : com.xwray.groupie.GroupieViewHolder(itemView)
