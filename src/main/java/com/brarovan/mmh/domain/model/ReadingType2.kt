/*
 * Models reading types as an analyte paired with a sample type, with one concrete subclass per
 * supported combination. Each subclass returns a fixed key string from getKey and keeps one shared
 * instance in its companion object. fromKey maps a key back to that shared instance, so a key
 * taken from any of these instances restores an object of the same class. The ketone variants
 * share KetoneType, which fixes the analyte to KETONE and leaves only the sample type to vary.
 */
package com.brarovan.mmh.domain.model

import app.readings.model.ReadingKind
import app.readings.model.SampleType2

abstract class ReadingType2(
    val analyte: ReadingKind,
    open val sampleType: SampleType2,
) {
    /**
     * Declared nullable, but every override here returns a non-null literal that fromKey accepts,
     * which lets keys round-trip.
     */
    abstract fun getKey(): String?
    class GlucoseBlood(name: ReadingKind, sampleKind: SampleType2) :
        ReadingType2(name, sampleKind) {
        override fun getKey() = "GlucoseBlood"
        companion object {
            val GLUCOSE_BLOOD = GlucoseBlood(ReadingKind.GLUCOSE, SampleType2.BLOOD)
        }
    }
    class GlucoseKetonesRatio(analyte: ReadingKind, sampleKind: SampleType2) :
        ReadingType2(analyte, sampleKind) {
        override fun getKey() = "GlucoseKetonesRatio"
        companion object {
            val GLUCOSE_KETONES_RATIO = GlucoseKetonesRatio(ReadingKind.GKI, SampleType2.BLOOD)
        }
    }
    /**
     * Marking sampleType final stops the ketone subclasses from overriding it again.
     */
    abstract class KetoneType(final override val sampleType: SampleType2) :
        ReadingType2(ReadingKind.KETONE, sampleType) {
        class KetoneBlood(sampleKind2: SampleType2) : KetoneType(sampleKind2) {
            override fun getKey() = "KetoneBlood"
            companion object {
                val KETONE_BLOOD = KetoneBlood(SampleType2.BLOOD)
            }
        }
        class KetoneUrine(sampleKind2: SampleType2) : KetoneType(sampleKind2) {
            override fun getKey() = "KetoneUrine"
            companion object {
                val KETONE_URINE = KetoneUrine(SampleType2.URINE)
            }
        }
        class KetoneBreathACE(sampleKind2: SampleType2) : KetoneType(sampleKind2) {
            override fun getKey() = "KetoneBreathACE"
            companion object {
                val KETONE_BREATH_ACE = KetoneBreathACE(SampleType2.BREATH_ACE)
            }
        }
        class KetoneBreathPPM(sampleKind2: SampleType2) : KetoneType(sampleKind2) {
            override fun getKey() = "KetoneBreathPPM"
            companion object {
                val KETONE_BREATH_PPM = KetoneBreathPPM(SampleType2.BREATH_PPM)
            }
        }
    }
    /**
     * Returns the companion singleton rather than a new object, so two lookups of one key give the
     * same instance; an unknown or differently cased key throws IllegalStateException through
     * error().
     */
    companion object ReadingTypeFactory {
        fun fromKey(string: String): ReadingType2 = when (string) {
            "KetoneBlood" -> KetoneType.KetoneBlood.KETONE_BLOOD
            "KetoneUrine" -> KetoneType.KetoneUrine.KETONE_URINE
            "GlucoseKetonesRatio" -> GlucoseKetonesRatio.GLUCOSE_KETONES_RATIO
            "KetoneBreathACE" -> KetoneType.KetoneBreathACE.KETONE_BREATH_ACE
            "KetoneBreathPPM" -> KetoneType.KetoneBreathPPM.KETONE_BREATH_PPM
            "GlucoseBlood" -> GlucoseBlood.GLUCOSE_BLOOD
            else -> error("Unsupported string key $string")
        }
    }
}
