// Joins dialog.PromptDialog to com.afollestad.materialdialogs.MaterialDialog, with its message, positiveButton
// and negativeButton $default forms as r6.e_2 has them (c, f, d).
package dialog

import com.afollestad.materialdialogs.MaterialDialog
import r6.c
import r6.d
import r6.f

typealias PromptDialog = MaterialDialog

fun MaterialDialog.Companion.message(dialog: MaterialDialog, messageRes: Int?, message: CharSequence?, mask: Int): MaterialDialog =
    c(dialog, messageRes, message, mask)

fun MaterialDialog.Companion.positiveButton(dialog: MaterialDialog, res: Int?, click: ((MaterialDialog) -> Unit)?): MaterialDialog =
    f(dialog, res, click)

fun MaterialDialog.Companion.negativeButton(dialog: MaterialDialog, res: Int?, click: ((MaterialDialog) -> Unit)?, mask: Int): MaterialDialog =
    d(dialog, res, click, mask)
