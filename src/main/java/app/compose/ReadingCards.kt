/*
 * Renders one reading as a card made of several stacked parts: a summary, an optional header slot,
 * the reading itself, then optional content and footer slots. ReadingCard picks how to show the
 * reading: a CompositeReading becomes two side-by-side cells through ReadingPair, and any other
 * reading becomes one ReadingCell. ReadingPair gives each of its cells its own part of a split
 * range. ReadingCell builds the type label, the formatted value with its unit, and an optional
 * source label, and colors them all from one readingColors result. Every tap is passed up to the
 * caller's onClick with the reading that was tapped.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import card.ReadingSummary
import app.chart.colorsForValue as readingColors
import com.brarovan.mmh.domain.model.CombinedReading as CompositeReading
import app.readings.model.SampleType2 as KetonesType
import com.brarovan.mmh.domain.model.ReadingModel as ReadingMeasurement
import com.mymojohealth.app.R
import glucose.format.GlucoseFormatter as ReadingFormatter
import label.SourceLabel
import range2.MinMaxRange as MinMaxValue
import theme.interFontFamily as AppFontFamily
import app.readings.model.ReadingSource as EntryType
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2 as RatioType

/**
 * 复合读数的两条读数并排展示
 * 若 minMaxValue 为成对范围，两条读数分别使用各自对应的范围，否则共用同一范围
 */
@Composable
fun ReadingPair(
    modifier: Modifier,
    test1: ReadingMeasurement,
    test2: ReadingMeasurement,
    formatter: ReadingFormatter,
    glucoseUnit: GlucoseUnit,
    minMaxValue: MinMaxValue,
    onClick: (ReadingMeasurement) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The first reading takes the low half of a MinMaxValue.Split; for any other range, both
        // cells share the whole minMaxValue.
        ReadingCell(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.4f, fill = false),
            reading = test1,
            formatter = formatter,
            glucoseUnit = glucoseUnit,
            minMaxValue = (minMaxValue as? MinMaxValue.Split)?.low ?: minMaxValue,
            showSource = false,
            onClick = { onClick(it) }
        )
        // With weights 0.4, 0.1 and 0.4, the row width is split about 44%, 11% and 44% (0.4/0.9
        // and 0.1/0.9), so the two cells get equal widths with a gap between them.
        Spacer(modifier = Modifier.weight(0.1f, fill = false))
        // The second reading takes the high half of a split range, so each reading is colored
        // against its own bounds.
        ReadingCell(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.4f, fill = false),
            reading = test2,
            formatter = formatter,
            glucoseUnit = glucoseUnit,
            minMaxValue = (minMaxValue as? MinMaxValue.Split)?.high ?: minMaxValue,
            showSource = false,
            onClick = { onClick(it) }
        )
    }
}

/**
 * 单条读数卡片
 * 展示类型标签（血糖/酮体（类型））、数值与单位，以及可选的数据来源标签
 * 卡片颜色由读数、minMaxValue 和 glucoseUnit 决定
 *
 * @param showType 是否追加后缀（血液/呼吸/尿液）
 * @param showSource  是否显示数据来源标签（手动/设备名称）
 */
@Composable
fun ReadingCell(
    modifier: Modifier = Modifier,
    reading: ReadingMeasurement,
    formatter: ReadingFormatter,
    glucoseUnit: GlucoseUnit,
    minMaxValue: MinMaxValue,
    showType: Boolean = false,
    showSource: Boolean = true,
    onClick: (ReadingMeasurement) -> Unit
) {
    // The label is the glucose string alone, or the ketones string with an optional sample-type
    // suffix when showType is set.
    val readingType: String = if (reading.isGlucose) {
        stringResource(R.string.glucose)
    } else {
        // 酮体
        val base = stringResource(R.string.ketones)
        // 酮体的检测类型（血液/呼吸/尿液）作为后缀显示
        if (showType) {
            // The ketone suffix comes from reading.status; a status that matches none of the
            // listed sample types gives an empty suffix after the space.
            val second = when (reading.status) {
                KetonesType.BLOOD -> stringResource(R.string.blood)
                // Both breath measurement kinds show the same breath label.
                KetonesType.BREATH_ACE, KetonesType.BREATH_PPM -> stringResource(R.string.breath)
                KetonesType.URINE -> stringResource(R.string.urine)
                else -> ""
            }
            "$base $second"
        } else {
            // 不显示任何后缀
            base
        }
    }
    // One color set drives the card background, the label text, the value text and the source
    // label, so they always match.
    val colors = readingColors(reading, minMaxValue, glucoseUnit)

    // 左侧为标签行和数值，右侧为来源标签
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.backgroundColor)
            .clickable(enabled = true, onClick = { onClick(reading) })
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The label and the value stack on the left, and SpaceBetween pushes the source label to
        // the right edge.
        Column {
            Text(
                text = readingType.uppercase(),
                color = colors.textColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily
            )

            // 根据 [glucoseUnit] 格式化数值与单位
            val tag = stringResource(R.string.view_sanitizing_tag)
            // The value is bold at 20sp and the unit is 15sp, joined by a space, and both are
            // formatted for the chosen glucoseUnit.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) { append(formatter.formatReading(reading, glucoseUnit)) }
                append(" ")
                withStyle(style = SpanStyle(fontSize = 15.sp)) {
                    append(formatter.unitLabel(reading, glucoseUnit))
                }
            }
            // The test tag comes from a string resource, so UI tests can find the value text with
            // the same resource.
            Text(
                annotatedString,
                Modifier
                    .padding(top = 12.dp)
                    .testTag(tag),
                colors.textColor,
                fontFamily = AppFontFamily
            )
        }

        // A user-entered reading shows the manual label; otherwise the device name is shown, and
        // no label is drawn when the reading has no device.
        if (showSource) {
            val sourceText = when {
                reading.origin == EntryType.USER_ENTERED -> stringResource(R.string.manual)
                else -> reading.device?.name
            }
            if (sourceText != null) {
                SourceLabel(Modifier.padding(end = 4.dp), sourceText, colors.textColor)
            }
        }
    }
}

/**
 * 读数卡片
 *
 * 先展示读数摘要，再按顺序展示 Header、读数卡片（复合读数并排展示两条）、Content 和 Footer
 *
 * @param reading     读数
 * @param ratioType   比值类型
 * @param highlight   是否高亮
 * @param minMaxValue 读数摘要与读数卡片所依据的范围
 * @param header      卡片头槽
 * @param content     卡片内容槽
 * @param footer      卡片底部槽
 * @param onClick     点击事件（若为 null 则点击不执行任何操作）
 */
@Composable
fun ReadingCard(
    reading: ReadingMeasurement,
    glucoseUnit: GlucoseUnit,
    ratioType: RatioType,
    formatter: ReadingFormatter,
    highlight: Boolean,
    minMaxValue: MinMaxValue,
    header: (@Composable ColumnScope.() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
    onClick: ((ReadingMeasurement) -> Unit)? = null
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The summary uses the full range, not a split half, and a null onClick turns its taps
        // into a no-op.
        ReadingSummary(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            reading = reading,
            glucoseUnit = glucoseUnit,
            ratioType = ratioType,
            formatter = formatter,
            highlight = highlight,
            minMaxValue = minMaxValue,
            onClick = { onClick?.invoke(reading) }
        )

        // Header 按照插槽填充
        if (header != null) {
            // The header slot is placed after the summary and before the reading cells.
            header()
        }

        // For a composite reading, the two inner readings go to ReadingPair together with the same
        // range, and ReadingPair splits it. A tap then reports the inner reading that was tapped,
        // not the composite one.
        if (reading is CompositeReading) {
            ReadingPair(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                test1 = reading.first,
                test2 = reading.second,
                formatter = formatter,
                glucoseUnit = glucoseUnit,
                minMaxValue = minMaxValue,
                onClick = { onClick?.invoke(it) }
            )
        } else {
            // This outer clickable, set before the 16dp padding, catches taps in the padding
            // around the cell. ReadingCell's own clickable handles taps inside, and both report
            // the same reading. showType adds the ketone suffix, and showSource keeps its default
            // of true.
            ReadingCell(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(enabled = true, onClick = { onClick?.invoke(reading) })
                    .padding(16.dp),
                reading = reading,
                formatter = formatter,
                glucoseUnit = glucoseUnit,
                minMaxValue = minMaxValue,
                showType = true,
                onClick = {
                    onClick?.invoke(it)
                }
            )
        }

        // Content 按照插槽填充
        if (content != null) {
            // The content slot comes after the reading cells.
            content()
        }

        // Footer 按照插槽填充
        if (footer != null) {
            // The footer slot is always drawn last.
            footer()
        }
    }
}
