/*
 * Shows the store configurations held by the view model as a list in a bottom sheet, with the
 * saved choice marked as selected. The view is inflated in onCreateView and then set up in
 * onViewCreated. The sheet closes itself when the view model has no configurations.
 */
package app.supplies.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.DividerItemDecoration

import app.binding2.RecordsRepository
import app.clicks.SectionClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brarovan.mmh.feature.obroRix.ObroRixViewModel
import com.mymojohealth.app.R

class ObroRixSheet: BottomSheetDialogFragment() {
    /**
     * The view model uses the activity's store, factory and extras, so it is shared with the
     * activity rather than owned by this sheet.
     */
    val viewModel: ObroRixViewModel by createViewModelLazy(
        ObroRixViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })

    /**
     * This is set in onCreateView and must not be read before that runs.
     */
    private lateinit var binding: RecordsRepository

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecordsRepository.inflate(inflater, container)
        return binding.root
    }

    /**
     * The adapter is created once for each instance of the sheet and reused whenever the view is
     * created again.
     */
    private val adapterLazy = lazy { StoreSelectionAdapter(StoreSelectionHandler(this)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                AppCompatResources.getDrawable(requireContext(), R.drawable.region_divider)?.let {
                    setDrawable(it)
                }
            })
            adapter = adapterLazy.value
        }

        binding.imageButton.setOnClickListener(SectionClickHandler(4, this))

        // Without stores to choose from there is nothing to show
        viewModel.shopifyConfigs?.let { shopifyConfigs ->
            adapterLazy.value.submitList(shopifyConfigs)
            // The selection is the configuration whose id matches the pre-selected one. When
            // nothing matches, selectedItem becomes null.
            adapterLazy.value.selectedItem = shopifyConfigs.find { it.id ==  viewModel.preSelectedShopifyConfig?.id}
            try {
                // Calling this after the selection is set makes every row redraw with its new
                // selected state. An IllegalStateException, which RecyclerView throws during
                // layout or scrolling, is ignored.
                adapterLazy.value.notifyDataSetChanged()
            } catch (ignored: IllegalStateException) {}
        } ?: run {
            // A null list means there is nothing to choose from, so the sheet closes at once.
            dismiss()
        }
    }

}
