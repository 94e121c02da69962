// Joins androidx.work.impl.background.systemalarm.c_2 to DelayMetCommandHandler; its private state is reached by reflection.
package androidx.work.impl.background.systemalarm

import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.WorkTimer

/**
 * Lets callers write c_2 for DelayMetCommandHandler; the extensions below reach its private state
 * under short names.
 */
typealias c_2 = DelayMetCommandHandler

/**
 * Each field access repeats the lookup by name and makes the field accessible; nothing is cached
 * between calls.
 */
private fun field(name: String) = DelayMetCommandHandler::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Calls a private method that takes no arguments; an exception thrown inside it reaches the caller
 * wrapped in InvocationTargetException.
 */
private fun call(handler: DelayMetCommandHandler, name: String) {
    DelayMetCommandHandler::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(handler)
}

/** mCurrentState */
var DelayMetCommandHandler.z: Int
    get() = field("mCurrentState").getInt(this)
    set(value) = field("mCurrentState").setInt(this, value)

/** mWorkGenerationalId */
val DelayMetCommandHandler.v: WorkGenerationalId get() = field("mWorkGenerationalId").get(this) as WorkGenerationalId

/** mDispatcher */
val DelayMetCommandHandler.w: SystemAlarmDispatcher get() = field("mDispatcher").get(this) as SystemAlarmDispatcher

/** mToken */
val DelayMetCommandHandler.E: StartStopToken get() = field("mToken").get(this) as StartStopToken

/** stopWork */
fun DelayMetCommandHandler.b() = call(this, "stopWork")

/** cleanUp */
fun DelayMetCommandHandler.c() = call(this, "cleanUp")

/**
 * Unlike the handler's members, the dispatcher's processor and work timer are read directly,
 * without reflection.
 */
val SystemAlarmDispatcher.w: Processor get() = processor

val SystemAlarmDispatcher.v: WorkTimer get() = workTimer

/**
 * Returns startWork's result unchanged; runtimeExtras may be null.
 */
fun Processor.j(token: StartStopToken, runtimeExtras: WorkerParameters.RuntimeExtras?): Boolean = startWork(token, runtimeExtras)
