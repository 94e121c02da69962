/*
 * Three factory functions meant to be chained: open the database once, then pass it to
 * readingDataSource and readingsRepository so both share it. The database uses Room with a
 * SQLCipher open-helper factory keyed by a fixed passphrase and the 17 to 18 reading migration.
 * Apart from the database and the settings repository, every call builds fresh mapper, formatter
 * and query objects, so two repositories share no other state.
 */
package app.repository

import android.content.Context
import androidx.room.Room
import app.chart.data.ListenerList
import app.data.converter.ReadingMigrations
import app.fragment.hilt.RegionProvider
import app.json.JsonCodec
import app.mapper.ChartDataMapper
import app.mapper.MeterNameResolver
import app.mapper.NetworkReadingMapper
import app.mapper.ReadingEntityMapper
import app.mapper.ReadingListMapper
import app.mapper.ReadingMapper
import app.mapper.ReadingMapper3
import app.mapper.ReadingOriginEntityMapper
import app.mapper.ReadingPairMerger
import app.network.readings.ReadingsApi
import app.query.match.ReadingComparator
import app.query.match.ReadingFilter
import app.query.match.ReadingQueryMatcher
import app.query.match.ReadingSorter
import app.readings.query.GkiReadingQuery
import app.readings.query.ReadingQuery
import app.settings.DefaultAppSettingsAcquirer
import app.sql.filter.DeviceFilterBuilder
import app.sql.filter.GkiReadingTypeFormatter
import app.sql.filter.NotesFormatter
import app.sql.filter.PassThroughFormatter
import app.sql.filter.ReadingTimeClauseFormatter
import app.sql.filter.ReadingTypeFormatter
import app.sql.filter.SampleTypeFormatter
import app.sql.filter.TagsFormatter
import app.units.UnitConverter
import com.brarovan.mmh.storage.Database
import datasource.ReadingDataSourceImpl
import mapper.ChatTokenMapper
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import retrofit2.Retrofit

// The app's database and readings layer wired as AppComponent wires them, for the tests that build
// screens by hand while the DI graph is left out of the build.

fun openDatabase(context: Context, name: String): Database =
    Room.databaseBuilder(context, Database::class.java, name)
        .addMigrations(ReadingMigrations.MIGRATION_17_18)
        .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes("passphrase".toCharArray())))
        .build()

/**
 * Two query builders share the notes, time, date-range (ChatTokenMapper), tags, device and
 * visibility formatters. The plain query uses ReadingTypeFormatter and adds SampleTypeFormatter,
 * while the GKI query filters on the gki_readingType column through GkiReadingTypeFormatter and
 * has no sample-type filter.
 */
fun readingDataSource(database: Database) = ReadingDataSourceImpl(
    database.readingDao(), database.readingDeleter(),
    ReadingQuery(NotesFormatter(), ReadingTimeClauseFormatter(), ChatTokenMapper(), TagsFormatter(), ReadingTypeFormatter(),
        DeviceFilterBuilder(MeterNameResolver()), PassThroughFormatter(), SampleTypeFormatter()),
    GkiReadingQuery(NotesFormatter(), ReadingTimeClauseFormatter(), ChatTokenMapper(), TagsFormatter(), GkiReadingTypeFormatter(),
        DeviceFilterBuilder(MeterNameResolver()), PassThroughFormatter()),
    ReadingQueryMatcher(ReadingSorter(ReadingComparator()), ReadingFilter()),
    database,
)

/**
 * The same settings repository feeds the repository and its chart mapper. The listener list gets
 * an explicit empty ArrayList before use.
 */
fun readingsRepository(retrofit: Retrofit, database: Database, settings: UserDetailsRepository, regionProvider: RegionProvider) =
    ReadingsRepository(
        retrofit.create(ReadingsApi::class.java), readingDataSource(database),
        ReadingMapper3(), NetworkReadingMapper(UnitConverter(), JsonCodec()), ReadingEntityMapper(JsonCodec()), ReadingMapper(),
        ReadingPairMerger(ReadingMapper3()), database.readingStore(), ReadingOriginEntityMapper(), settings,
        ChartDataMapper(settings, UnitConverter(), DefaultAppSettingsAcquirer(regionProvider)),
        ReadingListMapper(ReadingEntityMapper(JsonCodec())), ListenerList().apply { listeners = ArrayList() },
    )
