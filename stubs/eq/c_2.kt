// Stand-in for a Stream Chat UI internal class (ui-components, not served; R8 name kept as the merged
// click dispatcher app.clicks.ChatClickListener names it): a list whose row holder [a_2] hands its item's value [Item.a] to its listener [v].
package eq

class c_2 {
    fun interface Listener {
        fun f(value: Any?)
    }

    class Item(val a: Any?)

    class a_2(val v: Listener, val w: Item)
}
