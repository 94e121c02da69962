/*
 * A one-argument function that casts its argument to a coroutine Continuation and passes it, with
 * the stored dao, to the default deleteAll body in ReadingDao.DefaultImpls, returning that call's
 * result.
 */
package app.dao;

public final class TransactionBlock implements kotlin.jvm.functions.Function1 {
    public final ReadingDao2 dao;

    public TransactionBlock(ReadingDao2 readingDao2) {
        this.dao = readingDao2;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) object;
        
        ReadingDao2 dao = this.dao;
        return ReadingDao.DefaultImpls.deleteAll(dao, completion);
    }
}
