/*
 * Lists supported meter models with their display names and a regular expression for matching each
 * model's advertised name.
 */
package app.companion

import java.util.regex.Pattern

internal enum class DeviceModel(val displayName: String) {
    VIRTA_METER("Virta Meter"), GKI_METER("Keto-Mojo GKI Meter"), GKP_METER("Keto-Mojo GK+ Meter") {
        override fun namePattern(): Pattern {
            // Escapes the plus sign so "GK+" matches literally instead of acting as a quantifier.
            return Pattern.compile(displayName.replace("+", "\\+", false))
        }
    },
    KETO_MOJO("keto-mojo"),
    TAI_DOC("TAIDOC") {
        override fun namePattern(): Pattern {
            // Anchored at the start, so any name beginning with the display name, such as "TAIDOC
            // TD-4277", matches.
            return Pattern.compile("^$displayName")
        }
    },
    FORA("FORA") {
        override fun namePattern(): Pattern {
            return Pattern.compile("^$displayName")
        }
    },
    BKT("BKT METER");

    open fun namePattern(): Pattern {
        return Pattern.compile(displayName)
    }
}
