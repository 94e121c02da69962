/*
 * Samples JVM heap use on each a() callback and batches the samples into a MemoryReport per
 * session id. A batch is passed to session.b(21, ...) when the session id changes or six samples
 * accumulate. b() stops sampling and drops any pending samples. eventBuilder and lastSessionId are
 * shared state that sendMemoryEvent reads and then resets.
 */
package app.telemetry;

import com.bravemex.core.h_2;
import com.bravemex.protobuf.s_2;

import app.compose.util.f_2;
import app.compose.util.g_2;
import app.metrics.MemoryReport;
import hi.d_2;

public final class MemoryTracker implements f_2.a_2 {
    public final d_2 logger = new d_2("MemoryTracker");
    public final h_2 session;

    public String lastSessionId;
    public MemoryReport.ReportBuilder eventBuilder;
    public Boolean stopped = false;

    public MemoryTracker(h_2 session) {
        this.session = session;
        this.eventBuilder = MemoryReport.newBuilder();
    }

    @Override
    public final void a() {
        if (stopped) {
            return;
        }

        Runtime runtime = g_2.a;

        long freeMem = runtime.freeMemory();
        long totalMem = runtime.totalMemory();
        // Example: total 64 MB and free 16 MB give 48 MB used; a non-positive result skips the
        // sample.
        long usedMem = totalMem - freeMem;

        if (freeMem <= 0 || totalMem <= 0 || usedMem <= 0) {
            return;
        }

        String sessionId = session.b.a();

        if (lastSessionId == null) {
            // The first sample adopts the current id, so it triggers no flush.
            lastSessionId = sessionId;
        }

        // Flush the pending batch when the value changes.
        if (!sessionId.equals(lastSessionId)) {
            // Sent before lastSessionId is updated because sendMemoryEvent stamps the batch with
            // lastSessionId, which keeps old samples under the old id.
            sendMemoryEvent();
            lastSessionId = sessionId;
        }

        long timestamp = System.currentTimeMillis();

        s_2.a_2 measurementBuilder = MemoryReport.MemorySample.newBuilder();
        measurementBuilder.p();
        MemoryReport.MemorySample.setTimestamp((MemoryReport.MemorySample) measurementBuilder.u, timestamp);
        measurementBuilder.p();
        MemoryReport.MemorySample.setUsedHeap((MemoryReport.MemorySample) measurementBuilder.u, usedMem);
        eventBuilder.p();
        MemoryReport.addMeasurements(eventBuilder.u, (MemoryReport.MemorySample) measurementBuilder.n());

        // Send once six measurements have been collected.
        if (eventBuilder.u.getMeasurementsCount() >= 6) {
            sendMemoryEvent();
        }
    }

    @Override
    public final void b() {
        // Later a() calls return immediately; pending samples are cleared, not sent.
        stopped = true;
        eventBuilder.p();
        MemoryReport.clearMeasurements(eventBuilder.u);
    }

    public final void sendMemoryEvent() {
        logger.d(
                "Sending memory event. Total measurements: "
                        + eventBuilder.u.getMeasurementsCount());

        if (eventBuilder.u.getMeasurementsCount() == 0) {
            return;
        }

        eventBuilder.p();
        MemoryReport.setUrl(eventBuilder.u, lastSessionId);
        session.b(21, eventBuilder);

        // A fresh builder keeps new samples out of the report just handed to the session.
        eventBuilder = MemoryReport.newBuilder();
    }
}
