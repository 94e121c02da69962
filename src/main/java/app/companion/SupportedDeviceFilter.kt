/*
 * Decides whether a scan result comes from a supported meter, judged by its advertised name or its
 * stored name.
 */
package app.companion

import androidx.activity.e0_2
import io.reactivex.functions.Predicate
import com.polidea.rxandroidble2.scan.ScanResult

internal class SupportedDeviceFilter(private val owner: DeviceManager) : Predicate<ScanResult> {
    override fun test(t: ScanResult): Boolean {
        val device = t.bleDevice
        val macAddress = device.macAddress
        // Falls back to the stored name for this MAC address when the device advertises none.
        val name = device.name ?: owner.store.getMacAddress(macAddress)
        val upperName = e0_2.L(name)
        // Passes exact matches in SUPPORTED_NAMES and names starting with TAIDOC, FORA or BKT
        // METER, so "TAIDOC X" passes.
        return upperName in DeviceManager.SUPPORTED_NAMES
                || upperName?.startsWith(DeviceManager.TAIDOC_NAME) == true
                || upperName?.startsWith(DeviceManager.FORA_NAME) == true
                || upperName?.startsWith(DeviceManager.BKT_NAME) == true
    }
}
