// Joins hostcontext.HostContexts to Hilt's FragmentGetContextFix: isHostContext = isFragmentGetContextFixDisabled.
package hostcontext;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

public final class HostContexts {
    private HostContexts() {
    }

    /**
     * True when Hilt's fragment getContext fix is disabled, as the flag is read through the given
     * context.
     */
    public static boolean isHostContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
