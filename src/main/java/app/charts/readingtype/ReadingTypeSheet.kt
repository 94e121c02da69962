/*
 * Bottom sheet fragment that hosts ReadingTypeSheetContent in a ComposeView under the app theme,
 * passing itself so the content can reach its view models, its arguments and dismiss.
 */
package app.charts.readingtype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.chart.data.ChartUnit as LegacyChartUnit
import theme.AppTheme as MdcThemeFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brarovan.mmh.feature.charts.ChartViewModel
import com.brarovan.mmh.feature.charts.TypeSelectionViewModel

class ReadingTypeSheet : BottomSheetDialogFragment() {

    /**
     * Both view models are scoped to the hosting activity, so the chart screen and this sheet
     * share the same instances.
     */
    val typeViewModel by activityViewModels<TypeSelectionViewModel>()

    val chartViewModel by activityViewModels<ChartViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MdcThemeFragment {
                    ReadingTypeSheetContent(sheet = this@ReadingTypeSheet)
                }
            }
        }
    }

    companion object {
        /**
         * Maps the KEY_AXIS argument to a unit: LEFT gives MmolUnit, RIGHT gives MgDlUnit; a
         * missing key becomes an empty string and, like any other value, throws
         * IllegalStateException.
         */
        fun axisTypeOf(sheet: ReadingTypeSheet): LegacyChartUnit {
            return when (val axis = sheet.requireArguments().getString("KEY_AXIS") ?: "") {
                "LEFT" -> LegacyChartUnit.MmolUnit
                "RIGHT" -> LegacyChartUnit.MgDlUnit
                else -> error("Unknown axis $axis")
            }
        }
    }
}
