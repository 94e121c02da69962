// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): a command row handing its command [x] to [w] when clicked.
package jp

class c_2(val w: (Any?) -> Unit, val x: Any?)
