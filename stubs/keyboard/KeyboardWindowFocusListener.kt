// Stand-in for Stream Chat UI's keyboard helper (ui-components, not served): once the field's window
// gains focus, it shows the soft keyboard for the field and stops listening.
package keyboard

import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardWindowFocusListener(private val field: EditText) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) return
        if (field.isFocused) {
            field.post {
                val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        field.viewTreeObserver.removeOnWindowFocusChangeListener(this)
    }
}
