/*
 * Supplies the animated sync icon by building a new AnimatedVectorDrawableCompat from the resource
 * on each call; the result is null if creation fails.
 */
package app.ui.actions

import android.content.Context
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.mymojohealth.app.R

class SyncIconLoader(
    val context: Context,
) : () -> AnimatedVectorDrawableCompat? {
    override fun invoke(): AnimatedVectorDrawableCompat? {
        return AnimatedVectorDrawableCompat.create(context, R.drawable.animated_sync_icon)
    }
}
