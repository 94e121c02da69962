// Joins the library part of app.chat.util.j0_2, an R8 static bag: o = Hilt's Contexts.getApplication, q = the
// destination ids of a navigation back stack.
package app.chat.util;

import android.app.Application;
import android.content.Context;

import androidx.navigation.NavBackStackEntry;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.internal.Contexts;

public final class j0_2 {
    private j0_2() {
    }

    public static Application o(Context context) {
        return Contexts.getApplication(context);
    }

    public static List<Integer> q(List<NavBackStackEntry> backStack) {
        List<Integer> ids = new ArrayList<>();
        for (NavBackStackEntry entry : backStack) {
            ids.add(entry.getDestination().getId());
        }
        return ids;
    }
}
