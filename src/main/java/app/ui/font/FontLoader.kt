/*
 * Resolves Android Typeface objects from a Compose generic font family, weight and style, and
 * converts RegionEntity data into the domain Region model. The instance method a first builds a
 * family name with a suffix chosen from the weight and creates a typeface from it. If the result
 * equals a default typeface, a treats it as a miss and falls back to the plain family name; both
 * paths go through createTypeface. b builds the unnamed typeface for a weight and style.
 * toRegionModel is separate from the font code and only copies and normalizes fields.
 */
package app.ui.font

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import app.readings.model.GlucoseUnit
import app.readings.model.LocationDomainModel
import app.readings.model.Region
import app.readings.model.RegionPropertiesDomainModel
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import app.region.model.RegionEntity
import net.rentarex.tracker.g_2
import h2.e_2
import h2.f0_2
import qc.a_2
import util.QueryAppender

@Suppress("INVISIBLE_MEMBER")
class FontLoader : g_2, a_2, f0_2 {
    companion object {
        /**
         * Shared nullable slot for a FontLoader instance; it starts as null.
         */
        @JvmField
        var instance: FontLoader? = null

        @JvmStatic
        fun createTypeface(
            name: String?,
            weight: FontWeight,
            style: Int
        ): Typeface {
            // Returns Typeface.DEFAULT only when style is FontStyle.Normal, weight is FontWeight.Normal and name
            // is null or empty; otherwise the style from e_2.e is applied.
            return if (FontStyle(style) != FontStyle.Normal || weight != FontWeight.Normal || name != null && name.length != 0) {
                // Computed once, so the named and unnamed branches use the same style value.
                val typefaceStyle = e_2.e(weight, style)
                if (name != null && name.length != 0) {
                    Typeface.create(name, typefaceStyle)
                } else {
                    Typeface.defaultFromStyle(typefaceStyle)
                }
            } else {
                Typeface.DEFAULT
            }
        }

        @JvmStatic
        fun toRegionModel(regionEntity: RegionEntity): Region {

            // Copies the nested entities field by field into their domain counterparts, so the
            // Region holds no entity types.
            val domainLocation = regionEntity.locations.run {
                LocationDomainModel(
                    authService = authService,
                    apiService = apiService
                )
            }

            val domainProperties = regionEntity.propertiesEntity.run {
                RegionPropertiesDomainModel(clientId = clientId)
            }

            return Region(
                name = regionEntity.name,
                code = regionEntity.code.uppercase(),
                defaultGlucoseUnit = when (regionEntity.defaultGlucoseUnit) {
                    "mmoll" -> GlucoseUnit.MMOLL
                    "mgdl" -> GlucoseUnit.MGDL
                    else -> {
                        GlucoseUnit.EMPTY
                    }
                },
                locations = domainLocation,
                propertiesEntity = domainProperties
            )

        }

    }

    override fun a(
        font: GenericFontFamily,
        weight: FontWeight,
        style: Int
    ): Typeface? {
        // Compute the font family name based on weight.
        var fontFamilyName = font.name
        // Integer division buckets the weight: 300 gives 3 and the light suffix, 500 gives medium,
        // 700 gives 7 and keeps the plain name, and 900 gives black.
        val fontWeight = weight.weight / 100
        fontFamilyName =
            if (fontWeight in 0..1) {
                // Weights below 200 pass the name and "-thin" to QueryAppender.append, and the
                // result replaces the family name.
                QueryAppender.append(fontFamilyName, "-thin")
            } else if (fontWeight in 2..3) {
                QueryAppender.append(fontFamilyName, "-light")
            } else if (fontWeight == 4) {
                fontFamilyName
            } else if (fontWeight == 5) {
                QueryAppender.append(fontFamilyName, "-medium")
            } else if (fontWeight in 6..7) {
                fontFamilyName
            } else if (fontWeight in 8..10) {
                QueryAppender.append(fontFamilyName, "-black")
            } else {
                // Any bucket outside 0..10 keeps the name unchanged.
                fontFamilyName
            }

        // Try to create a typeface with the computed family name. If family name is an empty
        // string or if the computed typeface falls back to a default typeface, resolve the font
        // using the only remaining family name on the font.
        val typeface =
            if (fontFamilyName.length != 0) {
                // A non-empty name always takes the named branch of createTypeface.
                val createdTypeface = createTypeface(fontFamilyName, weight, style)
                val defaultTypeface =
                    Typeface.create(Typeface.DEFAULT, e_2.e(weight, style))
                // If the named lookup equals either default, the family is treated as unavailable
                // and null is produced, so the fallback below runs.
                if (createdTypeface == defaultTypeface || createdTypeface == createTypeface(null, weight, style)) {
                    null
                } else {
                    createdTypeface
                }
            } else {
                null
            }

        // Fallback example: for the font name "sans-serif" at weight 300, a miss on the light
        // family yields a typeface for "sans-serif" with that weight's style; an empty family name
        // ends up in the unnamed branch of createTypeface.
        return typeface ?: createTypeface(font.name, weight, style)
    }

    override fun b(
        weight: FontWeight,
        style: Int
    ): Typeface? {
        // With no name, this gives Typeface.DEFAULT for normal weight and style, and otherwise
        // Typeface.defaultFromStyle for the computed style.
        return createTypeface(null, weight, style)
    }

    override fun d(bundle: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    // No-op.
    override fun f() {

    }


}
