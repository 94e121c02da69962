package app.sync.callbacks

import com.brarovan.sdk.model.Record as DeviceItem
import java.util.Date

class DeviceListHolder {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var devices: List<DeviceItem>

    /**
     * When the readings of the last sync were in the cloud too.
     */
    var syncedUntil: Date? = null

    fun waitUntil(date: Date) {
        syncedUntil = date
    }
}
