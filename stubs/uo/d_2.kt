// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a dialog of the attachment gallery with its listener [J0].
package uo

import androidx.fragment.app.DialogFragment

class d_2 : DialogFragment() {
    var J0: qo.d_2? = null
}
