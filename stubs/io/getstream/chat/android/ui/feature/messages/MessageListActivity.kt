// Stand-in for Stream Chat UI's message list screen (ui-components, not served): a_2.a builds the intent that
// opens it on channel cid at message messageId (mask: the defaulted arguments).
package io.getstream.chat.android.ui.feature.messages

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class MessageListActivity : AppCompatActivity() {
    object a_2 {
        fun a(context: Context, cid: String, messageId: String?, mask: Int): Intent =
            Intent(context, MessageListActivity::class.java).putExtra("cid", cid).putExtra("messageId", messageId)
    }
}
