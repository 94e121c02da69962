// Joins gy.AppLogger to timber.log.Timber, like gy.a_2.
package gy

import timber.log.Timber

typealias AppLogger = Timber
