package app.compose

import androidx.compose.runtime.internal.composableLambdaInstance

internal object CloseIconLambdas {
    /**
     * The lambda is untracked, has a fixed key and reuses the single CloseIconContent instance.
     */
    val closeIconLambda = composableLambdaInstance(
        key = 1001433633,
        tracked = false,
        block = CloseIconContent.instance
    )
}
