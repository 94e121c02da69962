package app.meter.ble

import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.companion.AssociationLister
import storage.device.SharedPrefsDeviceStore

/**
 * What the app keeps about paired meters: the device store, and the meters that the system
 * trusts as companion devices.
 */
class MeterPairingStore(private val context: Context) {

    val store = SharedPrefsDeviceStore(context)

    private val associationLister = AssociationLister(context)

    /**
     * The MAC addresses associated with the app as companion devices.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun associatedAddresses(): List<String> = associationLister.associations

    @RequiresApi(Build.VERSION_CODES.O)
    fun companionDeviceManager(): CompanionDeviceManager =
        context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager

    /**
     * Drops the last synced record and the count kept for this serial number.
     */
    fun deleteDeviceFromMemory(serialNumber: String) = store.removeDevice(serialNumber)

    /**
     * Drops everything kept for this MAC address.
     */
    fun deleteMac(macAddress: String) = store.forgetDevice(macAddress)

    @RequiresApi(Build.VERSION_CODES.O)
    fun isMacAddressTrustedByTheSystem(macAddress: String): Boolean =
        associatedAddresses().any { it.equals(macAddress, ignoreCase = true) }

    @RequiresApi(Build.VERSION_CODES.O)
    fun removeAddressFromTheWhiteListOfTheSystem(macAddress: String) =
        companionDeviceManager().disassociate(macAddress)
}
