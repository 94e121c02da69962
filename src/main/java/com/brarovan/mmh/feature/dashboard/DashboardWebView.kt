/*
 * A WebView that loads a dashboard page from a base URL given by the interactor, keeps links on
 * that host inside the view and sends all other links to the system, and hands the page an access
 * token by running a script. The page answers through the JavaScript interface registered in init.
 * A contentLoaded message restores the scroll position, and any other message becomes an Action
 * for the interactor. The dashboardLoading flag is shared by these paths: the token script's
 * callback sets it, while a finished page load or an incoming message clears it.
 */
package com.brarovan.mmh.feature.dashboard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleCoroutineScope
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.net.URL

class DashboardWebView(
    context: Context,
    attrs: AttributeSet?,
) : WebView(context, attrs, 0, 0) {

    companion object {}

    sealed class Action {
        object RefreshSession : Action()
        object UserLogout : Action()
        data class GenericError(val message: String) : Action()
    }

    data class AuthorizationDetails(
        val accessToken: String,
        val scopes: String,
        val expiresIn: Int,
        val region: String
    )

    interface Interactor {
        val scope: LifecycleCoroutineScope?

        fun dispatch(action: Action)
        suspend fun getBaseUrl(): String?
        suspend fun getAuthorizationDetails(): AuthorizationDetails?
        val scrollY: Int
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Lets the page send fields beyond message without making decoding fail.
     */
    private val jsonFormat = Json { ignoreUnknownKeys = true }

    var analyticsTracker: AnalyticsTracker? = null
    var interactor: Interactor? = null
    /**
     * Cleared by the interactor once the page has reported that the session ended.
     */
    var isSessionActive = true
    /**
     * Holds the base URL rather than the dashboard URL, and its host decides which links stay in
     * the view.
     */
    private var lastUrl: String = ""
    private var authDetails: AuthorizationDetails? = null
    private var dashboardLoading = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.userAgentString = "android/BraroVan-SyncApp"

        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webViewClient = DashboardWebViewClient()
        // Registers this view itself, so both postMessage and onContentLoaded can be called from
        // the page under this name.
        addJavascriptInterface(this, "braroVanMessageHandler")
        // Interactor is still null during construction, so this call returns without loading
        // anything.
        loadDashboard()
    }

    inner class DashboardWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val rootUrl = URL(lastUrl).host
            val host = url?.let { Uri.parse(it).host }
            // The hosts are compared ignoring case, and returning false lets the WebView load the
            // link itself.
            if (host != null && host.equals(rootUrl, ignoreCase = true)) {
                return false
            }
            // Otherwise allow the OS to handle it
            url?.let {
                // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an
                // Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link, so it is dropped.
                }
            }

            // True cancels the in-view load, whether or not an app was found.
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // A script run before the page was in place is lost, so the page is handed the token again.
            dashboardLoading = false
            setTokenIfNeeded()
        }

    }

    fun loadDashboard() {

        val scope = interactor?.scope ?: return
        (scope + Dispatchers.Main).launch {
            // A null base URL ends the load quietly, and lastUrl is stored only after loadUrl has
            // been requested.
            val baseUrl = interactor?.getBaseUrl() ?: return@launch
            val dashboardUrl = "$baseUrl/app-dashboard"
            this@DashboardWebView.loadUrl(dashboardUrl)
            lastUrl = baseUrl
        }
    }

    fun setTokenIfNeeded() {

        // A null url means nothing has been loaded yet, and the token step below still runs in the
        // same call.
        if (url == null) {
            loadDashboard()
        }

        if (!dashboardLoading) {
            val scope = interactor?.scope ?: return
            (scope + Dispatchers.Main).launch {
                // The token is fetched again on every call, and evaluateJavascript runs on the
                // main dispatcher as WebView requires.
                val js = buildAccessTokenScript() ?: return@launch
                // Remember that the token has been handed to the page
                evaluateJavascript(js) { dashboardLoading = true }
            }
        }
    }

    private suspend fun buildAccessTokenScript(): String? {

        // Stores the result in the field, where a null result clears it, so that getErrorReason
        // can check it later.
        authDetails = interactor?.getAuthorizationDetails()
        val authDetails = authDetails ?: return null

        // The token, scopes and region become single-quoted JS strings, while expiresIn is written
        // as a bare number.
        return "ketoMobile.setAccessToken({" +
            "access_token: '${authDetails.accessToken}', " +
            "scope: '${authDetails.scopes}', " +
            "expires_in: ${authDetails.expiresIn}, " +
            "region: '${authDetails.region}'" +
            "})"
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        // Decoding throws if the text is not JSON or has no message field.
        val jsMessage = jsonFormat.decodeFromString<JsMessage>(message)
        if (jsMessage.message == "contentLoaded") {
            // onContentLoaded posts again itself, so its work runs two handler hops later.
            mainHandler.post(this::onContentLoaded)
        } else {
            mainHandler.post { dispatchMessage(jsMessage) }
        }
    }

    private fun dispatchMessage(message: JsMessage) {
        // The flag is cleared before the error reason is computed.
        dashboardLoading = false

        val interactor = interactor ?: return
        val action = when (message.message) {
            "refreshSession" -> Action.RefreshSession
            "userLogout" -> Action.UserLogout
            else -> {
                analyticsTracker?.logEventValue("load_dashboard_with_error", getErrorReason())
                Action.GenericError(message.message)
            }
        }

        interactor.dispatch(action)
    }

    /**
     * Checks run in order and the first match wins: no interactor, then no cached details, then an
     * empty token, then a token that was not handed over.
     */
    private fun getErrorReason(): String = if (interactor == null) {
        "no_interactor_set"
    } else if (authDetails == null) {
        "no_auth_details"
    } else if (authDetails?.accessToken?.isEmpty() == true) {
        "no_stored_token"
    } else if (!dashboardLoading) {
        "token_no_set"
    } else {
        "other"
    }

    @JavascriptInterface
    fun onContentLoaded() {
        mainHandler.post {
            val interactor = interactor
            // Scrolls to the interactor's offset, or to 0 if no interactor is set.
            scrollTo(0, interactor?.scrollY ?: 0)
            // Success is logged only if the token script has completed since the last page finish
            // or message.
            if (dashboardLoading) {
                analyticsTracker?.logEventValue("load_dashboard_with_success", "")
            }
        }
    }

    /**
     * For example, {"message":"userLogout"} maps to Action.UserLogout, and any text other than the
     * known ones becomes a GenericError.
     */
    @Serializable
    data class JsMessage(val message: String)
}
