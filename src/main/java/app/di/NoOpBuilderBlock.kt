package di

import a6.g_2

class NoOpBuilderBlock : (g_2.a_2) -> Unit {
    // Leaves the builder unchanged.
    override fun invoke(builder: g_2.a_2) {}

    /**
     * Holds no state, so one shared instance is enough.
     */
    companion object {
        @JvmField
        val EMPTY: NoOpBuilderBlock = NoOpBuilderBlock()
    }
}
