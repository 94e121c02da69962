// Joins the transfer parameters of SwitchDelegate's and CallbackHub's curves to Compose's
// TransferParameters: (scale * x + offset) ^ exponent at or above threshold, x * linearScale below it.
package app.bridge

import androidx.compose.ui.graphics.colorspace.TransferParameters

typealias CurveParams = TransferParameters

val TransferParameters.scale: Double get() = a
val TransferParameters.offset: Double get() = b
val TransferParameters.linearScale: Double get() = c
val TransferParameters.threshold: Double get() = d
val TransferParameters.exponent: Double get() = gamma
