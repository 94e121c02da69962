// Stand-in for Stream Chat UI's user avatar view (stream-chat-android-ui-components, not served): only
// the image view type that the decompiled bindings under src/main/java/app/chat/view hold.
package io.getstream.chat.android.ui.widgets.avatar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class UserAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
