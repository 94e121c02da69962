// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): a section view with a commands button listener.
package jp

interface m_2 {
    val commandsButtonClickListener: (() -> Unit)?
}
