/*
 * Implements the Room database for the readings store. It builds the SQLite open helper, declares
 * the version 18 schema of ten tables and one view, and hands each DAO accessor a single lazily
 * built implementation. When the helper opens a file, Room drives the delegate: createAllTables
 * for a new file, or the migrations from getAutoMigrations for an older one. onValidateSchema then
 * checks every table and the view against what is on disk. All DAO implementations receive this
 * instance, so they share its open helper and the invalidation tracker built by
 * createInvalidationTracker.
 */
package com.brarovan.mmh.storage

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.dao.ReadingDao
import app.dao.ReadingDao2 as ReadingDao_Impl
import app.dao.ReadingSourceDaoImpl as ReadingSourceDao_Impl
import app.dao.DeviceDaoImpl as DeviceDao_Impl
import app.dao.RegionDaoImpl as RegionDao_Impl
import app.dao.TagDao as TagDao_Impl
import app.dao.GkiDaoImpl as GkiDao_Impl
import app.dao.RangeDaoImpl as RangeDao_Impl
import app.dao.BrameDorDao_Impl
import app.dao.ReadingBatchDao
import app.dao.ReadingBatchDaoImpl as ReadingBatchDao_Impl
import app.dao.ReadingQueryDao
import app.dao.ReadingDeleter
import app.dao.RangeDao
import app.dao.ReadingStore
import app.dao.ReadingRepository
import app.dao.ReadingFlowProvider
import app.dao.ReadingInsertDao

import converter.ConverterMigration1
import converter.ConverterMigration2
import converter.ConverterMigration3
import converter.ConverterMigration4

import migration.SchemaMigration

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo

/**
 * Extends the abstract Database class and supplies what it declares: the open helper, the
 * invalidation tracker, migrations, converter requirements and DAO instances.
 */
public class Database_Impl : Database() {
  /**
   * Each DAO field is a Kotlin lazy delegate, so its implementation is built on the first call to
   * the accessor that reads it and reused after that. With the default synchronized mode,
   * concurrent first calls still produce one instance. Every implementation receives this database
   * and runs its queries through it.
   */
  private val _readingDaoImpl: Lazy<ReadingDao_Impl> = lazy {
    ReadingDao_Impl(this)
  }

  private val _readingSourceDaoImpl: Lazy<ReadingSourceDao_Impl> = lazy {
    ReadingSourceDao_Impl(this)
  }

  private val _deviceDaoImpl: Lazy<DeviceDao_Impl> = lazy {
    DeviceDao_Impl(this)
  }

  private val _regionDaoImpl: Lazy<RegionDao_Impl> = lazy {
    RegionDao_Impl(this)
  }

  private val _tagDaoImpl: Lazy<TagDao_Impl> = lazy {
    TagDao_Impl(this)
  }

  private val _gkiDaoImpl: Lazy<GkiDao_Impl> = lazy {
    GkiDao_Impl(this)
  }

  private val _readingBatchDaoImpl: Lazy<ReadingBatchDao_Impl> = lazy {
    ReadingBatchDao_Impl(this)
  }

  private val _rangeDaoImpl: Lazy<RangeDao_Impl> = lazy {
    RangeDao_Impl(this)
  }

  /**
   * Built in the same lazy way as the fields above; it is not created until an accessor reads it.
   */
  private val _brameDorDaoImpl: Lazy<BrameDorDao_Impl> = lazy {
    BrameDorDao_Impl(this)
  }

  /**
   * Returns the helper Room opens the file with. The callback is a RoomOpenHelper wrapping the
   * delegate below, and the factory taken from the builder configuration turns it into a
   * SupportSQLiteOpenHelper.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The number 18 passed to the delegate is the schema version this code expects. The two
    // strings after the delegate are identity hashes that RoomOpenHelper checks against
    // room_master_table. The first must equal the value createAllTables writes, or Room rejects
    // the file when it opens it.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(18) {
      // Creates every table with IF NOT EXISTS, then the view, then records the identity hash.
      // Column types, NOT NULL flags, defaults and primary-key order here must match
      // onValidateSchema exactly, because any difference fails validation.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // ReadingEntity has no single-column key. Its primary key is readingTime, readingType,
        // sampleType, original_value and original_unit together, so two readings that agree on all
        // five are the same row. The id column is nullable and the schema does not require it to
        // be unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReadingEntity` (`id` TEXT, `localId` TEXT NOT NULL DEFAULT '', `deviceSerialNumber` TEXT, `meter` TEXT, `readingTime` INTEGER NOT NULL, `readingTimeOriginal` INTEGER NOT NULL, `createdAt` INTEGER, `updatedAt` INTEGER, `clientUpdatedAt` INTEGER, `deletedAt` INTEGER, `hiddenAt` INTEGER, `readingType` TEXT NOT NULL, `sampleType` TEXT NOT NULL, `source` TEXT, `tags` TEXT NOT NULL, `notes` TEXT, `gkiId` TEXT, `rawDateTime` TEXT, `readingZoneId` TEXT, `originalOffset` TEXT, `converted_value` REAL, `converted_unit` TEXT, `original_value` REAL NOT NULL, `original_unit` TEXT NOT NULL, PRIMARY KEY(`readingTime`, `readingType`, `sampleType`, `original_value`, `original_unit`))")
        // ReadingSourceEntity and DeviceEntity are both keyed by serialNumber alone, so storing a
        // second row with the same serial number conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReadingSourceEntity` (`serialNumber` TEXT NOT NULL, `macAddress` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`serialNumber`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`serialNumber` TEXT NOT NULL, `macAddress` TEXT, `name` TEXT NOT NULL, `shortName` TEXT NOT NULL, PRIMARY KEY(`serialNumber`))")
        // GkiEntity is keyed by readingTime and value together, not by its id column. Two rows
        // with the same id but different times are allowed, while a second row with the same time
        // and value conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GkiEntity` (`id` TEXT NOT NULL, `gkiType` TEXT NOT NULL, `readingTime` INTEGER NOT NULL, `readingType` TEXT NOT NULL, `value` REAL NOT NULL, `unit` TEXT NOT NULL, PRIMARY KEY(`readingTime`, `value`))")
        // RegionEntity is keyed by name, not by code, and every column is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RegionEntity` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, `defaultGlucoseUnit` TEXT NOT NULL, `authService` TEXT NOT NULL, `apiService` TEXT NOT NULL, `clientId` TEXT NOT NULL, PRIMARY KEY(`name`))")
        // This is the only table with an INTEGER AUTOINCREMENT key, so SQLite assigns the ids and
        // does not reuse them after a row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomReminderEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isEnabled` INTEGER NOT NULL, `testOption` TEXT NOT NULL, `time` INTEGER NOT NULL, `repetition` TEXT NOT NULL, `defaultTitle` TEXT NOT NULL, `customTitle` TEXT)")
        // Each range bound is stored as a REAL value plus an INTEGER inclusive flag, giving four
        // bound columns in total.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RangeEntity` (`id` TEXT NOT NULL, `readingType` TEXT NOT NULL, `readingUnit` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `min_value` REAL NOT NULL, `min_isInclusive` INTEGER NOT NULL, `max_value` REAL NOT NULL, `max_isInclusive` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // DescriptionEntity and HyperLinkEntity have the same shape, keyed by rangeId and
        // language, which allows at most one text per range and language. No foreign key ties
        // rangeId to RangeEntity, so these rows are not removed along with their range.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DescriptionEntity` (`rangeId` TEXT NOT NULL, `language` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`rangeId`, `language`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `HyperLinkEntity` (`rangeId` TEXT NOT NULL, `language` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`rangeId`, `language`))")
        // Keyed by serialNumber and region together. lastSync, expires and createdAt are TEXT
        // columns, unlike the INTEGER timestamps in ReadingEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BrameDorEntity` (`serialNumber` TEXT NOT NULL, `region` TEXT NOT NULL, `lastSync` TEXT NOT NULL, `isBrameDorDisabled` INTEGER NOT NULL, `expires` TEXT, `createdAt` TEXT, PRIMARY KEY(`serialNumber`, `region`))")
        // The view has no IF NOT EXISTS, so this statement fails if TagView already exists;
        // dropAllTables drops it before the schema is rebuilt. The SQL text must match the string
        // checked in onValidateSchema exactly.
        db.execSQL("CREATE VIEW `TagView` AS SELECT reading.tags FROM ReadingEntity reading")
        // The master table holds one row under a fixed id. INSERT OR REPLACE overwrites that row,
        // so repeated runs leave exactly one stored identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bb17db6bdc31d3de3bdcab8f3aee474')")
      }

      // Drops all ten tables and the view, then tells every registered callback that a destructive
      // migration happened. Room uses this when it rebuilds the schema from scratch, and all
      // stored rows are lost.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Every drop uses IF EXISTS, so the method also works on a partly built or empty file.
        db.execSQL("DROP TABLE IF EXISTS `ReadingEntity`")
        db.execSQL("DROP TABLE IF EXISTS `ReadingSourceEntity`")
        db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`")
        db.execSQL("DROP TABLE IF EXISTS `GkiEntity`")
        db.execSQL("DROP TABLE IF EXISTS `RegionEntity`")
        db.execSQL("DROP TABLE IF EXISTS `CustomReminderEntity`")
        db.execSQL("DROP TABLE IF EXISTS `RangeEntity`")
        db.execSQL("DROP TABLE IF EXISTS `DescriptionEntity`")
        db.execSQL("DROP TABLE IF EXISTS `HyperLinkEntity`")
        db.execSQL("DROP TABLE IF EXISTS `BrameDorEntity`")
        db.execSQL("DROP VIEW IF EXISTS `TagView`")
        // The null check skips notification when no callback list is set.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Passes the new database to each registered callback's onCreate after the tables exist, so
      // callbacks can seed rows.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Removes FTS synchronization triggers before any migration runs, so those triggers do not
      // fire while the migration rewrites tables.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Stores the opened database in mDatabase and starts the invalidation tracker before any
      // callback runs. A callback that queries or observes tables in its onOpen therefore finds
      // both ready.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // No work is needed after migrations; validation follows separately.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each table in turn, builds the expected TableInfo from literal column descriptions and
      // compares it with TableInfo.read on the live database. The first mismatch returns a failed
      // result that names the entity and shows both descriptions, and later tables are not
      // checked. The view is checked last, and success is returned only when everything matches.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each Column takes the name, SQL type, not-null flag, position in the primary key (0 when
        // the column is not part of it), default text and origin. The initial capacity of 24
        // equals ReadingEntity's column count.
        val _columnsReadingEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(24)
        _columnsReadingEntity.put("id", TableInfo.Column("id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is written as the SQL text of the DEFAULT clause, quotes included, because
        // that is the form TableInfo.read returns. Changing either this text or the clause in
        // createAllTables breaks equality.
        _columnsReadingEntity.put("localId", TableInfo.Column("localId", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("deviceSerialNumber", TableInfo.Column("deviceSerialNumber",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("meter", TableInfo.Column("meter", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Key positions follow the PRIMARY KEY order: readingTime 1, readingType 2, sampleType 3,
        // original_value 4, original_unit 5. Swapping two of them in createAllTables fails
        // validation even though the columns themselves are unchanged.
        _columnsReadingEntity.put("readingTime", TableInfo.Column("readingTime", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("readingTimeOriginal", TableInfo.Column("readingTimeOriginal",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("clientUpdatedAt", TableInfo.Column("clientUpdatedAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("hiddenAt", TableInfo.Column("hiddenAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("readingType", TableInfo.Column("readingType", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("sampleType", TableInfo.Column("sampleType", "TEXT", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("source", TableInfo.Column("source", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("gkiId", TableInfo.Column("gkiId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("rawDateTime", TableInfo.Column("rawDateTime", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("readingZoneId", TableInfo.Column("readingZoneId", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("originalOffset", TableInfo.Column("originalOffset", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("converted_value", TableInfo.Column("converted_value", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("converted_unit", TableInfo.Column("converted_unit", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("original_value", TableInfo.Column("original_value", "REAL", true,
            4, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingEntity.put("original_unit", TableInfo.Column("original_unit", "TEXT", true, 5,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The foreign-key and index sets are empty, so the table on disk must have none either. An
        // index added by a migration would make this comparison fail.
        val _foreignKeysReadingEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesReadingEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReadingEntity: TableInfo = TableInfo("ReadingEntity", _columnsReadingEntity,
            _foreignKeysReadingEntity, _indicesReadingEntity)
        // TableInfo.read queries SQLite's table metadata, so the comparison reflects the file as
        // it is after any migrations.
        val _existingReadingEntity: TableInfo = TableInfo.read(db, "ReadingEntity")
        // The mismatch is returned rather than thrown; RoomOpenHelper turns it into an error that
        // carries this message.
        if (!_infoReadingEntity.equals(_existingReadingEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |ReadingEntity(com.brarovan.mmh.storage.entity.reading.ReadingEntity).
               | Expected:
              |${_infoReadingEntity}
               | Found:
              |${_existingReadingEntity}
              """.trimMargin())
        }
        val _columnsReadingSourceEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsReadingSourceEntity.put("serialNumber", TableInfo.Column("serialNumber", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingSourceEntity.put("macAddress", TableInfo.Column("macAddress", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadingSourceEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReadingSourceEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesReadingSourceEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReadingSourceEntity: TableInfo = TableInfo("ReadingSourceEntity",
            _columnsReadingSourceEntity, _foreignKeysReadingSourceEntity,
            _indicesReadingSourceEntity)
        // Same comparison for the device-source table: serialNumber is key position 1, name is
        // required and macAddress is nullable.
        val _existingReadingSourceEntity: TableInfo = TableInfo.read(db, "ReadingSourceEntity")
        if (!_infoReadingSourceEntity.equals(_existingReadingSourceEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |ReadingSourceEntity(com.brarovan.mmh.storage.entity.device.ReadingSourceEntity).
               | Expected:
              |${_infoReadingSourceEntity}
               | Found:
              |${_existingReadingSourceEntity}
              """.trimMargin())
        }
        // DeviceEntity repeats ReadingSourceEntity's columns and adds a required shortName, so the
        // capacity is 4.
        val _columnsDeviceEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsDeviceEntity.put("serialNumber", TableInfo.Column("serialNumber", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceEntity.put("macAddress", TableInfo.Column("macAddress", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceEntity.put("shortName", TableInfo.Column("shortName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeviceEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDeviceEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDeviceEntity: TableInfo = TableInfo("DeviceEntity", _columnsDeviceEntity,
            _foreignKeysDeviceEntity, _indicesDeviceEntity)
        val _existingDeviceEntity: TableInfo = TableInfo.read(db, "DeviceEntity")
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |DeviceEntity(com.brarovan.mmh.storage.entity.device.DeviceEntity).
               | Expected:
              |${_infoDeviceEntity}
               | Found:
              |${_existingDeviceEntity}
              """.trimMargin())
        }
        // GkiEntity's key positions are readingTime 1 and value 2. id is required but has position
        // 0 because it is not part of the key.
        val _columnsGkiEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsGkiEntity.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGkiEntity.put("gkiType", TableInfo.Column("gkiType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGkiEntity.put("readingTime", TableInfo.Column("readingTime", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGkiEntity.put("readingType", TableInfo.Column("readingType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGkiEntity.put("value", TableInfo.Column("value", "REAL", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGkiEntity.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGkiEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesGkiEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoGkiEntity: TableInfo = TableInfo("GkiEntity", _columnsGkiEntity,
            _foreignKeysGkiEntity, _indicesGkiEntity)
        val _existingGkiEntity: TableInfo = TableInfo.read(db, "GkiEntity")
        if (!_infoGkiEntity.equals(_existingGkiEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |GkiEntity(com.brarovan.mmh.storage.entity.gki.GkiEntity).
               | Expected:
              |${_infoGkiEntity}
               | Found:
              |${_existingGkiEntity}
              """.trimMargin())
        }
        // RegionEntity expects six required TEXT columns, with name alone as key position 1.
        val _columnsRegionEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsRegionEntity.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRegionEntity.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRegionEntity.put("defaultGlucoseUnit", TableInfo.Column("defaultGlucoseUnit", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegionEntity.put("authService", TableInfo.Column("authService", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRegionEntity.put("apiService", TableInfo.Column("apiService", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRegionEntity.put("clientId", TableInfo.Column("clientId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRegionEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRegionEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRegionEntity: TableInfo = TableInfo("RegionEntity", _columnsRegionEntity,
            _foreignKeysRegionEntity, _indicesRegionEntity)
        val _existingRegionEntity: TableInfo = TableInfo.read(db, "RegionEntity")
        if (!_infoRegionEntity.equals(_existingRegionEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |RegionEntity(com.brarovan.mmh.storage.entity.reading.RegionEntity).
               | Expected:
              |${_infoRegionEntity}
               | Found:
              |${_existingRegionEntity}
              """.trimMargin())
        }
        // id is the only key column, at position 1. The other columns are required except
        // customTitle.
        val _columnsCustomReminderEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsCustomReminderEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReminderEntity.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReminderEntity.put("testOption", TableInfo.Column("testOption", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReminderEntity.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReminderEntity.put("repetition", TableInfo.Column("repetition", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReminderEntity.put("defaultTitle", TableInfo.Column("defaultTitle", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomReminderEntity.put("customTitle", TableInfo.Column("customTitle", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomReminderEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCustomReminderEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCustomReminderEntity: TableInfo = TableInfo("CustomReminderEntity",
            _columnsCustomReminderEntity, _foreignKeysCustomReminderEntity,
            _indicesCustomReminderEntity)
        val _existingCustomReminderEntity: TableInfo = TableInfo.read(db, "CustomReminderEntity")
        if (!_infoCustomReminderEntity.equals(_existingCustomReminderEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |CustomReminderEntity(com.brarovan.mmh.storage.entity.customReminder.CustomReminderEntity).
               | Expected:
              |${_infoCustomReminderEntity}
               | Found:
              |${_existingCustomReminderEntity}
              """.trimMargin())
        }
        // Both inclusive flags are expected as INTEGER, and both bound values as REAL NOT NULL.
        val _columnsRangeEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsRangeEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("readingType", TableInfo.Column("readingType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("readingUnit", TableInfo.Column("readingUnit", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("min_value", TableInfo.Column("min_value", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("min_isInclusive", TableInfo.Column("min_isInclusive", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("max_value", TableInfo.Column("max_value", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRangeEntity.put("max_isInclusive", TableInfo.Column("max_isInclusive", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRangeEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRangeEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRangeEntity: TableInfo = TableInfo("RangeEntity", _columnsRangeEntity,
            _foreignKeysRangeEntity, _indicesRangeEntity)
        val _existingRangeEntity: TableInfo = TableInfo.read(db, "RangeEntity")
        if (!_infoRangeEntity.equals(_existingRangeEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |RangeEntity(com.brarovan.mmh.storage.entity.range.RangeEntity).
               | Expected:
              |${_infoRangeEntity}
               | Found:
              |${_existingRangeEntity}
              """.trimMargin())
        }
        // DescriptionEntity and HyperLinkEntity are checked separately, so each table must match
        // on its own even though their shapes are the same.
        val _columnsDescriptionEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsDescriptionEntity.put("rangeId", TableInfo.Column("rangeId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDescriptionEntity.put("language", TableInfo.Column("language", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDescriptionEntity.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDescriptionEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesDescriptionEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDescriptionEntity: TableInfo = TableInfo("DescriptionEntity",
            _columnsDescriptionEntity, _foreignKeysDescriptionEntity, _indicesDescriptionEntity)
        val _existingDescriptionEntity: TableInfo = TableInfo.read(db, "DescriptionEntity")
        if (!_infoDescriptionEntity.equals(_existingDescriptionEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |DescriptionEntity(com.brarovan.mmh.storage.entity.range.DescriptionEntity).
               | Expected:
              |${_infoDescriptionEntity}
               | Found:
              |${_existingDescriptionEntity}
              """.trimMargin())
        }
        // rangeId takes key position 1 and language position 2, the same order as the PRIMARY KEY
        // clause.
        val _columnsHyperLinkEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsHyperLinkEntity.put("rangeId", TableInfo.Column("rangeId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHyperLinkEntity.put("language", TableInfo.Column("language", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHyperLinkEntity.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHyperLinkEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHyperLinkEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHyperLinkEntity: TableInfo = TableInfo("HyperLinkEntity",
            _columnsHyperLinkEntity, _foreignKeysHyperLinkEntity, _indicesHyperLinkEntity)
        val _existingHyperLinkEntity: TableInfo = TableInfo.read(db, "HyperLinkEntity")
        if (!_infoHyperLinkEntity.equals(_existingHyperLinkEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |HyperLinkEntity(com.brarovan.mmh.storage.entity.range.HyperLinkEntity).
               | Expected:
              |${_infoHyperLinkEntity}
               | Found:
              |${_existingHyperLinkEntity}
              """.trimMargin())
        }
        // Key positions are serialNumber 1 and region 2. expires and createdAt are the only
        // nullable columns.
        val _columnsBrameDorEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsBrameDorEntity.put("serialNumber", TableInfo.Column("serialNumber", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBrameDorEntity.put("region", TableInfo.Column("region", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrameDorEntity.put("lastSync", TableInfo.Column("lastSync", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrameDorEntity.put("isBrameDorDisabled", TableInfo.Column("isBrameDorDisabled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBrameDorEntity.put("expires", TableInfo.Column("expires", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBrameDorEntity.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBrameDorEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBrameDorEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBrameDorEntity: TableInfo = TableInfo("BrameDorEntity", _columnsBrameDorEntity,
            _foreignKeysBrameDorEntity, _indicesBrameDorEntity)
        val _existingBrameDorEntity: TableInfo = TableInfo.read(db, "BrameDorEntity")
        if (!_infoBrameDorEntity.equals(_existingBrameDorEntity)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |BrameDorEntity(com.brarovan.mmh.storage.entity.bramedor.BrameDorEntity).
               | Expected:
              |${_infoBrameDorEntity}
               | Found:
              |${_existingBrameDorEntity}
              """.trimMargin())
        }
        // ViewInfo equality compares the name and the SQL text. The stored CREATE statement must
        // therefore match this string exactly, including the backticks and the reading alias.
        val _viewTagView: ViewInfo = ViewInfo("TagView", "CREATE VIEW `TagView` AS SELECT reading.tags FROM ReadingEntity reading")
        // Reads the stored definition of the view from sqlite_master
        val _existingTagView: ViewInfo = db.query("SELECT name, sql FROM sqlite_master WHERE type = 'view' AND name = 'TagView'").use { cursor ->
          if (cursor.moveToFirst()) {
            // The query filters on the view name, so at most one row can match; column 0 holds the
            // name and column 1 the SQL text.
            ViewInfo(cursor.getString(0), cursor.getString(1))
          } else {
            // When the view is missing, the found info has null SQL. That never equals the
            // expected text, so the mismatch is reported with the view shown as found null.
            ViewInfo("TagView", null)
          }
        }
        // This check runs only after all ten tables have matched.
        if (!_viewTagView.equals(_existingTagView)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |TagView(com.brarovan.mmh.storage.view.TagView).
               | Expected:
              |${_viewTagView}
               | Found:
              |${_existingTagView}
              """.trimMargin())
        }
        // Reached only when every table and the view matched their expected definitions.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "8bb17db6bdc31d3de3bdcab8f3aee474", "f2813e3afed4ecac88094ff41ace94de")
    // Packs the context, file name and open callback into the configuration the factory needs. A
    // null config.name gives an in-memory database under SupportSQLiteOpenHelper's rules.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The factory comes from the builder configuration, so the SQLite implementation can be
    // changed without touching this class.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Tells the tracker which tables to watch and which tables each view reads from, so observers of
   * TagView are notified when ReadingEntity changes.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no table here has FTS shadow tables.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(1)
    val _tmp: HashSet<String> = HashSet<String>(1)
    _tmp.add("ReadingEntity")
    // The view name is stored in lower case because the tracker lowercases names before looking up
    // views.
    _viewTables.put("tagview", _tmp)
    // This list must cover every table created in createAllTables, or writes to a missing table
    // would not notify observers; all ten are listed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReadingEntity",
        "ReadingSourceEntity", "DeviceEntity", "GkiEntity", "RegionEntity", "CustomReminderEntity",
        "RangeEntity", "DescriptionEntity", "HyperLinkEntity", "BrameDorEntity")
  }

  /**
   * Maps each DAO interface to the type converter classes it needs. Every list is empty, so none
   * of the nine DAOs needs a converter supplied to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(ReadingDao::class.java, emptyList())
    _typeConvertersMap.put(ReadingStore::class.java, emptyList())
    _typeConvertersMap.put(ReadingQueryDao::class.java, emptyList())
    _typeConvertersMap.put(ReadingRepository::class.java, emptyList())
    _typeConvertersMap.put(ReadingFlowProvider::class.java, emptyList())
    _typeConvertersMap.put(ReadingDeleter::class.java, emptyList())
    _typeConvertersMap.put(ReadingBatchDao::class.java, emptyList())
    _typeConvertersMap.put(RangeDao::class.java, emptyList())
    _typeConvertersMap.put(ReadingInsertDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns migrations in a fixed order, which Room adds to any migrations given to the builder.
   * Room then looks for a chain from the file's version up to 18.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The four converter migrations take their start and end versions from these arguments: 7 to
    // 10, 10 to 11, 12 to 13 and 16 to 17. The other migrations set their versions in their own
    // code.
    _autoMigrations.add(ConverterMigration1(7,10))
    _autoMigrations.add(ConverterMigration2(10,11))
    _autoMigrations.add(ReadingSourceMigration())
    _autoMigrations.add(ConverterMigration3(12,13))
    _autoMigrations.add(LocalIdMigration())
    _autoMigrations.add(GkiIdMigration())
    // SchemaMigration receives the argument 1. Its version range and meaning are defined inside
    // that class.
    _autoMigrations.add(SchemaMigration(1))
    _autoMigrations.add(ConverterMigration4(16,17))
    return _autoMigrations
  }

  /**
   * The set is empty, so no migration here needs an AutoMigrationSpec instance from the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _specsSet
  }

  /**
   * Each accessor returns the value of its lazy field, building the implementation on the first
   * call. The object returned must implement the interface named as the return type.
   */
  override fun readingBatchDao(): ReadingBatchDao {
    return _readingBatchDaoImpl.value
  }

  override fun readingQueryDao(): ReadingQueryDao {
    return _deviceDaoImpl.value
  }

  override fun readingDeleter(): ReadingDeleter {
    return _gkiDaoImpl.value
  }

  override fun rangeDao(): RangeDao {
    return _rangeDaoImpl.value
  }

  /**
   * As with every accessor, repeated calls return the same instance for the lifetime of this
   * database object.
   */
  override fun readingDao(): ReadingDao {
    return _readingDaoImpl.value
  }

  override fun readingStore(): ReadingStore {
    return _readingSourceDaoImpl.value
  }

  override fun readingRepository(): ReadingRepository {
    return _regionDaoImpl.value
  }

  override fun readingFlowProvider(): ReadingFlowProvider {
    return _tagDaoImpl.value
  }

  /**
   * The last accessor follows the same pattern: one lazily created instance, shared by every
   * caller.
   */
  override fun readingInsertDao(): ReadingInsertDao {
    return _brameDorDaoImpl.value
  }
}
