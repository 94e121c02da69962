// Stand-in for Stream Chat UI's MessageComposerView (ui-components, not served): a plain Android
// view with a text input and a send button that hands the trimmed text on and clears the input.
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

class MessageComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val input = EditText(context)
    val sendButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_send)
        contentDescription = "Send"
        isEnabled = false
    }
    private var sendMessageListener: ((String) -> Unit)? = null
    /** Told of the attachments that the user picked. */
    var attachmentSelectionListener: (List<io.getstream.chat.android.models.Attachment>) -> Unit = {}

    init {
        orientation = HORIZONTAL
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                sendButton.isEnabled = !s.isNullOrBlank()
            }
        })
        sendButton.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                sendMessageListener?.invoke(text)
                input.text.clear()
            }
        }
    }

    fun setSendMessageListener(listener: ((String) -> Unit)?) {
        sendMessageListener = listener
    }
}
