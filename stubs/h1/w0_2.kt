// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.SectionClickHandler names it): a listener holding the message list [u].
package h1

class w0_2(val u: Any)
