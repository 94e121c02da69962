// Joins r6.e_2 to com.afollestad.materialdialogs.MaterialDialog (c/d/f = message/negativeButton/positiveButton $default forms).
package r6

import com.afollestad.materialdialogs.MaterialDialog

typealias e_2 = MaterialDialog

fun MaterialDialog.Companion.c(dialog: MaterialDialog, messageRes: Int?, message: CharSequence?, mask: Int): MaterialDialog =
    dialog.message(if (mask and 1 != 0) null else messageRes, if (mask and 2 != 0) null else message)

fun MaterialDialog.Companion.d(dialog: MaterialDialog, res: Int?, click: ((MaterialDialog) -> Unit)?, mask: Int): MaterialDialog =
    dialog.negativeButton(if (mask and 1 != 0) null else res, null, if (mask and 4 != 0) null else click)

fun MaterialDialog.Companion.f(dialog: MaterialDialog, res: Int?, click: ((MaterialDialog) -> Unit)?): MaterialDialog =
    dialog.positiveButton(res, null, click)
