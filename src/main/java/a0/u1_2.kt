// Joins a0.u1_2 (R8 name) to androidx.compose.foundation's DarkThemeKt: a -> isSystemInDarkTheme.
package a0

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

object u1_2 {
    @Composable
    fun a(): Boolean = isSystemInDarkTheme()
}
