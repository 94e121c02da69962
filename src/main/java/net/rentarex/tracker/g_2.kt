// net.rentarex.tracker.g_2: an interface of FontLoader's R8 merge group (its library is not
// identified); the member FontLoader implements is declared here.
package net.rentarex.tracker

import android.os.Bundle

interface g_2 {
    fun d(bundle: Bundle?)
}
