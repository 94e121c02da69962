package app.dao;

import java.util.List;

public final class ReadingSourceDaoImpl implements ReadingStore {
    public final o4.v_2 database;
    public final ReadingSourceInsertAdapter insertionAdapter;

    public ReadingSourceDaoImpl(o4.v_2 database) {
        this.database = database;
        this.insertionAdapter = new ReadingSourceInsertAdapter(database, 1);
    }

    @Override
    public final xv.q0_2 observeAll() {
        // The table named here must match the one listed just below. Renaming the table means
        // changing both.
        o4.z_2 acquire = o4.z_2.g(0, "SELECT * FROM ReadingSourceEntity");

        return i2.z_2.n(
                database,
                new String[]{"ReadingSourceEntity"},
                new ReadingSourceQuery(this, acquire)
        );
    }

    @Override
    public final Object insertAll(List devices, vs.c_2 continuation) {
        // The inserts run in ReadingSourceInsertCallable. The continuation is passed through
        // unchanged.
        return i2.z_2.s(
                database,
                new ReadingSourceInsertCallable(this, devices),
                continuation
        );
    }
}
