/*
 * Keeps a context and a user details repository, and offers a helper that turns date text into
 * epoch milliseconds.
 */
package com.brarovan.mmh.feature.charts

import android.content.Context
import app.repository.UserDetailsRepository
import java.text.SimpleDateFormat

class ChartDateHelper(
    val context: Context,
    val userRepository: UserDetailsRepository,
) {

    companion object {

        fun parseToMillis(formatter: SimpleDateFormat, text: String): Long? {
            // Any throwable from parsing becomes null instead of propagating.
            return try {
                formatter.parse(text)?.time
            } catch (t: Throwable) {
                null
            }
        }
    }
}
