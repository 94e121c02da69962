/*
 * Keeps the views of either an audio playback layout (variant 0) or a footnote layout with avatars
 * (variant 1) behind one ViewBinding. Both constructors fill the same nine fields. In variant 1,
 * centerView and startView hold Guidelines, and the two containers hold a footnote view and a gap
 * view. Callers must therefore check variant before casting any field. getRoot returns the stored
 * root in both cases.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioWavesSeekBar;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class AudioAttachmentBinding implements ViewBinding {
  // Which of the two layouts the fields below belong to.
  public final int variant;

  /**
   * Typed as View because variant 0 accepts any View here, while variant 1 requires a
   * ConstraintLayout.
   */
  public final View rootView;

  public final View leadingView;

  public final ViewGroup leadingContainer;

  public final View centerView;

  public final View startView;

  public final View endView;

  /**
   * An AppCompatImageButton in variant 0 and a UserAvatarView in variant 1; both are assignable to
   * ImageView.
   */
  public final ImageView imageView;

  public final ViewGroup trailingContainer;

  public final View trailingView;

  public AudioAttachmentBinding(View rootView, AppCompatImageView leadingView,
      FrameLayout leadingContainer, AudioWavesSeekBar centerView, AppCompatTextView startView,
      AppCompatTextView endView, AppCompatImageButton imageView,
      FrameLayout trailingContainer, ProgressBar trailingView) {
    variant = 0;
    this.rootView = rootView;
    this.leadingView = leadingView;
    this.leadingContainer = leadingContainer;
    this.centerView = centerView;
    this.startView = startView;
    this.endView = endView;
    this.imageView = imageView;
    this.trailingContainer = trailingContainer;
    this.trailingView = trailingView;
  }

  @Override
  public View getRoot() {
    // Both branches return the same object. The cast for variant 1 succeeds because that
    // constructor only accepts a ConstraintLayout root.
    if (variant == 0) {
      return rootView;
    }
    return (ConstraintLayout) rootView;
  }

  /**
   * Parameters arrive in a different order from the field declarations, for example the gap view
   * before the two Guidelines. Assignment is by name, so the order only matters to callers.
   */
  public AudioAttachmentBinding(ConstraintLayout rootView, TextView leadingView,
      FootnoteView leadingContainer, GapView trailingContainer, Guideline centerView,
      Guideline startView, LinearLayout endView, UserAvatarView imageView,
      UserAvatarView trailingView) {
    variant = 1;
    this.rootView = rootView;
    this.leadingView = leadingView;
    this.leadingContainer = leadingContainer;
    this.trailingContainer = trailingContainer;
    this.centerView = centerView;
    this.startView = startView;
    this.endView = endView;
    this.imageView = imageView;
    this.trailingView = trailingView;
  }

}
