// Joins k3.d_2 to androidx.core.app.BundleCompat (b = putBinder).
package k3

import android.os.Bundle
import android.os.IBinder
import androidx.core.app.BundleCompat

object d_2 {
    @JvmStatic
    fun b(bundle: Bundle, key: String, binder: IBinder?) = BundleCompat.putBinder(bundle, key, binder)
}
