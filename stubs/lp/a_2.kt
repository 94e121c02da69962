// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a dialog that hands its item [I0] and a choice to [J0] when clicked.
package lp

import androidx.fragment.app.DialogFragment

open class a_2 : DialogFragment() {
    fun interface Listener {
        fun a(item: Any?, choice: Enum<*>)
    }

    var J0: Listener? = null
    var I0: Any? = null
}
