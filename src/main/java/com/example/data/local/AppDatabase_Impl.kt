/*
 * Supplies Room's concrete database: how the two tables are created, dropped and validated, which
 * tables the invalidation tracker watches, and the DAO instances. Room calls createOpenDelegate
 * when it opens the file. The identity hash that createAllTables stores in room_master_table lets
 * later opens tell whether the stored schema matches. The same two table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so any schema change must be made in all of them together.
 */
package com.example.data.local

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

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "EnumEntryName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built only on the first configDao() call and then reused for the life of this database object,
   * and the session DAO below works the same way.
   */
  private val _configDao: Lazy<ConfigDao> = lazy {
    ConfigDao_Impl(this)
  }

  private val _sessionDao: Lazy<SessionDao> = lazy {
    SessionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are the schema version and two hashes. The first hash equals the one
    // createAllTables writes into room_master_table, so the version and both hashes must change
    // together whenever the schema does.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "18dc48e7f29785535fc24ed45d055647", "2094071af08095740cd69d4f5aac22df") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL and there are no indices or foreign keys. onValidateSchema
        // expects exactly this shape, so a column added here must also be added there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER NOT NULL, `appTitle` TEXT NOT NULL, `tab1Name` TEXT NOT NULL, `tab2Name` TEXT NOT NULL, `tab3Name` TEXT NOT NULL, `tab4Name` TEXT NOT NULL, `tab5Name` TEXT NOT NULL, `enableEtrash` INTEGER NOT NULL, `enableDenah` INTEGER NOT NULL, `enableAset` INTEGER NOT NULL, `enableLapor` INTEGER NOT NULL, `enablePasar` INTEGER NOT NULL, `enableMelati` INTEGER NOT NULL, `sosNumber` TEXT NOT NULL, `iuranReminderMsg` TEXT NOT NULL, `appMinVersion` INTEGER NOT NULL, `updateMessage` TEXT NOT NULL, `playstoreUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_session` (`id` INTEGER NOT NULL, `token` TEXT NOT NULL, `userId` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `lotNumber` TEXT NOT NULL, `greeting` TEXT NOT NULL, `loginTimestamp` INTEGER NOT NULL, `forceChangePwd` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The row with id 42 holds the identity hash, and INSERT OR REPLACE keeps a single such
        // row however often the tables are recreated.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18dc48e7f29785535fc24ed45d055647')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // room_master_table is left in place. A following createAllTables overwrites its hash row
        // instead of adding a second one.
        connection.execSQL("DROP TABLE IF EXISTS `app_config`")
        connection.execSQL("DROP TABLE IF EXISTS `user_session`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so that observed queries, such as getConfigFlow, are notified when
        // these tables change.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears full-text-search sync triggers before migrating. The shadow-table map in
        // createInvalidationTracker is empty, so this schema declares no such tables of its own.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected shape of each table and compares it with the shape read from the
      // connection. The first mismatch returns a failed result whose message prints both the
      // expected and the found shapes.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsAppConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, not-null, primary-key position (1 for id, 0 for every
        // other column) and default value (none). A wrong position alone makes the comparison
        // fail.
        _columnsAppConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAppConfig.put("appTitle", TableInfo.Column("appTitle", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("tab1Name", TableInfo.Column("tab1Name", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("tab2Name", TableInfo.Column("tab2Name", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("tab3Name", TableInfo.Column("tab3Name", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("tab4Name", TableInfo.Column("tab4Name", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("tab5Name", TableInfo.Column("tab5Name", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("enableEtrash", TableInfo.Column("enableEtrash", "INTEGER", true, 0,
            null, 1))
        _columnsAppConfig.put("enableDenah", TableInfo.Column("enableDenah", "INTEGER", true, 0,
            null, 1))
        _columnsAppConfig.put("enableAset", TableInfo.Column("enableAset", "INTEGER", true, 0, null,
            1))
        _columnsAppConfig.put("enableLapor", TableInfo.Column("enableLapor", "INTEGER", true, 0,
            null, 1))
        _columnsAppConfig.put("enablePasar", TableInfo.Column("enablePasar", "INTEGER", true, 0,
            null, 1))
        _columnsAppConfig.put("enableMelati", TableInfo.Column("enableMelati", "INTEGER", true, 0,
            null, 1))
        _columnsAppConfig.put("sosNumber", TableInfo.Column("sosNumber", "TEXT", true, 0, null, 1))
        _columnsAppConfig.put("iuranReminderMsg", TableInfo.Column("iuranReminderMsg", "TEXT", true,
            0, null, 1))
        _columnsAppConfig.put("appMinVersion", TableInfo.Column("appMinVersion", "INTEGER", true, 0,
            null, 1))
        _columnsAppConfig.put("updateMessage", TableInfo.Column("updateMessage", "TEXT", true, 0,
            null, 1))
        _columnsAppConfig.put("playstoreUrl", TableInfo.Column("playstoreUrl", "TEXT", true, 0,
            null, 1))
        val _foreignKeysAppConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppConfig: TableInfo = TableInfo("app_config", _columnsAppConfig,
            _foreignKeysAppConfig, _indicesAppConfig)
        val _existingAppConfig: TableInfo = read(connection, "app_config")
        // The comparison covers columns, foreign keys and indices. For example, an app_config
        // table that lacks playstoreUrl, or whose sosNumber allows null, fails here.
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_config(com.example.data.local.ConfigEntity).
              | Expected:
              |""".trimMargin() + _infoAppConfig + """
              |
              | Found:
              |""".trimMargin() + _existingAppConfig)
        }
        val _columnsUserSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUserSession.put("token", TableInfo.Column("token", "TEXT", true, 0, null, 1))
        _columnsUserSession.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
        _columnsUserSession.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsUserSession.put("email", TableInfo.Column("email", "TEXT", true, 0, null, 1))
        _columnsUserSession.put("lotNumber", TableInfo.Column("lotNumber", "TEXT", true, 0, null, 1))
        _columnsUserSession.put("greeting", TableInfo.Column("greeting", "TEXT", true, 0, null, 1))
        _columnsUserSession.put("loginTimestamp", TableInfo.Column("loginTimestamp", "INTEGER", true,
            0, null, 1))
        _columnsUserSession.put("forceChangePwd", TableInfo.Column("forceChangePwd", "INTEGER", true,
            0, null, 1))
        val _foreignKeysUserSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserSession: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserSession: TableInfo = TableInfo("user_session", _columnsUserSession,
            _foreignKeysUserSession, _indicesUserSession)
        val _existingUserSession: TableInfo = read(connection, "user_session")
        if (!_infoUserSession.equals(_existingUserSession)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_session(com.example.data.local.SessionEntity).
              | Expected:
              |""".trimMargin() + _infoUserSession + """
              |
              | Found:
              |""".trimMargin() + _existingUserSession)
        }
        // Reached only when both tables match. Because app_config is checked first, a file with
        // both tables wrong reports only app_config.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no shadow tables or views, so change notifications
    // cover only the two tables named below.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_config", "user_session")
  }

  public override fun clearAllTables() {
    // The flag is false, matching the empty foreign-key sets in onValidateSchema. Only these two
    // tables are emptied, so room_master_table and its hash survive.
    super.performClear(false, "app_config", "user_session")
  }

  /**
   * Maps each DAO to the converter classes its implementation reports needing, keyed by the DAO
   * interface.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ConfigDao::class, ConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionDao::class, SessionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Both this set and the list below are empty because no auto-migrations are declared, so this
   * class gives Room no migration for upgrading an older file.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun configDao(): ConfigDao = _configDao.value

  public override fun sessionDao(): SessionDao = _sessionDao.value
}
