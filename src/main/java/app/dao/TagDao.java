package app.dao;

import app.data.converter.ReadingTypeConverters;

public final class TagDao implements ReadingFlowProvider {
    public final ReadingTypeConverters converters;
    public final o4.v_2 database;

    public TagDao(o4.v_2 database) {
        this.converters = new ReadingTypeConverters();
        this.database = database;
    }

    @Override
    public xv.q0_2 getFlow() {
        // DISTINCT drops only rows that are identical in every column of TagView.
        String sql = "SELECT DISTINCT * FROM TagView";
        o4.z_2 statement = o4.z_2.g(0, sql);
        // Must name the same view as the FROM clause above; keep the two in step when the query
        // changes.
        String[] strings = new String[]{"TagView"};
        return i2.z_2.n(this.database, strings, new LoadTagsCallable(this, statement));
    }
}
