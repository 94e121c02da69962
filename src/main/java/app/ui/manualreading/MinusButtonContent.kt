/*
 * Holds a composable lambda that draws a plain minus sign at 16 sp. It uses the lighter
 * input-field gray in dark theme and the dark gray in light theme.
 */
package app.ui.manualreading

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R

val MINUS: @Composable () -> Unit = {
    Text(
        text = "-",
        color = if (isSystemInDarkTheme()) {
            colorResource(R.color.input_field_gray)
        } else {
            colorResource(R.color.input_field_dark_gray)
        },
        fontSize = 16.sp
    )
}
