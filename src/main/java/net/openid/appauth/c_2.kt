// Joins net.openid.appauth.c_2 to AuthorizationServiceConfiguration.
package net.openid.appauth

typealias c_2 = AuthorizationServiceConfiguration
