/*
 * Runs the screen flow for linking an account to a Shopify store, publishing one ObroRixState
 * through state and a separate loading flag for a 60-second cooldown. On creation it fetches the
 * store configs behind a Loader state and picks a preselected config from the device's region.
 * startConnectingToStore maps a ConnectionState to the first screen, and the two email-sending
 * methods step through SendingEmail to a result state. Each state may carry a stateToGoBack, which
 * goBack follows. The suspend methods switch into scope, so that work runs on ioContext and under
 * jobCanceller.
 */
package com.brarovan.mmh.feature.obroRix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fragment.hilt.RegionProvider
import app.readings.model.ConnectionState
import app.repository.UserDetailsRepository
import app.viewbinding.SessionManager
import catalog.ShopifyConfig2
import com.brarovan.mmh.feature.obroRix.ObroRixState.ActivationEmailSent
import com.brarovan.mmh.feature.obroRix.ObroRixState.ActivationNeeded
import com.brarovan.mmh.feature.obroRix.ObroRixState.Connect
import com.brarovan.mmh.feature.obroRix.ObroRixState.EnterEmail
import com.brarovan.mmh.feature.obroRix.ObroRixState.Info
import com.brarovan.mmh.feature.obroRix.ObroRixState.Loader
import com.brarovan.mmh.feature.obroRix.ObroRixState.LogInOrCreateAccount
import com.brarovan.mmh.feature.obroRix.ObroRixState.SendingEmail
import com.brarovan.mmh.feature.obroRix.ObroRixState.SuccessfullyConnected
import com.brarovan.mmh.feature.obroRix.ObroRixState.VerificationEmailSent
import obrorix.RegionLookup
import jobs.JobCanceller
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import shopify.ConfirmShopifyEmailUseCase
import shopify.GetShopifyConfigsUseCase
import shopify.GetShopifyStatusUseCase
import shopify.SetShopifyEmailUseCase
import app.network.Connectivity
import app.network.UrlAcquirer
import kotlin.coroutines.CoroutineContext

class ObroRixViewModel (
    val sessionManager: SessionManager,
    val userDetailsRepository: UserDetailsRepository,
    private val setShopifyEmailUseCase: SetShopifyEmailUseCase,
    val urlAcquirer: UrlAcquirer,
    val confirmShopifyEmailUseCase: ConfirmShopifyEmailUseCase,
    val getShopifyStatusUseCase: GetShopifyStatusUseCase,
    private val getShopifyConfigsUseCase: GetShopifyConfigsUseCase,
    private val regionProvider: RegionProvider,
    val ioContext: CoroutineContext,
    val connectivity: Connectivity,
) : ViewModel() {

    /**
     * Count email sends toward the cooldown; verificationAttempts goes back to 0 after each
     * cooldown, but activationAttempts is never reset in this class.
     */
    private var verificationAttempts = 0
    private var activationAttempts = 0

    /**
     * Null means the configs have not been fetched yet, and fetchShopifyConfigsIfNeeded uses that
     * as its only trigger.
     */
    var shopifyConfigs: List<ShopifyConfig2>? = null
    var preSelectedShopifyConfig: ShopifyConfig2? = null

    /**
     * Starts on Info, and every method below replaces the whole state value rather than mutating
     * it.
     */
    private val mutableState: MutableStateFlow<ObroRixState> =
        MutableStateFlow(Info())
    val state: StateFlow<ObroRixState> = mutableState.asStateFlow()

    /** The state flow under the name that the store sheet writes it by. */
    val stateToGoBackFlow get() = mutableState

    /**
     * True only while checkConfirmationDelay is counting down its 60 seconds.
     */
    private val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    val jobCanceller = JobCanceller.create()
    /**
     * Combines the view model's lifecycle, the IO context and jobCanceller, so the work launched
     * or run here is tied to all three.
     */
    private val scope = viewModelScope + ioContext + jobCanceller

    /**
     * Records addresses that the server reported as already in use during verification.
     */
    private val pendingVerificationEmails = mutableSetOf<String>()

    init {
        // The fetch runs in the background, and the Loader state it sets covers the initial Info
        // screen until the fetch ends.
        scope.launch {
            fetchShopifyConfigsIfNeeded()
        }
    }

    private suspend fun checkConfirmationDelay() {
        // Holds loading at true for a fixed minute; a caller that awaits this directly is
        // suspended for that whole minute.
        mutableLoading.value = true
        delay(60_000L)
        mutableLoading.value = false
    }

    /**
     * Fetches the shopify configs unless they are already loaded.
     *
     * @return false if no configs are available.
     */
    suspend fun fetchShopifyConfigsIfNeeded(): Boolean {
        // The Loader keeps the previous state as its back target, so the screen can return to
        // where it was.
        return if (shopifyConfigs == null) {
            val loader = Loader(stateToGoBack = state.value)
            mutableState.value = loader
            // The identity check restores the earlier state only if nothing replaced the Loader
            // during the fetch; otherwise the newer state is kept. A null back target falls back
            // to Connect.
            fetchShopifyConfigs().also { if (state.value === loader) mutableState.value = loader.stateToGoBack ?: Connect() }
        } else true
    }

    private suspend fun fetchShopifyConfigs(): Boolean {
        shopifyConfigs = getShopifyConfigsUseCase()

        val regionCode = regionProvider.getRegionCode()
        val countryCode = regionProvider.getCountryCode()
        val regionNames = RegionLookup.regionNames
        // Preselection needs at least two configs, so with one config or none the result is null.
        // With countryCode "GB", a config whose name contains "GB" or "UK" wins; if none matches,
        // or the country code is blank, RegionLookup.findRegion decides by region code.
        preSelectedShopifyConfig = shopifyConfigs?.let { shopifyConfigs ->
            if (shopifyConfigs.size < 2) return@let null
            if(countryCode.isNotBlank()) {
                val config = shopifyConfigs.firstOrNull {
                    it.name.contains(countryCode) || it.name.contains(
                        if (countryCode == "GB") "UK" else countryCode
                    )
                }
                config
                    ?: RegionLookup.findRegion(
                        regionCode,
                        shopifyConfigs
                    )
            } else {
                RegionLookup.findRegion(
                    regionCode,
                    shopifyConfigs
                )
            }
        }

        // Reports success for any non-null result, including an empty list.
        return shopifyConfigs != null
    }

    fun goBack() {
        // When the current state has a back target, the scope's jobs are cancelled before moving
        // to it; with no back target the screen falls to Connect and nothing is cancelled.
        mutableState.value.stateToGoBack.let {
            if(it != null) {
                JobCanceller.cancel(jobCanceller)
            }

            mutableState.value = it ?: Connect()
        }
    }

    /** Whether the signed-in account can be read and has an e-mail; false when the request fails. */
    suspend fun checkEmailConfirmed(): Boolean =
        runCatching { getShopifyStatusUseCase.userApi.getUser() }.getOrNull()?.email != null

    fun showInfo() {
        mutableState.value = Info()
    }

    suspend fun startConnectingToStore(connectionState: ConnectionState?) {
        // Every branch below only sets state, apart from the two email branches, which suspend
        // until their request finishes.
        withContext(scope.coroutineContext) {
            when {
                // With no known connection, a session with an access token goes to Info marked
                // consumed, and a session without one goes to login.
                connectionState == null -> {
                    if (sessionManager.hasAccessToken()) {
                        mutableState.value = Info().markConsumed()
                    }
                    else {
                        mutableState.value = LogInOrCreateAccount()
                    }
                }

                connectionState == ConnectionState.NotConnected -> {
                    mutableState.value =
                        if (sessionManager.hasAccessToken()) Connect() else LogInOrCreateAccount()
                }

                // An unverified connection with a known email resends verification at once, with
                // Connect as the back target and the check-confirmation button hidden; a missing
                // or empty email goes to Connect.
                connectionState is ConnectionState.NotVerified -> {
                    connectionState.unverifiedEmail.let { email ->
                        if(!email.isNullOrEmpty()) {
                            sendVerificationEmail(
                                emailAddress = email,
                                preSelectedShopifyConfig = null,
                                currentState = VerificationEmailSent(
                                    preSelectedShopifyConfig = null,
                                    stateToGoBack = Connect(),
                                    emailAddress = email,
                                    showCheckConfirmationButton = false,
                                ),
                            )
                        }
                        else {
                            mutableState.value = Connect()
                        }
                    }
                }

                // An activated-pending connection with an email resends the activation email; a
                // missing or empty email goes to Connect.
                connectionState is ConnectionState.ConnectedNotActivated -> {
                    connectionState.email.let { email ->
                        if(!email.isNullOrEmpty()) {
                            sendStoreActivationEmail(emailAddress = email)
                        }
                        else {
                            mutableState.value = Connect()
                        }
                    }
                }

                connectionState is ConnectionState.ConnectedVerified -> {
                    mutableState.value = SuccessfullyConnected
                }
            }
        }
    }

    suspend fun sendStoreActivationEmail(emailAddress: String) {
        withContext(scope.coroutineContext) {
            // While sending, going back leads to ActivationNeeded for the same address.
            mutableState.value = SendingEmail(
                emailAddress = emailAddress,
                stateToGoBack = ActivationNeeded(
                    emailAddress = emailAddress,
                ),
            )

            mutableLoading.value = false

            // Sends with no store config id, so the server is not pointed at a particular store.
            when(val result = setShopifyEmailUseCase(
                email = emailAddress,
                shopifyStoreConfigId = null,
            )) {
                SetShopifyEmailUseCase.SetShopifyEmailResult.EmailSent -> {
                    mutableState.value =
                        ActivationEmailSent(
                            emailAddress = emailAddress,
                        )
                }
                // An address already in use is shown as a sent email as well, so both outcomes
                // reach the same screen.
                SetShopifyEmailUseCase.SetShopifyEmailResult.EmailAlreadyInUse -> {
                    mutableState.value =
                        ActivationEmailSent(
                            emailAddress = emailAddress,
                        )
                }
                else -> {
                    // Any other result returns to ActivationNeeded marked consumed, so the user
                    // can try again.
                    mutableState.value =
                        ActivationNeeded(
                            emailAddress = emailAddress,
                        ).markConsumed()
                }
            }

            // Counts every send whatever the result; because the counter is not reset here, the
            // third and every later send holds the caller and the loading flag for 60 seconds.
            if(++activationAttempts >= 3) {
                checkConfirmationDelay()
            }
        }
    }

    suspend fun sendVerificationEmail(
        emailAddress: String,
        preSelectedShopifyConfig: ShopifyConfig2? = null,
        currentState: ObroRixState? = null,
    ) {
        withContext(scope.coroutineContext) {
            // The back target is the caller's state if given, otherwise whatever was on screen
            // before sending.
            mutableState.value = SendingEmail(
                emailAddress = emailAddress,
                stateToGoBack = currentState ?: state.value
            )

            // Without a preselected config the request carries a null store config id.
            val result = setShopifyEmailUseCase(
                email = emailAddress,
                shopifyStoreConfigId = preSelectedShopifyConfig?.id,
            )

            when(result){
                SetShopifyEmailUseCase.SetShopifyEmailResult.EmailSent -> {
                    mutableState.value = VerificationEmailSent(
                        emailAddress = emailAddress,
                        preSelectedShopifyConfig = null,
                    )

                    // Launched rather than awaited, so the screen shows the sent state at once
                    // while loading stays true for the minute.
                    scope.launch { checkConfirmationDelay() }
                }

                SetShopifyEmailUseCase.SetShopifyEmailResult.EmailAlreadyInUse -> {
                    // An address in use returns to the email form with the address filled in and
                    // the in-use flag set.
                    pendingVerificationEmails.add(emailAddress)

                    mutableState.value =
                        EnterEmail(
                            preFilledEmail = emailAddress,
                            preSelectedShopifyConfig = preSelectedShopifyConfig,
                            emailAlreadyInUse = true,
                        )
                }

                is SetShopifyEmailUseCase.SetShopifyEmailResult.Error -> {
                    // On error the caller's state is restored marked consumed; without one, the
                    // email form is rebuilt with the address and config kept.
                    mutableState.value =
                        currentState?.markConsumed() ?: EnterEmail(
                            preFilledEmail = emailAddress,
                            preSelectedShopifyConfig = preSelectedShopifyConfig,
                            emailAlreadyInUse = false,
                        ).markConsumed()
                }
            }

            // Sends 1 and 2 pass straight through; send 3 also waits 60 seconds inline and then
            // resets the count, so sends 4 and 5 pass again and send 6 waits.
            if(++verificationAttempts >= 3) {
                checkConfirmationDelay()
                verificationAttempts = 0
            }
        }
    }
}
