/*
 * Lists regions as radio buttons in a RecyclerView and marks the one whose code matches
 * selectedRegion. Each bound row gets a RegionCheckedListener, which sets selectedRegion, redraws
 * the list and calls onRegionSelected. Rows are built by RegionViewHolder with the shared
 * RegionItemInflater.
 */
package app.fragment.hilt

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioItemBinding
import app.readings.model.Region
import app.viewbinding.BindingViewHolder
import com.mymojohealth.app.R

class RegionAdapter(
    val onRegionSelected: (Region) -> Unit
) : ListAdapter<Region, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    /**
     * Written by RegionCheckedListener; rows compare it by code only, so a region with the same
     * code but another name still shows as checked.
     */
    var selectedRegion: Region? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val region = getItem(position)
        val binding = (holder as RegionViewHolder).binding

        region?.let {
            val radio = binding.firstButton
            val isCurrentlySelected = selectedRegion?.code == it.code
            // The old listener is removed first, because a recycled row still carries the listener
            // of its previous region, and setting isChecked would fire it and select that region.
            radio.setOnCheckedChangeListener(null)
            radio.isChecked = isCurrentlySelected

            // Known codes get localized names and anything else shows its own name: code "CA"
            // shows R.string.region_name_ca, while an unknown code shows region.name.
            val displayName =
                when (it.code) {
                    "US" -> radio.context.getString(R.string.region_name_us)
                    "CA" -> radio.context.getString(R.string.region_name_ca)
                    "EU" -> radio.context.getString(R.string.region_name_eu)
                    else -> it.name
                }

            radio.text = displayName
            // Attached only after the checked state is set, so binding itself never triggers a
            // selection.
            radio.setOnCheckedChangeListener(RegionCheckedListener(this, it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // onBindViewHolder casts every holder to RegionViewHolder, which holds because this is the
        // only holder created.
        return RegionViewHolder(parent, RegionItemInflater.INFLATER)
    }

    internal inner class RegionViewHolder(parent: ViewGroup, creator: RegionItemInflater) :
        BindingViewHolder<RadioItemBinding, Region>(parent as RecyclerView, creator)

    companion object {

        /**
         * Both checks use full equality, so a region whose fields change counts as a removed item
         * plus a new one rather than an update.
         */
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Region>() {
            override fun areItemsTheSame(oldItem: Region, newItem: Region): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Region, newItem: Region): Boolean {
                return oldItem == newItem
            }
        }
    }
}
