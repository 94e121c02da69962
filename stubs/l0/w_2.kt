// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.SectionClickHandler names it): the message list's handler type.
package l0

interface w_2
