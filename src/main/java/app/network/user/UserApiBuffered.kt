package app.network.user

import com.brarovan.mmh.network.user.model.User
import extensions.isOlderThanOneMinute
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

class UserApiBuffered(val api: UserApi) {
    // Coroutine-safe cache
    private var cachedUser: Pair<Date, User> = Pair(Date(0), User())

    private val mutex = Mutex()

    /**
     * Fetches the user at once and caches it. If getUser throws, the previous cache is kept.
     */
    suspend fun fetchUser(): User {
        val response = api.getUser()
        cachedUser = Pair(Date(), response)
        return response
    }

    suspend fun getOrFetchUser(): User {
        mutex.withLock {
            // Returns the cached user or fetches a new one if the cache has expired
            return if (!cachedUser.first.isOlderThanOneMinute()) cachedUser.second else fetchUser()
        }
    }

    /**
     * Returns the HTTP status code and leaves cachedUser unchanged.
     */
    suspend fun updateUser(user: User): Int {
        return api.createUser(user).code()
    }
}
