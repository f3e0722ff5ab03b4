/*
 * Implements SessionDao on Room's SQLite connection API, mapping SessionEntity to the user_session
 * table by hand. Writes go through one insert adapter whose SQL and bind order must match. Both
 * reads prepare the same id-1 query and copy each column into a SessionEntity, or return null when
 * no row comes back. getSessionFlow re-runs that query whenever Room reports a change to
 * user_session, so a saveSession or clearSession call makes observers receive the new row or null.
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

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SessionDao_Impl(
  __db: RoomDatabase,
) : SessionDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every saveSession call.
   */
  private val __insertAdapterOfSessionEntity: EntityInsertAdapter<SessionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSessionEntity = object : EntityInsertAdapter<SessionEntity>() {
      // INSERT OR REPLACE gives the REPLACE conflict rule: a row with an existing id is deleted
      // and the new one inserted.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_session` (`id`,`token`,`userId`,`name`,`email`,`lotNumber`,`greeting`,`loginTimestamp`,`forceChangePwd`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above, so adding or reordering a
      // column means changing createQuery and these indices together.
      protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.token)
        statement.bindText(3, entity.userId)
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.email)
        statement.bindText(6, entity.lotNumber)
        statement.bindText(7, entity.greeting)
        statement.bindLong(8, entity.loginTimestamp)
        // The flag is an Int and is stored as an integer column; it is read back with toInt.
        statement.bindLong(9, entity.forceChangePwd.toLong())
      }
    }
  }

  /**
   * The arguments are read-only = false and in-transaction = true, so the insert runs on a
   * writable connection inside a transaction.
   */
  public override suspend fun saveSession(session: SessionEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSessionEntity.insert(_connection, session)
  }

  public override fun getSessionFlow(): Flow<SessionEntity?> {
    val _sql: String = "SELECT * FROM user_session WHERE id = 1 LIMIT 1"
    // The false means no transaction; arrayOf("user_session") names the table whose changes make
    // the flow run this block again.
    return createFlow(__db, false, arrayOf("user_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name, so the table's column order does not matter; a missing
        // column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfLotNumber: Int = getColumnIndexOrThrow(_stmt, "lotNumber")
        val _columnIndexOfGreeting: Int = getColumnIndexOrThrow(_stmt, "greeting")
        val _columnIndexOfLoginTimestamp: Int = getColumnIndexOrThrow(_stmt, "loginTimestamp")
        val _columnIndexOfForceChangePwd: Int = getColumnIndexOrThrow(_stmt, "forceChangePwd")
        // With LIMIT 1 and a single step(), at most one row is read; step() returning false means
        // no id-1 row and a null result.
        val _result: SessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpLotNumber: String
          _tmpLotNumber = _stmt.getText(_columnIndexOfLotNumber)
          val _tmpGreeting: String
          _tmpGreeting = _stmt.getText(_columnIndexOfGreeting)
          val _tmpLoginTimestamp: Long
          _tmpLoginTimestamp = _stmt.getLong(_columnIndexOfLoginTimestamp)
          val _tmpForceChangePwd: Int
          _tmpForceChangePwd = _stmt.getLong(_columnIndexOfForceChangePwd).toInt()
          _result = SessionEntity(_tmpId,_tmpToken,_tmpUserId,_tmpName,_tmpEmail,_tmpLotNumber,_tmpGreeting,_tmpLoginTimestamp,_tmpForceChangePwd)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getSession(): SessionEntity? {
    val _sql: String = "SELECT * FROM user_session WHERE id = 1 LIMIT 1"
    // Read-only and outside a transaction; unlike getSessionFlow this returns one snapshot and
    // does not watch the table.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfLotNumber: Int = getColumnIndexOrThrow(_stmt, "lotNumber")
        val _columnIndexOfGreeting: Int = getColumnIndexOrThrow(_stmt, "greeting")
        val _columnIndexOfLoginTimestamp: Int = getColumnIndexOrThrow(_stmt, "loginTimestamp")
        val _columnIndexOfForceChangePwd: Int = getColumnIndexOrThrow(_stmt, "forceChangePwd")
        val _result: SessionEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpLotNumber: String
          _tmpLotNumber = _stmt.getText(_columnIndexOfLotNumber)
          val _tmpGreeting: String
          _tmpGreeting = _stmt.getText(_columnIndexOfGreeting)
          val _tmpLoginTimestamp: Long
          _tmpLoginTimestamp = _stmt.getLong(_columnIndexOfLoginTimestamp)
          val _tmpForceChangePwd: Int
          _tmpForceChangePwd = _stmt.getLong(_columnIndexOfForceChangePwd).toInt()
          _result = SessionEntity(_tmpId,_tmpToken,_tmpUserId,_tmpName,_tmpEmail,_tmpLotNumber,_tmpGreeting,_tmpLoginTimestamp,_tmpForceChangePwd)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes only id 1; with no such row the step changes nothing and the call still completes.
   */
  public override suspend fun clearSession(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM user_session WHERE id = 1")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every SessionEntity field used here is Int, Long or String, which need no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
