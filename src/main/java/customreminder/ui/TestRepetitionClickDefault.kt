package customreminder.ui

import gy.*

/**
 * Used when no listener is set; the click only produces a message.
 */
object TestRepetitionClickDefault : Function0<Unit> {
    override fun invoke() {
        gy.a_2.a.b("Test Repetition was clicked but no listener was set to receive it")
    }
}
