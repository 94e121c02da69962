// Stand-in for a Stream Chat UI view (stream-chat-android-ui-components, not served) that the
// decompiled bindings under src/main/java/app/chat/view hold, under the package they name.
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CheckBoxContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
