// Joins net.openid.appauth.a_2 to AuthState: b = update(TokenResponse, AuthorizationException).
package net.openid.appauth

typealias a_2 = AuthState

fun AuthState.b(response: TokenResponse?, ex: AuthorizationException?) = update(response, ex)
