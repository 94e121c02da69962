// Joins gy.a_2 to timber.log.Timber (a = Timber.Forest; g = tag, b = i, a(t) = w; d and e are Timber's own).
package gy

import timber.log.Timber

typealias a_2 = Timber

val Timber.Forest.a: Timber.Forest get() = this

fun Timber.Forest.g(tag: String): Timber.Tree = tag(tag)

fun Timber.Forest.b(message: String?, vararg args: Any?) = i(message, *args)

fun Timber.Forest.a(t: Throwable?) = w(t)
