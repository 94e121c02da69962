/*
 * Wraps a MessagePreviewView that is the whole layout, so the one stored view is both the only
 * field and the root returned by getRoot.
 */
package app.chat.view;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView;

public final class MessagePreviewBinding implements ViewBinding {
  public final MessagePreviewView rootView;

  public MessagePreviewBinding(MessagePreviewView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
