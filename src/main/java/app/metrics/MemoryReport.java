/*
 * Builds a memory report message: a URL plus a list of samples, each pairing a float used-heap
 * value with a long timestamp. Samples and the URL are set through static methods that act on a
 * given instance, and clearMeasurements resets the list to the shared starting object. Each class
 * creates its default instance in a static block, which the builders and newBuilder rely on. The q
 * method dispatches on a mapped ordinal and returns one of several things: a new instance, a
 * builder, the field-name layout, the default instance, or a parser created once under a lock.
 */
package app.metrics;

import com.bravemex.protobuf.l0_2;
import com.bravemex.protobuf.s0_2;
import com.bravemex.protobuf.s_2;
import com.bravemex.protobuf.u_2;
import com.bravemex.protobuf.w0_2;
import com.bravemex.protobuf.x0_2;

public final class MemoryReport extends s_2<MemoryReport, MemoryReport.ReportBuilder> implements l0_2 {
    private static final MemoryReport DEFAULT_INSTANCE;
    public static final int MEASUREMENTS_FIELD_NUMBER = 1;
    private u_2.d_2<MemorySample> measurements_;
    private static volatile s0_2<MemoryReport> PARSER;
    public static final int URL_FIELD_NUMBER = 2;
    private String url_;

    public static final class MemorySample extends s_2<MemorySample, MemorySample.MemorySampleBuilder> implements l0_2 {
        private static final MemorySample DEFAULT_INSTANCE;
        private static volatile s0_2<MemorySample> PARSER;
        /**
         * Timestamp is field 2 here, whereas in the usage sample it is field 1.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private long timestamp_;
        public static final int USEDHEAP_FIELD_NUMBER = 1;
        private float usedHeap_;

        public static final class MemorySampleBuilder extends a_2<MemorySample, MemorySampleBuilder> implements l0_2 {
            public MemorySampleBuilder() {
                super(MemorySample.getDefaultInstance());
            }
        }

        static {
            MemorySample defaultInstance = new MemorySample();
            DEFAULT_INSTANCE = defaultInstance;
            // Runs once per class; DEFAULT_INSTANCE is set before the call to x, so
            // getDefaultInstance never returns null after initialization.
            x(MemorySample.class, defaultInstance);
        }

        public MemorySample() {
        }

        public static MemorySample getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static MemorySampleBuilder newBuilder() {
            return (MemorySampleBuilder) DEFAULT_INSTANCE.o();
        }

        public static void setUsedHeap(MemorySample memorySample, float usedHeap) {
            memorySample.usedHeap_ = usedHeap;
        }

        public static void setTimestamp(MemorySample memorySample, long timestamp) {
            memorySample.timestamp_ = timestamp;
        }

        @Override
        public final Object q(e_2 method) {
            switch (tw.a_2.$SwitchMap$com$bravemex$protobuf$s_2$e_2[method.ordinal()]) {
                case 1:
                    return new MemorySample();
                case 2:
                    return new MemorySampleBuilder();
                case 3:
                    // usedHeap_ is listed before timestamp_ to follow field numbers 1 and 2, not
                    // the order in which the fields are declared.
                    return new x0_2(DEFAULT_INSTANCE, "", new Object[]{"usedHeap_", "timestamp_"});
                case 4:
                    return DEFAULT_INSTANCE;
                case 5:
                    // Lazily creates one parser; reading PARSER again inside the synchronized
                    // block keeps racing threads from each installing their own.
                    s0_2<MemorySample> parser = PARSER;
                    if (parser == null) {
                        synchronized (MemorySample.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new b_2<>();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                // Cases 6 and 7 return the constant byte 1 and null without looking at the
                // instance.
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    public static final class ReportBuilder extends a_2<MemoryReport, ReportBuilder> implements l0_2 {
        public ReportBuilder() {
            super(MemoryReport.getDefaultInstance());
        }
    }

    static {
        MemoryReport defaultInstance = new MemoryReport();
        DEFAULT_INSTANCE = defaultInstance;
        x(MemoryReport.class, defaultInstance);
    }

    public MemoryReport() {
        // Every instance starts with this same shared list, and clearMeasurements restores exactly
        // this object.
        this.measurements_ = (u_2.d_2<MemorySample>) (u_2.d_2) w0_2.w;
        this.url_ = "";
    }

    public static void addMeasurements(MemoryReport memoryReport, MemorySample memorySample) {
        u_2.d_2<MemorySample> objMeasurements = memoryReport.measurements_;
        // If t() returns false, the list is replaced by w(list) before appending, so the sample
        // goes into the replacement.
        if (!objMeasurements.t()) {
            memoryReport.measurements_ = w(objMeasurements);
        }
        memoryReport.measurements_.add(memorySample);
    }

    public static MemoryReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReportBuilder newBuilder() {
        return (ReportBuilder) DEFAULT_INSTANCE.o();
    }

    public static void clearMeasurements(MemoryReport memoryReport) {
        // Drops all samples at once by going back to the shared starting list, so a later
        // addMeasurements runs the t() check again.
        memoryReport.measurements_ = (u_2.d_2<MemorySample>) (u_2.d_2) w0_2.w;
    }

    public static void setUrl(MemoryReport memoryReport, String url) {
        memoryReport.getClass();
        // Unlike the usage report, url is checked too: a null url throws NullPointerException, and
        // url_ keeps its old value.
        url.getClass();
        memoryReport.url_ = url;
    }

    public final int getMeasurementsCount() {
        return this.measurements_.size();
    }

    @Override
    public final Object q(e_2 method) {
        switch (tw.a_2.$SwitchMap$com$bravemex$protobuf$s_2$e_2[method.ordinal()]) {
            case 1:
                return new MemoryReport();
            case 2:
                return new ReportBuilder();
            case 3:
                // Uses the same layout as the usage report: the list field, then its element
                // class, then url_.
                return new x0_2(DEFAULT_INSTANCE, "", new Object[]{"measurements_", MemorySample.class, "url_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                s0_2<MemoryReport> parser = PARSER;
                if (parser == null) {
                    synchronized (MemoryReport.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new s_2.b_2<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
