/*
 * Holds up to ten numbered settings, with one bit in presentFlags per id that has been set, so
 * that merge copies only the values another instance actually carries.
 */
package app.hpack;

import app.runtime.Checks;

public final class Settings2 {
    public int presentFlags;
    public final int[] values = new int[10];

    public final int getInitialWindowSize() {
        // Id 7 is reported only when its flag bit 128 is set; otherwise the default 65535 is
        // returned.
        return (this.presentFlags & 128) != 0 ? this.values[7] : 65535;
    }

    public final void merge(Settings2 other) {
        Checks.checkParameter(other, "other");
        for (int id = 0; id < 10; id++) {
            if (((1 << id) & other.presentFlags) != 0) {
                set(id, other.values[id]);
            }
        }
    }

    public final void set(int id, int value) {
        // Ids outside 0 to 9 are ignored, and neither a flag nor a value is stored.
        if (id < 0 || id >= this.values.length) {
            return;
        }
        this.presentFlags = (1 << id) | this.presentFlags;
        this.values[id] = value;
    }
}
