package app.connection

import android.content.SharedPreferences

class SyncFreezeManager(private val sharedPreferences: SharedPreferences) {

    /**
     * Uses the stored timeout, or 15 seconds when none is saved.
     */
    private var timeoutMillis: Long = sharedPreferences.getLong(
        "SyncFreezeManager_currentTimeout",
        15000L
    )

}
