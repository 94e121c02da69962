/*
 * Folds a date's hash into a running value as (hash + prime) × result.
 */
package app.readings.model;

import java.util.Date;

public final class DateHasher {

    public static int combineHash(Date date, int prime, int result) {
        return (date.hashCode() + prime) * result;
    }

}
