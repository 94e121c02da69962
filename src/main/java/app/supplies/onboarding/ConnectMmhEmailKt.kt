/*
 * Draws a full-screen onboarding step that asks whether to use the given email for the store or a
 * different one. An outer column stacks a fixed title, a scrollable text area that takes the
 * leftover height, and a pair of buttons at the bottom. The extra region sentence and the region
 * row appear only when both selectedRegion and onRegionClicked are non-null. Button taps go
 * straight to the caller's lambdas.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ChipButton
import app.compose.TextActionButton
import app.util2.adjustedSp
import com.mymojohealth.app.R

/**
 * Both region parameters default to null, so callers that pass neither get a screen with no region
 * content at all.
 */
@Composable
fun ConnectMmhEmail(
    mmhEmail: String,
    selectedRegion: String? = null,
    onRegionClicked: (() -> Unit)? = null,
    useMmhEmailClicked: () -> Unit,
    useAnotherEmailClicked: () -> Unit
) = Column(
    verticalArrangement = Arrangement.SpaceBetween,
    modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)
) {
    // The color is picked from the system theme on each composition and is applied to the body
    // texts only; the title keeps Text's default color.
    val globalTextColor = if (isSystemInDarkTheme()) {
        colorResource(R.color.white)
    } else {
        colorResource(R.color.tile_light_gray_text_color)
    }

    // The title's size and line height pass through adjustedSp, while the body texts below use
    // fixed 14.sp and 18.sp.
    Text(
        text = stringResource(R.string.supplies_manager_onboarding_connect_title),
        modifier = Modifier
            .padding(horizontal = 36.dp)
            .align(Alignment.CenterHorizontally),
        fontSize = 30.sp.adjustedSp(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 36.sp.adjustedSp()
    )

    // mmhEmail fills the format argument of the first string resource.
    val description = buildAnnotatedString {
        append(stringResource(R.string.supplies_manager_onboarding_use_mmh_email_for_store_text, mmhEmail))
        if (selectedRegion != null && onRegionClicked != null) {
            // The space keeps the two resource sentences from running together.
            append(" ")
            append(stringResource(R.string.supplies_manager_onboarding_select_shopify_region))
        }
    }

    // weight(1f) gives this column all the height left between the title and the buttons.
    // verticalScroll lets long text scroll inside that space instead of pushing the buttons off
    // screen.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .weight(1f)
    ) {
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp)
                .align(Alignment.Start),
            color = globalTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp
        )

        Text(
            text = stringResource(R.string.supplies_manager_onboarding_use_mmh_email_for_store_additional_text),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp)
                .align(Alignment.Start),
            color = globalTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp
        )

        if (selectedRegion != null && onRegionClicked != null) {
            ChevronTextRow(
                text = "${stringResource(R.string.region)}: $selectedRegion",
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 32.dp)
                    .clickable { onRegionClicked() }
            )
        }
    }

    // This column sits outside the scrolling area, so the two buttons stay pinned below it with
    // 16.dp between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.padding(top = 16.dp)
    ) {
        TextActionButton(
            text = stringResource(R.string.supplies_manager_onboarding_use_mmh_email_button),
            onClick = useMmhEmailClicked,
            modifier = Modifier.fillMaxWidth()
        )

        ChipButton(
            text = stringResource(R.string.supplies_manager_onboarding_use_another_email_button),
            onClick = useAnotherEmailClicked,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
