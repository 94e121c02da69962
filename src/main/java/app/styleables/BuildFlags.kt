package app.styleables

/**
 * Flags of the build: this build has no QA environment, so the QA region is not offered.
 */
object BuildFlags {
    const val hasQaEnv = false
}
