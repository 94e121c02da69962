/*
 * Renders one ReadingModel as a tile: a title chosen by reading kind and sample type, a value
 * string from GlucoseFormatter, and value colours taken from colorsForValue against an optional
 * MinMaxRange or, without one, from fixed per-kind rules. Assigning a non-null reading, or
 * changing minMaxValue, unit or ratioType while a reading is held, reruns setupView, which
 * rewrites the title, value, colours and tag in one pass. Setting those options before the reading
 * avoids repeated passes; assigning null keeps the last rendering on screen.
 */
package com.brarovan.mmh.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import app.chart.colorsForValue
import com.brarovan.mmh.domain.model.ReadingModel
import com.mymojohealth.app.R
import glucose.format.FormatConfig
import glucose.format.GlucoseFormatter
import range2.MinMaxRange
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import app.readings.model.ReadingKind
import app.readings.model.SampleType2

class UnitTileView(context: Context, attrs: AttributeSet?) : TileView(context, attrs, 0) {

    var reading: ReadingModel? = null
        set(value) {
            // setupView runs with the new value before the field is stored, and a null reading is
            // stored without clearing what is shown.
            if(value!=null) {
                setupView(value)
            }
            field = value
        }

    var minMaxValue: MinMaxRange? = null
        set(value) {
            // Equal assignments are ignored; a real change re-renders only when a reading is
            // already held, and unit and ratioType follow the same rule.
            if( field != value) {
                field = value
                reading?.let { setupView(it) }
            }
        }

    var unit: GlucoseUnit = GlucoseUnit.MGDL
        set(value) {
            if( field != value) {
                field = value
                reading?.let { setupView(it) }
            }
        }

    /**
     * The initializer stores dark_gray without calling this setter, so the title keeps its styled
     * colour until assigned; in night mode any assigned colour is stored but white is displayed.
     */
    var titleTextColor: Int = context.getColor(R.color.dark_gray)
        set(value) {
            if (isNightMode(context)) {
                ui.titleTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                ui.titleTv.setTextColor(value)
            }
            field = value
        }

    var ratioType: RatioType2 = RatioType2.GKI
        set(value) {
            if( field != value) {
                field = value
                reading?.let { setupView(it) }
            }
        }

    /**
     * Like titleTextColor, the initial value is only stored; the value view's size changes only on
     * assignment.
     */
    var valueTextSize: Float = context.resources.getDimensionPixelSize(R.dimen.text_size_normal).toFloat()
        set(value) {
            ui.valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            field = value
        }

    private val formatter = GlucoseFormatter(
        config = FormatConfig.Factory.create(context),
    )

    companion object {
        // An undefined night mode counts as day, as does any value outside the three listed
        // constants.
        fun isNightMode(context: Context): Boolean {
            when (context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> return true
                Configuration.UI_MODE_NIGHT_NO -> return false
                Configuration.UI_MODE_NIGHT_UNDEFINED -> return false
            }
            return false
        }
    }
    private fun setupView(reading: ReadingModel) {
        // Kinds are matched by ordinal: 0 and 28 are ketones, 1 and 29 glucose; any other kind
        // gets an empty title, which hides the title view.
        titleText = when (reading.readingType.ordinal) {
                // ketone readings: the title depends on the sample type
                0, 28 -> {
                    when (reading.status.ordinal) {
                        1, 2 -> context.getString(R.string.ketones_breath)
                        3 -> context.getString(R.string.ketones_urine)
                        else -> context.getString(R.string.ketones)
                    }
                }

                1, 29 -> context.getString(R.string.glucose)

                else -> ""
            }

        // The view's unit applies only to flagged readings; an unflagged reading is formatted and
        // labelled in its own unit even when the view's unit differs.
        var chosenUnit = unit
        // Format value with the chosen unit
        valueText = formatter.run {
            if (reading.readingType == ReadingKind.GKI) {
                // ratioType ordinal 0 formats as GKI and 1 as DBR, with the label before the
                // number; any other ordinal throws.
                when (ratioType.ordinal) {
                    0 -> formatGki(reading.value, labelFirst = true)
                    1 -> formatDbr(reading.value, labelFirst = true)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                // Use reading's own unit if not flagged
                if (!reading.isFlagged) {
                    chosenUnit = reading.unit
                }
                val valueStr = formatReading(reading, chosenUnit)
                val (lo, hi) = config.run { loText to hiText }

                // When the formatted value equals the formatter's low or high marker text, the
                // unit label is omitted so the marker stands alone.
                if (valueStr == lo || valueStr == hi) {
                    valueStr
                } else {
                    "$valueStr ${unitLabel(reading, chosenUnit)}"
                }


            }
        }
        // Same unit rule as chosenUnit, kept for the fallback colour path; colorsForValue always
        // receives the view's unit instead.
        val valueUnit = if (reading.isFlagged) unit else reading.unit
        val cardColors = minMaxValue?.let { minMaxValue ->
            when {
                // Synced is tested before flagged, so a reading that is both uses the high part of
                // a split range; a non-split range is passed whole in every branch.
                reading.isSynced -> {
                    // a split range is checked against its high part
                    val highRange = (minMaxValue as? MinMaxRange.Split)?.high

                    if (highRange != null) {
                        colorsForValue(
                            reading,
                            highRange,
                            unit
                        )
                    } else {
                        colorsForValue (
                            reading,
                            minMaxValue,
                            unit
                        )
                    }
                }

                reading.isFlagged -> {
                    // a split range is checked against its low part
                    val lowRange = (minMaxValue as? MinMaxRange.Split)?.low
                    if (lowRange != null) {
                        colorsForValue(
                            reading,
                            lowRange,
                            unit
                        )
                    } else {
                        colorsForValue(
                            reading,
                            minMaxValue,
                            unit
                        )
                    }
                }

                else -> {
                    colorsForValue(
                        reading,
                        minMaxValue,
                        unit
                    )
                }
            }
        }
        // The fixed rules below run only when cardColors is null, for instance when no range is
        // set.
        val backgroundColor = cardColors?.let {
            cardColors.backgroundColor.toArgb()
        } ?: run {
            val dark = isNightMode(context)

            var colorUnit = valueUnit
            // use reading.unit only for flagged out-of-range (manual entry)
            if (!reading.isFlagged) colorUnit = reading.unit

            when (reading.readingType.ordinal) {
                // glucose readings
                1, 29 -> {
                    val v = reading.getValueIn(colorUnit) ?: 0.0
                    // A missing value reads as 0.0, which is at or below either low threshold.
                    // Unit ordinal 0 uses 0.6 and 38.9, ordinal 1 uses 10.0 and 700.0, both bounds
                    // inclusive: 45 in ordinal 1 gets #62554B, 700 gets #dc2626. Other ordinals
                    // set both thresholds to 0.0, so every value meets one comparison.
                    val lowThreshold = when (colorUnit.ordinal) { 0 -> 0.6; 1 -> 10.0; else -> 0.0 }
                    val highThreshold = when (colorUnit.ordinal) { 0 -> 38.9; 1 -> 700.0; else -> 0.0 }
                    val color = if (v <= lowThreshold || v >= highThreshold) {
                        "#dc2626"
                    } else {
                        "#62554B"
                    }
                    Color.parseColor(color)

                }
                // ketone readings
                0, 28 -> {
                    val v = reading.getValueIn(colorUnit) ?: 0.0

                    val colorCode = when (reading.status) {
                        SampleType2.URINE -> {
                            // Urine values match six exact levels; anything else, such as 1.4 or a
                            // missing value, falls back to #E4CB76, the same as 0.0.
                            when (v) {
                                0.0 -> "#E4CB76"
                                0.5 -> "#E7AD82"
                                1.5 -> "#E9938D"
                                4.0 -> "#C57872"
                                8.0 -> "#7C2B44"
                                16.0 -> "#420420"
                                else -> "#E4CB76"
                            }
                        }
                        SampleType2.BREATH_PPM, SampleType2.BREATH_ACE -> {
                            // A breath value above 100 in PPM or above 250 in ACE gets #f59e0b; in
                            // any other unit the value always takes the night-dependent pair.
                            if ((colorUnit == GlucoseUnit.PPM && v > 100) || (colorUnit == GlucoseUnit.ACE && v > 250)) "#f59e0b"
                            else if (dark) "#C0A9D5" else "#5A3A78"
                        }
                        else -> {
                            // Other sample types get #f59e0b for 0.0, which includes a missing
                            // value, and for anything from 8.0 up.
                            if (v == 0.0 || v >= 8.0) "#f59e0b" else "#10B3CF"
                        }
                    }

                    Color.parseColor(colorCode)
                }
                2 -> {
                    // an infinite value is shown in red
                    val v = reading.getValueIn(colorUnit) ?: 0.0
                    // Finite values, including a missing one read as 0.0, use one of two colours
                    // picked by night mode.
                    val color = if (v.isInfinite()) "#dc2626" else if (dark) "#334155" else "#475569"
                    Color.parseColor(color)

                }
                else -> {
                    // Kinds outside ordinals 0, 1, 2, 28 and 29 throw IllegalStateException here,
                    // but only when no cardColors were produced.
                    error("Unsupported ${reading.readingType}")

                }
            }
        }
        // Without cardColors the value text is white on the fixed background.
        val valueTextColor = cardColors?.let {
            cardColors.textColor.toArgb()
        } ?: run {
            context.getColor(R.color.white)
        }
        val isNight = isNightMode(context)
        // In night mode the titleTextColor setter displays white regardless, so the cardColors
        // text colour assigned here is only stored.
        if (isNight){
             titleTextColor = cardColors?.let {
                cardColors.textColor.toArgb()
            } ?: run {
                context.getColor(R.color.white)
            }
        } else {
            // By day the title colour follows the reading kind; ketone status ordinal 0 uses
            // color_primary, 1 and 2 the breath colour, and every other status the urine colour.
            val titleColor = when (reading.readingType.ordinal) {
                0, 28 -> {
                    when (reading.status.ordinal) {
                        0 -> context.getColor(R.color.color_primary)
                        1, 2 -> context.getColor(R.color.ketone_breath_500)
                        else -> context.getColor(R.color.ketone_urine)
                    }
                }
                1, 29 -> {
                    context.getColor(R.color.brown)
                }
                else -> {
                    // leave the title color unchanged
                    null
                }
            }
            titleColor?.let {
                titleTextColor = it
            }
        }

        ui.valueTv.setTextColor(valueTextColor)
        // The background is applied as a single-colour tint list, replacing any tint the styled
        // attributes set in TileView.
        ui.valueTv.setBackgroundTintList(ColorStateList.valueOf(backgroundColor))
        ui.valueTv.setTag(resources.getString(R.string.view_sanitizing_tag))
    }
}
