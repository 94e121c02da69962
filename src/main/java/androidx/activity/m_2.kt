/*
 * Runs one of many small, unrelated tasks as a Runnable, choosing the task by the integer s and
 * casting u to the type that task needs. Each branch reads and changes only the state reachable
 * from its own target. A kind that does not match its target's type fails with ClassCastException
 * when run. Kinds 8 and 12 call the private helpers a and b, and the heaviest branch, kind 16,
 * resets a session by tearing down and rebuilding executors and persistence in a fixed order.
 */
package androidx.activity

import action.ConditionalAction
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.n0_2
import androidx.work.impl.background.systemalarm.*
import com.google.android.material.sidesheet.SideSheetBehavior
import com.brarovan.mmh.feature.dashboard.DashboardWebView
import com.bravemex.core.BraveMexCore
import com.bravemex.core.persistence.Uploader
import db.InvalidationClient
import db.InvalidationObserver
import events.SessionResetEvent
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import jobs.ScheduledJob
import logging.Logger
import messaging.PreferenceQueue
import messaging.ServiceBinding
import textfield.ClearTextDelegate
import textfield.DropdownDelegate
import timer.WorkTimer
import util.RepeatingTask
import widget.DeferredAction

/**
 * s picks the branch in run and u is that branch's target, and both are fixed at construction. The
 * same instance can be run again, and each run repeats its branch against the same target.
 */
class m_2(@JvmField val s: Int, @JvmField val u: Any?) : Runnable {

    /**
     * Works through a two-state guard: the first run moves z from 0 to 1 and does the work, and
     * any later run only logs. The work is one of two things. If w.w.j(E, null) returns true, it
     * arms a timeout for id v. Otherwise it calls c on the handler.
     */
    private fun a() {
        val commandHandler = u as androidx.work.impl.background.systemalarm.c_2
        if (commandHandler.z == 0) {
            commandHandler.z = 1
            Logger.get()
            Objects.toString(commandHandler.v)
            if (commandHandler.w.w.j(commandHandler.E, null)) {
                val timer = commandHandler.w.v
                val id = commandHandler.v
                // Holding timer.lock makes the stop, both map puts and the post one step, so
                // another block on the same lock never sees a timeout for the id without its
                // listener.
                synchronized(timer.lock) {
                    Logger.get()
                    Objects.toString(id)
                    timer.stopTimer(id)
                    val timeout = WorkTimer.TimeoutRunnable(timer, id)
                    // put replaces any earlier entry for the same id, so each id has at most one
                    // timeout and one listener in the maps.
                    timer.timeouts.put(id, timeout)
                    timer.listeners.put(id, commandHandler)
                    (timer.scheduler.handler as Handler).postDelayed(timeout, 600000L)
                }
            } else {
                commandHandler.c()
            }
        } else {
            Logger.get()
            Objects.toString(commandHandler.v)
        }
    }

    /**
     * Joins every queued item into one string and writes it under queueKey, with the separator
     * after each item. Items a and b with separator "," store "a,b,", and an empty queue stores
     * "". Locking items keeps other code that locks the same list from changing it during the
     * loop. commit writes synchronously before returning.
     */
    private fun b() {
        val queue = u as PreferenceQueue
        synchronized(queue.items) {
            val editor = queue.preferences.edit()
            val key = queue.queueKey
            val builder = StringBuilder()
            for (item in queue.items) {
                builder.append(item)
                builder.append(queue.separator)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (s) {
            0 -> {
                // The pending runnable runs at most once per set value, because u is cleared after
                // it runs. If run throws, u stays set, so a later run tries it again.
                val pending = u as ComponentActivity.e_2
                val runnable = pending.u
                if (runnable != null) {
                    runnable.run()
                    pending.u = null
                }
            }

            1 -> {
                (u as DeferredAction).perform()
            }

            2 -> {
                (u as androidx.emoji2.text.n_2.b_2).c()
            }

            3 -> {
                n0_2.b(4, u as ArrayList<View>)
            }

            4 -> {
                val fragment = u as Fragment
                val childManager = fragment.i0_3
                // The saved state is handed to the child manager and then nulled, so a later run
                // of this branch passes null instead of the same state again.
                val savedState = fragment.w
                childManager.y.b(savedState)
                fragment.w = null
            }

            5 -> {
                i_2.e(u)
                throw NullPointerException()
            }

            6 -> {
                u as InvalidationClient
                try {
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }

            7 -> {
                u as InvalidationObserver
                throw NullPointerException()
            }

            8 -> {
                a()
            }

            9 -> {
                // Clears flag b first. While the drag helper's continueSettling still reports
                // motion, it calls a with the stored a value. Once settling has stopped and state
                // h is 2, it calls s with that value instead.
                val settleTask = u as SideSheetBehavior.c_2
                settleTask.b = false
                val behavior = settleTask.`this$0`
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTask.a(settleTask.a)
                } else if (behavior.h == 2) {
                    behavior.s(settleTask.a)
                }
            }

            10 -> {
                (u as ClearTextDelegate).animateIcon(true)
            }

            11 -> {
                val delegate = u as DropdownDelegate
                // Copies whether the dropdown popup is showing right now into both the icon state
                // and popupShown, so the two cannot drift apart.
                val popupShowing = delegate.autoCompleteView.isPopupShowing
                delegate.setIconChecked(popupShowing)
                delegate.popupShown = popupShowing
            }

            12 -> {
                b()
            }

            13 -> {
                val request = u as ServiceBinding.BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.intent.action + " Releasing WakeLock."
                )
                // Completing the result with null lets whoever waits on it continue even though
                // the service never finished the intent.
                request.result.complete(null)
            }

            14 -> {
                val webView = u as DashboardWebView
                webView.finishLoading()
                webView.onContentLoaded()
            }

            15 -> {
                com.bravemex.core.b0_2.b(e_2(6, u as com.bravemex.core.c_2))
            }

            16 -> {
                // Resets the session in a fixed order. It sets z, drops queued work in E, and
                // shuts down both executors. Unless L is set, it then rebuilds persistence and
                // restarts the workers. If persistence fails, it calls t and returns early, and z
                // stays true.
                val core = u as BraveMexCore
                core.z.set(true)
                core.E.clear()
                val executor = core.T
                if (executor != null) {
                    executor.shutdownNow()
                }
                core.O.shutdownNow()
                if (!core.L.get()) {
                    try {
                        val persistence = core.y
                        val session = core.Q
                        synchronized(persistence) {
                            try {
                                // Both calls run while holding the persistence monitor. An
                                // IOException from either becomes a ShutdownException, which the
                                // outer catch handles.
                                persistence.c()
                                persistence.a(session)
                            } catch (e: IOException) {
                                throw Uploader.ShutdownException("persistenceError")
                            }
                        }
                    } catch (e: Uploader.ShutdownException) {
                        core.f.error("Error while resetting session.", e)
                        core.t(e.s, true, true)
                        return
                    }
                    // Sets counter n back to 0 and stamps o and q with the current time, which
                    // starts the session's counters again.
                    core.Q.n.set(0)
                    val session = core.Q
                    session.o = System.currentTimeMillis()
                    session.q = System.currentTimeMillis()
                    core.q()
                    if (core.O.isShutdown) {
                        core.r()
                    }
                    if (core.T.isShutdown) {
                        // Rebuilds a single-thread executor with keep-alive 0 on the same queue E
                        // that was cleared above. prestartCoreThread starts its worker now instead
                        // of on the first submit.
                        val restarted = ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, core.E)
                        core.T = restarted
                        restarted.prestartCoreThread()
                    }
                    core.z.set(false)
                    core.p()
                    val sessionId = core.Q.e
                    val builder = SessionResetEvent.newBuilder()
                    builder.p()
                    SessionResetEvent.setSessionId(builder.u as SessionResetEvent, sessionId)
                    builder.p()
                    SessionResetEvent.setReset(builder.u as SessionResetEvent, true)
                    // Only a reset that got past persistence sends this event, carrying the
                    // current session id and reset set to true.
                    core.b(2, builder)
                }
            }

            17 -> {
                (u as RepeatingTask.Tick).execute()
            }

            18 -> {
                ScheduledJob.execute(u as ScheduledJob)
            }

            19 -> {
                val view: View = u as EditText
                // "input_method" is Context.INPUT_METHOD_SERVICE, and flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                val systemService = view.context.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(view, 1)
            }

            else -> {
                // Every s above 19 or below 0 ends up here. The callback runs only while active is
                // true at the moment of the run.
                val conditional = u as ConditionalAction
                if (conditional.active) {
                    conditional.callback.invoke()
                }
            }
        }
    }
}
