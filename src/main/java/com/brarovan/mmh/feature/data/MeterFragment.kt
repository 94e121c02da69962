/*
 * Shows the synced meters built from the device DAO's readings flow and lets the user remove one.
 * onViewCreated wires the delete-all action, the divider, the adapter and a collector that wraps
 * each emission in MeterFragmentUiState and submits its meters to the adapter. Tapping an item
 * clears the meter from the device manager, deletes its readings on the IO dispatcher and reports
 * the removal.
 */
package com.brarovan.mmh.feature.data

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import extensions.setBottomMarginDimen
import app.repository.asFlowThatLoadsReadingOriginsOnEachEmission
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.data.base.BaseMeterFragment
import qf.DeleteAllReadingsAction
import qf.DeviceListAdapter
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FragmentMeterBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MeterFragment : BaseMeterFragment() {
    val meterViewModel: MeterViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Must be assigned before onResume and before any item tap, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Built on first access, the adapter assignment in onViewCreated; it reads the fragment's
     * resources, so the fragment must be attached by then.
     */
    private val syncedMetersAdapter: DeviceListAdapter by lazy {
        DeviceListAdapter(
            onItemClick = { meter ->
                meterViewModel.run {
                    // Device cleanup runs on the main thread before the readings deletion starts;
                    // the MAC steps are skipped when the meter has no MAC address.
                    meterViewModel.deviceConnector.deviceManager.apply {
                        deleteDeviceFromMemory(meter.serialNumber)
                        meter.macAddress?.let { deleteMac(it) }
                        // The trust check and whitelist removal are only called on API 26 and
                        // above, and removal only for a MAC reported as trusted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            meter.macAddress?.takeIf { isMacAddressTrustedByTheSystem(it) }
                                ?.let { macAddress -> removeAddressFromTheWhiteListOfTheSystem(macAddress) }
                        }
                    }

                    // Runs in the activity-scoped view model's scope, so leaving this fragment
                    // does not cancel the deletion.
                    viewModelScope.launch(Dispatchers.IO) {
                        deleteAllReadingsOfMeter(meter)
                    }

                    analyticsTracker.reportPair("action", "Meter removed", "meter_pairing")
                }
            },
            resources = resources,
        )
    }

    /**
     * The cast holds because inflateBinding below creates a FragmentMeterBinding.
     */
    private val binding: FragmentMeterBinding
        get() = getBinding() as FragmentMeterBinding


    data class MeterFragmentUiState(val meters: List<ReadingOrigin.Device>)

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Settings Meter")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.deleteReadingsSection.onClickListener = DeleteAllReadingsAction(this)

        val dividerItemDecoration = SkipLastItemDecoration(requireContext())
        ContextCompat.getDrawable(requireContext(), R.drawable.meter_list_divider)?.also {
            dividerItemDecoration.setDrawable(it)
        }
        binding.syncedMetersRecyclerView.addItemDecoration(dividerItemDecoration)

        binding.syncedMetersRecyclerView.adapter = syncedMetersAdapter

        // The chat FAB state is read once here, so the margin is not updated if that state changes
        // later.
        binding.syncedMetersInfoTv.takeIf { it.isVisible }?.let { syncedMetersInfoTv ->
            with(chatViewModel.chatFabState.value) {
                if (isVisible) {
                    syncedMetersInfoTv.setBottomMarginDimen(R.dimen.chat_fab_content_margin)
                }
            }
        }
        // Collects while the view is at least STARTED; WhileSubscribed(5000) keeps the upstream
        // alive five seconds after the last collector leaves. The empty initial value hides title
        // and info at first; 2 meters shows both and submits two rows.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            meterViewModel.meterRepository.deviceDao.getAllReadingsFlow()
                .asFlowThatLoadsReadingOriginsOnEachEmission(meterViewModel.meterRepository)
                .map(::MeterFragmentUiState)
                .stateIn(
                    scope = meterViewModel.viewModelScope,
                    started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
                    initialValue = MeterFragmentUiState(meters = emptyList()),
                ).collect { meterUiState ->
                    binding.syncedMetersTitle.isInvisible = meterUiState.meters.isEmpty()
                    binding.syncedMetersInfoTv.isInvisible = meterUiState.meters.isEmpty()
                    syncedMetersAdapter.submitList(meterUiState.meters)
                }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding =
        FragmentMeterBinding.inflate(inflater)


    /**
     * Vertical divider that gives the last row no offset: with itemCount 3, position 2 gets an
     * empty rect and positions 0 and 1 get the normal divider offset.
     */
    class SkipLastItemDecoration(context: Context) :
        DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == state.itemCount - 1) {
                // No offsets for the last item
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

}
