package app.ui.actions

/** Click callback that does nothing. */
object NoOpClickCallback: () -> Unit {
    /**
     * Being an object, every use shares one instance; invoking it has no effect.
     */
    override fun invoke() {}
}
