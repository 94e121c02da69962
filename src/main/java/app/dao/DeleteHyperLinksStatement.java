package app.dao;

import o4.b0_2;
import o4.v_2;

public final class DeleteHyperLinksStatement extends b0_2 {
    @Override
    public final String b() {
        // There is no WHERE clause, so every HyperLinkEntity row is removed.
        return "DELETE FROM HyperLinkEntity";
    }

    public DeleteHyperLinksStatement(v_2 _database) {
        super(_database);
    }
}
