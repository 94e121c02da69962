package app.companion

import ni.p0_2
import io.reactivex.functions.Function
import xi.a
import xi.e_2

internal object BleDeviceExtractor : Function<e_2, p0_2> {
    override fun apply(t: e_2): p0_2 {
        // Keeps only the device from the scan result.
        return t.a
    }
}
