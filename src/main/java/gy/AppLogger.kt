// Joins gy.AppLogger to timber.log.Timber.
package gy

import timber.log.Timber

typealias AppLogger = Timber
