// Interface of FontLoader's R8 merge group that no library names: d takes an event's parameters.
package net.rentarex.tracker

import android.os.Bundle

interface g_2 {
    fun d(bundle: Bundle?)
}
