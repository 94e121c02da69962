/*
 * Function object taking an index: it reads that element of `items` and returns null.
 */
package app.ui.manualreading

class IndexedListLambda(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
