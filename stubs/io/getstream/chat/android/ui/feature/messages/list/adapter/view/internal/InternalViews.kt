// Stand-in for Stream Chat UI's internal message item views (stream-chat-android-ui-components, not
// served): only the view types that the decompiled bindings under src/main/java/app/chat/view hold.
package io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FootnoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class GapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class GiphyMediaAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class FileAttachmentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class LinkAttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The type of the holder of the link click listener. */
    interface a_2

    /** The link shown, null until one is set. */
    var u: String? = null
}

class AudioRecordPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class AudioWavesSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The audio recordings of a message, with the listener [I] that a tapped recording is handed to. */
class AudioRecordingAttachmentsGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface Listener {
        fun a(attachment: io.getstream.chat.android.models.Attachment)
    }

    var I: Listener? = null
}
