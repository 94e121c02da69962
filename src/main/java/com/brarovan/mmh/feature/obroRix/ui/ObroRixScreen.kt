/*
 * Shows the store-connection onboarding as one Compose column: a header with close and back
 * buttons, then one screen picked by the view model's current ObroRixState. The state and loading
 * flows are read as Compose state, so each new value recomposes the column and can switch the
 * screen. Buttons either call the view model's suspend functions through the local launch helper
 * or use action objects built from the fragment and the view. While loading is true, the send
 * buttons are disabled.
 */
package com.brarovan.mmh.feature.obroRix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.supplies.onboarding.ConnectMmhEmail
import app.supplies.onboarding.ConnectingScreen
import app.supplies.onboarding.EmailSentScreen
import app.supplies.onboarding.ObroRixHeader
import app.supplies.onboarding.OnboardingCard
import app.supplies.onboarding.SupplyEmailOnboardingContent
import com.brarovan.mmh.feature.obroRix.ObroRixState
import com.mymojohealth.app.R
import kotlinx.coroutines.launch

/**
 * The connect-to-store screen: the header, then the composable of the view model's current state.
 */
@Composable
fun ObroRixScreen(view: ComposeView, fragment: ObroRixFragment) {
    val viewModel = fragment.obroRixViewModel
    // collectAsState starts from the flow's current value and recomposes on every new one, and the
    // by delegate reads that value.
    val state by viewModel.state.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // The account's email, or an empty string until the repository has one. Only the Connect
    // screen uses it.
    val mmhEmail = fragment.suppliesViewModel.userDetailsRepository.email.collectAsState().value ?: ""
    // Turns a suspend call into a click handler. Each click starts a new coroutine in the
    // fragment's lifecycleScope, so the work is cancelled when the fragment's lifecycle is
    // destroyed. Two quick clicks start two coroutines.
    val launch: (suspend () -> Unit) -> () -> Unit = { work -> { fragment.lifecycleScope.launch { work() } } }

    Column {
        // The back button shows only when the current state has a stateToGoBack, and goBack on the
        // view model handles the press.
        ObroRixHeader(
            closeButtonAction = CloseButtonClickAction(view, fragment),
            showBackButton = state.stateToGoBack != null,
            backButtonAction = viewModel::goBack,
        )
        // The when works on the local current, not on the delegated state property, so that Kotlin
        // can smart cast it to each state subclass and read its fields.
        when (val current = state) {
            is ObroRixState.Info -> OnboardingCard(
                title = stringResource(R.string.supplies_manager_onboarding_connect_title),
                description = stringResource(R.string.supplies_manager_onboarding_info_text),
                primaryButtonText = stringResource(R.string.connect),
                primaryButtonAction = launch { viewModel.startConnectingToStore(fragment.suppliesViewModel.job) },
                secondaryButtonText = stringResource(R.string.supplies_manager_onboarding_skip_button),
                secondaryButtonAction = SkipButtonClickAction(view, fragment),
                secondaryIsTextButton = true,
            )
            is ObroRixState.Loader, is ObroRixState.SendingEmail -> ConnectingScreen()
            is ObroRixState.LogInOrCreateAccount -> OnboardingCard(
                title = stringResource(R.string.supplies_manager_onboarding_connect_title),
                description = stringResource(R.string.supplies_manager_onboarding_log_in_text),
                primaryButtonText = stringResource(R.string.login_button_text),
                primaryButtonAction = NavigateToLoginAction(view),
                secondaryButtonText = stringResource(R.string.create_account),
                secondaryButtonAction = OpenCreateAccountWebsiteRef(fragment),
            )
            is ObroRixState.Connect -> ConnectMmhEmail(
                mmhEmail = mmhEmail,
                selectedRegion = viewModel.preSelectedShopifyConfig?.name,
                onRegionClicked = ShowStoreInfoDialogAction(fragment),
                useMmhEmailClicked = LaunchObserveSuppliesAction(fragment),
                useAnotherEmailClicked = LaunchObserveStoreAction(fragment),
            )
            is ObroRixState.CreateStoreAccount -> OnboardingCard(
                title = stringResource(R.string.supplies_manager_onboarding_connect_title),
                description = stringResource(R.string.supplies_manager_onboarding_create_store_text, current.mmhEmail),
                primaryButtonText = stringResource(R.string.connect),
                primaryButtonAction = LaunchConnectStoreAction(fragment, current),
            )
            is ObroRixState.EnterEmail -> {
                // Keyed on current, so each new EnterEmail state resets the field to its
                // preFilledEmail, or to empty when there is none. Recompositions with the same
                // state keep the text the user typed.
                val email = remember(current) { mutableStateOf(current.preFilledEmail ?: "") }
                // Send is enabled only when the field has non-blank text and nothing is loading.
                // For example, an email of "  " keeps it disabled.
                SupplyEmailOnboardingContent(
                    regionText = viewModel.preSelectedShopifyConfig?.name,
                    onRegionClick = ShowSecondStoreInfoDialogAction(fragment),
                    email = email.value,
                    onEmailChanged = SetStringStateAction(email),
                    sendButtonAction = launch {
                        // email.value is read when the button is clicked, so the latest typed text
                        // is sent with the view model's preselected store config.
                        viewModel.sendVerificationEmail(email.value, viewModel.preSelectedShopifyConfig, current)
                    },
                    sendButtonEnabled = email.value.isNotBlank() && !loading,
                )
            }
            is ObroRixState.VerificationEmailSent -> EmailSentScreen(
                emailUsed = current.emailAddress,
                editEmailAction = UpdateConnectStateAction(fragment),
                checkEmailAction = if (current.showCheckConfirmationButton) LaunchFetchStoreStateAction(fragment) else null,
                sendAgainButtonAction = launch {
                    // Sends again to the address that this state holds, using the state's own
                    // preSelectedShopifyConfig rather than the view model's.
                    viewModel.sendVerificationEmail(current.emailAddress, current.preSelectedShopifyConfig, current)
                },
                sendAgainEnabled = !loading,
            )
            is ObroRixState.ActivationNeeded -> OnboardingCard(
                title = stringResource(R.string.supplies_manager_onboarding_connect_title),
                description = stringResource(R.string.supplies_manager_onboarding_activation_needed_text, current.emailAddress),
                primaryButtonText = stringResource(R.string.supplies_manager_onboarding_button_send_activation_email),
                primaryButtonAction = launch { viewModel.sendStoreActivationEmail(current.emailAddress) },
            )
            is ObroRixState.ActivationEmailSent -> EmailSentScreen(
                emailUsed = current.emailAddress,
                editEmailAction = viewModel::goBack,
                checkEmailAction = LaunchLoadStoreDataAction(fragment),
                sendAgainButtonAction = launch { viewModel.sendStoreActivationEmail(current.emailAddress) },
                sendAgainEnabled = !loading,
            )
            // There is no is check here, so this branch matches the single SuccessfullyConnected
            // object by equality. Its close button uses the same action as the header's close.
            ObroRixState.SuccessfullyConnected -> OnboardingCard(
                title = stringResource(R.string.supplies_manager_onboarding_connected_title),
                primaryButtonText = stringResource(R.string.close),
                primaryButtonAction = CloseButtonClickAction(view, fragment),
            )
        }
    }
}
