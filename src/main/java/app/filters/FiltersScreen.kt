/*
 * Wraps the date range content in MdcTheme for the sheet.
 */
package app.filters

import androidx.compose.runtime.Composable
import app.theme.MdcTheme

@Composable
fun FiltersScreen(fragment: FiltersFragment) {
    MdcTheme {
        FiltersContent(fragment = fragment)
    }
}
