/*
 * Implements many one-method callback interfaces in one class, and `id` picks the branch where a
 * method has more than one. The branches cover several jobs: joining cursor blobs into one array,
 * encoding a payload to bytes, an image event listener that does nothing, snapping a selection to
 * boundaries, message-list handlers that throw until set, JSON reading, reporting the minimum SDK,
 * and a signed numeric curve. No state is shared between methods apart from `id`.
 */
package app.selection

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.JsonReader
import coil.EventListener
import coil.request.ImageRequest
import com.google.android.material.textfield.TextInputLayout
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.pow

public class DefaultChatCallbacks(public val id: Int) : SelectionAdjustment, i1.h_2, EventListener.Factory,
    c9.EventStore.StoreFunction, TextInputLayout.f_2, rd.f_2.a_2, vc.a_2.a_3<Any?>, ja.a_2<Any?, Any?>,
    s8.e_2<Any?, Any?>, wk.e_2, MessageListView.h_2, MessageListView.y_2, MessageListView.m0_2 {

    /**
     * With id 3, the cursor is read in two passes: the first sums the blob sizes and the second
     * copies each blob in. For example, blobs of 3 and 5 bytes give an 8-byte array, with the
     * second blob starting at position 3. An empty cursor gives an empty array.
     */
    public override fun apply(input: Any?): Any? = when (id) {
        3 -> {
            val o = input as Cursor
            val arrayList = ArrayList<ByteArray>()
            var i = 0
            while (o.moveToNext()) {
                val blob = o.getBlob(0)
                arrayList.add(blob)
                i += blob.size
            }
            val result = ByteArray(i)
            var index = 0
            var position = 0
            while (index < arrayList.size) {
                val chunk = arrayList[index]
                System.arraycopy(chunk, 0, result, position, chunk.size)
                position += chunk.size
                index++
            }
            result
        }

        else -> {
            // Every id except 3 treats the input as a payload and sends it to `pd.s_2.a.a`
            // together with an in-memory stream.
            val payload = input as qd.b_2
            val byteArrayOutputStream = ByteArrayOutputStream()
            try {
                pd.s_2.a.a(payload, byteArrayOutputStream)
            } catch (e: IOException) {
                // Encoding errors are ignored; whatever was written is returned.
            }
            byteArrayOutputStream.toByteArray()
        }
    }

    override fun a(first: String, second: String) {
    }

    /**
     * Each image request gets the shared listener that ignores every event.
     */
    override fun create(request: ImageRequest): EventListener = EventListener.NONE

    override fun adjust(layout: SelectionLayout): Selection =
        adjustToBoundaries(layout, SelectionAdjustment.Companion.Boundary)

    /**
     * This handler, and the two after it, throw when called, so a real handler has to be installed
     * before the list uses it.
     */
    override fun c(message: Message) {
        throw IllegalStateException("onStartThreadHandler must be set.")
    }

    override fun h() {
        throw IllegalStateException("endRegionReachedHandler must be set.")
    }

    override fun i(message: Message, reactionType: String) {
        throw IllegalStateException("onMessageReactionHandler must be set.")
    }

    override fun d(jsonReader: JsonReader): Any? = vc.a_2.b(jsonReader)
    /**
     * `ApplicationInfo.minSdkVersion` exists only from API 24, so older devices get an empty
     * string.
     */
    override fun e(context: Context): String =
        if (Build.VERSION.SDK_INT >= 24) context.applicationInfo?.minSdkVersion?.toString() ?: "" else ""

    /**
     * Returns the same 403 for any task, whatever the task holds.
     */
    override fun g(task: ja.g_2<Any?>): Any? = 403

    /**
     * The function is odd-symmetric: a negative input is mirrored, so j(-x) = -j(x). At or above
     * the threshold the power branch is used; below it the value is scaled linearly. For example,
     * 0.001 / 0.0774 ≈ 0.0129.
     */
    public override fun j(d: Double): Double = if (d < 0) -j(-d) else when {
        d >= 0.0031308049535603718 -> (d.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
        else -> d / 0.07739938080495357
    }

}
