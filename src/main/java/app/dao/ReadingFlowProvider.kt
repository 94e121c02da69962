package app.dao

/**
 * Star-projected flow type, so callers cannot rely on a specific element type.
 */
interface ReadingFlowProvider {
    fun getFlow(): xv.q0_2<*>

}
