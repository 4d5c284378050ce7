/*
 * A single-flag value object that says whether home-screen titles are shown; two instances are
 * equal exactly when the flag matches.
 */
package app.auth;

public final class HomeTitlesConfig {

    /**
     * Shared instance with titles turned on.
     */
    public static final HomeTitlesConfig enabled = new HomeTitlesConfig(true);

    public final boolean showHomeTitles;

    public HomeTitlesConfig(boolean showHomeTitles) {
        this.showHomeTitles = showHomeTitles;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HomeTitlesConfig) {
            return this.showHomeTitles == ((HomeTitlesConfig) o).showHomeTitles;
        }
        return false;
    }

    public final int hashCode() {
        // Uses the same 1231/1237 values as Boolean.hashCode.
        return this.showHomeTitles ? 1231 : 1237;
    }

    public final String toString() {
        return "HomeTitlesConfig(showHomeTitles=" + this.showHomeTitles + ")";
    }
}
