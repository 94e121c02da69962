// Stand-in for stream-android-push-firebase's FirebasePushDeviceGenerator (not served): makes the
// push device of this install from the served firebase-messaging token, when Firebase is set up.
package io.getstream.android.push.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.getstream.android.push.PushDevice
import io.getstream.android.push.PushDeviceGenerator
import io.getstream.android.push.PushProvider

class FirebasePushDeviceGenerator(private val providerName: String = "") : PushDeviceGenerator {

    override fun isValidForThisDevice(): Boolean = runCatching { FirebaseApp.getInstance() }.isSuccess

    override fun onPushDeviceGeneratorSelected() {}

    override fun asyncGeneratePushDevice(onPushDeviceGenerated: (pushDevice: PushDevice) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            onPushDeviceGenerated(PushDevice(token, PushProvider.FIREBASE, providerName))
        }
    }
}
