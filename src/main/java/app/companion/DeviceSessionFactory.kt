/*
 * Turns an established BLE connection into a device session, choosing the session class from the
 * device name. The name is the advertised one or, failing that, the one the store holds for the
 * MAC address. A recognised name is saved to the store under that address before the session is
 * returned, and an unrecognised one raises UnsupportedDeviceException.
 */
package app.companion

import app.ble.MeasurementDevice
import app.device.protocol.MeterDeviceSession
import com.brarovan.sdk.connection.UnsupportedDeviceException
import java.util.Locale
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.functions.Function

internal class DeviceSessionFactory(private val owner: DeviceManager, private val device: RxBleDevice, private val macAddress: String) : Function<RxBleConnection, Any> {
    @Suppress("ReplaceCallWithBinaryOperator", "NullSafeMutableLiteral")
    override fun apply(t: RxBleConnection): Any {
        // Falls back to the name stored under device.macAddress. If neither is known, it throws with the
        // message "null".
        val deviceName = device.name ?: owner.store.getMacAddress(device.macAddress)
        ?: throw UnsupportedDeviceException("null")

        // Trimming and uppercasing with Locale.ROOT turn " Fora x1 " into "FORA X1" before the
        // comparisons.
        val upperDeviceName = deviceName.trim().uppercase(Locale.ROOT)
        // The GKI, GK+ and Virta names go straight to a MeterDeviceSession; every other name falls
        // through to the second check.
        if (upperDeviceName != DeviceManager.GKI_METER_NAME && upperDeviceName != DeviceManager.GKP_METER_NAME && upperDeviceName != DeviceManager.VIRTA_METER_NAME) {
            // TAIDOC, FORA and BKT METER match by prefix, so "FORA X1" is accepted, while the
            // keto-mojo name must match exactly.
            if (upperDeviceName != DeviceManager.KETO_MOJO_NAME && !upperDeviceName.startsWith(DeviceManager.TAIDOC_NAME) && !upperDeviceName.startsWith(DeviceManager.FORA_NAME) && !upperDeviceName.startsWith(DeviceManager.BKT_NAME)) {
                throw UnsupportedDeviceException(deviceName)
            }
            // Saves the original untrimmed name, not the uppercased one used for matching.
            owner.store.saveMacAddress(device.macAddress, deviceName)
            return MeasurementDevice(deviceName, macAddress, t, device, owner.store)
        }

        owner.store.saveMacAddress(device.macAddress, deviceName)
        return MeterDeviceSession(deviceName, macAddress, t, device, owner.store)
    }
}
