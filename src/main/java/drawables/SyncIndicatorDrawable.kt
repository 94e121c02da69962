// The sync toolbar's spinner: the animated sync icon that SyncIconLoader loads (null when it can't).
package drawables

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

typealias SyncIndicatorDrawable = AnimatedVectorDrawableCompat?
