/*
 * Adapts ReadingDao.DefaultImpls.markReadingAsHidden to a one-argument function. It keeps the DAO
 * and both keys, and passes them on together with the coroutine Continuation given to invoke,
 * returning that call's result unchanged.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class KeyFunction implements Function1 {
  public final ReadingDao2 readingDao;

  public final String remoteId;

  public final String secondKey;

  public KeyFunction(ReadingDao2 readingDao, String remoteId, String secondKey) {
    this.readingDao = readingDao;
    this.remoteId = remoteId;
    this.secondKey = secondKey;
  }

  @Override
  public final Object invoke(Object o) {
    Continuation continuation = (Continuation) o;
    return ReadingDao.DefaultImpls.markReadingAsHidden(readingDao, remoteId, secondKey, continuation);
  }
}
