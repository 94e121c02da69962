package app.dao

import app.bramedor.DeviceSyncState
import java.util.concurrent.Callable

class InsertEntitiesCallable(
    val dao: BrameDorDao_Impl,
    val entities: Array<DeviceSyncState>,
) : Callable<Unit> {
  override fun call() {
    // begin transaction
    this.dao.__db.beginTransaction()
    try {
      val adapter = this.dao.__insertAdapterOfBrameDorEntity
      // acquire the statement, bind and insert each entity, then release it
      val statement = adapter.a()
      try {
        // A throwing insert leaves the loop before the success mark.
        for (entity in entities) {
          adapter.d(statement, entity)
          statement.executeInsert()
        }
      } finally {
        // This runs even when an insert throws.
        adapter.c(statement)
      }
      // mark the transaction successful
      this.dao.__db.setTransactionSuccessful()
      return
    }
    finally {
      // end transaction
      this.dao.__db.endTransaction()
    }
  }
}
