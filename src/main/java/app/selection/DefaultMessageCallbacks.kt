/*
 * Implements message-list handlers, a selection adjustment, and cursor and JSON readers, with `id`
 * choosing the JSON branch. The cursor reader returns the first row's long, or null when there are
 * no rows. Id 4 parses an object holding a filename and Base64 contents and checks that both are
 * present; the other ids delegate. Most of the handlers throw, so they have to be replaced before
 * use, while the exception callback does nothing.
 */
package app.selection

import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import java.io.IOException

class DefaultMessageCallbacks(val id: Int) : SelectionAdjustment, s8.h_2, c9.EventStore.StoreFunction,
    vc.a_2.a_3<Any?>, MessageListView.l_2, MessageListView.c_2, MessageListView.u_2, MessageListView.r_2,
    MessageListView.k_2 {

    override fun a(attachmentDownloadEvent: np.h0_2?) {
        throw IllegalStateException("onAttachmentDownloadHandler must be set")
    }

    override fun apply(input: Any?): Any? =
        if ((input as Cursor).moveToNext()) input.getLong(0) else null

    /**
     * The selection is taken straight from the layout's start and end. Its handles count as
     * crossed only when start > end; equal offsets count as collapsed, not crossed.
     */
    override fun adjust(layout: SelectionLayout): Selection {
        val info = layout.info
        return Selection(info.anchorAt(info.start), info.anchorAt(info.end), info.crossing() == Crossing.CROSSED)
    }

    override fun c(message: Message) {
        throw IllegalStateException("onMessageEditHandler must be set.")
    }

    @Throws(IOException::class)
    override fun d(jsonReader: JsonReader): Any? = when (id) {
        // Key order does not matter, and unknown keys are skipped, so extra fields do not break
        // parsing.
        4 -> {
            jsonReader.beginObject()
            var filename: String? = null
            var contents: ByteArray? = null
            while (jsonReader.hasNext()) {
                val nextName = jsonReader.nextName()
                if (nextName == "filename") {
                    filename = jsonReader.nextString()
                        ?: throw NullPointerException("Null filename")
                } else if (nextName == "contents") {
                    // Flag 2 is `Base64.NO_WRAP`, so the contents are expected as a single line
                    // with no line breaks.
                    val decode = Base64.decode(jsonReader.nextString(), 2)
                    contents = decode ?: throw NullPointerException("Null contents")
                } else {
                    jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
            // Every missing field name is collected before throwing. If both fields are absent,
            // the message reads "Missing required properties: filename contents".
            var sMissingProperties = ""
            if (filename == null) {
                sMissingProperties = " filename"
            }
            if (contents == null) {
                sMissingProperties = "$sMissingProperties contents"
            }
            if (sMissingProperties.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:" + sMissingProperties)
            }
            uc.f_2(filename, contents)
        }
        else -> vc.a_2.a(jsonReader)
    }

    override fun e(fragment: androidx.fragment.app.v_2?) {
        throw IllegalStateException("onSendGiphyHandler must be set.")
    }

    /**
     * Exceptions passed here are ignored.
     */
    override fun h(it: Exception?) = Unit
}
