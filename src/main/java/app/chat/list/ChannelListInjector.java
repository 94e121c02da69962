/*
 * Injection entry that HiltChannelListFragment calls, through its component, to fill in a
 * ChatChannelListFragment.
 */
package app.chat.list;

import com.brarovan.mmh.feature.chat.ui.ChatChannelListFragment;

public interface ChannelListInjector {
    void inject(ChatChannelListFragment chatChannelListFragment);
}
