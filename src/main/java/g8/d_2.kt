// Joins g8.d_2 to com.bumptech.glide.request.Request: g = isCleared, j = begin, k = isComplete.
package g8

import com.bumptech.glide.request.Request

typealias d_2 = Request

fun Request.g(): Boolean = isCleared

fun Request.j() = begin()

fun Request.k(): Boolean = isComplete
