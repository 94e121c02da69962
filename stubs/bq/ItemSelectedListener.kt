// Stand-in for a Stream Chat UI internal listener (stream-chat-android-ui-components, not served;
// R8 name bq.ItemSelectedListener): told which item of a selection was picked.
package bq

interface ItemSelectedListener {
    fun onItemSelected(item: String)
}
