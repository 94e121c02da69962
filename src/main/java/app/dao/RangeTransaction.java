package app.dao;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that forwards the stored DAO and three lists to RangeDao.DefaultImpls.updateRanges when
 * invoked with the job argument.
 */
public final class RangeTransaction implements Function1 {
    public final RangeDaoImpl database;
    public final ArrayList ranges;
    public final ArrayList values;
    public final ArrayList labels;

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
        // Throws NullPointerException here when no DAO was stored, before updateRanges is reached.
        database.getClass();
        ArrayList labelEntities = this.values;
        ArrayList valueEntities = this.labels;
        return RangeDao.DefaultImpls.updateRanges(database, this.ranges, labelEntities, valueEntities, parentJob);
    }
}
