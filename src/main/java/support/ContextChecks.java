// Joins support.ContextChecks to Hilt's FragmentGetContextFix: isRetained = isFragmentGetContextFixDisabled.
package support;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ContextChecks {
    private ContextChecks() {
    }

    /**
     * True when Hilt's getContext fix is disabled; Hilt fragments then return their kept wrapper
     * after detach, as BaseFragment.getContext shows.
     */
    public static boolean isRetained(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
