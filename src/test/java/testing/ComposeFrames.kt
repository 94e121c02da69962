package testing

import android.os.Looper
import app.fragment.hilt.InjectingHost
import android.view.Choreographer
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.AndroidUiDispatcher
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper a frame at a time (at least one) until [done] holds, so that Compose recomposes. Compose keeps
 * its main-thread dispatcher for the whole run, bound to the first test's Choreographer, which
 * Robolectric replaces before each test; a later test would get no frames, so [frame] hands the
 * dispatcher its frames, and announces state changes as Compose's test rule does.
 */
fun settle(done: () -> Boolean) {
    frame()
    InjectingHost.idleUntil(done)
}

/** One frame: state changes announced, the main looper's clock 16 ms on, and Compose's frame run. */
fun frame() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val frame = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
        .apply { isAccessible = true }.get(dispatcher) as Choreographer.FrameCallback
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    frame.doFrame(System.nanoTime())
}

/** The semantics nodes of a screen whose view is a ComposeView. */
fun composeNodes(screen: Fragment): List<SemanticsNode> =
    ((screen.requireView() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

/** The texts that a node shows. */
fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** The texts that a screen whose view is a ComposeView composes, in order. */
fun composeTexts(screen: Fragment): List<String> = composeNodes(screen).flatMap { it.texts() }

/** The clickable node around the one among [nodes] that shows just [label]. */
fun clickableAround(nodes: List<SemanticsNode>, label: String): SemanticsNode {
    var node = nodes.first { it.texts() == listOf(label) }
    while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
    return node
}
