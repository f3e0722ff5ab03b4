package com.example.catatankeuanganpribadi.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.catatankeuanganpribadi.domain.model.Account
import com.example.catatankeuanganpribadi.domain.model.Category
import com.example.catatankeuanganpribadi.domain.model.Transaction
import com.example.catatankeuanganpribadi.domain.model.TransactionDetails
import com.example.catatankeuanganpribadi.domain.model.TransactionType
import kotlinx.coroutines.flow.Flow

/**
 * Hand-written in the form Room's processor gives. Every value is bound as a parameter; an id of 0
 * is bound as null, so SQLite assigns the next one, and an existing id replaces that row.
 */
@Suppress("LocalVariableName")
class FinanceDao_Impl(private val __db: RoomDatabase) : FinanceDao {
  private val __insertAdapterOfTransaction = object : EntityInsertAdapter<Transaction>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `transactions` (`id`,`amount`,`type`,`categoryId`,`accountId`,`dateMillis`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Transaction) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.amount)
      statement.bindText(3, entity.type.name)
      statement.bindLong(4, entity.categoryId)
      statement.bindLong(5, entity.accountId)
      statement.bindLong(6, entity.dateMillis)
      statement.bindText(7, entity.note)
    }
  }

  private val __insertAdapterOfCategory = object : EntityInsertAdapter<Category>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `categories` (`id`,`name`,`type`) VALUES (nullif(?, 0),?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Category) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindText(3, entity.type.name)
    }
  }

  private val __insertAdapterOfAccount = object : EntityInsertAdapter<Account>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `accounts` (`id`,`name`) VALUES (nullif(?, 0),?)"

    protected override fun bind(statement: SQLiteStatement, entity: Account) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
    }
  }

  private fun readTransaction(_stmt: SQLiteStatement) = Transaction(
      id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      amount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "amount")),
      type = TransactionType.valueOf(_stmt.getText(getColumnIndexOrThrow(_stmt, "type"))),
      categoryId = _stmt.getLong(getColumnIndexOrThrow(_stmt, "categoryId")),
      accountId = _stmt.getLong(getColumnIndexOrThrow(_stmt, "accountId")),
      dateMillis = _stmt.getLong(getColumnIndexOrThrow(_stmt, "dateMillis")),
      note = _stmt.getText(getColumnIndexOrThrow(_stmt, "note"))
  )

  private fun SQLiteStatement.textOrEmpty(column: String): String {
    val index = getColumnIndexOrThrow(this, column)
    return if (isNull(index)) "" else getText(index)
  }

  public override fun observeTransactions(start: Long, end: Long): Flow<List<TransactionDetails>> =
      createFlow(__db, false, arrayOf("transactions", "categories", "accounts")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT t.*, c.name AS categoryName, a.name AS accountName FROM transactions t LEFT JOIN categories c ON c.id = t.categoryId LEFT JOIN accounts a ON a.id = t.accountId WHERE t.dateMillis BETWEEN ? AND ? ORDER BY t.dateMillis DESC, t.id DESC")
    try {
      _stmt.bindLong(1, start)
      _stmt.bindLong(2, end)
      val _result = mutableListOf<TransactionDetails>()
      while (_stmt.step()) {
        _result.add(TransactionDetails(readTransaction(_stmt), _stmt.textOrEmpty("categoryName"), _stmt.textOrEmpty("accountName")))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getTransaction(id: Long): Transaction? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM transactions WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      if (_stmt.step()) readTransaction(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun saveTransaction(transaction: Transaction): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransaction.insert(_connection, transaction)
  }

  private suspend fun deleteById(table: String, id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM $table WHERE id = ?")
    try {
      _stmt.bindLong(1, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteTransaction(id: Long) = deleteById("transactions", id)

  public override fun observeCategories(): Flow<List<Category>> = createFlow(__db, false, arrayOf("categories")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM categories ORDER BY name")
    try {
      val _result = mutableListOf<Category>()
      while (_stmt.step()) {
        _result.add(Category(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")), _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
            TransactionType.valueOf(_stmt.getText(getColumnIndexOrThrow(_stmt, "type")))))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun saveCategory(category: Category): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategory.insert(_connection, category)
  }

  public override suspend fun deleteCategory(id: Long) = deleteById("categories", id)

  public override fun observeAccounts(): Flow<List<Account>> = createFlow(__db, false, arrayOf("accounts")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM accounts ORDER BY name")
    try {
      val _result = mutableListOf<Account>()
      while (_stmt.step()) {
        _result.add(Account(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")), _stmt.getText(getColumnIndexOrThrow(_stmt, "name"))))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun saveAccount(account: Account): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAccount.insert(_connection, account)
  }

  public override suspend fun deleteAccount(id: Long) = deleteById("accounts", id)
}
