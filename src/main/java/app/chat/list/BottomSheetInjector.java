/*
 * Injection entry that HiltBottomSheetFragment calls, through its component, to fill in a
 * ChatBottomSheetFragment.
 */
package app.chat.list;

import com.brarovan.mmh.feature.chat.ui.ChatBottomSheetFragment;

public interface BottomSheetInjector {
    void inject(ChatBottomSheetFragment chatBottomSheetFragment);
}
