// Joins ub.ReviewManager (R8 name) to Play's in-app review ReviewManager; handler is the Handler
// of Play's implementation (a private field, read by reflection), on which the review dialog's
// result arrives.
package ub

import android.os.Handler

typealias ReviewManager = com.google.android.play.core.review.ReviewManager

val ReviewManager.handler: Handler
    get() = javaClass.declaredFields.first { it.type == Handler::class.java }
        .apply { isAccessible = true }.get(this) as Handler
