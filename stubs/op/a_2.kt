// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a message row holder, whose bound item [u] is an [b_2.c_2].
package op

interface a_2 {
    fun u(): Any?
}
