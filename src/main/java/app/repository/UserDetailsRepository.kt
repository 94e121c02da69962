/*
 * Keeps the signed-in user's settings in SharedPreferences and mirrors each one in a StateFlow.
 * Each flow is read from its stored value when the repository is built and is written together
 * with it afterwards. Server data comes in through fetchUserDetails and
 * fetchUserAndPerformNecessaryChecks, which copy email, id, roles and the shop-account flag and
 * reconcile the ratio type and glucose unit with the local choice. Ratio type and glucose unit
 * changes can be pushed back through userApi. Failures there are swallowed, so the local value
 * still changes. The practices repository supplies the default ratio type and whether chat is
 * enabled.
 */
package app.repository

import android.content.SharedPreferences
import app.network.user.UserApiBuffered
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import com.brarovan.mmh.network.practices.model.RatioType
import com.brarovan.mmh.network.user.model.User
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserDetailsRepository(
    val sharedPreferences: SharedPreferences,
    val userApi: UserApiBuffered,
    private val practicesRepository: PracticesRepository,
) {

    /**
     * A missing key reads as 0, so before any sync this holds the epoch date rather than null.
     */
    private val lastSyncedDate = MutableStateFlow(Date(sharedPreferences.getLong("lastSyncDate", 0L)))
    val lastSyncedDateFlow = lastSyncedDate.asStateFlow()

    /**
     * Defaults to true, so the popup counts as due until refreshLoginPopup stores false.
     */
    private val shouldShowPopup = MutableStateFlow(sharedPreferences.getBoolean("shouldShowPopup", true))
    val shouldShowPopupFlow = shouldShowPopup.asStateFlow()

    /**
     * Exposed as a MutableStateFlow; writing its value does not touch the stored key, which this
     * class only reads here.
     */
    val cloudSyncPopupStatus =
        MutableStateFlow(sharedPreferences.getBoolean("cloudSyncPopupStatus", false))
    val cloudSyncPopupStatusFlow = cloudSyncPopupStatus.asStateFlow()

    /**
     * Labels of a meter to look for that nothing sets; the erase screen names the meter it looked
     * for when one is set.
     */
    val unusedLabelOne: String? = null
    val unusedLabelTwo: String? = null

    private val loginPopupShownAt = MutableStateFlow(Date(sharedPreferences.getLong("loginPopupShownAt", 0L)))
    val loginPopupShownAtFlow = loginPopupShownAt.asStateFlow()

    val email = MutableStateFlow(sharedPreferences.getString("email", null))

    /**
     * Nullable and reassigned only by fetchUserDetails, which also stores it under the same key.
     */
    var userId = sharedPreferences.getString("userId", null)

    /**
     * Null until a unit has been stored, since getStoredGlucoseUnit returns null for a missing
     * key.
     */
    val glucoseUnit = MutableStateFlow(getStoredGlucoseUnit())
    val glucoseUnitFlow = glucoseUnit.asStateFlow()

    /**
     * Falls back to GKI when nothing is stored.
     */
    val ratioType = MutableStateFlow(getStoredRatioType())

    val shouldAlwaysShowChatFab = MutableStateFlow(sharedPreferences.getBoolean("shouldAlwaysShowChatFab", true))
    val shouldAlwaysShowChatFabFlow = shouldAlwaysShowChatFab.asStateFlow()

    private val chatEnabled = MutableStateFlow(sharedPreferences.getBoolean("isChatEnabled", false))
    val chatEnabledFlow = chatEnabled.asStateFlow()

    /**
     * What the confirm-email screen shows before confirmEmailCoroutine has the request's result:
     * the progress indicator alone.
     */
    val confirmEmailState = MutableStateFlow(ConfirmEmailState(isLoading = true)).asStateFlow()

    suspend fun changeGlucoseUnit(
        newGlucoseUnit: GlucoseUnit,
        isUserAction: Boolean,
        saveRemotely: Boolean
    ) {
        var newState: GlucoseUnit = newGlucoseUnit
        // The remote call goes out only for a user action by a signed-in user (email set) whose
        // unit differs from the stored one. Any exception from it is swallowed, so the local
        // change below still happens.
        if (saveRemotely && isUserAction && email.value != null && newState != getStoredGlucoseUnit()) {
            try {
                userApi.updateUser(
                    User(glucoseUnit = glucoseUnitToString(newState))
                )
            } catch (_: Exception) {
            }
        }

        // Only MMOLL and MGDL are kept locally; any other unit, including EMPTY from
        // parseGlucoseUnit, becomes MGDL. Example: "%" parses to PERCENT and may be sent remotely
        // as "%", but MGDL is what gets stored and emitted.
        if (newState !in listOf(
                GlucoseUnit.MMOLL,
                GlucoseUnit.MGDL,
            )
        ) {
            newState = GlucoseUnit.MGDL
        }

        sharedPreferences.edit().putString("glucoseUnit", newState.name).apply()
        this.glucoseUnit.value = newState
    }

    /**
     * Local storage and the flow are updated first and unconditionally. Only a user change marks
     * the type as user-chosen and reaches updateRemoteUser, so updateRemote has no effect when
     * isUserChange is false.
     */
    suspend fun changeRatioType(
        ratioTypeEnum: RatioType2,
        isUserChange: Boolean,
        updateRemote: Boolean,
    ) {
        sharedPreferences.edit().putString("ratioType", ratioTypeEnum.name).apply()
        ratioType.value = ratioTypeEnum

        if (isUserChange) {
            sharedPreferences.saveBoolean("didUserSetRatioType", true)
            updateRemoteUser(ratioTypeEnum, updateRemote)
        }
    }

    /**
     * A ratio type from the server wins and is applied as a user change. Without one, a type the
     * user never chose switches to DBR only when the practices say so, without marking it
     * user-chosen. Otherwise the locally chosen type is offered to the server. The glucose unit is
     * applied only when the server sends one that differs from the stored unit.
     */
    private suspend fun checkAndMaybeSetRatioTypeAndGlucoseUnit(user: User) {
        val userRatioType = user.ratioType
        if (userRatioType != null) {
            val currentRatioTypeEnum =
                when (userRatioType) {
                    RatioType.DBR -> RatioType2.DBR
                    RatioType.GKI -> RatioType2.GKI
                }
            changeRatioType(currentRatioTypeEnum, true, true)
        } else if (!sharedPreferences.getBoolean("didUserSetRatioType", false)) {
            if (practicesRepository.getPracticesSetToDbr()) {
                changeRatioType(RatioType2.DBR, false, true)
            }
        } else {
            updateRemoteUser(getStoredRatioType(), true)
        }

        if (user.glucoseUnit != null) {
            val glucoseUnitEnum = parseGlucoseUnit(user.glucoseUnit)
            if (glucoseUnitEnum != getStoredGlucoseUnit()) {
                changeGlucoseUnit(glucoseUnitEnum, true, true)
            }
        }
    }

    /**
     * A failure from the practices lookup is swallowed and leaves the previous chat setting in
     * place.
     */
    suspend fun checkIsChatEnabled() {
        runCatching {
            val isChatEnabled = practicesRepository.getIsChatEnabled()
            sharedPreferences.saveBoolean("isChatEnabled", isChatEnabled)
            chatEnabled.value = isChatEnabled
        }
    }

    /**
     * Resets account-bound flags and removes the stored roles; userId, the glucose unit and the
     * ratio type are left as they are.
     */
    suspend fun clear() {
        sharedPreferences.edit().putString("email", null).apply()
        email.value = null
        sharedPreferences.saveBoolean("hasShopifyAccount", false)
        saveUserRoles(emptyList())
        sharedPreferences.saveBoolean("wasSuppliesAffiliateNoteDismissed", false)
        sharedPreferences.saveBoolean("wasCountrySelectionReminderShown", false)
        sharedPreferences.saveBoolean("isChatEnabled", false)
        chatEnabled.value = false
    }

    suspend fun fetchUserAndPerformNecessaryChecks() {
        // Any failure, from fetching the user or from the checks, is swallowed by runCatching; a
        // null roles list clears the stored roles.
        runCatching {
            userApi.getOrFetchUser().also { user ->
                checkAndMaybeSetRatioTypeAndGlucoseUnit(user)
                sharedPreferences.saveBoolean("hasShopifyAccount", user.hasShopifyAccount)
                saveUserRoles(user.roles ?: emptyList())
            }
        }
    }

    /**
     * Unlike fetchUserAndPerformNecessaryChecks, exceptions from fetchUser reach the caller. The
     * unit is applied with isUserAction false, so it is stored locally but not sent back.
     */
    suspend fun fetchUserDetails(): Boolean {
        val currentUser = userApi.fetchUser()
        sharedPreferences.edit().putString("email", currentUser.email).apply()
        this.email.value = currentUser.email
        this.changeGlucoseUnit(parseGlucoseUnit(currentUser.glucoseUnit), false, true)

        sharedPreferences.saveBoolean(
            "hasShopifyAccount",
            currentUser.hasShopifyAccount
        )

        // Read before overwriting so the result reports a change of account. Stored "u1" and
        // fetched "u2" return true, and a first login with no stored id also returns true unless
        // the fetched id is null too.
        val oldUserId = sharedPreferences.getString("userId", null)
        sharedPreferences.edit().putString("userId", currentUser.userId).apply()
        this.userId = currentUser.userId
        saveUserRoles(currentUser.roles ?: emptyList())
        return currentUser.userId != oldUserId
    }

    fun getStoredGlucoseUnit(): GlucoseUnit? {
        val storedUnit = sharedPreferences.getString("glucoseUnit", null)
        if (storedUnit != null) {
            // valueOf throws IllegalArgumentException if the stored name is not a GlucoseUnit
            // constant.
            return GlucoseUnit.valueOf(storedUnit)
        }
        return null
    }

    fun getStoredRatioType(): RatioType2 {
        val storedType = sharedPreferences.getString("ratioType", null)
        return if (storedType != null) {
            RatioType2.valueOf(storedType)
        } else {
            RatioType2.GKI
        }
    }

    suspend fun saveLastSyncedDateAndNotify(zonedSyncDateTime: Date) {
        // The flow is updated before the asynchronous apply write, so observers see the new date
        // at once.
        lastSyncedDate.value = zonedSyncDateTime
        sharedPreferences.edit().putLong("lastSyncDate", zonedSyncDateTime.time).apply()
    }

    private fun saveUserRoles(roles: List<String>) {
        // An empty list maps to null, and putString with null removes the key; otherwise roles are
        // joined with commas, e.g. ["a", "b"] becomes "a,b".
        val originalRolesStringWithSeparators = roles.ifEmpty { null }?.joinToString(",")
        sharedPreferences.edit()
            .putString(
                "currentMmhUsersRolesStringWithSeparators",
                originalRolesStringWithSeparators
            ).apply()
    }

    /**
     * Stores false for the popup and records the current time as when it was shown, both in
     * preferences and in the flows.
     */
    suspend fun refreshLoginPopup() {
        val shouldShow = false
        shouldShowPopup.value = shouldShow
        sharedPreferences.saveBoolean("shouldShowPopup", shouldShow)
        if (!shouldShow) {
            val date = Date()
            sharedPreferences.edit().putLong("loginPopupShownAt", date.time).apply()
            loginPopupShownAt.value = date
        }
    }

    private suspend fun updateRemoteUser(
        ratioTypeEnum: RatioType2,
        updateRemote: Boolean,
    ) {
        // Once an update has succeeded the flag stays true and this method sends nothing more; no
        // code in this class sets it back to false.
        if (updateRemote) {
            // Update remote ratio type if previous attempt to save the remote value failed for some reason.
            if (!sharedPreferences.getBoolean("wasRatioTypeSuccessfullyUpdated", false)) {
                runCatching {
                    val ratioTypeEnumUpdated = when (ratioTypeEnum) {
                        RatioType2.DBR -> RatioType.DBR
                        RatioType2.GKI -> RatioType.GKI
                    }
                    userApi.updateUser(
                        User(ratioType = ratioTypeEnumUpdated),
                    )
                    // Set only after updateUser returns without throwing, so a failed attempt is
                    // tried again on the next call.
                    sharedPreferences.saveBoolean("wasRatioTypeSuccessfullyUpdated", true)
                }
            }
        }
    }

    /**
     * EMPTY maps to null, so the User built for the request then has a null glucoseUnit.
     */
    private fun glucoseUnitToString(unit: GlucoseUnit): String? {
        return when (unit) {
            GlucoseUnit.MMOLL -> "mmoll"
            GlucoseUnit.MGDL -> "mgdl"
            GlucoseUnit.GDL -> "gdl"
            GlucoseUnit.PERCENT -> "%"
            GlucoseUnit.ACE -> "ACE"
            GlucoseUnit.PPM -> "PPM"
            GlucoseUnit.GRAM -> "g"
            GlucoseUnit.KCAL -> "kcal"
            GlucoseUnit.KG -> "kg"
            GlucoseUnit.LBS -> "lbs"
            GlucoseUnit.CM -> "cm"
            GlucoseUnit.INCH -> "inch"
            GlucoseUnit.FOOT -> "foot"
            GlucoseUnit.IU -> "iu"
            GlucoseUnit.MCG -> "mcg"
            GlucoseUnit.MMHG -> "mmHg"
            GlucoseUnit.BPM -> "bpm"
            GlucoseUnit.MS -> "ms"
            GlucoseUnit.MG -> "mg"
            GlucoseUnit.METER -> "meter"
            GlucoseUnit.EMPTY -> null
        }
    }

    /**
     * Only six strings are recognised; any other value, null included, gives EMPTY, so units such
     * as "kg" written by glucoseUnitToString do not parse back.
     */
    private fun parseGlucoseUnit(str: String?): GlucoseUnit {
        return when (str) {
            "mgdl" -> GlucoseUnit.MGDL
            "mmoll" -> GlucoseUnit.MMOLL
            "gdl" -> GlucoseUnit.GDL
            "%" -> GlucoseUnit.PERCENT
            "ACE" -> GlucoseUnit.ACE
            "PPM" -> GlucoseUnit.PPM
            else -> GlucoseUnit.EMPTY
        }
    }

    /**
     * With no arguments: not loading, no error and no data.
     */
    data class ConfirmEmailState(val isLoading: Boolean = false, val errorMessage: String? = null, val data: Boolean? = null)

    companion object {
        /**
         * apply updates the in-memory preferences at once and writes to disk in the background, so
         * a failed disk write is not reported to the caller.
         */
        fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
            edit().putBoolean(key, value).apply()
        }
    }
}
