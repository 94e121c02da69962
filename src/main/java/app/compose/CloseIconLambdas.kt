package app.compose

import androidx.compose.runtime.Composable

internal object CloseIconLambdas {
    /**
     * The lambda reuses the single CloseIconContent instance.
     */
    val closeIconLambda: @Composable () -> Unit = CloseIconContent.instance
}
