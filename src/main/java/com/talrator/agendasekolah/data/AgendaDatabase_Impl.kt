/*
 * Supplies Room with the open delegate that creates, drops and checks the schedules and exams
 * tables, plus the invalidation tracker, the clear routine and the two DAOs. When Room opens the
 * file, it calls createAllTables for a new database. For an existing one it calls
 * onValidateSchema, which compares the columns each entity expects with what read() finds in the
 * file. onOpen then starts the invalidation tracker so that queries observing either table hear
 * about writes. The identity hash given to the delegate has to equal the one createAllTables
 * stores in room_master_table, so a schema change must touch both together.
 */
package com.talrator.agendasekolah.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Hand-written in the form Room's processor gives (no annotation processor runs here): creates the
 * two tables, checks them on open and hands out one instance of each DAO.
 */
public class AgendaDatabase_Impl : AgendaDatabase() {
  /**
   * lazy builds each DAO on its first request and hands back that same instance afterwards; the
   * DAO gets this database to run its statements on.
   */
  private val _scheduleDao: Lazy<ScheduleDao> = lazy { ScheduleDao_Impl(this) }

  private val _examDao: Lazy<ExamDao> = lazy { ExamDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1, then the identity hash as current and legacy value; Room compares it with the row
    // stored in room_master_table to decide whether the file holds this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "6f7f2c6c5b82d6971c2fb0aeb74fad41", "6f7f2c6c5b82d6971c2fb0aeb74fad41") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Booleans are stored as INTEGER and reminderTime is the only nullable column in each
        // table; these types and NOT NULL flags must match the TableInfo columns built in
        // onValidateSchema, or opening fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subject` TEXT NOT NULL, `time` TEXT NOT NULL, `day` TEXT NOT NULL, `notificationEnabled` INTEGER NOT NULL, `reminderTime` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `examDate` INTEGER NOT NULL, `reminderEnabled` INTEGER NOT NULL, `reminderTime` INTEGER)")
        // Room's own bookkeeping table; row id 42 holds the identity hash that later opens read
        // back and compare.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f7f2c6c5b82d6971c2fb0aeb74fad41')")
      }

      // Only the two app tables are dropped; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `schedules`")
        connection.execSQL("DROP TABLE IF EXISTS `exams`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Without this the tracker never watches the two tables, and observed queries would not
        // re-emit after an insert.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSchedules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, type, notNull, primary-key position (1 for id, 0 for the
        // rest), default value and the created-from-entity flag.
        _columnsSchedules.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSchedules.put("subject", TableInfo.Column("subject", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("time", TableInfo.Column("time", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("day", TableInfo.Column("day", "TEXT", true, 0, null, 1))
        _columnsSchedules.put("notificationEnabled", TableInfo.Column("notificationEnabled", "INTEGER", true, 0, null, 1))
        _columnsSchedules.put("reminderTime", TableInfo.Column("reminderTime", "INTEGER", false, 0, null, 1))
        // Expected with empty foreign-key and index sets, matching the plain CREATE TABLE
        // statements in createAllTables.
        val _infoSchedules = TableInfo("schedules", _columnsSchedules, mutableSetOf(), mutableSetOf())
        val _existingSchedules: TableInfo = read(connection, "schedules")
        // On a mismatch the result carries both descriptions, so the error shows the expected and
        // the found table side by side; Room refuses to open the database with it.
        if (_infoSchedules != _existingSchedules) {
          return RoomOpenDelegate.ValidationResult(false, "schedules(com.talrator.agendasekolah.model.Schedule).\n Expected:\n" +
              _infoSchedules + "\n Found:\n" + _existingSchedules)
        }
        val _columnsExams: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExams.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsExams.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsExams.put("examDate", TableInfo.Column("examDate", "INTEGER", true, 0, null, 1))
        _columnsExams.put("reminderEnabled", TableInfo.Column("reminderEnabled", "INTEGER", true, 0, null, 1))
        _columnsExams.put("reminderTime", TableInfo.Column("reminderTime", "INTEGER", false, 0, null, 1))
        val _infoExams = TableInfo("exams", _columnsExams, mutableSetOf(), mutableSetOf())
        val _existingExams: TableInfo = read(connection, "exams")
        if (_infoExams != _existingExams) {
          return RoomOpenDelegate.ValidationResult(false, "exams(com.talrator.agendasekolah.model.Exam).\n Expected:\n" +
              _infoExams + "\n Found:\n" + _existingExams)
        }
        // Reached only when both tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Watches exactly the two app tables; the empty maps declare no shadow tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "schedules", "exams")

  public override fun clearAllTables() {
    // The false tells performClear that there are no foreign keys to handle while it deletes the
    // rows of both tables.
    super.performClear(false, "schedules", "exams")
  }

  /**
   * Each DAO is listed as needing no type converters.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mapOf(ScheduleDao::class to emptyList(), ExamDao::class to emptyList())

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
      emptyList()

  /**
   * Each call returns the single lazily built instance.
   */
  public override fun scheduleDao(): ScheduleDao = _scheduleDao.value

  public override fun examDao(): ExamDao = _examDao.value
}
