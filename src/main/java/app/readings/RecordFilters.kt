package app.readings

import com.brarovan.sdk.model.MeasurementType
import com.brarovan.sdk.model.Record

/**
 * The glucose readings among records read from a meter, the glucose half of a GKI pair included;
 * control-solution (QC) tests are no readings.
 */
fun filterGlucose(records: List<Record>): List<Record> =
    records.filter { it.type == MeasurementType.GLUCOSE || it.type == MeasurementType.GLUCOSE_GKI }

/**
 * The ketone readings among records read from a meter, the ketone half of a GKI pair included.
 */
fun filterKetone(records: List<Record>): List<Record> =
    records.filter { it.type == MeasurementType.KETONE || it.type == MeasurementType.KETONE_GKI }
