/*
 * Immutable record of one frame's duration, rate and timestamp; all three fields are set once by
 * the constructor.
 */
package app.telemetry;

public final class FrameSample {
    public final float frameDuration;
    public final float frameRate;
    public final long timestamp;

    public FrameSample(float frameDuration, float frameRate, long timestamp) {
        this.timestamp = timestamp;
        this.frameDuration = frameDuration;
        this.frameRate = frameRate;
    }
}
