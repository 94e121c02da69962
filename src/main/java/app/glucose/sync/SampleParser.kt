package app.glucose.sync

import com.brarovan.sdk.model.Record as Reading

// A record filter that parses samples between the records matched by its stop conditions.
abstract class SampleParser(
    val maxStopCondition: StopCondition<Reading>,
    val minStopCondition: StopCondition<Reading>
) : RecordFilter() {

    var active = true
    var stopped: Boolean = false

    companion object {
        /**
         * Among samples with the same timestamp, moves each sample that equals an earlier one
         * to one second after that earlier sample.
         */
        @JvmStatic
        fun spreadDuplicateTimes(readings: List<Reading>) =
            readings.groupBy { (it.date.time) }
                .entries
                .forEach { (_, group) ->
                    val samples = group.toList()
                    // Equality uses Reading's equals, and each sample shifts only the first later
                    // equal one.
                    samples.forEachIndexed { index, sample ->
                        (samples.subList(index + 1, samples.size)
                            .firstOrNull { it == sample })?.apply {
                                // Changes the Date in place. For example, two equal samples at
                                // 12:00:00 leave the later one at 12:00:01.
                                date.time = sample.date.time + 1000
                            }
                    }
            }
    }
}
