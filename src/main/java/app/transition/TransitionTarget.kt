package app.transition

import android.graphics.drawable.Drawable
import app.target.ImageTarget

/**
 * A target that also exposes the drawable being replaced, which may be null, so a transition can
 * fade from it.
 */
interface TransitionTarget : ImageTarget {

    /** Return the currently set drawable. */
    fun getDrawable(): Drawable?
}
