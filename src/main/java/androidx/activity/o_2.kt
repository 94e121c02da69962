/*
 * Runs one of several unrelated tasks as a Runnable, choosing it by kind s and casting u to that
 * branch's type, in the same way as m_2. Most branches hand off to their target. Four branches
 * carry logic of their own. One reduces queued text-input commands to a final IME action. One
 * tracks scrolling views until they stop moving. One tears down a WebView's client. One measures
 * main-thread delay by posting a probe and reading its result on a later run, so that branch
 * depends on being run again and again.
 */
package androidx.activity

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.work.CoroutineWorker
import androidx.work.impl.background.systemalarm.*
import callback.Callback
import com.google.firebase.messaging.FirebaseMessaging
import com.bravemex.core.BraveMexCore
import com.bravemex.core.SDK
import db.InvalidationObserver
import exec.DirectExecutor
import future.FutureBase
import java.util.Collections
import layout.LayoutTask
import monitor.MainThreadMonitor
import proto.DelayEntry
import proto.DelayReport
import runner.TaskRunner
import scheduling.ScheduledTask
import textinput.TextInputService
import util.MainHandler
import util.Reflection
import util.RepeatingTask
import util.WebViewInspector

/**
 * Instances are fixed pairs of kind and target, and running one instance again repeats the same
 * branch on the same target.
 */
class o_2(@JvmField val s: Int, @JvmField val u: Any?) : Runnable {

    override fun run() {
        val kind = s
        when (kind) {
            0 -> {
                p_2.b(u as p_2)
            }

            1 -> {
                // Both the presenter and its item may be null, and the safe calls turn either case
                // into no action.
                val presenter = (u as Toolbar).h0
                val item = presenter?.u
                item?.collapseActionView()
            }

            2 -> {
                LayoutTask.execute(u as LayoutTask)
            }

            3 -> {
                val service = u as TextInputService
                // Clearing scheduledUpdate first lets a command arriving after this point schedule
                // a fresh update.
                service.scheduledUpdate = null
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Reduce the queued commands to the final start and keyboard state
                val commands = service.commands
                // n gives the command count and m gives the backing array. The do-while is entered
                // only when the count is positive.
                val size = commands.n()
                if (size > 0) {
                    val content = commands.m()
                    var i = 0
                    do {
                        val command = content[i] as TextInputService.Command
                        val ordinal = command.ordinal
                        // The last relevant command wins. Ordinal 0 sets both states to true and
                        // ordinal 1 sets both to false. Ordinals 2 and 3 set only the keyboard
                        // state, and do so unless a stop came earlier. For example, ordinal 1
                        // followed by ordinal 2 leaves both false, and ordinal 0 followed by
                        // ordinal 1 also leaves both false.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if ((ordinal == 2 || ordinal == 3) && startInput != false) {
                                    showKeyboard = command == TextInputService.Command.ShowKeyboard
                                }
                            } else {
                                startInput = false
                                showKeyboard = false
                            }
                        } else {
                            startInput = true
                            showKeyboard = true
                        }
                    } while (++i < size)
                }
                commands.i()
                // On a start, input is restarted before the keyboard is shown. On a stop, the
                // keyboard is hidden before input is restarted.
                if (startInput == true) {
                    service.imeController.restartInput()
                }
                val show = showKeyboard
                if (show != null) {
                    val controller = service.imeController
                    if (show) {
                        controller.showSoftInput()
                    } else {
                        controller.hideSoftInput()
                    }
                }
                if (startInput == false) {
                    service.imeController.restartInput()
                }
            }

            4 -> {
                androidx.profileinstaller.c_2.b(
                    u as Context,
                    DirectExecutor(0),
                    androidx.profileinstaller.c_2.a,
                    false
                )
            }

            5 -> {
                u as InvalidationObserver
                throw NullPointerException()
            }

            6 -> {
                val worker = u as CoroutineWorker
                // x is cancelled only when y's current value is a FutureBase.Cancellation, and any
                // other value leaves it running.
                if (worker.y.value is FutureBase.Cancellation) {
                    worker.x.cancel(null)
                }
            }

            7 -> {
                (
                    u as androidx.work.impl.background.systemalarm.c_2
                ).b()
            }

            8 -> {
                val task = u as ScheduledTask
                // Wraps the task in a TaskRunner and gives it to the task's own scheduler, so the
                // task runs wherever that scheduler runs it.
                val runner = TaskRunner(task)
                task.scheduler.schedule(runner)
            }

            9 -> {
                val messaging = u as FirebaseMessaging
                if (messaging.g.b()) {
                    messaging.f()
                }
            }

            10 -> {
                val tracker = u as com.bravemex.core.graphics.h_2
                // For each tracked view, compares its current position with the last snapshot.
                // Unchanged views count as settled. Views that moved get a new snapshot and are
                // checked again on a later run. For example, a ScrollView saved at (0,120) that is
                // now at (0,300) is stored as (0,300).
                synchronized(tracker) {
                    if (!tracker.b.isEmpty()) {
                        val settled = HashSet<View>()
                        for ((key, value) in tracker.b.entries) {
                            val scrollX = key.scrollX
                            val scrollY = key.scrollY
                            // List views compare only firstVisiblePosition with the stored b, and
                            // store it as a_2(0, position).
                            if (key is AbsListView) {
                                val firstVisiblePosition = key.firstVisiblePosition
                                if (firstVisiblePosition == value.b) {
                                    settled.add(key)
                                    continue
                                }
                                tracker.b.put(key, com.bravemex.core.graphics.h_2.a_2(0, firstVisiblePosition))
                                continue
                            }
                            if (key !is ScrollView && key !is HorizontalScrollView) {
                                // For views that are neither lists nor scroll views, the position
                                // is not compared, and the view settles unless tracker.a reports
                                // 1.
                                if (tracker.a(key) != 1) {
                                    settled.add(key)
                                }
                                continue
                            }
                            if (value.a == scrollX && value.b == scrollY) {
                                settled.add(key)
                                continue
                            }
                            tracker.b.put(key, com.bravemex.core.graphics.h_2.a_2(scrollX, scrollY))
                        }
                        // Settled views are removed after the loop, because removing entries from
                        // a HashMap while iterating its entries throws
                        // ConcurrentModificationException.
                        for (view in settled) {
                            tracker.b.remove(view)
                        }
                        if (tracker.b.isEmpty()) {
                            SDK.a
                            val core = BraveMexCore.maybeGetInstance()
                            if (core != null) {
                                val capture = core.j
                                // compareAndSet from true to false lets only one run call
                                // capture.b after the last view settles.
                                if (capture.k.compareAndSet(true, false)) {
                                    capture.b()
                                }
                            }
                        }
                    }
                }
            }

            11 -> {
                val webView = u as WebView
                // Before API 26 the client is read from the WebView internals by reflection
                val webViewClient: WebViewClient? = if (Build.VERSION.SDK_INT >= 26) {
                    webView.webViewClient
                } else run lookup@{
                    val logger = WebViewInspector.logger
                    if (!WebViewInspector.disabled) {
                        val error: ReflectiveOperationException = try {
                            // Each reflected field is looked up once and cached on
                            // WebViewInspector. A null provider or adapter returns no client
                            // without turning lookup off.
                            if (WebViewInspector.providerField == null) {
                                WebViewInspector.providerField =
                                    Reflection.findField(Class.forName("android.webkit.WebView"), "mProvider")
                            }
                            val provider = WebViewInspector.providerField!!.get(webView) ?: return@lookup null
                            if (WebViewInspector.adapterField == null) {
                                WebViewInspector.adapterField =
                                    Reflection.findField(provider.javaClass, "mContentsClientAdapter")
                            }
                            val adapter = WebViewInspector.adapterField!!.get(provider) ?: return@lookup null
                            if (WebViewInspector.clientField == null) {
                                WebViewInspector.clientField =
                                    Reflection.findField(adapter.javaClass, "mWebViewClient")
                            }
                            return@lookup WebViewInspector.clientField!!.get(adapter) as WebViewClient?
                        } catch (e: ClassNotFoundException) {
                            // Setting disabled makes every later run skip reflection and go
                            // straight to null.
                            WebViewInspector.disabled = true
                            BraveMexCore.n("Unable to load WebView class", e)
                            logger.error("Unable to load WebView class", e)
                            return@lookup null
                        } catch (e: IllegalAccessException) {
                            e
                        } catch (e: NoSuchFieldException) {
                            e
                        }
                        // Only IllegalAccessException or NoSuchFieldException reach this point,
                        // because a successful lookup has already returned.
                        WebViewInspector.disabled = true
                        BraveMexCore.n("Unable to access webViewClient on WebView", error)
                        logger.error("Unable to access webViewClient on WebView", error)
                    }
                    null
                }
                // Only a client of the core's m_2 type gets the shutdown message and is detached.
                // The JavaScript interface below is removed in every case.
                if (webViewClient is com.bravemex.core.m_2) {
                    webView.evaluateJavascript("window.postMessage({ type: 'LR_WEB_VIEW_SHUTDOWN', }, '/');", null)
                    webView.setWebViewClient(null)
                }
                webView.removeJavascriptInterface("lr_android_messagehandler")
            }

            12 -> {
                // The probe posted on an earlier run records when it ran in lastRunTime, and this
                // run reads that value. While the probe has not run, lastRunTime is 0 and postTime
                // is nonzero, so nothing new is posted and at most one probe is ever pending.
                val monitor = u as MainThreadMonitor
                if (!monitor.stopped) {
                    val lastRunTime = monitor.lastRunTime
                    // A positive value means the probe posted to the main thread has run
                    if (lastRunTime.get() > 0L) {
                        val host = monitor.hostRef.get()
                        // A cleared host reference stops the monitor, cancels its task and marks
                        // the report closed.
                        if (host == null) {
                            monitor.stopped = true
                            val task = monitor.task
                            if (task != null) {
                                task.cancel()
                            }
                            val report = monitor.report
                            report.p()
                            DelayReport.markClosed(report.u as DelayReport)
                        }
                        if (host != null) run update@{
                            val url = host.b.a()
                            val previousUrl = Collections.unmodifiableMap(
                                (monitor.report.u as DelayReport).getAttributes()
                            )["url"] as String?
                            if (previousUrl != null && !previousUrl.isEmpty()) {
                                if (url == previousUrl) {
                                    // A report on the same URL is kept while it is within
                                    // reportInterval and below maxEntries. return@update leaves
                                    // only this block, so the delay is still recorded below.
                                    if (System.currentTimeMillis() - monitor.reportStartTime <= monitor.reportInterval &&
                                        monitor.report.u.getEntryCount() < monitor.maxEntries
                                    ) {
                                        return@update
                                    }
                                }
                                // When the URL changes or the limits are passed, a non-empty
                                // report is sent through host.b(26, ...) and replaced with a fresh
                                // builder. An empty report is kept and only gets the new URL and
                                // start time.
                                if (monitor.report.u.getEntryCount() > 0) {
                                    host.b(26, monitor.report)
                                    val builder = DelayReport.newBuilder()
                                    monitor.report = builder
                                    builder.p()
                                    DelayReport.initialize(builder.u)
                                }
                                monitor.reportStartTime = System.currentTimeMillis()
                                val report = monitor.report
                                report.p()
                                DelayReport.mutableAttributes(report.u as DelayReport).put("url", url)
                            } else {
                                val report = monitor.report
                                report.p()
                                DelayReport.mutableAttributes(report.u as DelayReport).put("url", url)
                            }
                        }
                        // getAndSet(0) reads the probe's run time and resets it in one step. For
                        // example, a probe posted at 1000 that ran at 1250, with a threshold of
                        // 200, gives a delay of 250. That is over the threshold, so the branch
                        // adds an entry starting at 1000 that lasts 250.
                        val delay = lastRunTime.getAndSet(0L) - monitor.postTime
                        if (delay > monitor.threshold) {
                            val entry = DelayEntry.newBuilder()
                            val start = monitor.postTime
                            entry.p()
                            DelayEntry.setStartTime(entry.u as DelayEntry, start)
                            entry.p()
                            DelayEntry.setDuration(entry.u as DelayEntry, delay)
                            val report = monitor.report
                            report.p()
                            DelayReport.addEntry(report.u as DelayReport, entry.n() as DelayEntry)
                        }
                        monitor.postTime = 0L
                    }
                    if (monitor.postTime == 0L) {
                        monitor.postTime = System.currentTimeMillis()
                        val probe = q_2(10, monitor)
                        // The main-thread Handler is created once and cached in handlerRef for
                        // reuse.
                        val handlerRef = MainHandler.handlerRef
                        var handler = handlerRef.get()
                        if (handler == null) {
                            handler = Handler(Looper.getMainLooper())
                            handlerRef.set(handler)
                        }
                        // postAtFrontOfQueue puts the probe ahead of messages already waiting, so
                        // the measured delay covers only the work the main thread is running at
                        // that moment.
                        handler.postAtFrontOfQueue(probe)
                    }
                }
            }

            13 -> {
                (u as RepeatingTask.Tick).execute()
            }

            else -> {
                (u as Callback).invoke()
            }
        }
    }
}
