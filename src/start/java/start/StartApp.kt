package start

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.DialogFragment
import androidx.startup.InitializationProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.Backend
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.sync.SyncActivity
import java.io.File
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import signin.standin.AppAuthOnThisMachine

/**
 * The host of the README's start command, `mvn -B test -Pstart [-Dscreen=<destination id>]
 * [-Dmmh.backend.state=<file>]`: it plays the device and the servers. It serves the backend
 * stand-in on 127.0.0.1 and points the app's region at it (mmh.region.url), boots App and
 * MainActivity, signs in on the app's login screen (the sign-in page stand-in answers), opens the
 * screen, and writes target/start/<screen>.png (the window) and .txt (the texts it shows). Like
 * Android, it starts the activities that the app asks for and hands their results back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [AppAuthOnThisMachine::class], instrumentedPackages = ["net.openid.appauth.connectivity"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val running = mutableListOf<ActivityController<out Activity>>()
    private val callers = mutableMapOf<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()

    @Test
    fun start() {
        val backend = Backend()
        System.setProperty("mmh.region.url", backend.start())
        try {
            AndroidKeyStoreStandIn.install()
            // The user grants the meter sync's runtime permissions, and Bluetooth and location are on.
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
            // The device installs the manifest's provider (it starts the process lifecycle); Robolectric doesn't.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.mymojohealth.app.androidx-startup")
            AppAuthOnThisMachine.signApp(RuntimeEnvironment.getApplication())
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { running += it }.get()
            main.navController.navigate(destination(main, "loginFragment"))
            relay()
            // The user closes the meter sync that the login opens (the start pairs no meter).
            (running.last().get() as? SyncActivity)?.findViewById<View>(com.mymojohealth.app.R.id.closeFab)?.performClick()
            relay()
            val screen = System.getProperty("screen", "readingsFragment")
            if (main.navController.currentDestination?.id != destination(main, screen)) {
                main.navController.navigate(destination(main, screen))
            }
            relay()
            write(main, screen)
        } finally {
            backend.stop()
        }
    }

    private fun destination(activity: Activity, name: String) =
        activity.resources.getIdentifier(name, "id", activity.packageName).also {
            require(it != 0) { "no destination $name" }
        }

    /**
     * Lets the app run until it is idle: starts each activity it asks for (a new intent to one that
     * runs already), hands a finished activity's result to the one that asked (under the intent it asked with), and resumes the
     * activity below.
     */
    private fun relay() {
        repeat(200) {
            settle()
            val shadow = shadowOf(running.last().get())
            val intent = shadow.nextStartedActivity
            if (intent != null) {
                // Plain starts are queued here too, with request code -1.
                val queued = shadow.peekNextStartedActivityForResult()?.takeIf { it.intent.filterEquals(intent) }
                if (queued != null) shadow.nextStartedActivityForResult
                start(intent, queued != null && queued.requestCode >= 0)
                return@repeat
            }
            val done = running.lastOrNull { it.get().isFinishing && it != running.first() }
            if (done != null) {
                running.remove(done)
                val shadow = shadowOf(done.get())
                callers.remove(done)?.let { (caller, asked) -> shadowOf(caller.get()).receiveResult(asked, shadow.resultCode, shadow.resultIntent) }
                done.pause().stop().destroy()
                running.last().resume()
                return@repeat
            }
            return
        }
    }

    private fun start(intent: Intent, forResult: Boolean) {
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0) ?: return
        val type = Class.forName(info.activityInfo.name).asSubclass(Activity::class.java)
        running.firstOrNull { it.get().javaClass == type && !it.get().isFinishing }?.let {
            it.newIntent(intent).resume()
            return
        }
        val caller = running.last().pause()
        val controller = Robolectric.buildActivity(type, intent).setup()
        running += controller
        if (forResult) callers[controller] = caller to intent
    }

    private fun settle() {
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The window as a PNG and the texts that show in it, one a line. */
    private fun write(activity: Activity, screen: String) {
        val dir = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }
        // A dialog destination (such as a filter sheet) shows in its own window.
        val navHost = (activity as MainActivity).supportFragmentManager.findFragmentById(com.mymojohealth.app.R.id.navHostFragment)
        val sheet = navHost?.childFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.lastOrNull()?.dialog?.window
        val root = (sheet ?: activity.window).decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        File(dir, "$screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is RootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
