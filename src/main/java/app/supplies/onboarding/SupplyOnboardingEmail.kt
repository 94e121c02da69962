/*
 * Renders a Compose onboarding screen where the user enters a store email and sends it, with an
 * optional region picker. The caller owns all state: it passes in the current email, the error
 * text and whether sending is enabled, and it gets edits and clicks back through callbacks. A
 * full-size column places the title at the top and the send button at the bottom. Between them, a
 * weighted scrollable area holds the description, the optional region row, the email field and the
 * error line.
 */
package app.supplies.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.PrimaryButton
import app.util2.adjustedSp
import com.mymojohealth.app.R

/**
 * This function is stateless. Both region parts, the extra prompt text and the clickable row,
 * appear only when regionText and onRegionClick are both non-null.
 */
@Composable fun SupplyEmailOnboardingContent(
    regionText: String? = null,
    onRegionClick: (() -> Unit)? = null,
    email: String? = null,
    onEmailChanged: (String) -> Unit,
    emailError: String? = null,
    sendButtonAction: () -> Unit,
    sendButtonEnabled: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // This color is applied only to the description text; the title and the error line set
        // their own colors.
        val primaryTextColor = if (isSystemInDarkTheme()) {
            colorResource(id = R.color.white)
        } else {
            colorResource(id = R.color.tile_light_gray_text_color)
        }

        // Only the title's sizes pass through adjustedSp; the description and error text use plain
        // sp values.
        Text(
            text = stringResource(R.string.supplies_manager_onboarding_connect_title),
            fontSize = 30.sp.adjustedSp(),
            lineHeight = 36.sp.adjustedSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 36.dp)
                .align(Alignment.CenterHorizontally)
        )
        // The description is built as one annotated string: a bold lead line, a line break, the
        // body text, and then the region prompt when a region can be chosen.
        val annotatedDescription = buildAnnotatedString {
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold) ) {
                append(stringResource(R.string.supplies_manager_onboarding_enter_store_email_text_bold_part))
            }
            append("\n")
            append(stringResource(R.string.supplies_manager_onboarding_enter_store_email_text))
            // This check must match the one guarding ChevronTextRow below, so the prompt never
            // mentions a row that is not shown.
            if (regionText != null && onRegionClick != null) {
                append(" ")
                append(stringResource(R.string.supplies_manager_onboarding_select_shopify_region))
            }
        }
        // Any non-null emailError counts as an error, including an empty string, which puts the
        // field in error state under a blank error line.
        val hasError = emailError != null
        // Scrollable middle part that takes the space between the title and the send button
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            Text(
                text = annotatedDescription,
                fontSize = 14.sp,
                lineHeight = 18.sp,
                color = primaryTextColor,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 32.dp)
                    .align(Alignment.Start)
            )
            if (regionText != null && onRegionClick != null) {
                ChevronTextRow(
                    text = regionText,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 32.dp)
                        .clickable { onRegionClick() },
                )
            }
            // The field is controlled, so typed text shows up only after the caller passes the
            // updated email back in; a null email is shown as empty.
            TextField(
                value = email ?: "",
                onValueChange = onEmailChanged,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 32.dp)
                    .fillMaxWidth()
                    .testTag(stringResource(R.string.view_sanitizing_tag)),
                isError = hasError,
            )
            // The error line sits inside the scrollable area, directly under the field it
            // describes.
            if (emailError != null) {
                Text(
                    text = emailError,
                    modifier = Modifier
                        .padding(horizontal = 28.dp)
                        .padding(top = 2.dp)
                        .align(Alignment.Start),
                    color = Color.Red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
            }
        }
        // The button sits outside the weighted scrollable column, so long content scrolls while
        // the button stays visible. Its enabled state comes only from sendButtonEnabled, not from
        // hasError.
        PrimaryButton(
            text = stringResource(R.string.supplies_manager_onboarding_button_send_email),
            onClick = sendButtonAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = sendButtonEnabled
        )
    }
}
