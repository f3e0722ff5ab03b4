/*
 * Implements both DAOs directly on Room's SQLiteStatement API. Inserts go through an
 * EntityInsertAdapter whose bind fills the numbered parameters of its INSERT in column order.
 * getAll runs its SELECT inside createFlow, which reruns the query and emits a fresh list whenever
 * the named table changes. Booleans are stored as 0 or 1 and missing reminder times as NULL, and
 * the two helpers below convert in both directions.
 */
package com.talrator.agendasekolah.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.talrator.agendasekolah.model.Exam
import com.talrator.agendasekolah.model.Schedule
import kotlinx.coroutines.flow.Flow

// Hand-written DAOs in the form Room's processor gives; every value is bound as a parameter.

private fun SQLiteStatement.bindNullableLong(index: Int, value: Long?) {
  // Writes SQL NULL instead of a number, so a missing reminder time reads back as null rather than
  // 0.
  if (value == null) bindNull(index) else bindLong(index, value)
}

/**
 * isNull is checked first because SQLite's integer getter returns 0 for a NULL column, which would
 * look the same as a stored 0.
 */
private fun SQLiteStatement.getNullableLong(index: Int): Long? = if (isNull(index)) null else getLong(index)

@Suppress("LocalVariableName")
class ScheduleDao_Impl(private val __db: RoomDatabase) : ScheduleDao {
  // id 0 is bound as null, so SQLite assigns the next id.
  private val __insertAdapterOfSchedule = object : EntityInsertAdapter<Schedule>() {
    // OR ABORT makes an insert with an id already in the table throw and undo that statement,
    // instead of replacing the row.
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `schedules` (`id`,`subject`,`time`,`day`,`notificationEnabled`,`reminderTime`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Schedule) {
      // Parameter indexes must match the column list in createQuery: 1 is id and 6 is
      // reminderTime.
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.subject)
      statement.bindText(3, entity.time)
      statement.bindText(4, entity.day)
      // Read back with != 0, so false is stored as 0 and true as 1.
      statement.bindLong(5, if (entity.notificationEnabled) 1L else 0L)
      statement.bindNullableLong(6, entity.reminderTime)
    }
  }

  // Runs as a write inside a transaction; insertAndReturnId gives SQLite's new rowid, for example
  // 1 for the first row of an empty table.
  public override suspend fun insert(schedule: Schedule): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSchedule.insertAndReturnId(_connection, schedule)
  }

  // Listens to the schedules table only, so writes to exams do not rerun this query.
  public override fun getAll(): Flow<List<Schedule>> = createFlow(__db, false, arrayOf("schedules")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM schedules ORDER BY id")
    try {
      // Indexes are looked up by name on each run and throw if a column is missing, so the table's
      // column order does not matter.
      val _id = getColumnIndexOrThrow(_stmt, "id")
      val _subject = getColumnIndexOrThrow(_stmt, "subject")
      val _time = getColumnIndexOrThrow(_stmt, "time")
      val _day = getColumnIndexOrThrow(_stmt, "day")
      val _notificationEnabled = getColumnIndexOrThrow(_stmt, "notificationEnabled")
      val _reminderTime = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _result = mutableListOf<Schedule>()
      while (_stmt.step()) {
        // Arguments follow the Schedule constructor order, and the stored Long id is narrowed to
        // Int.
        _result.add(Schedule(_stmt.getLong(_id).toInt(), _stmt.getText(_subject), _stmt.getText(_time), _stmt.getText(_day),
            _stmt.getLong(_notificationEnabled) != 0L, _stmt.getNullableLong(_reminderTime)))
      }
      _result
    } finally {
      // Closed in finally so the statement is released even when mapping a row throws.
      _stmt.close()
    }
  }
}

@Suppress("LocalVariableName")
class ExamDao_Impl(private val __db: RoomDatabase) : ExamDao {
  /**
   * Same shape as the schedule adapter: an id of 0 becomes NULL so SQLite assigns one, and
   * parameters 1 to 5 follow the column list.
   */
  private val __insertAdapterOfExam = object : EntityInsertAdapter<Exam>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `exams` (`id`,`name`,`examDate`,`reminderEnabled`,`reminderTime`) VALUES (nullif(?, 0),?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Exam) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.name)
      statement.bindLong(3, entity.examDate)
      statement.bindLong(4, if (entity.reminderEnabled) 1L else 0L)
      statement.bindNullableLong(5, entity.reminderTime)
    }
  }

  public override suspend fun insert(exam: Exam): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfExam.insertAndReturnId(_connection, exam)
  }

  /**
   * Reruns only when the exams table changes; rows come sorted by examDate, earliest first.
   */
  public override fun getAll(): Flow<List<Exam>> = createFlow(__db, false, arrayOf("exams")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM exams ORDER BY examDate")
    try {
      val _id = getColumnIndexOrThrow(_stmt, "id")
      val _name = getColumnIndexOrThrow(_stmt, "name")
      val _examDate = getColumnIndexOrThrow(_stmt, "examDate")
      val _reminderEnabled = getColumnIndexOrThrow(_stmt, "reminderEnabled")
      val _reminderTime = getColumnIndexOrThrow(_stmt, "reminderTime")
      val _result = mutableListOf<Exam>()
      while (_stmt.step()) {
        _result.add(Exam(_stmt.getLong(_id).toInt(), _stmt.getText(_name), _stmt.getLong(_examDate),
            _stmt.getLong(_reminderEnabled) != 0L, _stmt.getNullableLong(_reminderTime)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }
}
