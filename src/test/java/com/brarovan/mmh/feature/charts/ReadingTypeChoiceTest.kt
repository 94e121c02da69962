/*
 * Checks TypeSelectionViewModel's starting choices for the two chart axes and the labels that
 * ratioTypeLabel gives reading types. The left axis starts on blood glucose and the right on blood
 * ketones. Each axis's options leave out the type chosen on the other, so the same type cannot be
 * picked for both.
 */
package com.brarovan.mmh.feature.charts

import app.readings.model.RatioType2
import com.brarovan.mmh.domain.model.ReadingType2
import extensions.ratioTypeLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReadingTypeChoiceTest {
    private val glucose = ReadingType2.GlucoseBlood.GLUCOSE_BLOOD
    private val ketoneBlood = ReadingType2.KetoneType.KetoneBlood.KETONE_BLOOD

    @Test
    fun theAxesStartOnGlucoseAndBloodKetonesAndNeitherOffersTheOthersChoice() {
        // Built with no arguments, so the starting choices come from the view model itself.
        val state = TypeSelectionViewModel().viewState.value
        assertEquals(glucose, state.leftAxisSelectionData.choice)
        assertEquals(ketoneBlood, state.rightAxisSelectionData.choice)
        assertFalse(ketoneBlood in state.leftAxisSelectionData.availableOptions)
        assertTrue(glucose in state.leftAxisSelectionData.availableOptions)
        assertFalse(glucose in state.rightAxisSelectionData.availableOptions)
        // Without a choice on the other axis every type is offered: glucose, four ketones, the ratio.
        assertEquals(6, TypeSelectionViewModel.optionsExcluding(null).size)
    }

    @Test
    fun theRatioIsNamedAfterTheRatioTypeAndBreathKetonesAfterTheirUnit() {
        val context = RuntimeEnvironment.getApplication()
        val ratio = ReadingType2.GlucoseKetonesRatio.GLUCOSE_KETONES_RATIO
        // Only the ratio type's label depends on the RatioType2 argument; glucose stays "Glucose"
        // even with DBR.
        assertEquals("GKI", ratio.ratioTypeLabel(context, RatioType2.GKI))
        assertEquals("DBR", ratio.ratioTypeLabel(context, RatioType2.DBR))
        assertEquals("Glucose", glucose.ratioTypeLabel(context, RatioType2.DBR))
        // The two breath ketone types must be told apart by their labels.
        assertNotEquals(
            ReadingType2.KetoneType.KetoneBreathACE.KETONE_BREATH_ACE.ratioTypeLabel(context, RatioType2.GKI),
            ReadingType2.KetoneType.KetoneBreathPPM.KETONE_BREATH_PPM.ratioTypeLabel(context, RatioType2.GKI),
        )
    }
}
