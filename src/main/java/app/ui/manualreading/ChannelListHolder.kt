package app.ui.manualreading

import app.readings.model.SampleType2
import com.mymojohealth.app.R

/**
 * The testing methods the editor offers, left to right, each with the sample types it stands for
 * (breath: ACE first, then PPM) and its label.
 */
enum class ChannelListHolder(val sampleTypes: Array<SampleType2>, val labelRes: Int) {
    BLOOD(arrayOf(SampleType2.BLOOD), R.string.blood),
    URINE(arrayOf(SampleType2.URINE), R.string.urine),
    BREATH(arrayOf(SampleType2.BREATH_ACE, SampleType2.BREATH_PPM), R.string.breath),
}
