package extensions

import android.content.Context
import java.util.Locale

/** The locale that the context's configuration puts first, in which dates are shown. */
fun Context.resolveLocale(): Locale = resources.configuration.locales[0]
