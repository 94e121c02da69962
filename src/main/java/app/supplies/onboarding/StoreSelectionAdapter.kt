/*
 * Shows ShopifyConfig2 stores as a single-choice list of radio rows. selectedItem holds the chosen
 * store, and each row is checked only when its id matches. Checking a row records the store,
 * redraws every row so the previously checked one clears, and reports the store to onItemSelected.
 */
package app.supplies.onboarding

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import catalog.ShopifyConfig2
import app.viewbinding.BindingViewHolder
import app.binding2.RadioItemBinding

@SuppressLint("NotifyDataSetChanged")
class StoreSelectionAdapter(
    private val onItemSelected: (ShopifyConfig2) -> Unit
) : ListAdapter<ShopifyConfig2, StoreSelectionAdapter.StoreViewHolder>(DIFF_CALLBACK) {

    /**
     * Starts as null, so no row is checked until the user picks one or a caller sets it.
     */
    var selectedItem: ShopifyConfig2? = null

    inner class StoreViewHolder(
        parent: ViewGroup,
        creator: (LayoutInflater, ViewGroup, Boolean) -> RadioItemBinding
    ) : BindingViewHolder<RadioItemBinding, ShopifyConfig2>(parent, creator)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(parent, ItemBindingInflater)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val item = getItem(position) ?: return
        
        with(holder.binding.firstButton) {
            // The listener is removed before isChecked is set. Otherwise a recycled row's old
            // listener would fire on this programmatic change and select the wrong store.
            setOnCheckedChangeListener(null)
            isChecked = selectedItem?.id == item.id
            text = item.name
            
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedItem = item
                    try {
                        notifyDataSetChanged()
                    } catch (e: IllegalStateException) {
                        // Ignored: the RecyclerView may be computing a layout
                    }
                    // The callback runs between two full refreshes, so the rows are redrawn from
                    // selectedItem both before and after the caller reacts.
                    onItemSelected(item)
                    try {
                        notifyDataSetChanged()
                    } catch (e: IllegalStateException) {
                        // Ignored: the RecyclerView may be computing a layout
                    }
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShopifyConfig2>() {
            // A store counts as the same item only if both its id and its name match. A renamed
            // store is therefore treated as a removal plus an insertion rather than a change.
            override fun areItemsTheSame(oldItem: ShopifyConfig2, newItem: ShopifyConfig2) =
                oldItem.id == newItem.id && oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: ShopifyConfig2, newItem: ShopifyConfig2) =
                oldItem == newItem
        }
    }
}
