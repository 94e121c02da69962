/*
 * Lists day names as check boxes and tracks which ones are checked in its own selectedDays list.
 * Each box's tag carries its day, so one listener per holder can add or remove that day and then
 * pass a copy of the whole selection to onSelectionChanged. Binding reads the list to restore each
 * box's state.
 */
package customreminder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.CheckBoxPairBinding
import app.viewbinding.BindingViewHolder
import com.mymojohealth.app.R

class ReminderDaysAdapter(
    private val onSelectionChanged: (List<String>) -> Unit
) : ListAdapter<String, ReminderDaysAdapter.DayViewHolder>(DIFF_CALLBACK) {
    val selectedDays = ArrayList<String>()

    @Override
    public override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = getItem(position) ?: return
        holder.binding.secondCheckBox.apply {
            // Tag is set before isChecked. If a reused box still has the listener, the change
            // fires for this day; since the state already matches the list, nothing changes, but a
            // copy is still reported.
            tag = day
            isChecked = selectedDays.contains(day)
            text = day
            setOnCheckedChangeListener(holder.checkedChangeListener)
        }
    }

    @Override
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // Inflates a lone CheckBox and uses it for both binding fields, attaching it to the parent
        // only when asked.
        return DayViewHolder(parent) { inflater, parent, attachToParent ->
            val checkBox = inflater.inflate(
                R.layout.item_test_repetition_manual_bottom_sheet,
                parent,
                false
            ) as CheckBox
            if (attachToParent) {
                parent.addView(checkBox)
            }
            CheckBoxPairBinding(checkBox, checkBox)
        }
    }

    inner class DayViewHolder(
        parent: ViewGroup,
        creator: (LayoutInflater, ViewGroup, Boolean) -> CheckBoxPairBinding
    ) : BindingViewHolder<CheckBoxPairBinding, String>(parent, creator) {

        /**
         * One listener per holder, reused across binds; it reads the day from the tag, not from a
         * position.
         */
        val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                val day = buttonView.tag as? String ?: return@OnCheckedChangeListener
                if (isChecked && !selectedDays.contains(day)) {
                    selectedDays.add(day)
                } else if (!isChecked && selectedDays.contains(day)) {
                    selectedDays.remove(day)
                }
                // Sends a copy, so later edits to this list don't change what the receiver holds.
                onSelectionChanged(selectedDays.toList())
            }
    }

    companion object {
        /**
         * Days compare by string equality for both identity and content, so equal names count as
         * the same item.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}
