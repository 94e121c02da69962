// Joins ub.ReviewInfo (R8 name) to Play's ReviewInfo: isNoOp and confirmationIntent are its
// package-private zzb and zza, read by reflection.
package ub

import android.app.PendingIntent

typealias ReviewInfo = com.google.android.play.core.review.ReviewInfo

fun ReviewInfo.isNoOp(): Boolean = call("zzb") as Boolean

fun ReviewInfo.confirmationIntent(): PendingIntent = call("zza") as PendingIntent

private fun ReviewInfo.call(name: String): Any? =
    com.google.android.play.core.review.ReviewInfo::class.java.getDeclaredMethod(name)
        .apply { isAccessible = true }.invoke(this)
