/*
 * Turns a batch of 7D-terminated record frames into Measurement lists once a glucose unit setting
 * is known. handle waits for the first setting from the subject, subscribing on the io scheduler
 * and delivering on the main thread. The inner consumer then decodes each frame, assigns its type
 * by also looking at the preceding frame, and scales its value. It trims the list with the
 * inherited stop conditions, drops QC readings unless active, and puts a computed GKI measurement
 * ahead of each ketone–glucose pair.
 */
package app.device.parser

import android.util.Log
import app.codec.byteChunkAt
import app.codec.hexToFirstInt
import app.codec.takeUntil
import com.brarovan.sdk.model.GlucoseUnitSetting
import com.brarovan.sdk.model.MeasurementTime as MealContext
import com.brarovan.sdk.model.Record as Measurement
import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.ReadingTimestamp
import app.glucose.sync.DayChangeCondition
import app.glucose.sync.LatestReadingCondition
import app.glucose.sync.SampleParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.TimeZone
import kotlin.math.roundToInt

class RecordsParser(tz: TimeZone,
                    recordsSubject: io.reactivex.subjects.Subject<GlucoseUnitSetting>,
                    private val recordsCallback: () -> ((List<Measurement>) -> Unit)?,
                    maxStopCondition: LatestReadingCondition,
                    minStopCondition: DayChangeCondition) :
        SampleParser(maxStopCondition, minStopCondition) {
    /**
     * Read only through firstOrError, so each batch uses the first setting its own subscription
     * sees.
     */
    private val recordsObservable: Observable<GlucoseUnitSetting> = recordsSubject
    /**
     * Also supplies the zone stored in every ReadingTimestamp, so dates and timestamps share one
     * zone.
     */
    private val dateParser = RecordTimestampParser(tz)
    private val converter = RecordConverter()
    private val disposables = CompositeDisposable()

    /**
     * && binds tighter than ||, so data passes in two cases. It passes if it holds the closing
     * frame and a DDAA0009 or 16AA0009 header but no DEAA0015 header. It also passes if it is
     * exactly the closing frame, which yields an empty list.
     */
    override fun accepts(data: String) =
            data.contains("7B01200110D16600000B0903047D") && ((data.contains("7B01200110DDAA0009") || data.contains("7B0120011016AA0009")) && !data.contains(
                    "7B01200110DEAA0015"
            )) || data == "7B01200110D16600000B0903047D"


    override fun handle(data: String) {
        val observed = recordsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val firstSetting: Single<GlucoseUnitSetting> = observed.firstOrError()
        // ConsumerSingleObserver is itself a Disposable, so it can be added to disposables. If the
        // subject completes without emitting, firstOrError fails and the error consumer logs it.
        val observer = ConsumerSingleObserver(RecordsObservableConsumer(data), RecordsErrorLogger.errorHandler)
        firstSetting.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Declared inner so it can read recordsCallback, converter, dateParser and the inherited
     * active flag.
     */
    private inner class RecordsObservableConsumer internal constructor(private val base: String) : io.reactivex.functions.Consumer<GlucoseUnitSetting> {

        override fun accept(setting: GlucoseUnitSetting) {
            // Each frame longer than 36 digits holds an 18-digit record after its header: digits
            // 0–9 are time bytes, 10–13 the value, 14 the meal flag and 16–17 the type code.
            // Frames are reversed so a window's second entry is the frame that came before it in
            // the batch.
            recordsCallback.invoke()?.invoke(base.split("7D")
                    .filter { it.length > 36 }
                    .reversed()
                    .windowed(2, 1, true)
                    .mapNotNull { records ->
                        val raw = records.first().substring(18, 36)
                        // This is null for the batch's first frame, which comes last after
                        // reversing.
                        val nextRaw = records.getOrNull(1)?.substring(18, 36)
                        // mapNotNull drops frames with an unknown type code; each timestamp field
                        // reads one time byte, and the year byte is offset by 2000.
                        resolveType(raw, nextRaw)?.let { sampleType ->
                            Measurement(
                                    value = (
                                            converter.hexToIntList(
                                                    raw.substring(
                                                            10
                                                    )
                                            ).chunked(2).map { pairs ->
                                                pairs.first() * 100 + pairs.last()
                                            }.first().toDouble()
                                    ).run {
                                        // Ketone values are divided by 100 and always reported in
                                        // mmol/L; glucose is divided by 10 only when the setting
                                        // is MMOL. Example: bytes 1 and 44 give 144, so a ketone
                                        // reads 1.4 after rounding, MMOL glucose reads 14.4, and
                                        // mg/dL glucose stays 144.
                                        if (listOf(MeasurementType.KETONE, MeasurementType.KETONE_GKI, MeasurementType.KETONE_QC)
                                                        .contains(sampleType)
                                        ) this / 100.0
                                        else if (GlucoseUnitSetting.MMOL == setting) this / 10.0 else this
                                    }.let { (it * 10.0).roundToInt() / 10.0 },
                                    type = sampleType,
                                    unit = if (listOf(MeasurementType.KETONE, MeasurementType.KETONE_GKI, MeasurementType.KETONE_QC)
                                                    .contains(sampleType)
                                    ) GlucoseUnitSetting.MMOL else setting,
                                    date = dateParser.parse(raw.substring(0, 10)),
                                    timestamp = ReadingTimestamp(
                                            year = raw.substring(
                                                    0,
                                                    10
                                            ).run { hexToFirstInt(byteChunkAt(0, this)) + 2000 },
                                            month = raw.substring(
                                                    0,
                                                    10
                                            ).run { hexToFirstInt(byteChunkAt(2, this)) },
                                            day = raw.substring(
                                                    0,
                                                    10
                                            ).run { hexToFirstInt(byteChunkAt(4, this)) },
                                            hour = raw.substring(
                                                    0,
                                                    10
                                            ).run { hexToFirstInt(byteChunkAt(6, this)) },
                                            minute = raw.substring(
                                                    0,
                                                    10
                                            ).run { hexToFirstInt(byteChunkAt(8, this)) },
                                            zone = dateParser.zone,
                                            second = raw.substring(
                                                    0,
                                                    10
                                            ).takeIf { it.length >= 12 }
                                                    ?.run { hexToFirstInt(byteChunkAt(10, this)) }
                                                    ?: 0),
                                    mealContext = when (raw[14].toString()) {
                                        "1" -> MealContext.PRE
                                        "2" -> MealContext.POST
                                        else -> MealContext.GENERAL
                                    })
                        }
                    }
                    .reversed()
                    .takeUntil(MinStopParsingRef(2, this@RecordsParser))
                    .filter {
                        // QC readings survive only while active is true; this filter runs after
                        // the min-stop trim and before duplicate times are spread and the max-stop
                        // trim.
                        !(listOf(MeasurementType.GLUCOSE_QC, MeasurementType.KETONE_QC).contains(it.type) && !active)
                    }
                    .also { SampleParser.spreadDuplicateTimes(it) }
                    .takeUntil(MaxStopParsingRef(2, this@RecordsParser))
                    .windowed(2, 1, true)
                    .flatMap { list ->
                        if (list.first().type == MeasurementType.KETONE_GKI
                                && list.getOrNull(1)?.type == MeasurementType.GLUCOSE_GKI) {
                            // Windows are back in batch order here, so a KETONE_GKI reading
                            // directly followed by a GLUCOSE_GKI one forms a pair.
                            val ketone = list.first()
                            val glucose = list[1]
                            // GKI = glucose / ketone, both in mmol/L, rounded down to one decimal
                            val ketoneValue = BigDecimal(ketone.valueIn(GlucoseUnitSetting.MMOL))
                            // Example: glucose 6.1 and ketone 1.3 give 4.692 at four significant
                            // digits, floored to 4.6; a zero ketone yields positive infinity
                            // instead of an ArithmeticException.
                            val gki = if (ketoneValue != BigDecimal(0)) {
                                val gkiValue = BigDecimal(glucose.valueIn(GlucoseUnitSetting.MMOL))
                                        .divide(ketoneValue, MathContext(4, RoundingMode.HALF_EVEN))
                                Math.floor(gkiValue.toDouble() * 10.0) / 10.0
                            } else {
                                Double.POSITIVE_INFINITY
                            }
                            // The GKI entry has no unit or timestamp, takes the ketone's date and
                            // the glucose's meal context, and precedes the ketone; the glucose is
                            // emitted by its own window next.
                            listOf(Measurement(
                                    value = gki,
                                    type = MeasurementType.GKI,
                                    unit = null,
                                    date = ketone.date,
                                    mealContext = glucose.mealContext,
                                    timestamp = null)).plus(list.first())
                        } else {
                            // Taking only each window's first element emits every measurement
                            // once, including the last, which sits alone in the final partial
                            // window.
                            list.take(1)
                        }
                    })
        }

        /**
         * Code 12 becomes GLUCOSE_GKI only when the preceding frame is KETONE_GKI; the recursive
         * call passes null, so the check stops after one step.
         */
        private fun resolveType(raw: String, nextRaw: String?): MeasurementType? = when (byteChunkAt(16, raw)) {
            "12" -> if (nextRaw != null && resolveType(nextRaw, null) == MeasurementType.KETONE_GKI)
                MeasurementType.GLUCOSE_GKI else MeasurementType.GLUCOSE
            "11" -> MeasurementType.GLUCOSE
            "22" -> MeasurementType.GLUCOSE_QC
            "66" -> MeasurementType.KETONE_QC
            "55" -> MeasurementType.KETONE
            "56" -> MeasurementType.KETONE_GKI
            else -> null
        }
    }

    /**
     * Error consumer for handle's Single; it casts its argument to Throwable and logs it.
     */
    class RecordsErrorLogger<T> : io.reactivex.functions.Consumer<T> {
        override fun accept(t: T) {
            Log.e("RecordsParser", "Error when parsing records:", t as Throwable)
        }

        companion object {
            val errorHandler = RecordsErrorLogger<Any>()
        }
    }
}
