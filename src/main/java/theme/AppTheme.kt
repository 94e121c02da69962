package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.mymojohealth.app.R

/**
 * The app's Material theme for Compose content: its primary and secondary colours, on a dark
 * palette in dark mode.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val primary = colorResource(R.color.color_primary)
    val secondary = colorResource(R.color.color_secondary)
    val colors = if (isSystemInDarkTheme()) {
        darkColors(primary = primary, secondary = secondary)
    } else {
        lightColors(primary = primary, secondary = secondary)
    }
    MaterialTheme(colors = colors, content = content)
}
