package app.dao;

import java.util.List;

/**
 * The stored list and the cast completion go to the default replaceReadings implementation.
 */
public final class InsertGkisBlock implements kotlin.jvm.functions.Function1 {
    public final ReadingDao2 dao;
    public final List devices;

    public InsertGkisBlock(ReadingDao2 readingDao2, List list) {
        this.dao = readingDao2;
        this.devices = list;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) object;
        
        ReadingDao2 dao = this.dao;
        // The argument is cast first, so any other type throws ClassCastException.
        return ReadingDao.DefaultImpls.replaceReadings(dao, devices, completion);
    }
}
