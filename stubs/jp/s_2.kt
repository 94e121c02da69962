// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.SectionClickHandler names it): a section view with a delete button listener.
package jp

interface s_2 {
    val deleteButtonClickListener: (() -> Unit)?
}
