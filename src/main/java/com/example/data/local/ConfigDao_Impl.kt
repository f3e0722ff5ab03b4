/*
 * Stores and reads one app configuration row in the app_config table through Room. The constructor
 * builds a single insert adapter whose SQL text and bind order fix the column layout for writes.
 * saveConfig passes a ConfigEntity to that adapter. getConfigFlow and getConfig run the same id =
 * 1 query and map the columns back into a ConfigEntity by name, with flags stored as 0/1 integers
 * in both directions. The flow watches app_config and runs its query again after a save changes
 * the table, while getConfig reads once on a read-only connection.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ConfigDao_Impl(
  __db: RoomDatabase,
) : ConfigDao {
  /**
   * Database that every method borrows connections from; it is set once in init from the
   * constructor parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every saveConfig call, so the insert SQL and its bind order
   * live in one place.
   */
  private val __insertAdapterOfConfigEntity: EntityInsertAdapter<ConfigEntity>
  init {
    this.__db = __db
    // Anonymous adapter: createQuery supplies the statement text and bind copies one entity into
    // its placeholders before each insert.
    this.__insertAdapterOfConfigEntity = object : EntityInsertAdapter<ConfigEntity>() {
      // OR REPLACE means a new row that clashes with an existing one on a unique or primary key
      // removes the old row and takes its place instead of failing, so saving twice with the same
      // key leaves one row holding the latest values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `app_config` (`id`,`appTitle`,`tab1Name`,`tab2Name`,`tab3Name`,`tab4Name`,`tab5Name`,`enableEtrash`,`enableDenah`,`enableAset`,`enableLapor`,`enablePasar`,`enableMelati`,`sosNumber`,`iuranReminderMsg`,`appMinVersion`,`updateMessage`,`playstoreUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above one for one; adding or
      // reordering a column in the INSERT means shifting every later index here, or values land in
      // the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: ConfigEntity) {
        // The id is bound like any other column, so the caller chooses which row is written, while
        // both read methods look only for id 1.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.appTitle)
        statement.bindText(3, entity.tab1Name)
        statement.bindText(4, entity.tab2Name)
        statement.bindText(5, entity.tab3Name)
        statement.bindText(6, entity.tab4Name)
        statement.bindText(7, entity.tab5Name)
        // SQLite has no boolean type, so each flag is bound as 1 for true and 0 for false; the
        // read paths turn any nonzero value back into true.
        val _tmp: Int = if (entity.enableEtrash) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.enableDenah) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.enableAset) 1 else 0
        statement.bindLong(10, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.enableLapor) 1 else 0
        statement.bindLong(11, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.enablePasar) 1 else 0
        statement.bindLong(12, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.enableMelati) 1 else 0
        statement.bindLong(13, _tmp_5.toLong())
        statement.bindText(14, entity.sosNumber)
        statement.bindText(15, entity.iuranReminderMsg)
        statement.bindLong(16, entity.appMinVersion.toLong())
        statement.bindText(17, entity.updateMessage)
        statement.bindText(18, entity.playstoreUrl)
      }
    }
  }

  /**
   * Runs the insert on a writable connection inside a transaction (the false and true arguments
   * are read-only and in-transaction) and suspends until the write completes; a clashing row is
   * replaced as described at createQuery.
   */
  public override suspend fun saveConfig(config: ConfigEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfConfigEntity.insert(_connection, config)
  }

  public override fun getConfigFlow(): Flow<ConfigEntity?> {
    // Only the row with id 1 is ever read, so a config saved under any other id is stored but
    // never returned by getConfigFlow or getConfig.
    val _sql: String = "SELECT * FROM app_config WHERE id = 1 LIMIT 1"
    // Names app_config as the table to watch: after Room records a change to it, the lambda runs
    // again and the new result, null included, is emitted; the false argument means the query is
    // not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("app_config")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally pairs prepare with close, so the statement is released even when a column
      // lookup or a read throws.
      try {
        // Columns are found by name rather than by position, so SELECT * works whatever order the
        // table's columns are in, and a missing column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAppTitle: Int = getColumnIndexOrThrow(_stmt, "appTitle")
        val _columnIndexOfTab1Name: Int = getColumnIndexOrThrow(_stmt, "tab1Name")
        val _columnIndexOfTab2Name: Int = getColumnIndexOrThrow(_stmt, "tab2Name")
        val _columnIndexOfTab3Name: Int = getColumnIndexOrThrow(_stmt, "tab3Name")
        val _columnIndexOfTab4Name: Int = getColumnIndexOrThrow(_stmt, "tab4Name")
        val _columnIndexOfTab5Name: Int = getColumnIndexOrThrow(_stmt, "tab5Name")
        val _columnIndexOfEnableEtrash: Int = getColumnIndexOrThrow(_stmt, "enableEtrash")
        val _columnIndexOfEnableDenah: Int = getColumnIndexOrThrow(_stmt, "enableDenah")
        val _columnIndexOfEnableAset: Int = getColumnIndexOrThrow(_stmt, "enableAset")
        val _columnIndexOfEnableLapor: Int = getColumnIndexOrThrow(_stmt, "enableLapor")
        val _columnIndexOfEnablePasar: Int = getColumnIndexOrThrow(_stmt, "enablePasar")
        val _columnIndexOfEnableMelati: Int = getColumnIndexOrThrow(_stmt, "enableMelati")
        val _columnIndexOfSosNumber: Int = getColumnIndexOrThrow(_stmt, "sosNumber")
        val _columnIndexOfIuranReminderMsg: Int = getColumnIndexOrThrow(_stmt, "iuranReminderMsg")
        val _columnIndexOfAppMinVersion: Int = getColumnIndexOrThrow(_stmt, "appMinVersion")
        val _columnIndexOfUpdateMessage: Int = getColumnIndexOrThrow(_stmt, "updateMessage")
        val _columnIndexOfPlaystoreUrl: Int = getColumnIndexOrThrow(_stmt, "playstoreUrl")
        // A single step() is enough because of LIMIT 1: true means the id 1 row exists and is
        // mapped below, false leaves the result null.
        val _result: ConfigEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // SQLite integers come back as Long and are narrowed to Int to match the entity's field
          // types.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAppTitle: String
          _tmpAppTitle = _stmt.getText(_columnIndexOfAppTitle)
          val _tmpTab1Name: String
          _tmpTab1Name = _stmt.getText(_columnIndexOfTab1Name)
          val _tmpTab2Name: String
          _tmpTab2Name = _stmt.getText(_columnIndexOfTab2Name)
          val _tmpTab3Name: String
          _tmpTab3Name = _stmt.getText(_columnIndexOfTab3Name)
          val _tmpTab4Name: String
          _tmpTab4Name = _stmt.getText(_columnIndexOfTab4Name)
          val _tmpTab5Name: String
          _tmpTab5Name = _stmt.getText(_columnIndexOfTab5Name)
          val _tmpEnableEtrash: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnableEtrash).toInt()
          // Any nonzero stored value reads as true, e.g. 1 or 2 gives true and only 0 gives false,
          // matching the 1/0 written by bind.
          _tmpEnableEtrash = _tmp != 0
          val _tmpEnableDenah: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfEnableDenah).toInt()
          _tmpEnableDenah = _tmp_1 != 0
          val _tmpEnableAset: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnableAset).toInt()
          _tmpEnableAset = _tmp_2 != 0
          val _tmpEnableLapor: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfEnableLapor).toInt()
          _tmpEnableLapor = _tmp_3 != 0
          val _tmpEnablePasar: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnablePasar).toInt()
          _tmpEnablePasar = _tmp_4 != 0
          val _tmpEnableMelati: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfEnableMelati).toInt()
          _tmpEnableMelati = _tmp_5 != 0
          val _tmpSosNumber: String
          _tmpSosNumber = _stmt.getText(_columnIndexOfSosNumber)
          val _tmpIuranReminderMsg: String
          _tmpIuranReminderMsg = _stmt.getText(_columnIndexOfIuranReminderMsg)
          val _tmpAppMinVersion: Int
          _tmpAppMinVersion = _stmt.getLong(_columnIndexOfAppMinVersion).toInt()
          val _tmpUpdateMessage: String
          _tmpUpdateMessage = _stmt.getText(_columnIndexOfUpdateMessage)
          val _tmpPlaystoreUrl: String
          _tmpPlaystoreUrl = _stmt.getText(_columnIndexOfPlaystoreUrl)
          // Arguments are positional and must follow the ConfigEntity constructor order, which
          // here is the same order as the INSERT column list.
          _result = ConfigEntity(_tmpId,_tmpAppTitle,_tmpTab1Name,_tmpTab2Name,_tmpTab3Name,_tmpTab4Name,_tmpTab5Name,_tmpEnableEtrash,_tmpEnableDenah,_tmpEnableAset,_tmpEnableLapor,_tmpEnablePasar,_tmpEnableMelati,_tmpSosNumber,_tmpIuranReminderMsg,_tmpAppMinVersion,_tmpUpdateMessage,_tmpPlaystoreUrl)
        } else {
          _result = null
        }
        // Last expression of the block, so it becomes the value the flow emits for this run of the
        // query.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the config once and suspends rather than blocks; unlike getConfigFlow it does not
   * observe later saves, so the caller sees only the state at the moment of the call.
   */
  public override suspend fun getConfig(): ConfigEntity? {
    val _sql: String = "SELECT * FROM app_config WHERE id = 1 LIMIT 1"
    // The true and false arguments ask for a read-only connection without a transaction, since
    // this single SELECT needs no write access.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column lookup and mapping here repeat getConfigFlow step for step, so a change to the
        // table's columns has to be made in both read methods and in the insert adapter.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAppTitle: Int = getColumnIndexOrThrow(_stmt, "appTitle")
        val _columnIndexOfTab1Name: Int = getColumnIndexOrThrow(_stmt, "tab1Name")
        val _columnIndexOfTab2Name: Int = getColumnIndexOrThrow(_stmt, "tab2Name")
        val _columnIndexOfTab3Name: Int = getColumnIndexOrThrow(_stmt, "tab3Name")
        val _columnIndexOfTab4Name: Int = getColumnIndexOrThrow(_stmt, "tab4Name")
        val _columnIndexOfTab5Name: Int = getColumnIndexOrThrow(_stmt, "tab5Name")
        val _columnIndexOfEnableEtrash: Int = getColumnIndexOrThrow(_stmt, "enableEtrash")
        val _columnIndexOfEnableDenah: Int = getColumnIndexOrThrow(_stmt, "enableDenah")
        val _columnIndexOfEnableAset: Int = getColumnIndexOrThrow(_stmt, "enableAset")
        val _columnIndexOfEnableLapor: Int = getColumnIndexOrThrow(_stmt, "enableLapor")
        val _columnIndexOfEnablePasar: Int = getColumnIndexOrThrow(_stmt, "enablePasar")
        val _columnIndexOfEnableMelati: Int = getColumnIndexOrThrow(_stmt, "enableMelati")
        val _columnIndexOfSosNumber: Int = getColumnIndexOrThrow(_stmt, "sosNumber")
        val _columnIndexOfIuranReminderMsg: Int = getColumnIndexOrThrow(_stmt, "iuranReminderMsg")
        val _columnIndexOfAppMinVersion: Int = getColumnIndexOrThrow(_stmt, "appMinVersion")
        val _columnIndexOfUpdateMessage: Int = getColumnIndexOrThrow(_stmt, "updateMessage")
        val _columnIndexOfPlaystoreUrl: Int = getColumnIndexOrThrow(_stmt, "playstoreUrl")
        val _result: ConfigEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpAppTitle: String
          _tmpAppTitle = _stmt.getText(_columnIndexOfAppTitle)
          val _tmpTab1Name: String
          _tmpTab1Name = _stmt.getText(_columnIndexOfTab1Name)
          val _tmpTab2Name: String
          _tmpTab2Name = _stmt.getText(_columnIndexOfTab2Name)
          val _tmpTab3Name: String
          _tmpTab3Name = _stmt.getText(_columnIndexOfTab3Name)
          val _tmpTab4Name: String
          _tmpTab4Name = _stmt.getText(_columnIndexOfTab4Name)
          val _tmpTab5Name: String
          _tmpTab5Name = _stmt.getText(_columnIndexOfTab5Name)
          val _tmpEnableEtrash: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnableEtrash).toInt()
          _tmpEnableEtrash = _tmp != 0
          val _tmpEnableDenah: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfEnableDenah).toInt()
          _tmpEnableDenah = _tmp_1 != 0
          val _tmpEnableAset: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfEnableAset).toInt()
          _tmpEnableAset = _tmp_2 != 0
          val _tmpEnableLapor: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfEnableLapor).toInt()
          _tmpEnableLapor = _tmp_3 != 0
          val _tmpEnablePasar: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfEnablePasar).toInt()
          _tmpEnablePasar = _tmp_4 != 0
          val _tmpEnableMelati: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfEnableMelati).toInt()
          _tmpEnableMelati = _tmp_5 != 0
          val _tmpSosNumber: String
          _tmpSosNumber = _stmt.getText(_columnIndexOfSosNumber)
          val _tmpIuranReminderMsg: String
          _tmpIuranReminderMsg = _stmt.getText(_columnIndexOfIuranReminderMsg)
          val _tmpAppMinVersion: Int
          _tmpAppMinVersion = _stmt.getLong(_columnIndexOfAppMinVersion).toInt()
          val _tmpUpdateMessage: String
          _tmpUpdateMessage = _stmt.getText(_columnIndexOfUpdateMessage)
          val _tmpPlaystoreUrl: String
          _tmpPlaystoreUrl = _stmt.getText(_columnIndexOfPlaystoreUrl)
          _result = ConfigEntity(_tmpId,_tmpAppTitle,_tmpTab1Name,_tmpTab2Name,_tmpTab3Name,_tmpTab4Name,_tmpTab5Name,_tmpEnableEtrash,_tmpEnableDenah,_tmpEnableAset,_tmpEnableLapor,_tmpEnablePasar,_tmpEnableMelati,_tmpSosNumber,_tmpIuranReminderMsg,_tmpAppMinVersion,_tmpUpdateMessage,_tmpPlaystoreUrl)
        } else {
          // Null here means no row with id 1 exists yet, the same result getConfigFlow emits in
          // that case.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field maps straight to an SQLite integer or text column
     * without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
