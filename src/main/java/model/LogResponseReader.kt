// Joins the CCT backend's JSON reply reader (datatransport's LogResponse.fromJson) under the merged
// upload's names in app.bridge.SwitchDelegate.
package model

import com.google.android.datatransport.cct.internal.LogResponse
import java.io.Reader

class LogResponseReader private constructor(val nextRequestMillis: Long) {
    companion object {
        fun parse(reader: Reader) = LogResponseReader(LogResponse.fromJson(reader).nextRequestWaitMillis)
    }
}
