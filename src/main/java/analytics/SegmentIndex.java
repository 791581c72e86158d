/*
 * Serves two roles chosen by constructor: an elapsed-time timer over a ClockProvider, and a
 * ChunkSource reading segment times, durations, offsets and sizes from ChunkIndexData. In chunk
 * mode startTime is an offset added to query times and subtracted from stored times. Methods cast
 * source to their role's type, so each instance supports one role.
 */
package analytics;

import android.os.SystemClock;

import chunk.ChunkIndexData;

import java.util.Objects;

import manifest.RangedUri;

import segment.ChunkSource;

import time.Clock;
import time.ClockProvider;

import util.ArrayUtil;

public final class SegmentIndex implements ChunkSource {
    public final Object source;
    public long startTime;

    public SegmentIndex(ClockProvider clock, int mode) {
        // Both branches store the non-null clock, so mode does not change the result.
        if (mode != 1) {
            Objects.requireNonNull(clock, "null reference");
            this.source = clock;
            return;
        }
        Objects.requireNonNull(clock, "null reference");
        this.source = clock;
    }

    public final void start() {
        Objects.requireNonNull((Clock) (ClockProvider) source);
        // The clock is only null-checked; time comes from SystemClock.elapsedRealtime in
        // milliseconds.
        this.startTime = SystemClock.elapsedRealtime();
    }

    public final boolean isExpired(long j) {
        // A zero startTime means start never ran and counts as expired. Example: started at 10000
        // ms, now 15000 ms, limit 3000 gives 5000 > 3000, expired.
        if (this.startTime == 0L) {
            return true;
        }
        Objects.requireNonNull((Clock) (ClockProvider) source);
        return SystemClock.elapsedRealtime() - this.startTime > j;
    }

    @Override
    public final long getSegmentNum(long j, long j2) {
        ChunkIndexData chunkIndex = (ChunkIndexData) source;
        // The query is shifted first: j 1200 with startTime 500 searches timesUs for 1700.
        return ArrayUtil.binarySearchFloor(chunkIndex.timesUs, j + startTime, true, true);
    }

    public SegmentIndex(ChunkIndexData chunkIndex, long j) {
        this.source = chunkIndex;
        this.startTime = j;
    }

    @Override
    public final long getFirstSegmentNum(long j, long j2) {
        return 0L;
    }

    @Override
    public final long getTimeUs(long j) {
        // Undoes the shift: stored 1000 with startTime 500 reports 500.
        return ((ChunkIndexData) source).timesUs[(int) j] - startTime;
    }

    @Override
    public final long getTimeUnset(long j, long j2) {
        // Always Long.MIN_VALUE + 1, whatever the arguments.
        return -9223372036854775807L;
    }

    @Override
    public final long getDurationUs(long j, long j2) {
        return ((ChunkIndexData) source).durationsUs[(int) j];
    }

    @Override
    public final RangedUri getSegmentUrl(long j) {
        int index = (int) j;
        long start = ((ChunkIndexData) source).offsets[index];
        long length = ((ChunkIndexData) source).sizes[index];
        return new RangedUri(null, start, length);
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public final long getSegmentCount(long j) {
        return (long) ((ChunkIndexData) source).length;
    }

    @Override
    public final long getFirstAvailableSegmentNum() {
        return 0L;
    }

    @Override
    public final long getLastSegmentNum(long j, long j2) {
        // An empty index gives -1, below first segment 0.
        return (long) ((ChunkIndexData) source).length - 1;
    }
}
