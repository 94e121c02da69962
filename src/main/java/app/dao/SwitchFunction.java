/*
 * One class carries two coroutine DAO operations, chosen by the variant set at construction.
 * Variant 0 passes firstKey and secondKey to deleteReadingByLocalIdAndRemoveGkiIfProvided, and any
 * other value passes them to unmarkReadingAsHidden. The Continuation given to invoke is forwarded
 * and the call's result returned unchanged.
 */
package app.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
  public final int variant;

  public final ReadingDao2 dao;

  public final String firstKey;

  public final String secondKey;

  public SwitchFunction(ReadingDao2 dao, String firstKey, String secondKey, int variant) {
    this.variant = variant;
    this.dao = dao;
    this.firstKey = firstKey;
    this.secondKey = secondKey;
  }

  @Override
  public final Object invoke(Object o) {
    Continuation continuation = (Continuation) o;
    switch (variant) {
      case 0:
        return ReadingDao.DefaultImpls.deleteReadingByLocalIdAndRemoveGkiIfProvided(dao, firstKey, secondKey, continuation);
      // Every variant other than 0, such as 1 or -5, lands here, so no value is rejected.
      default:
        return ReadingDao.DefaultImpls.unmarkReadingAsHidden(dao, firstKey, secondKey, continuation);
    }
  }
}
