// Joins app.nav.g_2 to com.google.android.material.navigation.NavigationBarView (x = selectedListener, private: read by reflection).
package app.nav

import com.google.android.material.navigation.NavigationBarView

typealias g_2 = NavigationBarView

val NavigationBarView.x: NavigationBarView.OnItemSelectedListener?
    get() = NavigationBarView::class.java.getDeclaredField("selectedListener")
        .apply { isAccessible = true }.get(this) as NavigationBarView.OnItemSelectedListener?
