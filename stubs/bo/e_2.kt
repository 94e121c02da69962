// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): the choice that a dialog of lp.a_2 hands on.
package bo

enum class e_2 {
    s
}
