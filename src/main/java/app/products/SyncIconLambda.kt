/*
 * Draws the sync drawable as a Material icon.
 */
package app.products

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mymojohealth.app.R

object SyncIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The null description marks the icon as decorative, leaving the button's text to describe
        // it.
        Icon(painterResource(R.drawable.icon_sync), null)
    }
}
