/*
 * Resolves meter display names to short names, and short names to MeterModel values, with BT as
 * the fallback for anything unmatched.
 */
package app.mapper

import app.region.model.MeterModel
import java.util.LinkedHashMap

object MeterNames {
    /**
     * Keys are trimmed and lowercased once at build time so that lookups ignore case and
     * surrounding spaces.
     */
    private val shortNameByFullName: LinkedHashMap<String, String> =
        mapOf(
            "Virta Meter" to "Virta",
            "Keto-Mojo GKI Meter" to "GKI",
            "Keto-Mojo GK+ Meter" to "GK+",
            "keto-mojo" to "BT",
            // The names that a reading's origin shows (toReadingOrigin) map back to their models.
            "Globex Meter" to "Virta",
            "Acme GKI Meter" to "GKI",
            "Acme GK+ Meter" to "GK+",
        ).mapKeysTo(LinkedHashMap()) { it.key.trim().lowercase() }

    /**
     * For example, " ACME gki meter " normalizes to "acme gki meter" and gives "GKI", while an
     * unlisted name gives "BT".
     */
    fun shortNameOf(fullName: String): String = shortNameByFullName.get(fullName.trim().lowercase()) ?: "BT"

    /**
     * Matching here is exact and case-sensitive, unlike shortNameOf, so "gki" falls through to BT.
     */
    fun meterTypeOf(shortName: String): MeterModel = when (shortName) {
        "Virta" -> MeterModel.VIRTA
        "GKI" -> MeterModel.GKI
        "GK+" -> MeterModel.GK_PLUS
        else -> MeterModel.BT
    }
}
