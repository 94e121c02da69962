// Stands in for Stream Chat UI's list tab page (not served): holds its current state.
package pages

import tabs.TabState

class ListTabPage(private var state: TabState = TabState.Loading) {
    fun currentState(): TabState = state

    fun setState(state: TabState) {
        this.state = state
    }

    companion object {
        const val TYPE_ID = 0
    }
}
