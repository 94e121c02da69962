// Stand-in for Firebase Analytics' ParametersBuilder (play-services-measurement-api, left out of
// the closure with FirebaseAnalytics).
package com.google.firebase.analytics

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
