package location

import android.location.LocationManager
import androidx.annotation.RequiresApi

/** Whether location services are switched on. */
object LocationStatus {

    /** From API 28 the system reports the location switch itself. */
    @RequiresApi(28)
    object Api28 {
        fun isEnabled(locationManager: LocationManager): Boolean = locationManager.isLocationEnabled
    }
}
