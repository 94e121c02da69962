// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatchers name it): a header listener with its single callback.
package vo

interface b_2 {
    fun a()
}
