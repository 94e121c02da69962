/*
 * Counts the 7D-terminated frames in a batch that passes the same test RecordsParser uses. With N
 * frames and no trailing text, split gives N+1 pieces, so the listener gets N minus one.
 */
package app.device.parser

import app.glucose.sync.RecordFilter

class CountParser(private val listener: (Int) -> Unit) : RecordFilter() {
    override fun accepts(data: String) =
        data.contains("7B01200110D16600000B0903047D")
                && ((data.contains("7B01200110DDAA0009") || data.contains("7B0120011016AA0009") )&& !data.contains(
            "7B01200110DEAA0015"
        )) || data == "7B01200110D16600000B0903047D"

    override fun handle(data: String) {
        listener.invoke(data.split("7D").size - 2)
    }

}
