/*
 * Routes a view click to one action chosen by the integer caseId given at construction, with
 * target holding the object that action works on. Each branch casts target to the type it expects,
 * so whoever builds the listener must pair caseId and target correctly; a mismatch throws
 * ClassCastException only when the view is clicked. Branches start syncs, navigate, dismiss
 * dialogs or forward the click to callbacks stored on the target, and one branch also records an
 * analytics event.
 */
package app.clicks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.brarovan.mmh.feature.settings.SettingsFragment
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.mymojohealth.app.R
import io.getstream.chat.android.ui.feature.channels.header.ChannelListHeaderView
import io.getstream.chat.android.ui.feature.gallery.AttachmentMediaActivity
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import app.sync.callbacks.SyncErrorFragment
import app.binding.BindingHelper.reportPair as trackEvent

class ChatClickListener(
    val caseId: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 1 to 17 have their own branches; any other value, 0 included, falls to the else
        // branch.
        when (caseId) {
            // Case 0, Material's password-toggle click (rb.x_2 = textfield.PasswordToggleEndIconDelegate, whose
            // field and refresh are private to the library), stands in Material, which runs its own copy.
            1 -> (target as Function0<Unit>).invoke()
            2 -> {
                val fragment = target as ReadingsFragment
                fragment.dataStore.launchSync()
                // Logs the manual sync after starting it, with category "button", a screen label
                // and the event name, through the fragment's own tracker.
                trackEvent("button", "Readings no readings", fragment.analyticsTracker, "meter_sync_started_manual")
            }
            3 -> {
                val fragment = target as SettingsFragment
                val navController = fragment.navController ?: return
                val currentDestination = navController.currentDestination
                // Returns when the help center is already the current destination, so repeated
                // taps don't push a second copy onto the back stack.
                if (currentDestination?.id == R.id.helpCenterFragment) return
                navController.navigate(R.id.helpCenterFragment)
            }
            4 -> (target as SyncYourDataFragment).findNavController().navigateUp()
            5 -> {
                val fragment = target as SyncErrorFragment
                fragment.viewModel.startSync(fragment.requireActivity(), false)
            }
            6 -> {
                val listener = target as ChannelListHeaderView.a_2
                // Two casts unwrap the header listener to reach the stored object; a() runs only
                // when its A0 is set.
                val fragment = (listener as i1.l_2).u as go.c_2
                fragment.A0?.a()
            }
            7 -> {
                val channelListView = target as oo.e_2
                // When the check on M passes, the first member whose user id differs from J's id
                // is passed to B. If J is null, every member differs and the first member is
                // chosen; if no member qualifies, nothing is called. Otherwise M itself goes to x.
                if (do_.a_2.a(channelListView.M)) {
                    val otherMember = channelListView.M.members.filter { member ->
                        member.user.id != channelListView.J?.id
                    }.firstOrNull()
                    val otherUser = otherMember?.user
                    if (otherUser != null) {
                        channelListView.B.a(otherUser)
                    }
                } else {
                    channelListView.x.a(channelListView.M)
                }
            }
            8 -> {
                (target as AttachmentMediaActivity).onBackPressed()
            }
            9 -> {
                val dialog = target as to.a_2
                // L0 is called only when set, and always before the dialog closes.
                dialog.L0?.i()
                dialog.dismiss()
            }
            10 -> {
                val fragment = target as dp.e_2
                fragment.dismiss()
            }
            11 -> {
                val commandItemView = target as jp.c_2
                commandItemView.w.invoke(commandItemView.x)
            }
            12 -> {
                val sectionView = target as jp.m_2
                sectionView.commandsButtonClickListener?.invoke()
            }
            13 -> {
                val dialog = target as lp.a_2
                // Passes I0 with the constant bo.e_2.s to J0 before closing; case 21 of
                // SectionClickHandler does the same with bo.c_2.s.
                dialog.J0?.a(dialog.I0, bo.e_2.s)
                dialog.dismiss()
            }
            14 -> {
                val view = target as MessageListHeaderView.b_2
                (view as vo.b_2).a()
            }
            15 -> {
                val onClickListener = target as Function1<View, Unit>
                // Forwards the clicked view itself to the stored callback.
                onClickListener.invoke(view)
            }
            16 -> {
                val filterSectionView = target as yp.f_2
                filterSectionView.h.e()
            }
            17 -> {
                val dialog = target as zp.e_2
                dialog.dismiss()
            }
            else -> {
                val viewHolder = target as eq.c_2.a_2
                viewHolder.v.f(viewHolder.w.a)
            }
        }
    }
}
