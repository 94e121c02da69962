/*
 * Hosts the dashboard web view and supplies it, through the Interactor callbacks, with a base URL,
 * access token, scope, remaining token lifetime and lowercase region code. The inflated binding is
 * stored in the activity-scoped view model, so the same web view and swipe container are reused
 * each time the view is recreated. onCreateView must run before onViewCreated, which attaches the
 * interactor, sets dark mode and wires pull-to-refresh. The dashboard reloads through the refresh
 * manager callback, through a pending flag checked in onResume, or by swipe. Actions raised by the
 * web view go through dispatch, where actionInProgress drops new actions while one is being
 * handled.
 */
package com.brarovan.mmh.feature.dashboard

import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import auth2.AuthStateManager as SessionRepository
import app.binding2.FrameTripleBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.application.App
import com.mymojohealth.app.R
import dashboard.BaseFragment
import app.dashboard.DashboardRefreshManager
import app.dashboard.LoginNavigationAction
import app.dashboard.ReadingsNavigationAction
import app.dashboard.DisposableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.bravemex.BraveMexManager
import app.fragment.hilt.RegionProvider
import app.hilt.SessionExpiredDialog
import app.hilt.SessionExpiryManager
import app.network.UrlAcquirer
import javax.inject.Inject

class DashboardFragment : BaseFragment(), DashboardWebView.Interactor {

    companion object {
        /**
         * Bundle key for the web view's vertical scroll offset, written in onSaveInstanceState and
         * read back in onViewCreated.
         */
        private const val SCROLL_POSITION = "scroll_position"
    }

    /**
     * Scoped to the hosting activity, so it outlives this fragment's view and keeps the binding
     * between view creations.
     */
    private val viewModel: DisposableViewModel by activityViewModels()

    @Inject
    lateinit var sessionRepository: SessionRepository

    @Inject
    lateinit var sessionExpiryManager: SessionExpiryManager

    @Inject
    lateinit var urlAcquirer: UrlAcquirer

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var regionProvider: RegionProvider

    @Inject
    lateinit var braveMexManager: BraveMexManager

    @Inject
    lateinit var dashboardRefreshManager: DashboardRefreshManager

    /**
     * Set by the RefreshSession and GenericError branches; while it is true, dispatch ignores
     * every action. The error dialog clears it again on dismiss.
     */
    var actionInProgress: Boolean = false
    /**
     * Restored scroll offset exposed to the web view through scrollY; it stays 0 when no state was
     * saved.
     */
    private var scrollPosition: Int = 0

    /**
     * Refers to the view model's binding only between onCreateView and onDestroyView.
     */
    private var binding: FrameTripleBinding? = null

    override val scope: LifecycleCoroutineScope
        get() = lifecycleScope
    override val scrollY: Int
        get() = scrollPosition

    override suspend fun getBaseUrl(): String {
        return urlAcquirer.obtainDashboardUrl()
    }

    override suspend fun getAuthorizationDetails(): DashboardWebView.AuthorizationDetails {
        // With no auth state, the token falls back to an empty string rather than null.
        val token = sessionRepository.getAuthState()?.accessToken.orEmpty()

        // The auth state's scope is what gets sent as the user id.
        val userId = sessionRepository.getAuthState()?.scope.orEmpty()
        // Remaining lifetime clamped to the Int range: an expiry 90,000 ms ahead gives 90000, a
        // past expiry gives 0, and a missing expiry computes 0 minus now, which is also clamped to
        // 0.
        val millisUntilExpiration =
            ((sessionRepository.getAuthState()?.accessTokenExpirationTime ?: 0L) - System.currentTimeMillis())
                .coerceIn(0L, Int.MAX_VALUE.toLong())
                .toInt()
        // The region lookup runs on the IO dispatcher, and its code is lowercased, so "US" becomes
        // "us".
        val currentRegion = withContext(Dispatchers.IO) {
            regionProvider.getRegion().code.lowercase()
        }

        return DashboardWebView.AuthorizationDetails(token, userId, millisUntilExpiration, currentRegion)
    }

    /**
     * Uses a non-null assertion, so it works only while binding is set; reading it before
     * onCreateView or after onDestroyView throws.
     */
    private val webView: DashboardWebView
        get() = binding!!.secondaryView as DashboardWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda resolves webView when it runs, not when it is registered. It clears only the
        // in-memory cache before reloading.
        dashboardRefreshManager.onRefreshComplete = {
            webView.clearCache(false)
            webView.loadDashboard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept in the activity's view model so the web view survives view recreation
        if (viewModel.disposable == null) {
            // Inflation happens only while the view model holds no binding, so later view
            // creations reuse the first web view.
            val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
            // A missing child view throws a NullPointerException that names the missing resource.
            val dashboardWebView = ViewBindings.findChildViewById<DashboardWebView>(root, R.id.dashboardWebView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dashboardWebView)),
                )
            val swipeContainer = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipeContainer)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.swipeContainer)),
                )
            viewModel.disposable = FrameTripleBinding(root as FrameLayout, dashboardWebView, swipeContainer, 0)
        }
        binding = viewModel.disposable
        (binding?.secondaryView as DashboardWebView?)?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            // Each view creation clears the cache including disk files, unlike the refresh paths,
            // which pass false.
            clearCache(true)
            // Takes the tracker from the App instance rather than from the injected field.
            analyticsTracker = (requireActivity().application as App).analyticsTracker
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The web view outlives this view inside the view model, so the fragment detaches itself
        // before the view is torn down.
        webView.interactor = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Dashboard")
        // A refresh requested while the fragment was not resumed is applied here. The flag and the
        // signal are both reset so that it reloads once.
        if (dashboardRefreshManager.refreshPending) {
            webView.clearCache(false)
            webView.loadDashboard()
            dashboardRefreshManager.refreshPending = false
            dashboardRefreshManager.refreshSignal.value = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the live scroll offset when the view exists, otherwise the last restored value.
        outState.putInt(SCROLL_POSITION, binding?.secondaryView?.scrollY ?: scrollPosition)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // With no saved state, scrollPosition becomes 0.
        scrollPosition = savedInstanceState?.getInt(SCROLL_POSITION, 0) ?: 0

        webView.run {
            interactor = this@DashboardFragment
            setTokenIfNeeded()
        }

        // Keep the web content's dark mode in line with the system night mode
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Masking uiMode keeps only the night bits, and UNDEFINED is treated as light. Any
            // other value leaves the web view's setting as it is.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO,
                Configuration.UI_MODE_NIGHT_UNDEFINED,
                -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF,
                    )
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON,
                    )
                }
            }
        }
        (binding!!.tertiaryView as SwipeRefreshLayout).setOnRefreshListener {
            // Pull-to-refresh reloads without clearing any cache.
            webView.loadDashboard()
        }
    }

    override fun dispatch(action: DashboardWebView.Action) {
        // Actions are dropped while another is being handled or when the fragment is not attached,
        // because requireContext and findNavController need an attached fragment.
        if (!actionInProgress && isAdded) {
            webView.stopLoading()
            when (action) {
                DashboardWebView.Action.RefreshSession -> {
                    // Nothing in this branch clears the flag. The dialog is given navigation
                    // actions for the login and readings screens.
                    actionInProgress = true
                    webView.isSessionActive = false
                    // Expiry is forced without its own dialog because SessionExpiredDialog is
                    // shown right after.
                    sessionExpiryManager.forceExpiration(showDialog = false)

                    SessionExpiredDialog.show(
                        requireContext(),
                        LoginNavigationAction(this),
                        ReadingsNavigationAction(this),
                    )

                    BraveMexManager.logInfo(
                        tag = "Dashboard",
                        text = "DashboardWebView action: RefreshSession"
                    )
                }
                DashboardWebView.Action.UserLogout -> {
                    // Logout leaves actionInProgress untouched and goes straight to the readings
                    // screen.
                    webView.isSessionActive = false
                    sessionExpiryManager.forceExpiration(showDialog = false)
                    findNavController().navigate(R.id.readingsFragment, null, null)

                    BraveMexManager.logInfo(
                        tag = "Dashboard",
                        text = "DashboardWebView action: UserLogout"
                    )
                }
                is DashboardWebView.Action.GenericError -> {
                    // The dismiss listener below clears this flag, so repeated errors cannot stack
                    // dialogs.
                    actionInProgress = true
                    MaterialDialog(requireContext()).run {
                        // The title is built from a pattern, with the "unknown" string as its
                        // argument.
                        title(text = resources.getString(
                                R.string.sync_error_dialog_title_pattern,
                                getString(R.string.unknown)
                            )
                        )
                        message(R.string.sync_error_dialog_message)
                        setOnDismissListener { actionInProgress = false }
                        positiveButton(
                            R.string.ok_button_text,
                        ) { dismiss() }
                        show()
                    }

                    // Logs the message carried by the action through the injected manager
                    // instance.
                    braveMexManager.logError(
                        "Dashboard",
                        "DashboardWebView error: ${action.message}",
                    )

                }
            }
        }
    }

}
