package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.mymojohealth.app.R

/**
 * The app's text font (res/font/inter_regular).
 */
val interFontFamily = FontFamily(Font(R.font.inter_regular))
