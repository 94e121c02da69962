// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a fragment whose launcher [v0] a click starts.
package dp

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

open class e_2 : Fragment() {
    var v0: ActivityResultLauncher<Unit>? = null
}
