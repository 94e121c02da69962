/*
 * Defines a usage report message that holds a URL and a growable list of samples, each sample
 * carrying a timestamp and three byte counters as longs. Values are written through static setters
 * that take the target instance, and addMeasurements appends samples to a report. Each class keeps
 * one default instance, created in its static block, which the builder constructors and newBuilder
 * read. The q method answers a numbered request by returning one of several things: a new
 * instance, a new builder, a field-name description, the default instance, or a lazily created
 * parser shared across threads.
 */
package app.metrics;

import com.bravemex.protobuf.l0_2;
import com.bravemex.protobuf.s0_2;
import com.bravemex.protobuf.s_2;
import com.bravemex.protobuf.u_2;
import com.bravemex.protobuf.w0_2;
import com.bravemex.protobuf.x0_2;

public final class DataUsageReport extends s_2<DataUsageReport, DataUsageReport.DataUsageReportBuilder> implements l0_2 {
    private static final DataUsageReport DEFAULT_INSTANCE;
    public static final int MEASUREMENTS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared object w0_2.w, so addMeasurements may replace it before the first add.
     */
    private u_2.d_2<DataUsageSample> measurements_;
    private static volatile s0_2<DataUsageReport> PARSER;
    public static final int URL_FIELD_NUMBER = 2;
    private String url_;

    /**
     * One usage reading; its four fields keep Java's zero default until a setter writes them.
     */
    public static final class DataUsageSample extends s_2<DataUsageSample, DataUsageSample.DataUsageSampleBuilder> implements l0_2 {
        public static final int APPTOTALBYTES_FIELD_NUMBER = 4;
        private long appTotalBytes_;
        public static final int DEVICEMOBILEBYTES_FIELD_NUMBER = 2;
        private long deviceMobileBytes_;
        public static final int DEVICETOTALBYTES_FIELD_NUMBER = 3;
        private long deviceTotalBytes_;
        private static volatile s0_2<DataUsageSample> PARSER;
        public static final int TIMESTAMP_FIELD_NUMBER = 1;
        private static final DataUsageSample DEFAULT_INSTANCE;
        private long timestamp_;

        public static final class DataUsageSampleBuilder extends a_2<DataUsageSample, DataUsageSampleBuilder> implements l0_2 {
            public DataUsageSampleBuilder() {
                // Reads DEFAULT_INSTANCE, which the static block below has already set, because
                // calling getDefaultInstance first forces DataUsageSample to be initialized.
                super(DataUsageSample.getDefaultInstance());
            }
        }

        static {
            DataUsageSample defaultInstance = new DataUsageSample();
            DEFAULT_INSTANCE = defaultInstance;
            // Runs once, during class initialization; DEFAULT_INSTANCE is assigned before it is
            // passed to s_2.x with its class.
            s_2.x(DataUsageSample.class, defaultInstance);
        }

        public DataUsageSample() {
        }

        public static void setAppTotalBytes(DataUsageSample dataUsageSample, long appTotalBytes) {
            dataUsageSample.appTotalBytes_ = appTotalBytes;
        }

        public static void setTimestamp(DataUsageSample dataUsageSample, long timestamp) {
            dataUsageSample.timestamp_ = timestamp;
        }

        public static DataUsageSample getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static DataUsageSampleBuilder newBuilder() {
            // The cast relies on o() returning this message's builder type; any other type would
            // throw ClassCastException.
            return (DataUsageSampleBuilder) DEFAULT_INSTANCE.o();
        }

        public static void setDeviceMobileBytes(DataUsageSample dataUsageSample, long deviceMobileBytes) {
            dataUsageSample.deviceMobileBytes_ = deviceMobileBytes;
        }

        public static void setDeviceTotalBytes(DataUsageSample dataUsageSample, long deviceTotalBytes) {
            dataUsageSample.deviceTotalBytes_ = deviceTotalBytes;
        }

        @Override
        public final Object q(e_2 method) {
            // The ordinal is mapped through the tw.a_2 table, so the branches test table values 1
            // to 7 rather than raw ordinals; any other value throws UnsupportedOperationException.
            int ordinal = tw.a_2.$SwitchMap$com$bravemex$protobuf$s_2$e_2[method.ordinal()];
            if (ordinal == 1) {
                return new DataUsageSample();
            }
            if (ordinal == 2) {
                return new DataUsageSampleBuilder();
            }
            if (ordinal == 3) {
                // The names are given in field-number order: timestamp 1, device mobile 2, device
                // total 3 and app total 4, matching the constants above.
                return new x0_2(DEFAULT_INSTANCE, "", new Object[]{"timestamp_", "deviceMobileBytes_", "deviceTotalBytes_", "appTotalBytes_"});
            }
            if (ordinal == 4) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    return (byte) 1;
                }
                if (ordinal == 7) {
                    return null;
                }
                throw new UnsupportedOperationException();
            }
            // Double-checked locking: the volatile read skips the lock once the parser exists, and
            // the second read inside the lock keeps two threads that both saw null from creating
            // separate parsers.
            s0_2<DataUsageSample> parser = PARSER;
            if (parser == null) {
                synchronized (DataUsageSample.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new s_2.b_2<>();
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
    }

    public static final class DataUsageReportBuilder extends a_2<DataUsageReport, DataUsageReportBuilder> implements l0_2 {
        public DataUsageReportBuilder() {
            super(DataUsageReport.getDefaultInstance());
        }
    }

    static {
        DataUsageReport defaultInstance = new DataUsageReport();
        DEFAULT_INSTANCE = defaultInstance;
        s_2.x(DataUsageReport.class, defaultInstance);
    }

    public DataUsageReport() {
        // Every new report starts with this same shared list object rather than a fresh one.
        this.measurements_ = (u_2.d_2<DataUsageSample>) (u_2.d_2) w0_2.w;
        this.url_ = "";
    }

    public static DataUsageReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DataUsageReportBuilder newBuilder() {
        return (DataUsageReportBuilder) DEFAULT_INSTANCE.o();
    }

    public static void setUrl(DataUsageReport dataUsageReport, String url) {
        // Throws NullPointerException for a null report before anything is written; url itself is
        // not checked here.
        dataUsageReport.getClass();
        dataUsageReport.url_ = url;
    }

    public static void addMeasurements(DataUsageReport dataUsageReport, DataUsageSample dataUsageSample) {
        u_2.d_2<DataUsageSample> objMeasurements = dataUsageReport.measurements_;
        // When t() returns false, the current list is replaced by s_2.w applied to it, and the
        // sample is appended to the replacement, never to the list that failed the check.
        if (!objMeasurements.t()) {
            dataUsageReport.measurements_ = s_2.w(objMeasurements);
        }
        dataUsageReport.measurements_.add(dataUsageSample);
    }

    public final int getMeasurementsCount() {
        // For a new report this is the size of the shared starting list set in the constructor.
        return this.measurements_.size();
    }

    public final String getUrl() {
        return this.url_;
    }

    @Override
    public final Object q(e_2 method) {
        int ordinal = tw.a_2.$SwitchMap$com$bravemex$protobuf$s_2$e_2[method.ordinal()];
        if (ordinal == 1) {
            return new DataUsageReport();
        }
        if (ordinal == 2) {
            return new DataUsageReportBuilder();
        }
        if (ordinal == 3) {
            // The sample class follows measurements_ in the list, and url_ comes after it,
            // matching field numbers 1 and 2.
            return new x0_2(DEFAULT_INSTANCE, "", new Object[]{"measurements_", DataUsageSample.class, "url_"});
        }
        if (ordinal == 4) {
            return DEFAULT_INSTANCE;
        }
        if (ordinal != 5) {
            if (ordinal == 6) {
                return (byte) 1;
            }
            if (ordinal == 7) {
                return null;
            }
            throw new UnsupportedOperationException();
        }
        // Uses the same lazy, lock-guarded creation as the sample class, cached in this class's
        // own PARSER.
        s0_2<DataUsageReport> parser = PARSER;
        if (parser == null) {
            synchronized (DataUsageReport.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new s_2.b_2<>();
                    PARSER = parser;
                }
            }
        }
        return parser;
    }
}
