// Stands in for Stream Chat UI's attachment picker fragment (not served): e0() is its context.
package picker

import android.content.Context
import androidx.fragment.app.Fragment

open class AttachmentPickerFragment : Fragment() {
    fun e0(): Context = requireContext()
}
