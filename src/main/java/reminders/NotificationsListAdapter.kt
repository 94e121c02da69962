/*
 * Shows custom reminders as switch cards in a RecyclerView, diffing list updates by id and enabled
 * state. Each bound card passes toggles and clicks to the given callbacks by reminder id. When the
 * adapter is locked, cards show as off and cannot be toggled.
 */
package reminders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SectionCardBinding
import app.readings.model.CustomReminder
import com.brarovan.mmh.common.view.SwitchSectionCardView
import com.brarovan.mmh.feature.notificationsList.OnReminderIdClick
import com.brarovan.mmh.feature.notificationsList.OnReminderToggled
import com.mymojohealth.app.R

class NotificationsListAdapter(
    private val onItemClick: OnReminderIdClick,
    private val onItemToggle: OnReminderToggled
) : ListAdapter<CustomReminder, NotificationsListAdapter.ViewHolder>(diffCallback) {

    /**
     * Read only when a card is bound, so a change affects only cards bound afterwards;
     * NavigateToCustomReminder also checks this flag.
     */
    var locked = false

    inner class ViewHolder(val binding: SectionCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val customReminder = getItem(position)
        /**
         * The item layout's payload view must be a SwitchSectionCardView, or this cast throws.
         */
        val card = holder.binding.payload as SwitchSectionCardView

        /**
         * Uses the custom title when present and the default title when it is null.
         */
        card.setLabelText(customReminder.customTitle ?: customReminder.defaultTitle)

        when (locked) {
            true -> {
                // Locked cards show as off whatever the reminder's stored flag, and no listeners
                // are set in this branch.
                card.togglable = false
                card.setToggledOn(false)
            }
            false -> {
                card.togglable = true
                card.setToggledOn(customReminder.enabled)

                // Each listener captures the id of the reminder bound at this moment, so a reused
                // view reports the reminder it was last bound to.
                card.onToggledListener = { toggledOn ->
                    onItemToggle(customReminder.id, toggledOn)
                }

                card.onClickedListener = {
                    onItemClick(customReminder.id)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return ViewHolder(
            SectionCardBinding.bind(
                inflater.inflate(R.layout.item_custom_reminder, parent, false)
            )
        )
    }

    override fun submitList(list: List<CustomReminder>?) {
        super.submitList(list)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CustomReminder>() {
            // Because the enabled flag is part of identity, a toggled reminder counts as a
            // different item and is replaced rather than updated in place.
            override fun areItemsTheSame(oldItem: CustomReminder, newItem: CustomReminder) =
                oldItem.id == newItem.id && oldItem.enabled == newItem.enabled

            override fun areContentsTheSame(
                oldItem: CustomReminder,
                newItem: CustomReminder
            ) =
                oldItem == newItem
        }
    }
}
