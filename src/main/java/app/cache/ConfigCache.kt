/*
 * Keeps up to 20 entries keyed by config name and builds a missing entry from the backing store on
 * a cache miss. The store is loaded first. The stored config is then written back or dropped, and
 * the entry is read from the store's own cache snapshot.
 */
package app.cache

import android.text.TextUtils
import androidx.collection.LruCache
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.q0_2
import com.google.android.gms.internal.measurement.t2_2

class ConfigCache(private val store: ConfigStore) : LruCache<String, q0_2>(20) {
    override fun create(configName: String): q0_2? {
        val namespace = configName
        // An empty name fails here, before the store is loaded or read.
        Preconditions.checkNotEmpty(namespace)
        store.ensureLoaded()
        Preconditions.checkNotEmpty(namespace)
        if (!TextUtils.isEmpty(namespace)) {
            val value = store.configs[namespace] as t2_2?
            if (value != null) {
                if (value.r() != 0) {
                    if (store.configs.containsKey(namespace) && store.configs[namespace] != null) {
                        store.put(namespace, store.configs[namespace] as t2_2)
                    } else {
                        store.remove(namespace)
                    }
                    // If this lookup returns null, or create falls through to the null below,
                    // nothing is cached, so the next get for that name runs create again.
                    return store.cache.snapshot()[namespace] as q0_2?
                }
            }
        }
        return null
    }
}
