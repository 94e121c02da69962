package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** This size in sp, undone of the system font scale, so large titles keep their size. */
@Composable
fun TextUnit.adjustedSp(): TextUnit = (value / LocalDensity.current.fontScale).sp
