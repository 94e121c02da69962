/*
 * Resumes the UnitResumer with a failure Result for a non-null error; a null error is ignored.
 */
package app.ble

import app.connection.UnitResumer

internal class ErrorResultForwarder(
    private val callback: UnitResumer,
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        e?.let { error ->
            callback.invoke(Result.failure(error))
        }
    }
}
