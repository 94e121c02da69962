// Stand-in for Stream Chat UI's search input (ui-components, not served): the view with its text field
// (binding [s]), which a click focuses, and clearing it, which tells the query listener of the empty text.
package io.getstream.chat.android.ui.feature.search

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

class SearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class Binding(val inputField: EditText)

    /** A listener of the entered query text. */
    fun interface a_2 {
        fun a(query: String)
    }

    val s = Binding(EditText(context).also { addView(it) })
    var queryListener: a_2? = null

    fun onClear() {
        queryListener?.a("")
    }
}
