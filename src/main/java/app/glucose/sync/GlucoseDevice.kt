/*
 * Reading source that also exposes an Observable of itself and its BleDevice settings.
 */
package app.glucose.sync

import ble.BleDevice
import reactive.Observable

interface GlucoseDevice : ReadingSource {
    fun getObservable(): Observable<GlucoseDevice>
    fun getSettings(): BleDevice
}
