package app.sync.callbacks

import com.brarovan.sdk.model.Record as DeviceItem

class DeviceListHolder {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var devices: List<DeviceItem>
}
