// Joins androidx.fragment.app.n0_2 to FragmentTransition (b = setViewVisibility; Kotlin-internal, so reached from Java).
package androidx.fragment.app;

import android.view.View;
import java.util.ArrayList;

public final class n0_2 {
    private n0_2() {}

    public static void b(int visibility, ArrayList<View> views) {
        FragmentTransition.setViewVisibility(views, visibility);
    }
}
