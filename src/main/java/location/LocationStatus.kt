package location

import android.location.LocationManager

object LocationStatus {
    /**
     * The single location switch that API 28 added.
     */
    object Api28 {
        fun isEnabled(locationManager: LocationManager): Boolean = locationManager.isLocationEnabled
    }
}
