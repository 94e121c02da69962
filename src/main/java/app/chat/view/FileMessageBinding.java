/*
 * Collects the views of a file attachment message row: the bubble and its file attachments, reply
 * and reaction views, avatars, footnote, guidelines, spacers and gutter text. The constructor
 * stores each argument in its same-named field, and getRoot returns the constraint layout root.
 * Row binding code can then set message data on these fields directly instead of searching the
 * view tree.
 */
package app.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.MessageReplyView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FileAttachmentsView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class FileMessageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView iconImageView;

  public final FileAttachmentsView attachmentsFileView;

  public final FootnoteView userNameTextView;

  public final GapView gapView;

  /**
   * Guidelines are ConstraintLayout helpers. Holding them lets code shift the bounds that
   * constrained views attach to, without touching those views.
   */
  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final LinearLayout bubbleLinearLayout;

  public final TextView gutterReadCountTextView;

  public final TextView gutterTimeTextView;

  public final Space spaceTop;

  public final ViewReactionsView reactionsView;

  public final MessageReplyView replyView;

  public final Space spaceBottom;

  /**
   * avatarView and userAvatarView are two separate UserAvatarView instances of the same type; only
   * the constructor argument order decides which is which.
   */
  public final UserAvatarView avatarView;

  public final UserAvatarView userAvatarView;

  /**
   * Takes sixteen views and assigns each one without null checks, so the caller must already have
   * found every view. The two Guideline, two Space, two TextView and two avatar parameters share
   * types, so swapping one pair of arguments would still compile.
   */
  public FileMessageBinding(ConstraintLayout rootView,
      ImageView iconImageView, FileAttachmentsView attachmentsFileView,
      FootnoteView userNameTextView, GapView gapView,
      Guideline guidelineStart, Guideline guidelineEnd,
      LinearLayout bubbleLinearLayout, TextView gutterReadCountTextView,
      TextView gutterTimeTextView, Space spaceTop,
      ViewReactionsView reactionsView, MessageReplyView replyView,
      Space spaceBottom, UserAvatarView avatarView,
      UserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.attachmentsFileView = attachmentsFileView;
    this.userNameTextView = userNameTextView;
    this.gapView = gapView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.bubbleLinearLayout = bubbleLinearLayout;
    this.gutterReadCountTextView = gutterReadCountTextView;
    this.gutterTimeTextView = gutterTimeTextView;
    this.spaceTop = spaceTop;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.spaceBottom = spaceBottom;
    this.avatarView = avatarView;
    this.userAvatarView = userAvatarView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
