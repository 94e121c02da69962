// Joins a(priority) of androidx.activity.i_2, an R8 static bag: a log priority's level number
// (android.util.Log's, VERBOSE 2 to ASSERT 7) as its rank from VERBOSE = 1, which the log-level checks compare.
package androidx.activity

object i_2 {
    @JvmStatic
    fun a(priority: Int): Int = priority - android.util.Log.VERBOSE + 1
}
