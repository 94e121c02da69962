/*
 * Dispatches a click to one action picked by caseId, casting target to the type that branch
 * expects, in the same scheme as ChatClickListener. Branches toggle settings sections, select
 * reminder repetition options, open filters or URLs, navigate back, show or dismiss dialogs, and
 * forward clicks to listener callbacks. Several branches check state first, such as whether a
 * section is togglable, which destination is current or whether a sheet is already shown, and
 * return without acting when the check fails. A mismatched caseId and target pair is not detected
 * at construction; it fails on click.
 */
package app.clicks

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.brarovan.mmh.common.view.SwitchSectionCardView
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView
import com.brarovan.mmh.common.view.settings.RatioTypeSectionCardView
import com.brarovan.mmh.feature.customReminder.CustomReminderSectionCardView
import com.brarovan.mmh.feature.customReminder.TestRepetitionBottomSheetFragment.RepetitionOption
import com.brarovan.mmh.feature.customReminder.RepetitionOptionAdapter
import com.brarovan.mmh.feature.customReminder.TestTimeBottomSheetFragment
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.readings.ReadingsFragment
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.settings.SettingsFragment
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.brarovan.mmh.feature.bramedor.BrameDorFragment
import com.mymojohealth.app.R
import databinding.FragmentSettingsBinding
import extensions.openUrl
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.UserReactionsView
import kotlinx.coroutines.launch
import app.supplies.onboarding.ObroRixSheet
import app.sync.callbacks.SyncErrorFragment
import app.filters.setFilterAllReadings

class SectionClickHandler(
    val caseId: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ids 0 to 22 have their own branches; every other value reaches the else branch.
        when (caseId) {
            0 -> (target as rb.o_2).u()
            1 -> {
                val toggle = target as SwitchSectionCardView
                // Clicks on a section whose togglable flag is false are dropped without calling
                // its listener.
                if (toggle.togglable) {
                    toggle.onClickedListener()
                }
            }
            2 -> {
                val syncSection = target as MyMojoHealthSectionCardView
                // Signed-in state picks the action: a signed-in user reports LogoutTapped, a
                // signed-out one SyncTapped, and the listener gets exactly one per click.
                val action = if (syncSection.isSignedIn()) {
                    MyMojoHealthSectionCardView.Action.LogoutTapped
                } else {
                    MyMojoHealthSectionCardView.Action.SyncTapped
                }
                syncSection.onActionTakenListener(action)
            }
            3 -> {
                val ratioSection = target as RatioTypeSectionCardView
                ratioSection.onInfoTappedListener()
            }
            4 -> {
                val store = target as ObroRixSheet
                store.dismiss()
            }
            5 -> {
                val reminderSection = target as CustomReminderSectionCardView
                reminderSection.testOptionClickListener()
            }
            6 -> {
                val holder = target as RepetitionOptionAdapter
                // The option comes from the clicked view's tag, so each option view must be tagged
                // with its RepetitionOption; a missing or differently typed tag returns without
                // changing the selection.
                val option = view.tag as? RepetitionOption ?: return
                holder.setSelectedOption(option)
            }
            7 -> (target as TestTimeBottomSheetFragment).dismiss()
            8 -> {
                val activity = target as MainActivity
                val navController = activity.navController
                // Navigates only from the readings destination, because the action id belongs to
                // it; a null destination or any other screen returns without navigating.
                val reading = navController.currentDestination ?: return
                if (reading.id != R.id.readingsFragment) return
                navController.navigate(R.id.action_readingsFragment_to_readingsFiltersFragment)
            }
            9 -> {
                val reading = target as ReadingsFragment
                val mViewModel = reading.readingsFiltersViewModel
                // Runs in the view model's scope, so the filter update is tied to the view model's
                // lifetime rather than the fragment's.
                mViewModel.viewModelScope.launch { mViewModel.setFilterAllReadings() }
            }
            10 -> (target as ConfirmEmailFragment).findNavController().navigateUp()
            11 -> {
                val settingsFragment = target as SettingsFragment
                val regionCode = (settingsFragment.binding as FragmentSettingsBinding).mmhSectionCardView.region?.code
                settingsFragment.openUrl(
                    if (regionCode == "EU") {
                        settingsFragment.getString(R.string.url_howto_video_eu)
                    } else {
                        settingsFragment.getString(R.string.url_howto_video_default_us)
                    }
                )
            }
            12 -> (target as SyncYourDataFragment).findNavController().navigateUp()
            13 -> {
                val fragment = target as SyncErrorFragment
                // The class name serves as the tag both for this lookup and for show, so a tap
                // while the sheet is open adds no second copy.
                if (fragment.childFragmentManager.findFragmentByTag(HelpCenterFragment::class.java.name) == null) {
                    HelpCenterFragment().show(fragment.childFragmentManager, HelpCenterFragment::class.java.name)
                }
            }
            14 -> {
                val fragment = target as BrameDorFragment
                fragment.navigateBack()
            }
            15 -> (target as Function0<Unit>).invoke()
            16 -> {
                val channelListView = target as oo.e_2
                // Forwards M to x only while v is false; case 7 of ChatClickListener uses the same
                // x call as its fallback.
                if (!channelListView.v) {
                    channelListView.x.a(channelListView.M)
                }
            }
            17 -> {
                val activity = target as AttachmentGalleryActivity
                val dialog = uo.d_2()
                // J0 is built from the activity and the new dialog itself, and is set before show.
                dialog.J0 = qo.d_2(activity, dialog)
                dialog.show(activity.supportFragmentManager, null)
            }
            18 -> {
                val dialog = target as to.a_2
                dialog.dismiss()
            }
            19 -> {
                val fragment = target as dp.e_2
                // v0 is launched with Unit only when it is set.
                fragment.v0?.launch(Unit)
            }
            20 -> {
                val sectionView = target as jp.s_2
                sectionView.deleteButtonClickListener?.invoke()
            }
            21 -> {
                val dialog = target as lp.a_2
                // Same steps as case 13 of ChatClickListener, but with bo.c_2.s as the second
                // argument.
                dialog.J0?.a(dialog.I0, bo.c_2.s)
                dialog.dismiss()
            }
            22 -> {
                // Same unwrapping and call as case 14 of ChatClickListener.
                val holder = target as MessageListHeaderView.b_2
                (holder as vo.b_2).a()
            }
            else -> {
                val holder = target as io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.a_2.c_2
                // Reading the bound item fails fast if it was never set.
                holder.x
                val userReactionsView = (holder.v as i1.m_2).s as UserReactionsView
                val reactionsListener = userReactionsView.w
                // The reactions dialog is dismissed only when both w and Q0 are non-null; if
                // either is missing, the click does nothing further.
                if (reactionsListener != null) {
                    val reactionsDialog = (reactionsListener as i1.n_2).s as zp.e_2
                    val messageListener = reactionsDialog.Q0
                    if (messageListener != null) {
                        // The message must be set before the dialog can be closed.
                        reactionsDialog.J0
                        val messageListView = (messageListener as h1.w0_2).u as MessageListView
                        (messageListView.W0 as l0.w_2).javaClass
                        reactionsDialog.dismiss()
                    }
                }
            }
        }
    }
}
