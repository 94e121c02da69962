package com.brarovan.mmh.feature.supplies

import app.repository.openDatabase
import app.repository.readingsRepository
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import app.readings.model.ConnectionState
import catalog.ShopifyConfig2
import com.brarovan.mmh.feature.obroRix.ObroRixState
import com.brarovan.mmh.feature.obroRix.ObroRixViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import shopify.ConfirmShopifyEmailUseCase
import shopify.GetShopifyConfigsUseCase
import shopify.SetShopifyEmailUseCase
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.fragment
import app.analytics.AnalyticsTracker
import app.bravemex.BraveMexManager
import app.chat.api.ChatTokenApi
import app.chat2.ChatChannelTitleResolver
import app.chat2.StreamChatApiKeyAcquirer
import app.chat2.StreamChatHelper
import app.fragment.hilt.InjectingHost
import app.fragment.hilt.RegionProvider
import app.mapper.ReadingMapper
import app.mapper.ShippingMapper
import app.network.Connectivity
import app.network.OAuthApi
import app.network.di.ConverterFactoryProvider
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.network3.UrlAcquirerImpl
import app.practice.api.PracticeApi
import app.product.ProductMapper
import app.repository.DeviceRepository
import app.repository.PracticesRepository
import app.repository.SelectedRegionsRepository
import app.repository.StreamChatRepository
import app.repository.SuppliesRepository
import app.repository.UserDetailsRepository
import app.shopify.ShopifyApi
import app.ui.font.FontLoader
import app.viewbinding.SessionManager
import auth.OAuthScopeStore
import auth2.AuthStateManager
import auth2.IdTokenProvider
import backend.Backend
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.supplies.ui.ProductBuyHandler
import com.brarovan.mmh.feature.supplies.ui.SuppliesFragment
import com.mymojohealth.app.R
import dagger.hilt.android.components.FragmentComponent
import java.io.File
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import mapper.ChatTokenMapper
import network.di.NetworkModule
import network.di.RetrofitBuilderFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import products.SupplyCategory
import shopify.GetShopifyStatusUseCase
import supplies.SuppliesInjector
import supplies.setSuppliesTypeFilter

/**
 * J30: the supplies screen in a host that injects it as FragmentInjectorImpl does, its view model
 * built as ViewModelFactory branch 16 builds it, against the backend stand-in's store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingHost.App::class)
class SuppliesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = Backend(
        File.createTempFile("backend", ".json").apply {
            writeText(
                """{"products":[${product("p1", "v1", "Strips 50", "strips", "19.90", null)},
                ${product("p2", "v2", "Meter kit", "meter-kit", "49.00", "39.00")},
                ${product("p3", "v3", "Strips 100", "strips", "34.90", null)}],
                "user":{"user_id":"u1","shopify_account_status":"not_connected"},
                "shipping":{"rates":[{"is_default":true,"max_delivery_days":5,"min_delivery_days":2,"rate_name":"Standard"}]}}"""
            )
        }.path
    )
    private val url = backend.start()
    private val token = (backend.state.issueToken(null, null)["access_token"] as JsonPrimitive).content

    private fun product(id: String, variant: String, title: String, tag: String, amount: String, discounted: String?) =
        """{"product_id":"$id","description":"","online_store_url":"https://shop.example/products/$id","tags":["$tag"],"title":"$title",
        "variants":[{"variant_id":"$variant","image":null,"price":{"amount":"$amount","currency_code":"USD"},
        "discounted_price":${discounted?.let { "\"$it\"" }}}],"affiliate_link_params":null,"ehr_practice":null}"""

    private val module = NetworkModule()
    private val retrofit = RetrofitBuilderFactory.createRetrofitBuilder(module, ConverterFactoryProvider.create(module))
        .client(OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()).baseUrl(url).build()
    private val prefs = context.getSharedPreferences("supplies", 0)
    private val database = openDatabase(context, "supplies.db")
    private val practices = PracticesRepository(retrofit.create(PracticeApi::class.java))
    private val settings = UserDetailsRepository(prefs, UserApiBuffered(retrofit.create(UserApi::class.java)), practices)
    private val regions = SelectedRegionsRepository(database.readingRepository(), FontLoader())
    private val regionProvider = RegionProvider(context, prefs, regions)
    private val chatRepository = StreamChatRepository(retrofit.create(ChatTokenApi::class.java), chat.ChatTokenMapper(), prefs)
    private val titles = ChatChannelTitleResolver(practices, context)
    private val chatHelper = StreamChatHelper(context, chatRepository, StreamChatApiKeyAcquirer(regionProvider), BraveMexManager(prefs), titles)
    private val authStateManager = AuthStateManager(prefs, Json { ignoreUnknownKeys = true }, retrofit.create(OAuthApi::class.java),
        object : IdTokenProvider {
            override suspend fun fetchIdToken() = "mmh-android"
        }, OAuthScopeStore(prefs))
    private val sessionManager = SessionManager(
        UrlAcquirerImpl(regionProvider),
        authStateManager,
        readingsRepository(retrofit, database, settings, regionProvider),
        settings, DeviceRepository(database.readingQueryDao(), ReadingMapper(), prefs), chatRepository, chatHelper,
    )
    private val viewModel = SuppliesViewModel(
        SuppliesRepository(retrofit.create(ShopifyApi::class.java), ProductMapper(), ShippingMapper()),
        regionProvider, regions, settings, sessionManager, GetShopifyStatusUseCase(retrofit.create(UserApi::class.java)),
    )
    private val events = ArrayList<Pair<String, Map<String, String>>>()

    private val injector = object : FragmentComponent, SuppliesInjector {
        override fun injectSuppliesFragment(suppliesFragment: SuppliesFragment) {
            suppliesFragment.analyticsTracker = object : AnalyticsTracker {
                override fun logEvent(eventName: String, params: Map<String, String>) {
                    events += eventName to params
                }
                override fun logScreen(screenName: String) = Unit
                override fun logEventValue(eventName: String, eventValue: String) = Unit
            }
        }
    }

    @After
    fun stop() {
        database.close()
        backend.stop()
    }

    private fun openScreen(): Pair<InjectingHost, SuppliesFragment> {
        val nav = InjectingHost.open(injector, R.id.settingsFragment, R.id.settingsFragment, null) {
            fragment<Fragment>(R.id.settingsFragment)
        }
        val host = nav.context as InjectingHost
        // The activity's view models, as MainActivity's factory hands them to the screen.
        val chat = ChatViewModel(chatHelper, settings, titles)
        ViewModelProvider(host, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (if (modelClass == ChatViewModel::class.java) chat else viewModel) as T
        }).let {
            it[SuppliesViewModel::class.java]
            it[ChatViewModel::class.java]
        }
        viewModel.viewModelScope.launch { viewModel.state.collect {} }
        // Added without a container, the screen runs its lifecycle but composes nothing.
        val screen = SuppliesFragment()
        host.supportFragmentManager.beginTransaction().add(screen, "supplies").commitNow()
        InjectingHost.idle()
        return host to screen
    }

    private fun shown(): SuppliesViewModel.UiState.Content {
        InjectingHost.idleUntil { viewModel.state.value is SuppliesViewModel.UiState.Content && !viewModel.isLoading.value }
        return viewModel.state.value as SuppliesViewModel.UiState.Content
    }

    @Test
    fun theStoresProductsShowByCategoryAndBuyOpensTheCheckoutInTheBrowser() {
        val (host, screen) = openScreen()
        val strips = shown()
        assertEquals(listOf("Strips 50", "Strips 100"), strips.products.map { it.title })
        assertEquals(listOf(5, 2), strips.filter!!.let { listOf(it.maxDeliveryDays, it.minDeliveryDays) })

        setSuppliesTypeFilter(viewModel, SupplyCategory.Kits)
        val kits = shown().products.single()
        assertEquals("Meter kit", kits.title)
        assertEquals(39.0, kits.price.discountedAmount!!, 0.0)

        ProductBuyHandler(screen)(kits)
        var started: Intent? = null
        InjectingHost.idleUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        // The store's sign-in link that returns to the checkout of the kit's variant.
        val link = started!!.data.toString()
        assertTrue(link, link.startsWith(url + "shop/account/login?return_url="))
        assertEquals(url + "shop/cart/v2:1", URLDecoder.decode(link.substringAfter("return_url=").substringBefore('?'), "UTF-8"))
        assertEquals("supplies_shop_now" to mapOf("item_id" to "p2"), events.single())
    }

    @Test
    fun aFailedLoadShowsTheErrorState() {
        backend.stop()
        viewModel.viewModelScope.launch { viewModel.state.collect {} }
        viewModel.fetchData()
        InjectingHost.idleUntil { viewModel.state.value == SuppliesViewModel.UiState.Empty }
        assertEquals(SuppliesViewModel.UiState.Empty, viewModel.state.value)
    }

    /** J31, under the screen that waits for its composables: the view model as branch 3 builds it, signed in. */
    @Test
    fun theStoreConnectionStepsGoThroughTheStandInAndEndConnected() {
        val config = AuthorizationServiceConfiguration(Uri.parse(url + "oauth/authorize"), Uri.parse(url + "api/v1/oauth/token"))
        val response = AuthorizationResponse.Builder(
            AuthorizationRequest.Builder(config, "mmh-android", "code", Uri.parse("com.brarovan.mmh://oauth")).build()
        ).setAuthorizationCode("code").build()
        authStateManager.setAuthState(AuthState(response, null).apply {
            update(TokenResponse.Builder(response.createTokenExchangeRequest()).setAccessToken(token).build(), null)
        })
        val userApi = retrofit.create(UserApi::class.java)
        val status = GetShopifyStatusUseCase(userApi)
        val obroRix = ObroRixViewModel(
            sessionManager, settings, SetShopifyEmailUseCase(UserApiBuffered(userApi)), UrlAcquirerImpl(regionProvider),
            ConfirmShopifyEmailUseCase(UserApiBuffered(userApi)), status,
            GetShopifyConfigsUseCase(retrofit.create(ShopifyApi::class.java), ChatTokenMapper()), regionProvider, Dispatchers.IO,
            Connectivity(context.getSystemService(ConnectivityManager::class.java)),
        )
        runBlocking {
            // It opens on the loader while it fetches the store configs.
            withTimeout(10_000) { obroRix.state.first { it is ObroRixState.Loader } }
            obroRix.startConnectingToStore(status())
            assertEquals(ObroRixState.Connect(), obroRix.state.value)

            obroRix.sendVerificationEmail("me@store.example", ShopifyConfig2(1, "Region US"))
            assertEquals(ObroRixState.VerificationEmailSent("me@store.example"), obroRix.state.value)
            assertEquals(ConnectionState.NotVerified("me@store.example", 1), status())

            // The link of the e-mail, then the status check.
            assertTrue(ConfirmShopifyEmailUseCase(UserApiBuffered(userApi))(backend.state.shopifyEmailTokens.single()))
            obroRix.startConnectingToStore(status())
            assertEquals(ObroRixState.SuccessfullyConnected, obroRix.state.value)
        }
    }
}
