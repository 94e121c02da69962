// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.SectionClickHandler names it): a listener holding the dialog [s] it serves.
package i1

class n_2(val s: Any)
