// Stand-in for Stream Chat UI's context extension (ui-components, not served). Its views take no
// theme attributes, so the themed context is the context itself.
package io.getstream.chat.android.ui.utils.extensions

import android.content.Context

fun Context.createStreamThemeWrapper(): Context = this
