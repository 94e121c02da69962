// Joins the library part of app.chat.util.j0_2, an R8 static bag: o = Hilt's Contexts.getApplication.
package app.chat.util;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;

public final class j0_2 {
    private j0_2() {
    }

    public static Application o(Context context) {
        return Contexts.getApplication(context);
    }
}
