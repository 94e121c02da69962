package app.dashboard

class DismissDialogAction(private val dialog: r6.e_2) : (r6.e_2) -> Unit {
    /**
     * The argument is ignored. The dialog captured at construction is the one dismissed.
     */
    override fun invoke(it: r6.e_2) {
        dialog.dismiss()
    }
}
