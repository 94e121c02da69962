package app.chart.line

// Content type of a lazy list entry; always null.
class ItemLookup(val items: List<*>) : (Any?) -> Any? {
    override fun invoke(indexArg: Any?): Any? {
        val index = (indexArg as Number).toInt()
        // An index outside items throws IndexOutOfBoundsException, even though the element is
        // unused.
        items[index]
        return null
    }
}
