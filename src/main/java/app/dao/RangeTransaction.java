package app.dao;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that forwards the stored DAO and three lists to RangeDao.DefaultImpls.replaceAll when
 * invoked with the job argument.
 */
public final class RangeTransaction implements Function1 {
    public final RangeDaoImpl database;
    public final List ranges;
    public final List values;
    public final List labels;

    public RangeTransaction(RangeDaoImpl database, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.database = database;
        this.ranges = arrayList;
        this.values = arrayList2;
        this.labels = arrayList3;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation parentJob = (kotlin.coroutines.Continuation) obj;
        RangeDaoImpl database = this.database;
        // Throws NullPointerException here when no DAO was stored, before replaceAll is reached.
        database.getClass();
        List labelEntities = this.values;
        List valueEntities = this.labels;
        return RangeDao.DefaultImpls.replaceAll(database, this.ranges, labelEntities, valueEntities, parentJob);
    }
}
