/*
 * The same single-choice radio list as RepetitionOptionAdapter, but for TestTime rows. The chosen
 * option is kept in selectedOption, and rows are checked by matching label. An option with a null
 * date is the custom choice: selecting it triggers onCustomRequested, and it gets a click listener
 * only while checked.
 */
package com.brarovan.mmh.feature.customReminder

import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup
import app.binding2.RadioGroupBinding
import app.clicks.ItemClickListener
import logging.AppLogger
import app.settings.listener.SettingsCheckedListener
import app.viewbinding.BindingViewHolder
import com.brarovan.mmh.feature.customReminder.TestTimeBottomSheetFragment.TestTime

class TestRepetitionAdapter(
    private val onCustomRequested: () -> Unit
) : ListAdapter<TestTime, TestRepetitionAdapter.OptionViewHolder>(DIFF_CALLBACK) {

    var selectedOption: TestTime? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OptionViewHolder(parent, TestTimeItemInflater)

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        getItem(position)?.let { option ->
            with(holder.binding.secondButton) {
                tag = option
                isChecked = (selectedOption?.text) == option.text
                text = option.text

                setOnCheckedChangeListener(holder.checkedListener)

                // The listener is cleared on every other row, because recycled holders keep the
                // one from their previous binding.
                if (isChecked && option.date == null) {
                    setOnClickListener(holder.clickListener)
                } else {
                    setOnClickListener(null)
                }
            }
        }
    }

    /**
     * selectedOption is set before the try, so it keeps the new value even if the rebind or the
     * callback throws. The exception is logged, not rethrown.
     */
    fun setSelectedOption(option: TestTime) {
        selectedOption = option
        try {
            notifyDataSetChanged()
            if (option.date == null) {
                onCustomRequested()
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    inner class OptionViewHolder(parent: ViewGroup, creator: TestTimeItemInflater) :
        BindingViewHolder<RadioGroupBinding, TestTime>(parent, creator) {

        /**
         * Each holder creates one checked listener and one click listener, and reuses them for
         * every row it binds.
         */
        val checkedListener: CompoundButton.OnCheckedChangeListener = SettingsCheckedListener(2, this@TestRepetitionAdapter)

        val clickListener = ItemClickListener(5, this@TestRepetitionAdapter)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TestTime>() {

            // Both checks use data-class equality, so a TestTime that differs in any property
            // counts as a new item.
            override fun areItemsTheSame(oldItem: TestTime, newItem: TestTime): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: TestTime, newItem: TestTime): Boolean {
                return oldItem == newItem
            }
        }
    }
}
