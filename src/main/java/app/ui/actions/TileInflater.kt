/*
 * Inflates the reading-tile layout with the tile as parent for layout params but unattached, adds
 * it as a child itself, then finds the title and value text views and wraps them with the root.
 * Every call adds another child to the tile.
 */
package app.ui.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.common.view.TileView
import com.mymojohealth.app.R
import app.binding2.TileBinding

/** Inflates a reading tile into the tile view and binds its views. */
class TileInflater(
    val context: Context,
    val tile: TileView,
) : () -> TileBinding {
    override fun invoke(): TileBinding {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_reading_tile, tile, false)
        tile.addView(view)

        // Passing a missing lookup to fail keeps each val non-null; a missing id throws with the
        // id's full resource name.
        val titleTv: MaterialTextView = ViewBindings.findChildViewById(view, R.id.titleTv) ?: fail(view, R.id.titleTv)
        val valueTv: MaterialTextView = ViewBindings.findChildViewById(view, R.id.valueTv) ?: fail(view, R.id.valueTv)

        // The layout root must be a ConstraintLayout, or this cast throws.
        return TileBinding(view as ConstraintLayout, titleTv, valueTv)
    }

    private fun fail(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
