/*
 * Bottom sheet that lists regions and marks the selected one, both fed by the settings view model
 * shared with the activity. One coroutine collects all regions through RegionListMapper, which
 * swaps an empty list for fallback regions. It drops the QA region unless the build has a QA
 * environment and submits the result to the adapter. A second coroutine stores each
 * userDetailsFlow value as the selected region and redraws the rows. Both collectors run only
 * while the fragment is at least started.
 */
package app.fragment.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding2.RegionBottomSheetBinding
import app.readings.model.Region
import app.styleables.BuildFlags
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brarovan.mmh.feature.settings.SettingsViewModel
import com.mymojohealth.app.R
import kotlinx.coroutines.flow.FlowCollector

class RegionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, since it is lateinit.
     */
    private lateinit var binding: RegionBottomSheetBinding
    /**
     * Scoped to the host activity, so this sheet sees the same instance as the activity's other
     * fragments.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()
    /**
     * Built on first use, and it receives this fragment through RegionSelectedHandler so a row
     * choice can reach back to the sheet.
     */
    private val adapter by lazy { RegionAdapter(RegionSelectedHandler(this)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = RegionBottomSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenStarted {
            settingsViewModel.authService.observeAllRegions().collect(
                RegionListMapper(
                    FlowCollector<List<Region>> {
                        // Hide the QA region unless the build has a QA environment.
                        val regions = if (BuildFlags.hasQaEnv) {
                            it
                        } else {
                            it.filter { region ->
                                region.code != "QA"
                            }
                        }
                        adapter.submitList(regions)
                    },
                    settingsViewModel
                )
            )
        }
        lifecycleScope.launchWhenStarted {
            settingsViewModel.userDetailsFlow.collect { region ->
                adapter.selectedRegion = region
                // Every row is rebound because the adapter is not told which rows held the old and
                // new selection.
                try {
                    adapter.notifyDataSetChanged()
                } catch (error: IllegalStateException) {
                    // A failed selection refresh is ignored.
                }
            }
        }
        binding.regionList.addItemDecoration(
            // Divider between the region rows.
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).also {
                AppCompatResources.getDrawable(requireContext(), R.drawable.region_divider)?.let { drawable ->
                    it.setDrawable(drawable)
                }
            }
        )
        binding.regionList.adapter = adapter
        binding.closeButton.setOnClickListener { dismiss() }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
