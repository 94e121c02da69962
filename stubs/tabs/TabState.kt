// Stands in for Stream Chat UI's tab page state (not served).
package tabs

sealed class TabState {
    object Loading : TabState()
    class Ready(val value: Any?) : TabState()
}
