/*
 * Shows a list of strings as radio buttons and records the single chosen string in selectedValue.
 * Binding writes each string into its button's tag and text and checks the button when it equals
 * selectedValue. The holder's listener copies the tag back into selectedValue when a button
 * becomes checked. Other rows are not redrawn by that change; refreshSelection rebinds every row
 * so that the old choice is unchecked.
 */
package customreminder.ui

import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioPairBinding
import app.viewbinding.BindingViewHolder

class RepetitionOptionsAdapter :
    ListAdapter<String, RepetitionOptionsAdapter.OptionViewHolder>(diffCallback) {

    /**
     * Both checks use plain string equality, so two equal strings count as the same item and a
     * changed string is seen as a removal plus an insertion.
     */
    class OptionDiffCallback : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

    }

    companion object {
        val diffCallback = OptionDiffCallback()
    }

    var selectedValue: String? = null

    inner class OptionViewHolder(
        parent: RecyclerView,
        creator: OptionViewCreator
    ) : BindingViewHolder<RadioPairBinding, String>(parent, creator) {

        /**
         * Only a check updates selectedValue, and an uncheck leaves it unchanged, so the last
         * checked option stays selected.
         */
        val checkedListener = CompoundButton.OnCheckedChangeListener { option, isChecked ->
            if (isChecked)
                selectedValue = option.tag.toString()
        }

    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        getItem(position)?.let { option ->
            holder.binding.secondButton.apply {
                // The tag is set before isChecked because a recycled holder still has this
                // listener attached, and a check fires it with the current tag.
                tag = option
                isChecked = selectedValue == option
                text = option
                setOnCheckedChangeListener(holder.checkedListener)
            }
        }
    }

    fun refreshSelection() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // The holder expects the parent to be a RecyclerView, and the cast fails for any other
        // parent.
        return OptionViewHolder(parent as RecyclerView, OptionViewCreator.DEFAULT)
    }

}
