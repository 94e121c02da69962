// Stands in for Stream Chat UI's tab container (not served): hands a selected item to its listener.
package tabs

class TabContainer(private val selectionListener: SelectionListener) {
    fun interface SelectionListener {
        fun onSelected(value: Any?)
    }

    fun listener(): SelectionListener = selectionListener
}
