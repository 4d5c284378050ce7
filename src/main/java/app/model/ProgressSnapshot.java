/*
 * Immutable snapshot of one playback state: start time, position and duration as longs, a
 * completed flag, and a title and a url string.
 */
package app.model;

public final class ProgressSnapshot {

    public final long startTime;
    public final long position;
    public final long duration;
    public final boolean completed;
    public final String title;
    public final String url;

    public ProgressSnapshot(long startTime, long position, long duration, boolean completed, String title, String url) {
        this.startTime = startTime;
        this.position = position;
        this.duration = duration;
        this.completed = completed;
        this.title = title;
        this.url = url;
    }
}
