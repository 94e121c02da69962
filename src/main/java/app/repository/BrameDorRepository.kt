/*
 * Tracks trade-up status per meter serial by pulling remote records into the DAO and deriving a
 * status from the rows stored for that serial. updateBrameDorStatus maps the device name to a
 * meter type and calls computeBrameDorStatus, which first calls fetchOneRegionData; that call is
 * limited to once an hour per serial and goes through getAllBrameDorForRegion. The result lands in
 * currentMeterState and in SharedPreferences keys suffixed with the serial.
 * downloadBrameDorIfNeeded repeats the per-device fetch for every stored serial across all
 * regions, and saveBrameDorSerials renews lastSync, which decides whether a row is queried at all.
 */
package app.repository

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import logging.AppLogger
import app.bramedor.DeviceSyncState
import app.dao.ReadingInsertDao as IReadingDAO
import app.network.tradein.BrameDorApi
import app.network.tradein.BrameDorRepository as BrameDorFormsHtmlDownloader
import app.readings.model.MeterType2 as MeterType
import app.readings.model.Region
import app.readings.model.BrameDorParameters
import app.readings.model.BrameDorStatus
import app.tags.ErrorListener
import util.CollectionUtils
import app.util.ListConverter
import extensions.parseDateLenient
import java.net.UnknownHostException
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Date

class BrameDorRepository(
    private val brameDorWithoutHostInterceptorApi: BrameDorApi,
    private val brameDorDao: IReadingDAO,
    private val sharedPreferences: SharedPreferences,
    private val brameDorFormsHtmlDownloader: BrameDorFormsHtmlDownloader,
    private val braveMexAcquirer: ErrorListener
) {

    /**
     * Only updateBrameDorStatus writes this. It is left unchanged when a listed status comes with
     * an unknown meter, or when a failed check has no cached values.
     */
    var currentMeterState: BrameDorParameters? = null

    /**
     * Computes Trade-Up status and also updates the repository's meter state.
     */
    suspend fun updateBrameDorStatus(
        deviceName: String,
        serialNumber: String,
        baseUrl: String?,
        region: String
    ): Pair<BrameDorStatus, Boolean> {
        // The first match wins. Only the first test ignores case and needs an exact name; the
        // others are case-sensitive substring tests, so "TAIDOC TD-4279" maps to KETO_MOJO but
        // "bkt-01" maps to null.
        val foundMeter = when {
            deviceName.uppercase() == "KETO-MOJO" -> MeterType.KETO_MOJO
            deviceName.contains("TAIDOC") -> MeterType.KETO_MOJO
            deviceName.contains("FORA 6 CONNECT") -> MeterType.FORA6
            deviceName.contains("BKT") -> MeterType.BKT
            else -> null
        }

        val status = computeBrameDorStatus(
            serialNumber = serialNumber,
            baseUrl = baseUrl,
            region = region,
            foundMeter = foundMeter
        )
        // This is read after computeBrameDorStatus so it reflects the rows that the status check
        // may have just fetched.
        val expirDateStr = getFormattedExpirationDate(serialNumber)

        // The second value returned is true only when this call set currentMeterState.
        var inGettingMeterType = false
        when (status) {
            BrameDorStatus.BRAMEDOR_DISABLED, BrameDorStatus.TRADED_UP_EXPIRED -> {
                currentMeterState = null
                // Only the meter-type key is removed and the status key stays, but the
                // CHECK_FAILED branch needs both, so it restores nothing for this serial
                // afterwards.
                sharedPreferences.edit().remove("brameDorMeterTypeForSerial_$serialNumber").apply()
            }
            BrameDorStatus.NOT_ON_LIST, BrameDorStatus.TRADED_UP_NOT_EXPIRED, BrameDorStatus.TRADED_UP_NEAR_EXPIRATION_DATE -> {
                if (foundMeter != null) {
                    inGettingMeterType = true
                    currentMeterState = BrameDorParameters(
                        meterType = foundMeter,
                        brameDorStatus = status,
                        expirationDate = expirDateStr
                    )
                    // These two keys are the fallback that the CHECK_FAILED branch reads back.
                    sharedPreferences.edit().putString("brameDorMeterTypeForSerial_$serialNumber", foundMeter.name).apply()
                    sharedPreferences.edit().putString("brameDorStatusForSerial_$serialNumber", status.name).apply()
                }
            }
            BrameDorStatus.CHECK_FAILED -> {
                try {
                    // valueOf throws for a stored name that no enum constant matches; the catch
                    // then leaves the state untouched and returns false.
                    val foundMeterLast = sharedPreferences.getString("brameDorMeterTypeForSerial_$serialNumber", null)?.let { MeterType.valueOf(it) }
                    val statusLast = sharedPreferences.getString("brameDorStatusForSerial_$serialNumber", null)?.let { BrameDorStatus.valueOf(it) }
                    if (foundMeterLast != null && statusLast != null) {
                        inGettingMeterType = true
                        currentMeterState = BrameDorParameters(
                            meterType = foundMeterLast,
                            brameDorStatus = statusLast,
                            expirationDate = expirDateStr
                        )
                    }
                } catch (e: Exception) {
                    inGettingMeterType = false
                }
            }
        }

        return status to inGettingMeterType
    }

    @SuppressLint("NewApi")
    suspend fun computeBrameDorStatus(
        serialNumber: String,
        baseUrl: String?,
        region: String,
        foundMeter: MeterType?
    ): BrameDorStatus {
        try {
            fetchOneRegionData(serialNumber, baseUrl, region)
            // Holds every stored row for this serial across all regions, in whatever order the DAO
            // returns them.
            val foundDevices = brameDorDao.deleteByRemoteId(serialNumber)

            if (foundDevices.isEmpty()) {
                return BrameDorStatus.BRAMEDOR_DISABLED
            }

            if (foundDevices.all { d -> d.isBrameDorDisabled }) {
                return BrameDorStatus.BRAMEDOR_DISABLED
            }

            // When no row carries an expiry, only the row for the requested region is checked. If
            // that row is missing, the code falls through to the loop, which finds no dates and
            // returns TRADED_UP_NOT_EXPIRED.
            if (!foundDevices.any { d -> d.expires.isNullOrEmpty().not() }) {
                val foundOnlyOne = foundDevices.firstOrNull { row -> row.region == region }
                if (foundOnlyOne != null && !foundOnlyOne.isBrameDorDisabled) {
                    return if (isBrameDorFormEnabled()) BrameDorStatus.NOT_ON_LIST else BrameDorStatus.BRAMEDOR_DISABLED
                }
            }

            var brameDorStatus = BrameDorStatus.TRADED_UP_NOT_EXPIRED
            // Each row that has both dates can overwrite the result, so the last expired or
            // near-expiry row decides it. A later row that is neither does not reset an earlier
            // one.
            for (foundDevice in foundDevices) {
                val expired = foundDevice.expires?.let { it.parseDateLenient() }
                val tradedUp = foundDevice.createdAt?.let { it.parseDateLenient() }

                if (expired != null && tradedUp != null) {
                    // The near-expiration period starts halfway between trade-up and expiration.
                    val nearExpirationDays = tradedUp.toInstant().until(expired.toInstant(), java.time.temporal.ChronoUnit.DAYS) / 2
                    val nearExpiredMonth = Date.from(expired.toInstant().minus(nearExpirationDays, java.time.temporal.ChronoUnit.DAYS))

                    if (Date().after(expired)) {
                        brameDorStatus = BrameDorStatus.TRADED_UP_EXPIRED
                    } else if (Date().after(nearExpiredMonth)) {
                        // FORA6 meters never get the near-expiration status, but they can still be
                        // marked expired.
                        if (foundMeter != MeterType.FORA6) {
                            brameDorStatus = BrameDorStatus.TRADED_UP_NEAR_EXPIRATION_DATE
                        }
                    }
                }
            }

            return brameDorStatus
        } catch (e: Exception) {
            // Any failure maps here, and updateBrameDorStatus then falls back to the values cached
            // in preferences.
            return BrameDorStatus.CHECK_FAILED
        }
    }

    @SuppressLint("NewApi")
    suspend fun downloadBrameDorIfNeeded(
        regions: List<Region>,
        currentTime: ZonedDateTime
    ) {
        val lastTimeStr = sharedPreferences.getString("dateOfLastBrameDorWholeSync", null)
        // A malformed stored value makes parse throw here, outside the try, so the whole call
        // fails.
        val lastTime = if (null == lastTimeStr) null else ZonedDateTime.parse(lastTimeStr)
        // Keeps the first row per serial. Every region below queries the same serials, and the
        // region of each row is replaced by the code of the region being synced.
        val allDevices = brameDorDao.insertReadings().distinctBy { d -> d.serialNumber }

        // A full sync runs at most once every 48 hours. Per-device errors are caught inside
        // getAllBrameDorForRegion, so they do not stop the sync time from being saved.
        if (lastTime == null || currentTime.isAfter(lastTime.plusHours(48))) {
            // An exception escaping this block skips saving the sync time, so the next call tries
            // the full sync again.
            try {
                for (region in regions) {
                    getAllBrameDorForRegion(
                        url = region.locations.apiService,
                        region = region.code,
                        value = allDevices,
                        currentTime = currentTime
                    )
                }

                sharedPreferences.edit {
                    putString("dateOfLastBrameDorWholeSync", currentTime.toString())
                }
            } catch (e: Exception) {
                AppLogger.error(e, "Fetching all trade-up data failed")
            }
        }
    }

    @SuppressLint("NewApi")
    suspend fun fetchOneRegionData(
        serialNumber: String,
        baseUrl: String?,
        region: String
    ) {
        // The one-hour limit is per serial and ignores region, so a second region for the same
        // serial waits out the hour.
        val prefKey = "dateOfLastBrameDorSingleSync_$serialNumber"
        val lastTimeStr = sharedPreferences.getString(prefKey, null)
        val lastTime = if (null == lastTimeStr) null else ZonedDateTime.parse(lastTimeStr)

        if (lastTime == null || ZonedDateTime.now().isAfter(lastTime.plusHours(1))) {
            // A new state stamped with the current time always passes the two-month age check in
            // getAllBrameDorForRegion.
            val todoDevice = brameDorDao.updateLocalIdentifier(serialNumber, region)
                ?: DeviceSyncState(
                    serialNumber = serialNumber,
                    region = region,
                    lastSync = ZonedDateTime.now().toString()
                )

            getAllBrameDorForRegion(
                url = baseUrl,
                region = region,
                value = CollectionUtils.singletonList(todoDevice),
                currentTime = ZonedDateTime.now()
            )

            // Saved even when the request failed, because getAllBrameDorForRegion logs and
            // swallows per-device errors. A retry then waits an hour.
            sharedPreferences.edit { putString(prefKey, ZonedDateTime.now().toString()) }
        }
    }

    @SuppressLint("NewApi")
    suspend fun getAllBrameDorForRegion(
        url: String?,
        region: String,
        value: List<DeviceSyncState>,
        currentTime: ZonedDateTime
    ) {
        for (device in value) {
            try {
                // An unparsable lastSync throws here and only that device is skipped and logged.
                val deviceTimestamp = ZonedDateTime.parse(device.lastSync)
                // Only rows whose timestamp is under two months old are queried. The stored
                // timestamp is copied unchanged, so only saveBrameDorSerials renews it.
                if (deviceTimestamp.plusMonths(2).isAfter(currentTime)) {
                    // The path is appended directly to the base URL, so the base must end with a
                    // slash.
                    val response = brameDorWithoutHostInterceptorApi.requestBrameDor("${url}api/v1/trade-up", device.serialNumber)
                    // Only the first returned item supplies the dates, while the disabled flag
                    // comes from the top level of the response.
                    val firstDevice = ListConverter.firstOrNull(response.items)

                    brameDorDao.insertEntities(
                        DeviceSyncState(
                            serialNumber = device.serialNumber,
                            region = region,
                            isBrameDorDisabled = response.brameDorDisabled,
                            expires = firstDevice?.expires,
                            createdAt = firstDevice?.createdAt,
                            lastSync = device.lastSync
                        )
                    )
                }
            } catch (e: Exception) {
                AppLogger.error(e, "fetching serial failed")
            }
        }
    }

    suspend fun getExpirationDate(serialNumber: String): Date? {
        val foundDevices = brameDorDao.deleteByRemoteId(serialNumber)
        // Rows whose expiry is missing or fails to parse are skipped, and the first parsable
        // expiry wins.
        val validDevice = foundDevices.firstOrNull { d -> null != d.expires?.parseDateLenient() }
        return validDevice?.expires?.parseDateLenient()
    }

    @SuppressLint("NewApi")
    suspend fun getFormattedExpirationDate(uuid: String): String? {
        val date = getExpirationDate(uuid)
        return if (date != null) {
            // A null time style formats the date alone, in SHORT style, using the default locale,
            // and the date is shifted into the system time zone.
            val sdf = DateTimeFormatterBuilder().appendLocalized(FormatStyle.SHORT, null)
            val dateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(date.time), ZoneId.systemDefault())
            sdf.toFormatter().format(dateTime)
        } else {
            null
        }
    }

    suspend fun isBrameDorFormEnabled(): Boolean {
        try {
            val body = brameDorFormsHtmlDownloader.fetchBrameDor()
            // The match is case-sensitive, so the form counts as enabled only if the page contains
            // this exact marker.
            return body.contains("trade-in-program-form", false)
        } catch (e: Exception) {
            // Unresolvable hosts, usually no network, are only logged. Other failures also go to
            // the error listener, and every failure yields false.
            if (e !is UnknownHostException) {
                braveMexAcquirer.onError(e)
            }
            AppLogger.log("Getting form HTML body failed: $e")
        }

        return false
    }

    @SuppressLint("NewApi")
    suspend fun saveBrameDorSerials(
        regions: ArrayList<String>,
        uuid: String
    ) {
        // Existing rows are read before the call below, so fetched expiry and trade-up data can be
        // carried over into the rewritten rows.
        val foundDevices = brameDorDao.deleteByRemoteId(uuid)
        brameDorDao.deleteGkiByRemoteId(uuid)

        // Each listed region yields one row stamped with the current time, which renews its
        // two-month query window. A duplicated region yields duplicate rows, and regions missing
        // from the list are not re-inserted.
        brameDorDao.insertGkis(ArrayList(regions.map { r ->
            val foundAlreadyMatchingDevice = foundDevices.firstOrNull { fd -> fd.region == r }
            if (foundAlreadyMatchingDevice != null) {
                DeviceSyncState(
                    serialNumber = foundAlreadyMatchingDevice.serialNumber,
                    region = foundAlreadyMatchingDevice.region,
                    isBrameDorDisabled = foundAlreadyMatchingDevice.isBrameDorDisabled,
                    expires = foundAlreadyMatchingDevice.expires,
                    createdAt = foundAlreadyMatchingDevice.createdAt,
                    lastSync = ZonedDateTime.now().toString()
                )
            } else {
                DeviceSyncState(serialNumber = uuid, region = r, lastSync = ZonedDateTime.now().toString())
            }
        }))
    }
}
