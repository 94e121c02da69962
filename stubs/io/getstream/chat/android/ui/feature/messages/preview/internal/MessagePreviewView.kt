// Stand-in for Stream Chat UI's message preview view (stream-chat-android-ui-components, not served): only the view
// type that the decompiled bindings under src/main/java/app/chat/view hold.
package io.getstream.chat.android.ui.feature.messages.preview.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MessagePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
