package app.sync.callbacks

import app.devices.DeviceItem

class DeviceListHolder {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var devices: List<DeviceItem>
}
