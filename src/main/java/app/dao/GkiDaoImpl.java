/*
 * Writes GkiEntity objects into the GkiEntity table through Room. The constructor builds an
 * insertion adapter: its b supplies an INSERT OR REPLACE statement, and its d binds one entity's
 * six fields to that statement's parameters. insertGkisBlocking wraps the list in a
 * GkiInsertCallable, which runs the adapter's e over the list inside one transaction. It then
 * hands that callable, the database and the continuation to i2.z_2.s.
 */
package app.dao;

import androidx.room.RoomDatabase;
import kotlin.coroutines.Continuation;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.ReadingTypeConverters;
import app.gki.GkiEntity;
import app.region.model.Reading2;
import app.region.model.ReadingType2;
import app.region.model.ReadingValue;
import app.region.model.Unit;

import java.util.List;

public final class GkiDaoImpl implements ReadingDeleter {
    public final RoomDatabase database;
    public final ReadingTypeConverters converters = ReadingTypeConverters.INSTANCE;
    /**
     * GkiInsertCallable reads this field directly, so every insert made through insertGkisBlocking
     * goes through this single adapter.
     */
    public final o4.h_2 insertionAdapter;

    public GkiDaoImpl(RoomDatabase database) {
        this.database = database;
        
        this.insertionAdapter = new o4.h_2(database, 1) {
            // With INSERT OR REPLACE, SQLite deletes any stored row that collides with the new one
            // on a uniqueness constraint and inserts the new row in its place.
            @Override
            public final String b() {
                return "INSERT OR REPLACE INTO `GkiEntity` (`id`,`gkiType`,`readingTime`,`readingType`,`value`,`unit`) VALUES (?,?,?,?,?,?)";
            }

            // Parameter indexes 1 to 6 follow the column list in b: id, gkiType, readingTime,
            // readingType, value, unit. Only id and readingTime are checked for null; gkiType,
            // readingType, value and unit are dereferenced directly.
            @Override
            public final void d(SupportSQLiteStatement statement, Object gkiEntity) {
                GkiEntity entity = (GkiEntity) gkiEntity;
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }

                // Enum values are stored by name, picked by their ordinal
                Reading2.GenerationType gkiType = entity.gkiType;
                // The cases must follow the declaration order of Reading2.GenerationType, because
                // ordinal 1 is written as GENERATED. Any ordinal past 1 throws
                // IllegalArgumentException, which stops the bind.
                String gkiTypeName = switch (gkiType.ordinal()) {
                    case 0 -> "DEVICE_CALCULATED";
                    case 1 -> "GENERATED";
                    default -> throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + gkiType);
                };
                statement.bindString(2, gkiTypeName);

                // readingTime is stored as the Long returned by dateToMillis; a null result
                // becomes SQL NULL in parameter 3.
                Long dateToTimestamp = ReadingTypeConverters.dateToMillis(entity.readingTime);
                if (dateToTimestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, dateToTimestamp);
                }

                ReadingType2 readingType = entity.readingType;
                // For example, a readingType whose ordinal is 2 is bound as the text GKI in
                // parameter 4, and any ordinal above 31 throws.
                String readingTypeName = switch (readingType.ordinal()) {
                    case 0 -> "KETONE";
                    case 1 -> "GLUCOSE";
                    case 2 -> "GKI";
                    case 3 -> "HEMOGLOBIN";
                    case 4 -> "HEMATOCRIT";
                    case 5 -> "CARBOHYDRATES";
                    case 6 -> "FAT";
                    case 7 -> "PROTEIN";
                    case 8 -> "BMR";
                    case 9 -> "WEIGHT";
                    case 10 -> "ACTIVITY_LEVEL";
                    case 11 -> "BODY_FAT_PERCENTAGE";
                    case 12 -> "BLOOD_PRESSURE_SYSTOLIC";
                    case 13 -> "BLOOD_PRESSURE_DIASTOLIC";
                    case 14 -> "HEART_RATE";
                    case 15 -> "HEART_RATE_VARIABILITY";
                    case 16 -> "CALORIES";
                    case 17 -> "WAIST";
                    case 18 -> "VITAMIN_D";
                    case 19 -> "VITAMIN_B12";
                    case 20 -> "MAGNESIUM";
                    case 21 -> "POTASSIUM";
                    case 22 -> "OMEGA_3";
                    case 23 -> "OMEGA_3_EPA";
                    case 24 -> "OMEGA_3_DHA";
                    case 25 -> "ZINC";
                    case 26 -> "SELENIUM";
                    case 27 -> "ERROR";
                    case 28 -> "KETONE_GKI";
                    case 29 -> "GLUCOSE_GKI";
                    case 30 -> "GLUCOSE_QC";
                    case 31 -> "KETONE_QC";
                    default -> throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + readingType);
                };
                statement.bindString(4, readingTypeName);

                ReadingValue readingValue = entity.value;
                // The amount and its unit both come from the same ReadingValue: the amount goes to
                // parameter 5 and the unit name to parameter 6.
                statement.bindDouble(5, readingValue.value);

                Unit unit = readingValue.unit;
                // Unit ordinals 0 to 20 map to names, with 20 written as EMPTY; a higher ordinal
                // throws IllegalArgumentException.
                String unitName = switch (unit.ordinal()) {
                    case 0 -> "MMOL";
                    case 1 -> "MGDL";
                    case 2 -> "GDL";
                    case 3 -> "PERCENT";
                    case 4 -> "ACE";
                    case 5 -> "PPM";
                    case 6 -> "GRAM";
                    case 7 -> "KCAL";
                    case 8 -> "KG";
                    case 9 -> "LBS";
                    case 10 -> "CM";
                    case 11 -> "INCH";
                    case 12 -> "FOOT";
                    case 13 -> "IU";
                    case 14 -> "MCG";
                    case 15 -> "MMHG";
                    case 16 -> "BPM";
                    case 17 -> "MS";
                    case 18 -> "MG";
                    case 19 -> "METER";
                    case 20 -> "EMPTY";
                    default -> throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + unit);
                };
                statement.bindString(6, unitName);
            }
        };
    }

    @Override
    public final Object insertGkisBlocking(final List gkis, Continuation continuation) {
        // Returns whatever i2.z_2.s returns for the database, a new GkiInsertCallable and the
        // continuation; the rows are written inside that callable's call.
        return i2.z_2.s(
                database,
                new GkiInsertCallable(this, gkis),
                continuation
        );
    }
}
