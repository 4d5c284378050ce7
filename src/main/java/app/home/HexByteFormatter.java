/*
 * Formats a number as a two-digit lowercase hex string of its low byte.
 */
package app.home;

import java.util.Arrays;

public final class HexByteFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final HexByteFormatter INSTANCE_FORMATTER = new HexByteFormatter(1);

    @Override
    public final Object invoke(Object p02) {
        // The value is narrowed to a byte first, and %02x maps negative bytes into 0..255. For
        // example, 255 gives "ff", 300 gives "2c" and 10 gives "0a".
        return String.format("%02x", Arrays.copyOf(new Object[]{(byte) ((Number) p02).byteValue()}, 1));
    }

    public HexByteFormatter(int arity) {
        super(arity);
    }
}
