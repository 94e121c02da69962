// Joins net.openid.appauth.f_2 to TokenResponse.
package net.openid.appauth

typealias f_2 = TokenResponse
