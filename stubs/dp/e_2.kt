// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a dialog fragment whose launcher [v0] a click starts.
package dp

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment

open class e_2 : DialogFragment() {
    var v0: ActivityResultLauncher<Unit>? = null
}
