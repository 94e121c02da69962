package app.ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/**
 * Outline provider for a {@link Chip} that takes its outline from the chip's drawable.
 */
public final class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  /**
   * Outline and ViewOutlineProvider are API 21 classes, hence the target annotation.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void getOutline(View view, Outline outline) {
    if (chip.chipDrawable != null) {
      chip.chipDrawable.getOutline(outline);
    } else {
      // With no chip drawable yet, a zero alpha keeps the view from casting a shadow.
      outline.setAlpha(0.0f);
    }
  }
}
