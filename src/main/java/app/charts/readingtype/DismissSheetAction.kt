/*
 * Callable that dismisses the given reading type sheet when invoked.
 */
package app.charts.readingtype

class DismissSheetAction(private val sheet: ReadingTypeSheet) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
