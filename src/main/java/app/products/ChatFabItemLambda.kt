package app.products

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.mymojohealth.app.R

/**
 * Takes the item scope, but the scope is never read.
 */
object ChatFabItemLambda : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Empty space as tall as the chat button
        Spacer(Modifier.height(dimensionResource(R.dimen.chat_fab_size)))
    }
}
