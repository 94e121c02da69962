// DialogBuilder is the app's dialog: a com.afollestad MaterialDialog, built on a context and
// given its title, message and buttons before show().
package dialogs

import com.afollestad.materialdialogs.MaterialDialog

typealias DialogBuilder = MaterialDialog
