/*
 * Lays out a generic onboarding step with a bold centered title on top, a scrollable middle
 * holding an optional description and note, and one or two full-width buttons at the bottom.
 * Callers supply the texts and click lambdas, and the card keeps no state of its own. The
 * secondary button appears only when both its text and its action are non-null.
 * secondaryIsTextButton picks which button composable draws it.
 */
package app.supplies.onboarding

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ChipButton
import app.compose.PrimaryButton
import app.util2.adjustedSp
import com.mymojohealth.app.R

@Composable
fun OnboardingCard(
    title: String,
    description: String? = null,
    note: String? = null,
    primaryButtonText: String,
    primaryButtonAction: () -> Unit,
    secondaryButtonText: String? = null,
    secondaryButtonAction: (() -> Unit)? = null,
    secondaryEnabled: Boolean = true,
    secondaryIsTextButton: Boolean = false,
    spacing: Int = 32
) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // The colour follows the system dark-theme setting: white when it is dark and the gray
        // tile text resource otherwise. It is applied only to the description and the note, so the
        // title keeps the Text default colour.
        val textColor = if (isSystemInDarkTheme()) {
            colorResource(R.color.white)
        } else {
            colorResource(R.color.tile_light_gray_text_color)
        }
        
        // Title
        Text(
            text = title,
            fontSize = 30.sp.adjustedSp(),
            lineHeight = 36.sp.adjustedSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 36.dp)
                .align(Alignment.CenterHorizontally)
        )
        
        // weight(1f) gives this column all the height between the title and the buttons.
        // verticalScroll lets long text scroll inside that space, so the buttons are never pushed
        // off the screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // Description
            description?.let {
                // spacing sets the gap between the title and the description. With the default of
                // 32, the description starts 32dp below the title.
                Text(
                    text = it,
                    color = textColor,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = spacing.dp)
                        .align(Alignment.Start)
                )
            }
            
            // Note
            note?.let {
                // The note sits a fixed 32dp under a description when one exists. Without a
                // description it takes the title gap instead, so spacing = 48 puts the note 48dp
                // below the title.
                Text(
                    text = it,
                    color = textColor,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = if (description != null) 32.dp else spacing.dp)
                        .align(Alignment.Start)
                )
            }
        }
        
        // spacedBy puts 16dp between the primary and secondary buttons, and the top padding keeps
        // 16dp clear above the scrolling text.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.padding(top = 16.dp)
        ) {
            // Primary Button
            PrimaryButton(
                text = primaryButtonText,
                onClick = primaryButtonAction,
                modifier = Modifier.fillMaxWidth()
            )
            
            // Secondary Button
            if (secondaryButtonText != null && secondaryButtonAction != null) {
                // Both branches forward secondaryEnabled, so the secondary button can be shown
                // disabled while the primary one always stays enabled.
                if (secondaryIsTextButton) {
                    // When secondaryIsTextButton is true, the secondary action is drawn with the
                    // same PrimaryButton composable as the primary action.
                    PrimaryButton(
                        text = secondaryButtonText,
                        onClick = secondaryButtonAction,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = secondaryEnabled
                    )
                } else {
                    ChipButton(
                        text = secondaryButtonText,
                        onClick = secondaryButtonAction,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = secondaryEnabled
                    )
                }
            }
        }
    }
}
