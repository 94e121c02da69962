package appstate

/**
 * Whether the sync screen is in the foreground, between its onStart and onStop.
 */
object AppActivityScopes {
    @JvmField
    var isActive = false
}
