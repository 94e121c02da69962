package app.fragment.hilt

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import android.app.Application
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Stands where the app's Hilt activity and FragmentInjectorImpl stand while they are left out of
 * the build: it hands a Hilt fragment base the injector it asks for and hosts a nav graph. Tests
 * that use it run with `@Config(application = InjectingHost.App::class)`.
 */
class InjectingHost : FragmentActivity(), GeneratedComponentManager<Any> {
    lateinit var injector: FragmentComponent

    override fun generatedComponent(): Any = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build() = injector
        }
    }

    /** The application such a host needs: Hilt's fragment bases ask it for the context-fix flag (unset). */
    class App : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
        }
    }

    companion object {
        /** A host whose nav graph starts on [start], then navigates to [open] with [args]. */
        fun open(injector: FragmentComponent, start: Int, open: Int, args: Bundle?, graph: NavGraphBuilder.() -> Unit): NavController {
            val host = Robolectric.buildActivity(InjectingHost::class.java).setup().get()
            host.injector = injector
            val navHost = NavHostFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
            val nav = navHost.navController
            nav.graph = nav.createGraph(startDestination = start, builder = graph)
            nav.navigate(open, args)
            idle()
            return nav
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Runs the main looper a frame at a time until [done] holds (the app's requests finish on other
         * threads), its clock moving on as a device's does, so that delayed work comes due and Compose
         * draws.
         */
        fun idleUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < deadline) {
                testing.frame()
                Thread.sleep(5)
            }
        }
    }
}
