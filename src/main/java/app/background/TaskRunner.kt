/*
 * Runs one deferred job per instance, chosen by taskId, against a payload whose type depends on
 * that id. run() branches on taskId, casts payload to the type that branch expects and then either
 * does the work inline or calls one of four private helpers: emoji font loading, stopping a
 * recording holder, draining pending event counts, and scanning views on the main thread. The
 * runner keeps no state beyond its two fields. Shared state lives in the payload objects, and
 * several branches take the payload's own lock before reading, clearing or swapping its fields.
 */
package app.background

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.TrafficStats
import android.os.BaseBundle
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.util.DisplayMetrics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.r0_2
import androidx.lifecycle.*
import androidx.work.impl.background.systemalarm.*

import com.google.firebase.messaging.FirebaseMessaging
import com.bravemex.core.BraveMexCore

import io.getstream.chat.android.ui.feature.messages.list.MessageListView

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONException

import app.capture.ViewCapture
import app.compat.ApiLevel
import app.compat.LocaleListWrapper
import app.compat.PlatformLocaleList
import app.compat.Tracing
import app.counters.EventCounts
import app.fonts.FontResult
import app.metrics.DataUsageReport
import app.metrics.DataUsageReport.DataUsageSample
import app.notifications.ProxyNotificationSetup
import app.refresh.RefreshScheduler
import app.relaunch.ActivityRelauncher
import app.relaunch.CallbacksCleanupTask
import app.relaunch.RecreationTokenTask
import app.support.ResourceHolder
import app.support.ViewScanTask
import app.tasks.CompletionSource
import app.tasks.TaskFactory
import app.typeface.FontFiles
import app.typeface.TypefaceFactory
import app.update.UpdateDispatcher
import app.usage.DataUsageTracker
import app.util.Displays
import app.util.FileStore
import app.util.MainThread
import app.util.RepeatingTask

/** Runs one of several deferred jobs on [payload]; [taskId] selects the job. */
class TaskRunner(
    @JvmField val taskId: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Casts payload to the emoji loader and fetches one font. It builds a typeface and a
     * memory-mapped buffer from that font, then creates a MetadataRepo from the two. The result,
     * or any Throwable raised along the way, is handed to loader.h under the loader.d lock.
     * loader.b() runs after either outcome.
     */
    private fun loadEmojiFont() {
        val loader = payload as androidx.emoji2.text.n_2.b_2
        // Returns before any fetching when loader.h is already null. The check holds loader.d, the
        // same lock that guards the later calls on loader.h.
        synchronized(loader.d) {
            if (loader.h == null) {
                return
            }
        }
        try {
            val fontInfo: FontResult = loader.d()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.d) {}
            }
            // Any result code other than 0 becomes a RuntimeException that the catch block below
            // delivers. For example, code 1 gives the message "fetchFonts result is not OK. (1)".
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // metadata is the value of the inner try, the MetadataRepo.create result. Each finally
            // ends one of the two trace sections, so the sections stay balanced even if typeface
            // creation, mapping or MetadataRepo.create throws.
            val metadata = try {
                Tracing.Sections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context: Context = loader.a
                val typeface: Typeface? = TypefaceFactory.impl.createFromFonts(context, arrayOf(fontInfo), 0)
                val buffer: MappedByteBuffer? = FontFiles.mapToBuffer(loader.a, fontInfo.uri)
                // A missing typeface or an unmappable font file is reported through the catch path
                // as a failure, not passed on as null.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Tracing.Sections.begin("EmojiCompat.MetadataRepo.create")
                    androidx.emoji2.text.MetadataRepo.create(typeface, buffer)
                } finally {
                    Tracing.Sections.end()
                }
            } finally {
                Tracing.Sections.end()
            }
            // loader.h is read again under the lock. The ?. call skips delivery when it is null at
            // this point.
            synchronized(loader.d) {
                loader.h?.b(metadata)
            }
            // Called on both the success path and the failure path, after the result or error has
            // been offered to loader.h.
            loader.b()
        } catch (e: Throwable) {
            // Failures from fetching, the result-code check, typeface building or metadata parsing
            // all go to loader.h.a. None of them propagate out of run().
            synchronized(loader.d) {
                loader.h?.a(e)
            }
            loader.b()
        }
    }

    /**
     * Marks the holder inactive, resets its observer and closes its closeable, all inside
     * holder.lock. Another thread taking that lock sees the three changes together.
     */
    private fun stopRecording() {
        val holder = payload as ResourceHolder
        synchronized(holder.lock) {
            holder.active = false
            holder.observer.reset()
            val closeable: Closeable? = holder.closeable
            // A null closeable is skipped. An IOException from close() leaves the synchronized
            // block and propagates out of run().
            closeable?.close()
        }
    }

    /**
     * First clears core.V. Then, only when core.t is true and the core.P counter is positive, it
     * drains the counts in core.I and the counter into one EventCounts message. That message goes
     * to core.b with type 11. core.r() runs whenever core.t is true, even if nothing was sent.
     */
    private fun reportPendingEvents() {
        val core = payload as BraveMexCore
        synchronized(core.F) {
            core.V = null
        }
        if (core.t.get()) {
            if (core.P.get() > 0) {
                // The map is copied and cleared in one critical section on core.I. Counts added
                // under that same lock therefore land either in this batch or in the next one.
                val counts = synchronized(core.I) {
                    val copy = HashMap(core.I)
                    core.I.clear()
                    copy
                }
                // getAndSet(0) reads and resets the counter in one atomic step. An increment made
                // after the positive check but before this call is still included: P rising from 3
                // to 5 in between reports 5.
                val pendingCount = core.P.getAndSet(0)
                val source = core.N.b
                val builder = EventCounts.newBuilder()
                builder.p()
                EventCounts.setPendingCount(builder.u as EventCounts, pendingCount)
                builder.p()
                EventCounts.getMutableCounts(builder.u as EventCounts).putAll(counts)
                // The source field is written only when core.N.b is non-null; otherwise the
                // message leaves it unset.
                if (source != null) {
                    builder.p()
                    EventCounts.setSource(builder.u as EventCounts, source)
                }
                core.b(11, builder)
            }
            core.r()
        }
    }

    /**
     * Posts a ViewScanTask to the front of the main-thread queue and blocks this thread on the
     * one-count latch given to that task. It then compresses the captured bitmaps into a
     * ViewCapture image set, sent with type 9. Finally it sends the rendered frame with type 12
     * and the scan duration to scanner.b.
     */
    private fun scanViews() {
        val scanner = payload as com.bravemex.core.w_2
        try {
            synchronized(scanner.i) {
                scanner.m = null
            }
            val latch = CountDownLatch(1)
            val list = ArrayList<Any?>()
            val startMillis = System.currentTimeMillis()
            val scanTask = ViewScanTask(scanner, list, latch)
            // The main-thread Handler is created lazily and cached in MainThread.handlerRef. If
            // two threads race here, each may create a Handler and the later set wins; both
            // handlers post to the same main looper.
            val handlerRef: AtomicReference<Handler> = MainThread.handlerRef
            var handler = handlerRef.get()
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
                handlerRef.set(handler)
            }
            // postAtFrontOfQueue puts the scan ahead of other pending main-thread messages, which
            // shortens the time this thread blocks.
            handler.postAtFrontOfQueue(scanTask)
            try {
                // The measured scan time, from startMillis to scanEndMillis, includes the wait for
                // the main thread to reach the posted task.
                latch.await()
                val scanEndMillis = System.currentTimeMillis()
                val bitmaps = scanner.f.i()
                // Encoding runs only when scanner.f.i() returned bitmaps. With an empty map no
                // ViewCapture message is sent, but the frame and the duration below are still
                // reported.
                if (!bitmaps.isEmpty()) {
                    val encodeStartMillis = System.currentTimeMillis()
                    val images = ViewCapture.ImageSet.newBuilder()
                    val iterator = bitmaps.entries.iterator()
                    var totalBytes = 0
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Map.Entry<*, *>
                        val bitmap = entry.value as Bitmap
                        // Already recycled bitmaps are skipped. Each encoded bitmap is recycled
                        // right after compression, freeing its pixels before the next image is
                        // encoded.
                        if (bitmap.isRecycled) {
                            continue
                        }
                        val stream = ByteArrayOutputStream()
                        // Compresses to WEBP at quality 50 into an in-memory stream. The byte
                        // count then decides whether the image is kept.
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 50, stream)
                        bitmap.recycle()
                        val bytes = stream.toByteArray()
                        totalBytes += bytes.size
                        // Skip single images that are too large, stop once the frame budget is used up
                        if (bytes.size > 15000) {
                            totalBytes -= bytes.size
                            continue
                        }
                        // Example: after ten 14000-byte images the total is 140000. An eleventh of
                        // 14000 bytes brings it to 154000, which is over 150000, so the loop
                        // breaks and that image is not added.
                        if (totalBytes > 150000) {
                            break
                        }
                        // Map keys are view ids, and each image is stored in the set under its
                        // view's id.
                        val viewId = entry.key as Int
                        val imageBuilder = ViewCapture.Image.newBuilder()
                        val data = com.bravemex.protobuf.g_2.m(bytes, 0, bytes.size)
                        imageBuilder.p()
                        ViewCapture.Image.setData(imageBuilder.u as ViewCapture.Image, data)
                        images.putImage(viewId, imageBuilder.n() as ViewCapture.Image)
                    }
                    // Recycles every bitmap the loop left alive, such as those after a break, so
                    // none of the map's bitmaps keep their pixels.
                    for (bitmap in bitmaps.values as Collection<Bitmap>) {
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                    // The encode duration covers only compression and message building, not the
                    // wait for the main thread.
                    val encodeEndMillis = System.currentTimeMillis()
                    val session = scanner.b
                    val captureBuilder = ViewCapture.newBuilder()
                    captureBuilder.p()
                    ViewCapture.setImages(captureBuilder.u as ViewCapture, images.n() as ViewCapture.ImageSet)
                    captureBuilder.p()
                    ViewCapture.setEncodeDuration(captureBuilder.u as ViewCapture, encodeEndMillis - encodeStartMillis)
                    session.b(9, captureBuilder)
                }
                // The real display size is passed to scanner.f.m.p together with the scan duration
                // to build the frame.
                val metrics = DisplayMetrics()
                Displays.windowManager.defaultDisplay.getRealMetrics(metrics)
                val renderer = scanner.f.m
                val widthPixels = metrics.widthPixels
                val heightPixels = metrics.heightPixels
                val scanDuration = scanEndMillis - startMillis
                val frame = renderer.p(scanDuration, widthPixels, heightPixels)
                // Only a non-empty frame is sent. Before sending, renderer.n is swapped for a
                // fresh list. The entries collected so far go to scanner.n.j with the same
                // timestamp as the frame, and later additions start a new batch.
                if (frame.size() != 0) {
                    val nowMillis = System.currentTimeMillis()
                    val currentRenderer = scanner.f.m
                    val pending = currentRenderer.n
                    currentRenderer.n = ArrayList()
                    if (!pending.isEmpty()) {
                        scanner.n.j(nowMillis, pending)
                    }
                    scanner.b.a(12, frame, null, false, null, nowMillis)
                }
                // The scan duration is reported even when no images and no frame were sent.
                scanner.b.d(scanDuration)
            } catch (e: InterruptedException) {
                // An interrupt is logged and reported only while scanner.a is not shut down.
                // During shutdown nothing is recorded, and scanner.b() still runs after this
                // block.
                if (!scanner.a.isShutdown) {
                    scanner.e.e("Interrupted while processing frame.")
                    BraveMexCore.n("Interrupted while processing frame.", e)
                    com.bravemex.core.b0_2.c(e)
                }
            }
            // Reached after a normal scan or an InterruptedException, but not when any other
            // Throwable escapes.
            scanner.b()
        } catch (e: Throwable) {
            // Other failures are handled only while scanner.a is running. They are logged with a
            // message saying BraveMex is being shut down, passed to b0_2.c, and followed by a call
            // to t on scanner.c with "errorScanningView".
            if (!scanner.a.isShutdown) {
                scanner.d.g("Error scanning views, shutting down BraveMex", e)
                com.bravemex.core.b0_2.c(e)
                (scanner.c as BraveMexCore).t("errorScanningView", true, true)
            }
        }
    }

    /**
     * Each branch casts payload to its own type, so a payload of the wrong type for the id fails
     * with ClassCastException. Negative ids and ids above 15 all fall to the else branch.
     */
    override fun run() {
        when (taskId) {
            // Id 0: on API 33 and up, hands the app's stored locales to the framework locale
            // service. The handover is recorded by changing the enabled setting of the
            // AppLocalesMetadataHolderService component. On lower levels only the flag at the end
            // is set.
            0 -> {
                val context = payload as Context
                if (Build.VERSION.SDK_INT >= 33) {
                    val name = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The current setting is compared with the same value this block writes at its
                    // end. Once the handover has run, later runs skip the whole block.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val locales: LocaleListWrapper
                        // On T and up, current locales come from the locale service of the first
                        // live delegate that has a context. If no such delegate exists, the list
                        // counts as empty. Otherwise the delegate's requested locales are used, or
                        // an empty list when none are recorded.
                        if (ApiLevel.isAtLeastT()) {
                            var localeManager: Any? = null
                            val delegates = LocaleAwareDelegate.activeDelegates
                            val iterator = delegates.ElementIterator()
                            while (iterator.hasNext()) {
                                // Cleared weak references and delegates without a context are
                                // skipped.
                                val delegate = (iterator.next() as WeakReference<*>).get() as LocaleAwareDelegate?
                                    ?: continue
                                val delegateContext = delegate.findContext()
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            if (localeManager != null) {
                                val list: LocaleList =
                                    LocaleAwareDelegate.LocaleManagerAccess.getApplicationLocales(localeManager)
                                locales = LocaleListWrapper(PlatformLocaleList(list))
                            } else {
                                locales = LocaleListWrapper.EMPTY
                            }
                        } else {
                            locales = LocaleAwareDelegate.requestedAppLocales ?: LocaleListWrapper.EMPTY
                        }
                        // Hand the locales stored by the app over to the framework once
                        if (locales.locales.isEmpty()) {
                            // Stored tags are applied only when no app locales were found above,
                            // so locales already known to the framework are not replaced here.
                            val storedTags = AppLocalesStorage.readLocales(context)
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                LocaleAwareDelegate.LocaleManagerAccess.setApplicationLocales(
                                    systemService,
                                    LocaleAwareDelegate.LocaleParsing.forLanguageTags(storedTags)
                                )
                            }
                        }
                        // Written even when nothing was stored or no locale service exists, so the
                        // check above skips every later run.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // Set on every path through id 0, including API levels below 33.
                LocaleAwareDelegate.frameworkSyncChecked = true
            }
            // Id 1 only calls dispatch(false) on the payload.
            1 -> (payload as UpdateDispatcher).dispatch(false)
            2 -> {
                // Id 2 recreates the activity unless it is finishing. API 28 and up call
                // recreate() directly. Lower levels try a relaunch through the ActivityRelauncher
                // members and fall back to recreate() when a required member is missing or a step
                // throws.
                val activity = payload as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the relaunch goes through requestRelaunchMethod, so
                        // that method must exist there. On the other levels below 28, a plain
                        // recreate() is wrapped in the same callbacks and posted tasks.
                        val needsRelaunchMethod = sdk == 26 || sdk == 27
                        val relaunchMethod: Method? = ActivityRelauncher.requestRelaunchMethod
                        // Tries to relaunch through the activity thread; falls back to a plain recreate
                        val relaunched = run attempt@{
                            // Every level also needs one of the two perform-stop methods. Without
                            // one, relaunched stays false and the fallback recreate() runs.
                            if ((!needsRelaunchMethod || relaunchMethod != null) &&
                                (ActivityRelauncher.performStopMethod != null ||
                                    ActivityRelauncher.performStopLegacyMethod != null)
                            ) {
                                val token: Any
                                val activityThread: Any
                                val application: Application
                                val callbacks: ActivityRelauncher.RelaunchCallbacks
                                try {
                                    // A null token or activity thread abandons the attempt before
                                    // anything is registered or posted. So does any exception
                                    // while reading them or registering the callbacks.
                                    token = ActivityRelauncher.tokenField.get(activity) ?: return@attempt false
                                    activityThread =
                                        ActivityRelauncher.mainThreadField.get(activity) ?: return@attempt false
                                    application = activity.application
                                    callbacks = ActivityRelauncher.RelaunchCallbacks(activity)
                                    // The callbacks are registered before recreation starts.
                                    // CallbacksCleanupTask is posted in the finally block, so it
                                    // is queued whether or not the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                } catch (e: Throwable) {
                                    return@attempt false
                                }
                                val handler: Handler = ActivityRelauncher.mainHandler
                                try {
                                    handler.post(RecreationTokenTask(callbacks, token))
                                    try {
                                        if (sdk != 26 && sdk != 27) {
                                            activity.recreate()
                                        } else {
                                            // Nine positional arguments go to the reflected
                                            // method: the token, then fixed nulls, a 0 and false
                                            // values. A count or type mismatch makes invoke throw,
                                            // which leads to the fallback recreate().
                                            val args = arrayOf<Any?>(token, null, null, 0, false, null, null, false, false)
                                            relaunchMethod!!.invoke(activityThread, *args)
                                        }
                                    } finally {
                                        handler.post(CallbacksCleanupTask(application, callbacks))
                                    }
                                    // Success is returned only when recreate() or invoke()
                                    // completed without throwing. A throw there lands in the empty
                                    // catch, the lambda yields false, and recreate() is called
                                    // once more.
                                    return@attempt true
                                } catch (e: Throwable) {
                                }
                            }
                            false
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            3 -> loadEmojiFont()
            // Id 4: when owner.u is 0, sets owner.v and dispatches ON_PAUSE. When owner.s is 0 and
            // owner.v is set, dispatches ON_STOP and sets owner.w. Because the pause check comes
            // first, both events can fire in one run, in that order.
            4 -> {
                val owner = payload as r0_2
                if (owner.u == 0) {
                    owner.v = true
                    owner.y.f(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.s == 0 && owner.v) {
                    owner.y.f(Lifecycle.Event.ON_STOP)
                    owner.w = true
                }
            }
            5 -> stopRecording()
            6 -> throw NullPointerException()
            7 -> throw NullPointerException()
            8 -> {
                val dispatcher = payload as androidx.work.impl.background.systemalarm.c_2
                dispatcher.b()
            }
            9 -> {
                // Id 9 only calls schedule(false) on the payload.
                val scheduler = payload as RefreshScheduler
                scheduler.schedule(false)
            }
            10 -> {
                // Id 10 runs only while "proxy_notification_initialized" is false in the messaging
                // preferences. It reads the delegation flag from the app's manifest metadata and,
                // on API 29 and up, runs ProxyNotificationSetup with that flag.
                val context = (payload as FirebaseMessaging).d
                val applicationContext = context.applicationContext
                // The preferences are read from the application context, or from the messaging
                // context when the application context is null.
                if (!(applicationContext ?: context)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)
                ) {
                    // Defaults to true when the package manager, application info or metadata is
                    // missing, the key is absent, or the package lookup fails.
                    var delegationEnabled = true
                    try {
                        val appContext = context.applicationContext
                        val packageManager: PackageManager? = appContext.packageManager
                        if (packageManager != null) {
                            val applicationInfo: ApplicationInfo? =
                                packageManager.getApplicationInfo(appContext.packageName, 128)
                            if (applicationInfo != null) {
                                val metaData: BaseBundle? = applicationInfo.metaData
                                if (metaData != null &&
                                    metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                                ) {
                                    delegationEnabled = applicationInfo.metaData
                                        .getBoolean("firebase_messaging_notification_delegation_enabled")
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    // Below API 29 no setup runs; only an already completed task is created.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val completion = CompletionSource<Void>()
                        ProxyNotificationSetup(context, delegationEnabled, completion).run()
                    } else {
                        TaskFactory.completed(null)
                    }
                }
            }
            11 -> {
                // Id 11 builds a crash report body with report.e(). When report.c returns false
                // for that body, the body is written to the file from retriever.a.b(). JSON, I/O
                // and runtime errors are logged through retriever.c instead of propagating.
                val retriever = payload as com.bravemex.core.e_2
                val report = retriever.b
                try {
                    val body = report.e()
                    // Only a false result from report.c leads to the file write. A true result
                    // leaves nothing written by this run.
                    if (!report.c(report.c.a, body)) {
                        FileStore.write(retriever.a.b(), body)
                    }
                } catch (e: JSONException) {
                    retriever.c.error(
                        "Error while building crash report body",
                        e
                    )
                } catch (e: IOException) {
                    retriever.c.error(
                        "Error while attempting to upload crash report",
                        e
                    )
                } catch (e: RuntimeException) {
                    retriever.c.error(
                        "Error while attempting to upload crash report",
                        e
                    )
                }
            }
            12 -> reportPendingEvents()
            13 -> scanViews()
            14 -> {
                // Id 14 takes one data-usage sample per run. Once the session reference is gone,
                // the tracker is marked stopped and its poll task cancelled, and later runs do
                // nothing.
                val tracker = payload as DataUsageTracker
                if (!tracker.stopped) {
                    val ref = tracker.sessionRef.get()
                    if (ref == null) {
                        tracker.stopped = true
                        val pollTask = tracker.pollTask
                        pollTask?.cancel()
                    }
                    // A run that has just found the reference cleared records no sample.
                    if (ref != null) {
                        val url = ref.b.a()
                        val currentUrl =
                            (tracker.reportBuilder.u as DataUsageReport).getSessionUrl()
                        // When the session URL changes, samples collected under a non-empty
                        // previous URL are flushed before the new URL is stored in the report.
                        if (!url!!.equals(currentUrl)) {
                            if (currentUrl != null && currentUrl.isNotEmpty()) {
                                tracker.flush()
                            }
                            val report = tracker.reportBuilder
                            report.p()
                            DataUsageReport.setSessionUrl(report.u as DataUsageReport, url)
                        }
                        // Each counter stores the last total and reports the bytes transferred since then
                        var totalDeviceBytes = 0L
                        // A negative baseline disables this counter, and it then contributes 0
                        // bytes. Example: baseline 1000 with TrafficStats tx 700 and rx 500 gives
                        // a total of 1200, so 200 bytes are reported and the baseline becomes
                        // 1200. A total below the baseline, including -1 when either stat is
                        // unavailable, reports 0 and keeps the old baseline.
                        if (tracker.lastTotalBytes >= 0L) {
                            var totalNow = -1L
                            val totalTx = TrafficStats.getTotalTxBytes()
                            val totalRx = TrafficStats.getTotalRxBytes()
                            if (totalTx >= 0L && totalRx >= 0L) {
                                totalNow = totalTx + totalRx
                            }
                            val old = tracker.lastTotalBytes
                            totalDeviceBytes =
                                if (totalNow >= old) {
                                    tracker.lastTotalBytes = totalNow
                                    totalNow - old
                                } else {
                                    0L
                                }
                        }
                        var mobileDeviceBytes = 0L
                        // Mobile traffic uses the same baseline and delta rule as the device total
                        // above.
                        if (tracker.lastMobileBytes >= 0L) {
                            var mobileNow = -1L
                            val mobileTx = TrafficStats.getMobileTxBytes()
                            val mobileRx = TrafficStats.getMobileRxBytes()
                            if (mobileTx >= 0L && mobileRx >= 0L) {
                                mobileNow = mobileTx + mobileRx
                            }
                            val old = tracker.lastMobileBytes
                            mobileDeviceBytes =
                                if (mobileNow >= old) {
                                    tracker.lastMobileBytes = mobileNow
                                    mobileNow - old
                                } else {
                                    0L
                                }
                        }
                        var appBytes = 0L
                        // App traffic uses the same rule for this tracker's uid. On a drop,
                        // appBytes simply stays 0 and the baseline is kept.
                        if (tracker.lastAppBytes >= 0L) {
                            val uid = tracker.uid
                            var appNow = -1L
                            val appTx = TrafficStats.getUidTxBytes(uid)
                            val appRx = TrafficStats.getUidRxBytes(uid)
                            if (appTx >= 0L && appRx >= 0L) {
                                appNow = appTx + appRx
                            }
                            val old = tracker.lastAppBytes
                            if (appNow >= old) {
                                appBytes = appNow - old
                                tracker.lastAppBytes = appNow
                            }
                        }
                        // The three deltas go into one timestamped sample appended to the report.
                        // The report is flushed once its sample count reaches maxSamples; with
                        // maxSamples 5, the fifth sample added since the last flush triggers it.
                        val timestamp = System.currentTimeMillis()
                        val sample = DataUsageSample.newBuilder()
                        sample.p()
                        DataUsageSample.setTimestamp(sample.u as DataUsageSample, timestamp)
                        sample.p()
                        DataUsageSample.setDeviceMobileBytes(sample.u as DataUsageSample, mobileDeviceBytes)
                        sample.p()
                        DataUsageSample.setDeviceTotalBytes(sample.u as DataUsageSample, totalDeviceBytes)
                        sample.p()
                        DataUsageSample.setAppTotalBytes(sample.u as DataUsageSample, appBytes)
                        val report = tracker.reportBuilder
                        report.p()
                        DataUsageReport.addSample(report.u as DataUsageReport, sample.n() as DataUsageSample)
                        if ((tracker.reportBuilder.u as DataUsageReport).getSamplesCount() >= tracker.maxSamples)
                            tracker.flush()
                    }
                }
            }
            15 -> {
                // Id 15 runs the action, then clears task.future under task.lock and schedules the
                // next run after delayMillis. If the action throws, the stack trace is printed and
                // the finally block does the same clear and reschedule, so a throwing action is
                // still scheduled again.
                val task = payload as RepeatingTask
                try {
                    task.action.run()
                } catch (e: Throwable) {
                    try {
                        e.printStackTrace()
                    } finally {
                        synchronized(task.lock) {
                            task.future = null
                        }
                        task.scheduleNext(task.delayMillis)
                    }
                    return
                }
                synchronized(task.lock) {
                    task.future = null
                }
                task.scheduleNext(task.delayMillis)
            }
            else -> {
                // Any other id calls MessageListView.j on the payload view.
                val view = payload as MessageListView
                MessageListView.j(view)
            }
        }
    }

}
