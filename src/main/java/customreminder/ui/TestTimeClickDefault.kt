package customreminder.ui

import gy.*

/**
 * Used when no listener is set; the click only produces a message.
 */
object TestTimeClickDefault : Function0<Unit> {
    override fun invoke() {
        gy.a_2.a.b("Test Time was clicked but no listener was set to receive it")
    }
}
