// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): a fragment whose header action listener [A0] a click runs.
package go

import androidx.fragment.app.Fragment

open class c_2 : Fragment() {
    fun interface Listener {
        fun a()
    }

    var A0: Listener? = null
}
