/*
 * Inflates the tag item layout and wraps its root TileView in a TilePairBinding, acting as the
 * binding creator that TagsView's view holders receive.
 */
package com.brarovan.mmh.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.TilePairBinding
import com.mymojohealth.app.R

object TagViewHolderFactory : (LayoutInflater, ViewGroup, Boolean) -> TilePairBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
        attachToRoot: Boolean
    ): TilePairBinding {
        val view = inflater
            .inflate(R.layout.item_tag, root, false)

        if (attachToRoot) {
            root.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout's root must be a TileView or the cast throws; the same instance fills both
        // binding slots.
        val tileView = view as TileView
        return TilePairBinding(tileView, tileView)
    }
}
