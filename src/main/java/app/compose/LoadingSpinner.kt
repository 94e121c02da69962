/*
 * Draws a full-screen overlay in alternative_divider_color with a 250 dp Lottie animation centred
 * on it. The animation is loaded from assets and driven by a progress state, and LaunchedEffect
 * focuses the Box through its focusRequester after the first composition.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mymojohealth.app.R

@Composable
fun LoadingSpinner() {
    val interactionSource = MutableInteractionSource()
    // Remembered so that the requester attached to the Box is the same object that LaunchedEffect
    // later focuses.
    val focusRequester = remember { mutableStateOf(FocusRequester()) }
    // Takes focus and swallows clicks so the content underneath can't be reached while loading.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.alternative_divider_color), RectangleShape)
            .focusRequester(focusRequester.value)
            .focusable(enabled = true, interactionSource = interactionSource)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = SpinnerEmptyAction
            ),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        // Loads from the app's assets in the background; the composition stays null until parsed,
        // and nothing is drawn until then.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.Asset("animation_spinning_dna.json")
        )
        // With the default single iteration, progress runs once from 0 to 1 and then holds at the
        // last frame.
        val progress by animateLottieCompositionAsState(
            composition = composition
        )
        LottieAnimation(
            modifier = Modifier.size(250.dp),
            composition = composition,
            progress = progress
        )
    }
    // Keyed on Unit, so focus is requested once on entering the composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) { focusRequester.value.requestFocus() }
}

/**
 * Does nothing; it only gives the overlay's clicks a handler so they count as handled.
 */
private object SpinnerEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
