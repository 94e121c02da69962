/*
 * Injection entry that HiltMessagingFragment calls, through its component, to fill in a
 * ChatMessagingFragment.
 */
package app.chat.list;

import com.brarovan.mmh.feature.chat.ui.ChatMessagingFragment;

public interface MessagingInjector {
    void inject(ChatMessagingFragment chatMessagingFragment);
}
