/*
 * Shows a list of ReadingOrigin.Device rows, each with the device name, the last four characters
 * of its serial number in upper case, and a remove button that passes that row's device to the
 * MeterRemovalHandler. ListAdapter diffs each submitted list using DIFF_CALLBACK. Two rows count
 * as the same device when their MAC addresses match, and a row is rebound only when its old and
 * new devices are not equal.
 */
package qf

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.feature.data.MeterRemovalHandler
import com.mymojohealth.app.R
import databinding.ViewTwoLabelsButtonBinding
import java.util.Locale

class DeviceListAdapter(
    val onItemClick: MeterRemovalHandler,
    private val resources: Resources
) : ListAdapter<ReadingOrigin.Device, DeviceListAdapter.DeviceViewHolder>(
    DIFF_CALLBACK
) {
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            labelTextView.text = item.name
            // This takes the last four characters, so "ab12cd34" shows "CD34". The serial number
            // needs at least four characters for substring to succeed. Locale.ROOT keeps the
            // upper-casing the same whatever the device language is.
            subLabelTextView.text = item.serialNumber.substring(item.serialNumber.length - 4).uppercase(
                Locale.ROOT
            )
            button.text = resources.getString(R.string.remove)
            // The click goes back to onItemClick with this row's device.
            button.setOnClickListener { onItemClick(item) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_two_labels_button, parent, false)
        // Binds each required child view, reporting the first one that is missing
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById(view, R.id.button) as MaterialButton?
        if (button != null) {
            missingId = R.id.labelTextView
            val labelTextView = ViewBindings.findChildViewById(view, R.id.labelTextView) as MaterialTextView?
            if (labelTextView != null) {
                val layout = view as LinearLayout
                missingId = R.id.subLabelTextView
                val subLabelTextView = ViewBindings.findChildViewById(view, R.id.subLabelTextView) as MaterialTextView?
                if (subLabelTextView != null) {
                    val binding = ViewTwoLabelsButtonBinding(layout, button, labelTextView, layout, subLabelTextView)
                    return DeviceViewHolder(binding)
                }
            }
        }
        // missingId holds the id of the lookup that returned null. For example, if labelTextView
        // is absent, the message names labelTextView, because missingId was set to it just before
        // that lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun submitList(list: List<ReadingOrigin.Device>?) {
        super.submitList(list)
    }

    inner class DeviceViewHolder(val binding: ViewTwoLabelsButtonBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReadingOrigin.Device>() {
            override fun areItemsTheSame(oldItem: ReadingOrigin.Device, newItem: ReadingOrigin.Device): Boolean {
                // Identity is the MAC address, so a device whose name changes keeps its row and is
                // rebound rather than removed and inserted again.
                return oldItem.macAddress == newItem.macAddress
            }
            override fun areContentsTheSame(oldItem: ReadingOrigin.Device, newItem: ReadingOrigin.Device): Boolean {
                return oldItem == newItem
            }
        }
    }
}
