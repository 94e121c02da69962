// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.SectionClickHandler names it): only the member that the dispatcher calls.
package rb

interface o_2 {
    fun u()
}
