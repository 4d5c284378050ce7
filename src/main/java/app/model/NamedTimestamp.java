/*
 * Immutable pairing of a name with a long time value. The constructor takes the time before the
 * name.
 */
package app.model;

public final class NamedTimestamp {

    public final String name;
    public final long time;

    public NamedTimestamp(long timeValue, String nameValue) {
        this.name = nameValue;
        this.time = timeValue;
    }
}
