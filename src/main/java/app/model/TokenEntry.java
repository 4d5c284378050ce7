/*
 * Immutable holder for a token string together with its owner and a long expiry value.
 */
package app.model;

public final class TokenEntry {
    public final long expiry;
    public final String token;
    public final String owner;

    public TokenEntry(long expiry, String token, String owner) {
        this.expiry = expiry;
        this.token = token;
        this.owner = owner;
    }
}
