package app.dao;

import o4.b0_2;
import o4.v_2;

public final class DeleteDescriptionsStatement extends b0_2 {
    @Override
    public final String b() {
        // There is no WHERE clause, so every DescriptionEntity row is removed.
        return "DELETE FROM DescriptionEntity";
    }

    public DeleteDescriptionsStatement(v_2 _database) {
        super(_database);
    }
}
