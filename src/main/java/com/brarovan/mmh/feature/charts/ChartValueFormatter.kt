/*
 * Turns chart values into display strings for the line chart overlay and axis labels. The overlay
 * formatter maps the configured unit and type strings onto glucose and ketone kinds. It then hands
 * them to GlucoseFormatter with a source chosen from the axis series. Companion helpers read one
 * axis's first series and unit, test whether its spread is narrow, and pick a step size that
 * decides integer, one-decimal or two-decimal output.
 */
package com.brarovan.mmh.feature.charts

import app.chart.data.ChartStrings
import app.chart.line.LineChartData
import app.readings.model.GlucoseUnit
import app.readings.model.ReadingKind
import app.readings.model.RatioType2
import app.readings.model.ReadingSource
import com.brarovan.mmh.feature.charts.ChartViewModel.ViewState.ChartSeriesState
import com.brarovan.mmh.feature.charts.ChartViewModel.ViewState.ChartSeriesState.AxisData
import glucose.format.GlucoseFormatter
import logging.AppLogger
import util.NavigationHelper
import java.text.NumberFormat
import java.util.Locale

class ChartValueFormatter(val units: ChartStrings) {
  /**
   * A null type returns the raw string. Any exception inside, such as a non-Float value failing
   * the cast or an unmatched unit or type, is logged and falls back to value.toString().
   */
  fun formatOverlayValue(
    value: Any,
    typeName: String?,
    unitName: String?,
    leftAxisLineData: ChartSeriesState.AxisData,
    rightAxisLineData: ChartSeriesState.AxisData?
  ): String {
    var result: String
    if (typeName == null) {
      result = value.toString()
    } else {
      result = try {
        value as Float
        if (unitName == null) {
          // Without a unit, a type with the ratio prefix is truncated, so 2.7 shows as "2"; other
          // types round to one decimal.
          if (typeName.startsWith(prefix = units.dbrPrefix, ignoreCase = true)) {
            value.toInt().toString()
          } else {
            NavigationHelper.roundTo(1, value).toString()
          }
        } else {
          if (isUnknownUnit(unitName) || isUnknownType(typeName)) {
            // Unsupported unit or type: round to one decimal instead of converting
            NavigationHelper.roundTo(1, value).toString()
          } else {
            //Excecutes formatter
            val originalUnit: GlucoseUnit = when (unitName.lowercase()) {
              units.mmollUnit.lowercase() -> GlucoseUnit.MMOLL
              units.mgDlUnit.lowercase() -> GlucoseUnit.MGDL
              else -> throw java.lang.Exception("$unitName unit is unsupported by line chart overlay")
            }
            val originalType: ReadingKind = when (typeName.lowercase()) {
              units.glucose.lowercase() -> ReadingKind.GLUCOSE
              units.ketones.lowercase() -> ReadingKind.KETONE
              else -> throw java.lang.Exception("$typeName type unsupported by line chart overlay")
            }
            val leftSourceData = leftAxisLineData.chartData
            val rightAxisData = rightAxisLineData?.chartData
            val hasSignificantRangeLeft = hasSignificantRange(leftAxisLineData)
            val hasSignificantRangeRight = (rightAxisLineData != null && hasSignificantRange(rightAxisLineData))

            // A value counts as user entered only if it appears in an axis series whose spread is
            // narrow; otherwise it is treated as a device reading.
            val isInLeftSourceData = hasSignificantRangeLeft && extractValues(leftSourceData).contains(value)
            val isInRightSourceData = hasSignificantRangeRight && rightAxisData?.let { extractValues(it).contains(value) } == true
            val source = if  (!isInLeftSourceData && !isInRightSourceData) {
              ReadingSource.DEVICE
            } else {
              ReadingSource.USER_ENTERED
            }
            GlucoseFormatter.format2(value.toDouble(), originalUnit, originalType, source = source)
          }
        }
      } catch (e: Exception) {
        AppLogger.debug("Chart Fragment formatOverlayDataValue exception: $e")
        value.toString()
      }
    }
    return result
  }

  //Line chart data validation
  fun isUnknownUnit(unitName: String): Boolean {
    // Comparison lowercases both sides, so only letter case may differ from the configured unit
    // strings.
    return unitName.lowercase() !in listOf(units.mmollUnit, units.mgDlUnit).map { it.lowercase() }
  }

  fun isUnknownType(typeName: String): Boolean {
    return typeName.lowercase() !in listOf(units.glucose, units.ketones).map { it.lowercase() }
  }

  companion object {

    /**
     * Fewer than two distinct values gives the unit's step size as the resolution; any spread of
     * values gives a fixed 0.001.
     */
    fun resolutionFor(
      lineData: AxisData,
      ratioType: RatioType2,
    ): Float {
      val allValues = extractValues(lineData.chartData)
      val distinctValues = allValues.distinct().size
      val resolution = if (distinctValues < 2) stepSize(lineData.unit, ratioType) else 0.001f
      return resolution
    }

    /**
     * Units without a branch throw NotImplementedError. With divideByTen, mmol/L gives 0.01 and
     * mg/dL gives 0.1.
     */
    fun stepSize(readingUnit: GlucoseUnit, type: RatioType2, divideByTen: Boolean = false): Float {
      val stepSize = when (readingUnit) {
        GlucoseUnit.MMOLL -> 0.1f
        GlucoseUnit.MGDL -> 1.0f
        GlucoseUnit.ACE -> 1.0f
        GlucoseUnit.PPM -> 1.0f
        GlucoseUnit.EMPTY -> when (type) {
          RatioType2.GKI -> 0.1f
          RatioType2.DBR -> 1f
        }
        else -> {
          throw NotImplementedError("Support for $readingUnit is yet implemented")
        }
      }
      return if (divideByTen) {
        stepSize / 10
      } else {
        stepSize
      }
    }

    fun formatValue(
      value: Any,
      readingUnit: GlucoseUnit,
      ratioType: RatioType2,
      lineData: AxisData,
    ): String {
      var result: String = try {
        val localeUSDecimalFormat = NumberFormat.getInstance(Locale.US)
        val number = localeUSDecimalFormat.parse(value.toString())
        val stepSize =
          stepSize(readingUnit, ratioType, hasSignificantRange(lineData))
        // The narrow-range flag is passed as divideByTen. So mg/dL values 100 and 102 step 0.1 and
        // show one decimal, a wider mg/dL series shows integers, and narrow mmol/L steps 0.01 and
        // shows two decimals.
        when (stepSize) {
          1f -> number.toInt().toString()
          0.01f -> NavigationHelper.roundTo(2, number.toFloat()).toString()
          else -> {
            NavigationHelper.roundTo(1, number.toFloat()).toString()
          }
        }
      }catch (e: Exception) {
        value.toString()
      }
      return result
    }

    // True when there are at least two values and they span less than the unit's threshold
    fun hasSignificantRange(lineData: AxisData): Boolean {
      val listOfValues = extractValues(lineData.chartData)
      if (listOfValues.size < 2) {
        return false
      }
      // For example, mg/dL 100 and 102 span 2, which is under 3, so true; mmol/L 5.0 and 5.4 span
      // 0.4, so false.
      return when (lineData.unit) {
        GlucoseUnit.MGDL -> listOfValues.max() - listOfValues.min() < 3
        else -> listOfValues.max() - listOfValues.min() < 0.3
      }
    }

    fun extractValues(lineChartData: LineChartData): List<Float> {
      // Only the first series is read and points with null values are dropped; a chart with no
      // series throws.
      return lineChartData.series.first().points.mapNotNull { it.value }
    }
  }
}
