/*
 * Holds the sync freeze timeout, read once from preferences and defaulting to 15000.
 */
package app.connection

import android.content.SharedPreferences

class SyncFreezeManager(val sharedPreferences: SharedPreferences) {

    var currentTimeout: Long = sharedPreferences.getLong(
        "SyncFreezeManager_currentTimeout",
        15000L
    )

}
