package app.http

import qs.x_2

object Flags {
    /**
     * Config.flags points at this single object, so every Config shares these entries.
     */
    val entries = x_2.S0(emptyList<String>())
}
