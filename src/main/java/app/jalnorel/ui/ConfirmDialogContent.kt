package app.jalnorel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.mymojohealth.app.R
import androidx.compose.ui.res.stringResource as getStringResource

/**
 * Contains composable content pieces for the [ConfirmDialog].
 */
object ConfirmDialogContent {

    // Content lambda for the confirm button in the dialog
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = getStringResource(R.string.ok_button_text),
            color = colorResource(R.color.color_primary)
        )
    }
}
