// Joins app.nav.g_2 to com.google.android.material.navigation.NavigationBarView. Its short member x
// (the private selectedListener, read by reflection) stands as selectedListener, since View.getX
// would answer x.
package app.nav

import com.google.android.material.navigation.NavigationBarView

typealias g_2 = NavigationBarView

val NavigationBarView.selectedListener: NavigationBarView.OnItemSelectedListener?
    get() = NavigationBarView::class.java.getDeclaredField("selectedListener")
        .apply { isAccessible = true }.get(this) as NavigationBarView.OnItemSelectedListener?
