package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme around [content].
 */
@Composable
fun MdcTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
