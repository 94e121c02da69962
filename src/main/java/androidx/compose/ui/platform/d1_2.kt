// Joins androidx.compose.ui.platform.d1_2 (R8 name) to AndroidCompositionLocals: a_5 -> LocalConfiguration, b_4 -> LocalContext.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.ProvidableCompositionLocal

object d1_2 {
    val a_5: ProvidableCompositionLocal<Configuration> = LocalConfiguration
    val b_4: ProvidableCompositionLocal<Context> = LocalContext
}
