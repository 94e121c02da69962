/*
 * Models each step of the store-connection flow as a sealed state. Each state names the state to
 * return to on back. markConsumed yields a copy flagged as handled, except SuccessfullyConnected,
 * which returns itself.
 */
package com.brarovan.mmh.feature.obroRix

import catalog.ShopifyConfig2 as ShopifyConfig

sealed class ObroRixState {

    /**
     * This is the back-navigation target; it is null where a state has nowhere earlier to go.
     */
    abstract val stateToGoBack: ObroRixState?

    abstract fun markConsumed(): ObroRixState

    /**
     * The flag is declared in the body, not the constructor. So copy() resets it to false, and
     * equals and hashCode ignore it: two states differing only in handled compare equal.
     */
    var handled: Boolean = false
        protected set

    data class Connect(
        override val stateToGoBack: ObroRixState? = Info()
    ): ObroRixState() {
        /**
         * The argument-less copy() makes a new instance with handled false, and then flips it. The
         * receiver keeps its own flag.
         */
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }

    /**
     * Wraps the state shown before a suspending check so that it can be restored afterwards.
     */
    data class Loader(override val stateToGoBack: ObroRixState?) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }


    /**
     * Unlike most states, its back target is non-null and defaults to Info.
     */
    data class LogInOrCreateAccount(override val stateToGoBack: ObroRixState = Info()) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }

    data class CreateStoreAccount(val mmhEmail: String, val preSelectedShopifyConfig: ShopifyConfig?, override val stateToGoBack: ObroRixState?) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }

    /**
     * Going back defaults to a fresh Connect.
     */
    data class EnterEmail(val preSelectedShopifyConfig: ShopifyConfig?, val preFilledEmail: String? = null, val emailAlreadyInUse: Boolean = false, override val stateToGoBack: ObroRixState? = Connect()) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }

    data class SendingEmail(val emailAddress: String, override val stateToGoBack: ObroRixState?) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }

    data class VerificationEmailSent(val emailAddress: String, val preSelectedShopifyConfig: ShopifyConfig? = null, override val stateToGoBack: ObroRixState? = Connect(), val showCheckConfirmationButton: Boolean = false) : ObroRixState() {
        /**
         * Builds the state with the given Connect as its back target, no preselected config and
         * the confirmation button hidden.
         */
        constructor(connect: Connect, emailAddress: String) : this(
            emailAddress,
            preSelectedShopifyConfig = null,
            stateToGoBack = connect,
            showCheckConfirmationButton = false,
        )

        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }


    data class ActivationNeeded(val emailAddress: String, override val stateToGoBack: ObroRixState? = null) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }


    /**
     * The default back target is ActivationNeeded with the same email address.
     */
    data class ActivationEmailSent(val emailAddress: String, override val stateToGoBack: ObroRixState? = ActivationNeeded(emailAddress, null), val showAccountNotActivatedDialog: Boolean = false) : ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }


    data class Info(override val stateToGoBack: ObroRixState? = null): ObroRixState() {
        override fun markConsumed() = copy().also {
            it.handled = true
        }
    }

    /**
     * Because markConsumed returns this, handled stays false on this object.
     */
    data object SuccessfullyConnected : ObroRixState() {
        override val stateToGoBack: ObroRixState?
            get() = null

        override fun markConsumed() = this
    }
}
