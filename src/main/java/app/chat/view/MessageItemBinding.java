/*
 * Holds the views of a message row in two layouts that share almost every view. Variant 0 uses a
 * LinearLayout as the attachments container; variant 1 uses a GiphyMediaAttachmentView. Both
 * constructors store the same sixteen fields and differ in that type and in parameter order:
 * bubbleView is the second argument in variant 0 and the eighth in variant 1. getRoot returns the
 * constraint layout root either way, so only code touching attachmentsContainerView needs to check
 * variant.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GiphyMediaAttachmentView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageItemBinding implements ViewBinding {
  // Which of the two layouts the fields below belong to.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView threadReplyArrowImageView;

  public final FootnoteView footnoteView;

  public final GapView gapView;

  /**
   * The two guidelines bound the footnote area; keeping them lets code reposition that area
   * without searching the layout.
   */
  public final Guideline footnoteStartGuide;

  public final Guideline footnoteEndGuide;

  /**
   * Typed as ViewGroup, the common supertype of LinearLayout and GiphyMediaAttachmentView. Cast
   * only after checking variant; for example, variant 1 holds the giphy view.
   */
  public final ViewGroup attachmentsContainerView;

  public final LinearLayout bubbleView;

  public final TextView timeDividerTextView;

  public final TextView threadReplyTextView;

  public final Space spaceTop;

  public final ViewReactionsView reactionsView;

  public final MessageReplyView replyView;

  public final Space spaceBottom;

  /**
   * A separate avatar view from userAvatarView; constructor argument order decides which view
   * lands in which field.
   */
  public final UserAvatarView avatarView;

  public final UserAvatarView userAvatarView;

  /**
   * Variant 0 constructor. bubbleView and attachmentsContainerView are both LinearLayouts here, so
   * swapping those two arguments would still compile and silently bind the wrong views.
   */
  public MessageItemBinding(ConstraintLayout rootView, LinearLayout bubbleView,
      ImageView threadReplyArrowImageView, FootnoteView footnoteView, GapView gapView,
      Guideline footnoteStartGuide, Guideline footnoteEndGuide,
      LinearLayout attachmentsContainerView, TextView timeDividerTextView,
      TextView threadReplyTextView, Space spaceTop, ViewReactionsView reactionsView,
      MessageReplyView replyView, Space spaceBottom, UserAvatarView avatarView,
      UserAvatarView userAvatarView) {
    variant = 0;
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.threadReplyArrowImageView = threadReplyArrowImageView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.footnoteStartGuide = footnoteStartGuide;
    this.footnoteEndGuide = footnoteEndGuide;
    this.attachmentsContainerView = attachmentsContainerView;
    this.timeDividerTextView = timeDividerTextView;
    this.threadReplyTextView = threadReplyTextView;
    this.spaceTop = spaceTop;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.spaceBottom = spaceBottom;
    this.avatarView = avatarView;
    this.userAvatarView = userAvatarView;
  }

  @Override
  public View getRoot() {
    // Returns the same root for both variants, so code adding the row to a parent need not check
    // variant.
    return rootView;
  }

  /**
   * Variant 1 constructor. The overload is chosen by the GiphyMediaAttachmentView parameter type,
   * and bubbleView comes after it.
   */
  public MessageItemBinding(ConstraintLayout rootView, ImageView threadReplyArrowImageView,
      FootnoteView footnoteView, GapView gapView, Guideline footnoteStartGuide,
      Guideline footnoteEndGuide, GiphyMediaAttachmentView attachmentsContainerView,
      LinearLayout bubbleView, TextView timeDividerTextView, TextView threadReplyTextView,
      Space spaceTop, ViewReactionsView reactionsView, MessageReplyView replyView,
      Space spaceBottom, UserAvatarView avatarView, UserAvatarView userAvatarView) {
    variant = 1;
    this.rootView = rootView;
    this.threadReplyArrowImageView = threadReplyArrowImageView;
    this.footnoteView = footnoteView;
    this.gapView = gapView;
    this.footnoteStartGuide = footnoteStartGuide;
    this.footnoteEndGuide = footnoteEndGuide;
    this.attachmentsContainerView = attachmentsContainerView;
    this.bubbleView = bubbleView;
    this.timeDividerTextView = timeDividerTextView;
    this.threadReplyTextView = threadReplyTextView;
    this.spaceTop = spaceTop;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.spaceBottom = spaceBottom;
    this.avatarView = avatarView;
    this.userAvatarView = userAvatarView;
  }

}
