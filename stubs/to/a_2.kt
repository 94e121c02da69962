// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a dialog that a click closes, after telling its listener [L0].
package to

import androidx.fragment.app.DialogFragment

open class a_2 : DialogFragment() {
    fun interface Listener {
        fun i()
    }

    var L0: Listener? = null
}
