/*
 * Names an encoding. The constructor rejects a null name with NullPointerException, and equality
 * and hash depend only on that name, so instances with equal names are interchangeable as keys.
 */
package app.messaging2;

import logging.AppLog;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name != null) {
            this.name = name;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return AppLog.joinParts(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
