/*
 * Finds the first frame with a fixed header and cuts it at the next 7D. If the frame is longer
 * than 50 digits, it decodes digits 24–49 as text for the current listener.
 */
package app.device.parser

import app.codec.hexToString
import app.glucose.sync.RecordFilter

class SubstringParser(private val listener: () -> ((String) -> Unit)?) :
    RecordFilter() {
    override fun accepts(data: String) = data.contains("7B0120011077AA0010")

    override fun handle(data: String) {
        val rawString =
            data.indexOf("7B0120011077AA0010", 0)
                .let {
                    if (it < 0) return
                    data.indexOf("7D", it).let { idx ->
                        if (idx < 0) return
                        data.substring(it, idx + 2)
                    }
                }.takeIf { it.length > 50 }?.substring(18, 50) ?: return
        val text = rawString.substring(6).hexToString()
        listener.invoke()?.invoke(text)
    }
}
