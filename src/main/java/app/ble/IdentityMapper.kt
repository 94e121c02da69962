package app.ble

internal object IdentityMapper : io.reactivex.functions.Function<pr.k_2<*>, pr.k_2<*>> {

    /**
     * Returns its input unchanged, the same instance rather than a copy.
     */
    override fun apply(
        value: pr.k_2<*>,
    ): pr.k_2<*> {
        return value
    }
}
