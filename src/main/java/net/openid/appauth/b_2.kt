// Joins net.openid.appauth.b_2 to AuthorizationService (a = mContext, c = customTabManager, d = browserDescriptor) and the BrowserDescriptor fields it hands on (a = packageName, d = useCustomTab).
package net.openid.appauth

import android.content.Context
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.CustomTabManager

typealias b_2 = AuthorizationService

val AuthorizationService.a: Context get() = mContext

val AuthorizationService.c: CustomTabManager get() = customTabManager

val AuthorizationService.d: BrowserDescriptor? get() = browserDescriptor

val BrowserDescriptor.a: String get() = packageName

val BrowserDescriptor.d: Boolean get() = useCustomTab
