package app.companion

import ni.p0_2
import sr.f_2
import xi.a
import xi.e_2

internal object BleDeviceExtractor : f_2<e_2, p0_2> {
    override fun apply(t: e_2): p0_2 {
        // Keeps only the device from the scan result.
        return t.a
    }
}
