/*
 * Serves several callback interfaces from one object, with the kind number choosing the behaviour
 * where a method has more than one job, and the target cast in each method to the type that call
 * needs. With kind 2, apply performs a gzip JSON POST of a log request and turns the reply into a
 * response holding the status, any redirect URL and a next-request delay. With any other kind,
 * apply walks a cursor and records each row as an event dropped for reaching max retries. With
 * kind 0, transform clamps a wrapped curve's output; any other kind applies a power curve with a
 * linear segment below the threshold. The remaining overrides toggle a date range view, forward
 * reaction events, accept navigation items and open an event source.
 */
package app.bridge

import android.database.Cursor
import android.util.Log
import android.view.MenuItem
import android.view.View
import backend.HttpBackend
import chatui.ChatCallbacks
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.encoders.EncodingException
import com.mymojohealth.app.R
import app.binding2.FilterBarBinding
import encoding.JsonEncoder
import events.DroppedEvent
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.channels.header.ChannelListHeaderView
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.gallery.overview.MediaAttachmentGridView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.options.message.internal.MessageOptionsView
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import logging.TransportLog
import model.LogResponseReader
import navigation.Navigator
import c9.EventSource
import c9.EventStore
import reactions.ReactionFilterListener
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * Only apply and transform read kind; every other override ignores it and relies on target alone.
 */
class SwitchDelegate(val kind: Int, val target: Any) : DeviceDao, SynchronizationGuard.CriticalSection<Any?>, EventStore.StoreFunction,
    Navigator.NavListener, ChipGroup.OnCheckedStateChangeListener, ChannelListHeaderView.a_2, ChannelListView.j_2,
    MediaAttachmentGridView.a_2, ChatCallbacks.Callback, MessageOptionsView.a_2, ReactionFilterListener,
    NavigationBarView.OnItemSelectedListener {

    override fun apply(o: Any?): Any? {
        // Only kind 2 takes the HTTP path; every other value, 0 included, takes the cursor path,
        // so target and o must suit whichever branch runs.
        when (kind) {
            2 -> {
                val backend = target as HttpBackend
                val request = o as HttpBackend.Request
                val url = request.url
                val tag = TransportLog.tag("CctTransportBackend")
                // 4 is Log.INFO, so the URL is logged only when that level is enabled for the tag.
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 seconds and the read timeout comes from the
                // backend; automatic redirects are off so that 301, 302 and 307 reach the redirect
                // handling below.
                connection.setConnectTimeout(30000)
                connection.setReadTimeout(backend.readTimeout)
                connection.setDoOutput(true)
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The API key header is added only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Send the request body as gzip-compressed JSON
                try {
                    // The inner use closes the gzip stream before the outer one closes the
                    // connection stream, which writes the gzip trailer; finish() and flush() run
                    // before that so all buffered JSON reaches the compressor.
                    connection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            val fields = backend.encoder.fields
                            val writer = BufferedWriter(OutputStreamWriter(stream))
                            val encoder = JsonEncoder(
                                writer,
                                fields.objectEncoders,
                                fields.valueEncoders,
                                fields.fallbackEncoder,
                                fields.ignoreNullValues
                            )
                            encoder.encode(request.body)
                            encoder.finish()
                            encoder.writer.flush()
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return HttpBackend.Response(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return HttpBackend.Response(500, null, 0L)
                } catch (e: EncodingException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return HttpBackend.Response(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return HttpBackend.Response(400, null, 0L)
                }
                val responseCode = connection.getResponseCode()
                val statusTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                // Response header values are only logged at debug level; getHeaderField gives null
                // for a missing header.
                TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                TransportLog.debug(
                    connection.getHeaderField("Content-Encoding"),
                    "CctTransportBackend",
                    "Content-Encoding: %s"
                )
                // Every non-redirect status ends inside this block: a non-200 returns without
                // reading the body, for example 503 becomes Response(503, null, 0), while a 200
                // has its body parsed for the next-request delay.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return HttpBackend.Response(responseCode, null, 0L)
                    }
                    connection.getInputStream().use { inputStream ->
                        val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use {
                            val nextRequestMillis =
                                LogResponseReader.parse(BufferedReader(InputStreamReader(stream))).nextRequestMillis
                            // Returning from inside both use blocks still closes the streams on
                            // the way out.
                            return HttpBackend.Response(responseCode, null, nextRequestMillis)
                        }
                    }
                }
                // Redirect: hand the new location back to the caller
                val location = connection.getHeaderField("Location")
                // Only 301, 302 and 307 reach here, and the delay is always 0.
                return HttpBackend.Response(responseCode, URL(location), 0L)
            }

            else -> {
                val store = target as EventStore
                val cursor = o as Cursor
                // Column 0 is read as the event id and column 1 as its name, and each row yields
                // one dropped-event record; an empty cursor records nothing and returns null.
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val name = cursor.getString(1)
                    store.recordDropped(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, name)
                }
                return null
            }
        }
    }

    override fun onCheckedChanged(group: ChipGroup, list: List<Int>) {
        val binding = target as FilterBarBinding
        val dateRange: View = binding.dateRange
        // The date range is shown (0) only while the custom-time chip is among the checked ids and
        // is gone (8) otherwise; clearing every chip, for example, hides it.
        dateRange.setVisibility(if (list.contains(R.id.timeCustomChip)) 0 else 8)
    }

    override fun e(message: Message, reactionType: String) {
        val view = target as MessageListView
        view.n0.i(message, reactionType)
    }

    override fun onReactionClick(reaction: String) {
        val view = target as ViewReactionsView
        val listener = view.h1
        // Clicks are forwarded only when the view has a listener; with none, they are dropped.
        if (listener != null) {
            listener.onReactionClick(reaction)
        }
    }

    override fun transform(value: Double): Double {
        when (kind) {
            0 -> {
                val holder = target as CurveHolder
                // Kind 0 clamps the wrapped transfer's output into [min, max], so with min 0 and
                // max 1 an output of 1.3 becomes 1.0; coerceIn throws IllegalArgumentException if
                // min exceeds max.
                return holder.transfer.transform(value).coerceIn(holder.min, holder.max)
            }

            else -> {
                val params = target as CurveParams
                val scale = params.scale
                // Every other kind scales the value, adds offset and raises the sum to exponent
                // from threshold upward, and below the threshold only multiplies by linearScale.
                // With scale 1, offset 0, exponent 2, threshold 1 and linearScale 2, an input of 3
                // gives 9.0 and an input of 0.5 gives 1.0.
                return if (value >= params.threshold) {
                    Math.pow(scale * value + params.offset, params.exponent)
                } else {
                    value * params.linearScale
                }
            }
        }
    }

    /**
     * The bottom navigation's menu callback (NavItemSelectedListener) does the selection; as the
     * selected-item listener this only carries its activity, and lets every item be selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean = true

    /**
     * As the critical-section body it returns the result of opening the event source unchanged.
     */
    override fun execute(): Any? {
        return (target as EventSource).open()
    }
}
