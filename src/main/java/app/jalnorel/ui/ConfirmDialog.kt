package app.jalnorel.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mymojohealth.app.R
import androidx.compose.ui.res.stringResource as getStringResource

/**
 * Composable for a generic confirmation dialog.
 *
 * @param onDismissRequest Lambda to be invoked when the dialog requests to be dismissed.
 * @param onConfirmClick Lambda to be invoked when the confirm button is clicked.
 * @param titleRes String resource ID for the dialog's title.
 * @param messageRes String resource ID for the dialog's message body.
 */
@Composable
fun ConfirmDialog(
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    titleRes: Int,
    messageRes: Int
) {
    // No dismiss button is passed, so onConfirmClick and onDismissRequest (back press or outside
    // tap) are the only exits. The dialog stays shown until the caller stops composing it, so both
    // lambdas must clear the state that shows it.
    AlertDialog(
        onDismissRequest = onDismissRequest,

        // Confirm button configuration
        confirmButton = {
            TextButton(
                onClick = onConfirmClick,
                content = ConfirmDialogContent.okButtonContent // Content lambda from ConfirmDialogContent
            )
        },

        // Dialog title composable
        title = {
            Text(
                text = getStringResource(titleRes),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(R.color.text_color)   // Text color from color resources
            )
        },

        // Dialog message/body composable
        text = {
            Text(
                text = getStringResource(messageRes),
                color = colorResource(R.color.tile_gray_text_color) // Message color from resources
            )
        }
    )
}
