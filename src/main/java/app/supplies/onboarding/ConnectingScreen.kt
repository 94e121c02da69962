/*
 * Shows a full-screen waiting view with a bold centered title from string resources above a
 * looping-free Lottie loading animation. The outer column stacks the title and a weighted box, so
 * the animation gets all the height left under the title and sits centered in it. The screen takes
 * no parameters and keeps no state beyond what the Lottie helpers remember.
 */
package app.supplies.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.adjustedSp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mymojohealth.app.R

@Composable
fun ConnectingScreen() {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // The 48dp side padding narrows the title so long translations wrap into a centered block
        // instead of running edge to edge.
        Text(
            text = stringResource(R.string.supplies_manager_onboarding_connect_title),
            fontSize = 30.sp.adjustedSp(),
            lineHeight = 36.sp.adjustedSp(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 48.dp)
                .align(Alignment.CenterHorizontally)
        )
        
        // weight(1f) hands this box every pixel of height the title does not use, which is what
        // centers the animation in the lower part of the screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The composition is loaded from the raw resource and stays null until loading
            // finishes, so nothing is drawn at first.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
            // With the default single iteration, progress runs from 0 to 1 once and then holds on
            // the last frame.
            val progress by animateLottieCompositionAsState(composition)
            LottieAnimation(
                composition,
                progress,
                modifier = Modifier
                    .size(250.dp)
                    .align(Alignment.Center)
            )
        }
    }
}
