// Joins t.d_2 to androidx.browser.customtabs.CustomTabsSession.
package t

typealias d_2 = androidx.browser.customtabs.CustomTabsSession
