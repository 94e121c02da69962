/*
 * Handles a check on one region's radio button by storing that region in the adapter, redrawing
 * the list and passing the region to onRegionSelected. Unchecking is ignored, and the other rows
 * lose their check only when the redraw rebinds them.
 */
package app.fragment.hilt

import android.annotation.SuppressLint
import android.widget.CompoundButton
import app.readings.model.Region

internal class RegionCheckedListener(
    private val adapter: RegionAdapter,
    private val item: Region
) : CompoundButton.OnCheckedChangeListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (isChecked) {

            adapter.selectedRegion = item

            // Failures to refresh the list are ignored
            try {
                // RecyclerView throws IllegalStateException if notified while it computes a layout
                // or scrolls, and a check change can arrive during that.
                adapter.notifyDataSetChanged()
            } catch (e: IllegalStateException) {
            }

            // The callback runs after selectedRegion is set, so any code it triggers already sees
            // the new selection.
            adapter.onRegionSelected.invoke(item)

            // Same defensive pattern
            try {
                adapter.notifyDataSetChanged()
            } catch (e: IllegalStateException) {
            }
        }
    }
}
