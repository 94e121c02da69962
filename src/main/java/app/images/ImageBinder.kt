package app.images

import android.widget.ImageView

object ImageBinder {

    /** Shows the drawable resource in the view. */
    fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)
}
