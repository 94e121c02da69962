// Joins androidx.activity.result.a_2 to ActivityResult (s = resultCode).
package androidx.activity.result

typealias a_2 = ActivityResult

val ActivityResult.s: Int get() = resultCode
