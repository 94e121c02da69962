/*
 * Runs any SupportSQLiteQuery against the DAO's database and maps every row through
 * ReadingDao2.readingFromCursor, returning the results as a raw List.
 */
package app.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RawQueryCallable implements Callable<List> {
  public final SupportSQLiteQuery query;

  public final ReadingDao2 dao;

  public RawQueryCallable(ReadingDao2 dao, SupportSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List call() throws Exception {
    ReadingDao2 dao = this.dao;
    Cursor cursor = q4.b_2.b(dao.database, query);
    List list;
    try {
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // readingFromCursor reads whichever row the cursor sits on, so the cursor has to stay open
        // for the whole loop and is closed only in finally.
        list.add(ReadingDao2.readingFromCursor(dao, cursor));
      }
    } finally {
      cursor.close();
    }
    return list;
  }
}
