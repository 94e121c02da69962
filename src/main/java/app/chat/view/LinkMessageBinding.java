/*
 * Collects the views of a link preview message row: the bubble with its link preview, reply and
 * reaction views, avatars, footnote, guidelines, spacers and gutter text. The constructor stores
 * each argument in its same-named field, and getRoot returns the constraint layout root. The field
 * set matches the file message row except for the preview view, so row code can treat the two
 * alike.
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class LinkMessageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView iconImageView;

  public final FootnoteView userNameTextView;

  public final GapView gapView;

  /**
   * The only field not shared with the file message row: it holds the link attachment view where
   * that row holds file attachments.
   */
  public final LinkAttachmentView linkPreviewView;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final LinearLayout bubbleLinearLayout;

  public final TextView gutterReadCountTextView;

  public final TextView gutterTimeTextView;

  public final Space spaceTop;

  public final ViewReactionsView reactionsView;

  public final MessageReplyView replyView;

  public final Space spaceBottom;

  public final UserAvatarView avatarView;

  public final UserAvatarView userAvatarView;

  /**
   * The parameter order places the footnote and gap views before the link preview, unlike the file
   * message row. Arguments of the same type, such as the two Guidelines or two avatars, can be
   * swapped without a compile error, so match them by name.
   */
  public LinkMessageBinding(ConstraintLayout rootView,
      ImageView iconImageView, FootnoteView userNameTextView,
      GapView gapView, LinkAttachmentView linkPreviewView,
      Guideline guidelineStart, Guideline guidelineEnd,
      LinearLayout bubbleLinearLayout, TextView gutterReadCountTextView,
      TextView gutterTimeTextView, Space spaceTop,
      ViewReactionsView reactionsView, MessageReplyView replyView,
      Space spaceBottom, UserAvatarView avatarView,
      UserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.userNameTextView = userNameTextView;
    this.gapView = gapView;
    this.linkPreviewView = linkPreviewView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.bubbleLinearLayout = bubbleLinearLayout;
    this.gutterReadCountTextView = gutterReadCountTextView;
    this.gutterTimeTextView = gutterTimeTextView;
    this.spaceTop = spaceTop;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.spaceBottom = spaceBottom;
    // Kept in a separate field from avatarView even though both hold UserAvatarView instances.
    this.avatarView = avatarView;
    this.userAvatarView = userAvatarView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
