// Stand-in for Stream Chat UI's troubleshooting screen (ui-components, not served): reload rebuilds the
// fragment's view.
package troubleshoot

import androidx.fragment.app.Fragment

class TroubleshootFragment : Fragment() {
    fun reload() {
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }
}
