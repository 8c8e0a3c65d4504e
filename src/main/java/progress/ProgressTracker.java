/*
 * Holds a running count in done against total, plus a state code; advance adds a value to done.
 * NONE and withDone set total to a large negative value, so for them advance only adds.
 */
package progress;

public final class ProgressTracker {
    public static final ProgressTracker NONE = new ProgressTracker(-3, -9223372036854775807L, -1);
    public long done;
    public int state;
    public long total;

    public ProgressTracker() {
        this.state = 1;
    }

    public static ProgressTracker withDone(long keyCount) {
        return new ProgressTracker(0, -9223372036854775807L, keyCount);
    }

    public void advance(long value) {
        long done = this.done + value;
        this.done = done;
        long total = this.total;
        if (total > 0) {
            long percent = done * 100 / total;
        }
    }

    public ProgressTracker(int state, long total, long done) {
        this.state = state;
        this.total = total;
        this.done = done;
    }
}
