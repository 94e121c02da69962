/*
 * Static helpers compare a timestamp to a limit, classify state codes and pass five values in
 * order to e0_2.b.
 */
package chartutil

import androidx.activity.e0_2

class TimestampUtils : kr.a_2.a_3 {
    companion object {
        @JvmStatic
        fun isReached(target: z.h_2, timestamp: Long): Boolean {
            val limit = target.b()
            // A timestamp equal to the limit counts as reached.
            return timestamp >= limit
        }

        @JvmStatic
        fun isSpecialState(state: Int): Boolean {
            // Codes outside 1 to 5 throw.
            return when (state) {
                1,2,3 -> {false}
                4,5 -> {true}
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun checkAll(i: Int, j: Int, k: Int, l: Int, m: Int) {
            for (value in listOf(i,j,k,l,m)){
                e0_2.b(value)
            }
        }
    }

    override fun a(it: jr.c_2) {
    }
}
