// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a channel list row whose listener [x] takes its item [M] unless [v] is set.
package oo

abstract class e_2 {
    fun interface Listener {
        fun a(item: Any?)
    }

    var v: Boolean = false
    abstract val x: Listener
    abstract val M: Any?
}
