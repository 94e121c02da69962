/*
 * Shows repetition choices as single-choice radio rows, with the choice kept in selectedOption.
 * setSelectedOption stores the choice and rebinds every row. A row is checked when its label
 * equals the chosen label. An option with null days is the custom choice: selecting it calls
 * onCustomRequested, and only while it is checked does its row get the holder's click listener.
 */
package com.brarovan.mmh.feature.customReminder

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup
import app.binding2.RadioSelectBinding
import app.clicks.SectionClickHandler
import app.ui.chip.RepetitionCheckedListener
import app.viewbinding.BindingViewHolder
import com.brarovan.mmh.feature.customReminder.TestRepetitionBottomSheetFragment.RepetitionOption

class RepetitionOptionAdapter(private val onCustomRequested: () -> Unit) :
    ListAdapter<RepetitionOption, RepetitionOptionAdapter.RepetitionViewHolder>(DIFF_CALLBACK) {

    var selectedOption: RepetitionOption? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RepetitionViewHolder(parent, RepetitionItemInflater)

    override fun onBindViewHolder(holder: RepetitionViewHolder, position: Int) {
        getItem(position)?.let { option ->
            with(holder.binding.secondButton) {
                tag = option
                // Compared by label, not by days, so a selection built from [SUNDAY, SATURDAY]
                // still checks the weekend row.
                isChecked = (selectedOption?.text) == option.text
                text = option.text

                setOnCheckedChangeListener(holder.checkedListener)

                // Other rows have the click listener cleared, because recycled holders keep the
                // one from their previous binding.
                if (option.days == null && isChecked) {
                    setOnClickListener(holder.clickListener)
                } else {
                    setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Rebinding all rows clears the earlier check mark. The callback runs after that, and only for
     * the custom option.
     */
    fun setSelectedOption(option: RepetitionOption) {
        selectedOption = option
        notifyDataSetChanged()
        if (option.days == null) {
            onCustomRequested()
        }
    }

    inner class RepetitionViewHolder(parent: ViewGroup, creator: RepetitionItemInflater) :
        BindingViewHolder<RadioSelectBinding, RepetitionOption>(parent, creator) {

        val checkedListener = RepetitionCheckedListener(2, this@RepetitionOptionAdapter)

        val clickListener = SectionClickHandler(6, this@RepetitionOptionAdapter)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RepetitionOption>() {

            // Both checks use data-class equality, so rows with the same label but different days
            // are different items.
            override fun areItemsTheSame(oldItem: RepetitionOption, newItem: RepetitionOption): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: RepetitionOption, newItem: RepetitionOption): Boolean {
                return oldItem == newItem
            }
        }
    }
}
