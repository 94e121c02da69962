/*
 * Wraps a SharedPreferences instance; its empty companion object can hold extensions.
 */
package app.main.state

import android.content.SharedPreferences

class SharedPreferencesHolder(
    val prefs: SharedPreferences,
) {
    companion object
}
