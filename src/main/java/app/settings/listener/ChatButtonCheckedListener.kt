/*
 * Switch listener for the chat settings card. It shows the open-chat control only while the switch
 * is off, then forwards the new checked state to the callback.
 */
package app.settings.listener

import android.widget.CompoundButton
import com.brarovan.mmh.common.view.settings.ChatSectionCardView

internal class ChatButtonCheckedListener(
    private val card: ChatSectionCardView,
    private val callback: (Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val defaultValue = ChatSectionCardView.DEFAULT_VALUE
        card.setOpenChatVisible(!isChecked)
        callback.invoke(isChecked)
    }
}
