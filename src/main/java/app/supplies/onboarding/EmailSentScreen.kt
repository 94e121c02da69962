/*
 * Shows the screen that confirms an e-mail was sent: a title, a message with the address in bold,
 * a tappable prompt to edit the address, and one or two action buttons. It holds no state of its
 * own. The caller passes the address and every action, and taps go straight to editEmailAction,
 * checkEmailAction or sendAgainButtonAction.
 */
package app.supplies.onboarding

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.TextActionButton
import app.util2.adjustedSp
import com.mymojohealth.app.R

@Composable
internal fun EmailSentScreen(
    emailUsed: String,
    editEmailAction: () -> Unit,
    checkEmailAction: (() -> Unit)? = null,
    sendAgainButtonAction: () -> Unit,
    sendAgainEnabled: Boolean = true,
) {
    // The e-mail address is shown in bold inside the formatted message
    val text = buildAnnotatedString {
        val sections = stringResource(
            R.string.supplies_manager_onboarding_email_sent_text,
            emailUsed,
        ).split(emailUsed)
        append(sections[0])
        // The address is added again between the two pieces, this time in bold, so the split text
        // is rebuilt with the address styled.
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(emailUsed)
        }
        append(sections[1])
    }

    // Both parts share the theme-dependent link colour and only the second part is underlined. The
    // two are joined with a trailing space so they read as one sentence.
    val hyperLinkText = buildAnnotatedString {
        val linkStyle = SpanStyle(
            color = colorResource(id = if(isSystemInDarkTheme()) R.color.ketone_night else R.color.primary_color_day_night),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        withStyle(style = linkStyle) {
            append(stringResource(id = R.string.supplies_manager_onboarding_edit_email_unclickable_text) + " ")
        }
        withStyle(style = linkStyle.copy(textDecoration = TextDecoration.Underline)) {
            append(stringResource(id = R.string.supplies_manager_onboarding_edit_email_clickable_text))
        }
    }

    // SpaceBetween keeps the title at the top and the buttons at the bottom. The weighted middle
    // column fills the height left between them.
    Column(
        modifier = Modifier.fillMaxHeight().padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.supplies_manager_onboarding_email_sent_title),
            fontSize = 30.sp.adjustedSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp.adjustedSp(),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .align(Alignment.CenterHorizontally)
        )

        // This middle column scrolls on its own, so a long message or a large font scale does not
        // push the buttons off screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = text,
                fontSize = 14.sp,
                color = if(isSystemInDarkTheme()) colorResource(id = R.color.white) else colorResource(id = R.color.tile_light_gray_text_color),
                fontWeight = FontWeight.Normal,
                lineHeight = 18.sp,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 32.dp)
                    .align(Alignment.Start)
            )

            // onClick ignores the character offset it receives, so a tap anywhere on the text,
            // including the plain part, calls editEmailAction.
            ClickableText(
                text = hyperLinkText,
                onClick = {
                    editEmailAction()
                },
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 32.dp)
                    .align(Alignment.Start)
                    .weight(1f)
            )
        }

        Column(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The confirmation button is shown only when a checkEmailAction is passed in.
            checkEmailAction?.let {
                TextActionButton(
                    text = stringResource(id = R.string.supplies_manager_onboarding_check_email_confirmation_button),
                    onClick = it,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The send-again button is always shown; sendAgainEnabled only controls whether it can
            // be tapped.
            TextActionButton(
                text = stringResource(id = R.string.supplies_manager_onboarding_no_email_send_again_button),
                onClick = sendAgainButtonAction,
                modifier = Modifier.fillMaxWidth(),
                enabled = sendAgainEnabled
            )
        }
    }
}
