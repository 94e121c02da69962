/*
 * Adapts ReadingDao.DefaultImpls.deleteReadingByRemoteIdAndRemoveGkiIfExists to a one-argument
 * function, supplying the stored DAO and key and taking only the Continuation when invoked.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class KeyOnlyFunction implements Function1 {
  public final ReadingDao2 dao;

  public final String key;

  public KeyOnlyFunction(ReadingDao2 dao, String key) {
    this.dao = dao;
    this.key = key;
  }

  @Override
  public final Object invoke(Object o) {
    Continuation continuation = (Continuation) o;
    return ReadingDao.DefaultImpls.deleteReadingByRemoteIdAndRemoveGkiIfExists(dao, key, continuation);
  }
}
