/*
 * Renders one reading as a tappable dial tile that calls onDialChartClicked on a click. The
 * reading's value is picked by kind, converted for DBR ratios and clamped to a ChartScale built
 * from minMaxValue, the reading, a GlucoseConverter and the glucose unit. That scale supplies the
 * dial's bounds, its color labels and the segments passed to ScaleSpec.Segmented. DialChart
 * receives two content lambdas: one stacks the metric name, source, icon, formatted value and
 * unit, and the other draws an arrow vector. The arrow vector is built on first use and stored in
 * arrowIcon, so later tiles reuse it.
 */
package app.chart

import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarovan.mmh.domain.model.ReadingModel as Reading
import com.mymojohealth.app.R
import conversion.toDialValue
import chart.animation.ChartAnimation
import dialchart.DialChart
import dial.DialColors
import dial.DialConfig
import dialchart.DialStyle
import chart.scale.ScaleSpec
import formatting.GlucoseConverter
import formatting.ReadingValueFormatter
import icons.arrowIcon
import minmax.MinMaxValue
import typography.adjustedFontSize
import app.readings.model.RatioType2 as RatioType
import app.readings.model.GlucoseUnit as ReadingUnit

@Composable
fun ReadingDialTile(
    modifier: Modifier = Modifier,
    reading: Reading,
    glucoseReadingUnit: ReadingUnit,
    ratioType: RatioType,
    readingValueFormatter: ReadingValueFormatter,
    animate: Boolean = true,
    minMaxValue: MinMaxValue,
    onDialChartClicked: () -> Unit,
) {
    // In dark theme this tints the arrow white; SrcIn keeps the arrow's shape and replaces its
    // color. In light theme no filter is applied.
    val grayFilter = if (isSystemInDarkTheme()) ColorFilter.tint(Color.White, BlendMode.SrcIn) else null
    // Ketones stay in their own unit, glucose is converted to the chosen glucose unit, and any
    // other kind uses the raw value. If the chosen branch yields null, the value falls back to
    // 0.0.
    val actualValue = when {
        reading.isKetone -> reading.valueIn(reading.unit)
        reading.isGlucose -> reading.valueIn(glucoseReadingUnit)
        else -> reading.value
    } ?: 0.0

    // The scale's minValue, maxValue, labels and segments drive the clamping, the dial colors and
    // the segmented scale below, so all of them come from this one object.
    val chartScale = ChartScale.create(
        minMaxValue,
        reading,
        GlucoseConverter.create(LocalContext.current),
        glucoseReadingUnit
    )

    // Only DBR ratios go through toDialValue, after multiplying by 18.0; GKI ratios and all
    // readings keep actualValue. The result is a Float because the dial and scale work in Float.
    val chartValue = (if (reading.isRatio && ratioType == RatioType.DBR) toDialValue(18.0 * actualValue) else actualValue).toFloat()
    // This keeps the needle within the scale, for example a value of 12 on a 0 to 10 scale becomes
    // 10. coerceIn throws if minValue is greater than maxValue.
    val cv = chartValue.coerceIn(chartScale.minValue, chartScale.maxValue)

    // A ratio at the top of the scale is drawn just below the last segment's boundary
    val clampedValue = if (reading.isRatio && cv == chartScale.maxValue) {
        // This needs at least one segment, because last() throws on an empty list.
        chartScale.segments.last().boundary - 0.01f
    } else {
        cv
    }

    // A damping ratio of 1 settles the needle without overshoot, and the low stiffness makes it
    // move slowly. With animate false the needle is placed directly.
    val animationSpec = if (animate) {
        ChartAnimation.Animated { spring(dampingRatio = 1f, stiffness = 50f) }
    } else {
        ChartAnimation.None
    }

    val dialConfig = DialConfig(16.dp, 16.dp, 5, DialStyle.JoinStyle, true)
    val dialLabels = chartScale.labels
    // Dark theme uses a faint gray at 20% alpha and white; light theme uses the theme's b() color
    // at 10% and 40% alpha.
    val dialChartColor = if (isSystemInDarkTheme())
        DialColors(dialLabels, colorResource(R.color.tile_light_gray).copy(alpha = 0.2f), Color.White)
    else
        DialColors(dialLabels, MaterialTheme.colors.b().copy(alpha = 0.1f), MaterialTheme.colors.b().copy(alpha = 0.4f))

    // The arguments are passed by position: the value, bounds, modifier, animation, colors,
    // config, null, then the center content, the arrow content and the scale spec.
    DialChart(
        clampedValue,
        chartScale.minValue,
        chartScale.maxValue,
        modifier
            .testTag(stringResource(R.string.view_sanitizing_tag))
            .clickable(onClick = onDialChartClicked),
        animationSpec,
        dialChartColor,
        dialConfig,
        null,
        { _ ->
            val metricLabelValue = when {
                // The ratio branch has no else, so every RatioType must be handled here; kinds
                // that match none of these give null, and then no label is drawn.
                reading.isGlucose -> stringResource(R.string.glucose)
                reading.isKetone -> stringResource(R.string.ketones)
                reading.isRatio -> when (ratioType) {
                    RatioType.DBR -> stringResource(R.string.dr_boz_ratio)
                    RatioType.GKI -> stringResource(R.string.gki_prefix)
                }
                else -> null
            }?.uppercase()

            // Reading type order: blood, two breath types, urine
            val metricTypeValue = when (reading.readingType.ordinal) {
                0 -> stringResource(R.string.blood)
                1, 2 -> stringResource(R.string.breath)
                3 -> stringResource(R.string.urine)
                else -> null
            }

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Readings get 16dp of space above the label, while ratios get the same 16dp at
                // the bottom in place of the unit label.
                if (!reading.isRatio) {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                if (metricLabelValue != null) {
                    Text(
                        text = metricLabelValue,
                        color = when {
                            // Branch order decides the color: dark theme overrides everything, and
                            // ratio is tested before glucose and ketone.
                            isSystemInDarkTheme() -> Color.White
                            reading.isRatio -> colorResource(R.color.color_secondary)
                            reading.isGlucose -> colorResource(R.color.brown)
                            // A breath ketone also satisfies isKetone, so this case must come
                            // before the general ketone color.
                            reading.isKetone && reading.isBreath -> colorResource(R.color.ketone_breath_500)
                            reading.isKetone -> colorResource(R.color.color_primary)
                            else -> colorResource(R.color.black)
                        },
                        fontSize = adjustedFontSize(18.sp),
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The source (blood, breath or urine) is shown only for ketones, even when
                // metricTypeValue resolved for other kinds.
                if (metricTypeValue != null && reading.isKetone) {
                    Text(
                        text = metricTypeValue,
                        color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                        fontSize = adjustedFontSize(16.sp),
                    )
                }

                Image(
                    painter = painterResource(id = R.drawable.icon_keto_mojo),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 8.dp),
                )

                // Ratios are formatted from actualValue, not from the clamped dial value, so the
                // text can show values beyond the scale.
                val readingValue = if (reading.isRatio)
                    readingValueFormatter.formatRatio(actualValue, ratioType)
                else
                    readingValueFormatter.formatReading(
                        reading,
                        when {
                            // Breath readings keep their own unit, other ketones are always shown
                            // in mmol/L, and glucose uses the chosen glucose unit. isBreath is
                            // checked first, so a breath ketone never reaches the mmol/L branch.
                            reading.isBreath -> reading.unit
                            reading.isKetone -> ReadingUnit.MMOLL
                            else -> glucoseReadingUnit
                        })

                // When the formatter returns the infinity string, 40sp is used instead of 60sp.
                // Turning off includeFontPadding removes Android's extra font padding around the
                // large digits.
                Text(
                    text = readingValue,
                    color = if (isSystemInDarkTheme()) Color.White else Color.Black,
                    fontSize = if (readingValue == stringResource(R.string.gki_infinity)) adjustedFontSize(40.sp) else adjustedFontSize(60.sp),
                    fontWeight = FontWeight.Bold,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )

                // Ketone units are matched in the order ACE, PPM, then mmol/L for any other unit;
                // glucose has only mg/dL and mmol/L.
                if (!reading.isRatio) {
                    val unitLabel = when {
                        reading.isKetone && reading.unit == ReadingUnit.ACE -> stringResource(R.string.unit_ace)
                        reading.isKetone && reading.unit == ReadingUnit.PPM -> stringResource(R.string.unit_ppm)
                        reading.isKetone -> stringResource(R.string.unit_mmoll)
                        glucoseReadingUnit == ReadingUnit.MGDL -> stringResource(R.string.unit_mg_dl)
                        glucoseReadingUnit == ReadingUnit.MMOLL -> stringResource(R.string.unit_mmoll)
                        else -> null
                    }
                    // If no unit matches, an empty string is shown instead of null.
                    Text(
                        text = unitLabel ?: "",
                        color = if (isSystemInDarkTheme()) Color.White else Color(0xFF64748B),
                        fontSize = adjustedFontSize(16.sp),
                    )
                } else {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        },
        {
            // arrowIcon works as a shared cache: it is null until the first build, and the also
            // block stores the result so later compositions skip the builder.
            val arrow = arrowIcon ?: run {
                // The 8-unit stroke is halved for the inset, so its rounded caps stay inside the
                // 30-unit viewport. This gives the triangle's corners (15,4), (26,26) and (4,26).
                val inset = 8.0f / 2
                val middle = 30.0f / 2
                val far = 30.0f - inset
                ImageVector.Builder(
                    name = "Arrow",
                    defaultWidth = 30.dp,
                    defaultHeight = 30.dp,
                    viewportWidth = 30f,
                    viewportHeight = 30f,
                    tintColor = Color(0xFF1E293B),
                ).apply {
                    // The three stroked edges use round caps and joins to round the triangle's
                    // corners. The filled path below covers the interior.
                    path(
                        stroke = SolidColor(Color.White),
                        strokeLineWidth = 8f,
                        strokeLineCap = StrokeCap.Round,
                        strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd,
                    ) {
                        moveTo(middle, inset)
                        lineTo(far, far)
                    }
                    path(
                        stroke = SolidColor(Color.White),
                        strokeLineWidth = 8f,
                        strokeLineCap = StrokeCap.Round,
                        strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd,
                    ) {
                        moveTo(far, far)
                        horizontalLineTo(inset)
                    }
                    path(
                        stroke = SolidColor(Color.White),
                        strokeLineWidth = 8f,
                        strokeLineCap = StrokeCap.Round,
                        strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd,
                    ) {
                        moveTo(inset, far)
                        lineTo(middle, inset)
                    }
                    // This fill traces the same three corners as the strokes, so the stroked
                    // outline and the filled interior line up.
                    path(
                        fill = SolidColor(Color.White),
                        strokeLineMiter = 4f,
                        pathFillType = PathFillType.EvenOdd,
                    ) {
                        moveTo(middle, inset)
                        lineTo(far, far)
                        horizontalLineTo(inset)
                        lineTo(middle, inset)
                        close()
                    }
                }.build().also { arrowIcon = it }
            }

            // The triangle's tip points up in the vector, and rotating by -90 degrees turns it to
            // point left. It is drawn in a 12 by 25 dp box, 20dp in from the start.
            Image(
                painter = rememberVectorPainter(arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(12.dp, 25.dp)
                    .rotate(-90f),
                contentScale = ContentScale.e,
                colorFilter = grayFilter,
            )
        },
        ScaleSpec.Segmented(chartScale.segments)
    )
}
