// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// dispatchers name it): the reactions dialog of a message ([J0]), with its message listener [Q0].
package zp

import androidx.fragment.app.DialogFragment
import io.getstream.chat.android.models.Message

open class e_2 : DialogFragment() {
    lateinit var J0: Message
    var Q0: Any? = null
}
