package app.ui.chip;

import android.content.Context;
import android.view.PointerIcon;

/**
 * Provides access to system {@link PointerIcon} instances.
 */
public final class PointerIconProvider {
  /**
   * PointerIcon exists only from API 24, so callers must stay on API 24 or above.
   */
  public static PointerIcon handPointerIcon(Context context) {
    return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
  }
}
