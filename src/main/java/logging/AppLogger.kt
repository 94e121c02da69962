package logging

import timber.log.Timber

/**
 * The app's logger. Every call goes to Timber, so it is written only where a tree is planted.
 * Messages are passed on as they are, with no format arguments.
 */
object AppLogger {

    /** The same logger, for callers that reach it as AppLogger.logger. */
    val logger: AppLogger get() = this

    fun d(message: String) = Timber.d(message)

    fun debug(message: String) = Timber.d(message)

    fun i(message: String) = Timber.i(message)

    fun info(message: String) = Timber.i(message)

    /** A note that something happened where nothing was set to handle it. */
    fun log(message: String) = Timber.i(message)

    fun e(t: Throwable) = Timber.e(t)

    fun error(t: Throwable, message: String) = Timber.e(t, message)
}
