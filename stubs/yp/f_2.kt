// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): a filter section view whose listener [h] a click runs.
package yp

class f_2(val h: Listener) {
    fun interface Listener {
        fun e()
    }
}
