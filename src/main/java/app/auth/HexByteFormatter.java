/*
 * A one-argument function object that turns any Number into the hex text of its low byte, shared
 * as two ready-made instances told apart only by variant.
 */
package app.auth;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Formats a byte as two uppercase hex digits
public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter HEX = new HexByteFormatter(1, 0);

    public static final HexByteFormatter HEX_ALT = new HexByteFormatter(1, 1);
    public final int variant;

    public HexByteFormatter(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                // The value is narrowed to a byte first, so 300 becomes 44 and prints "2C".
                // Formatter shows a negative byte unsigned, so -1 prints "FF". A non-Number
                // argument throws ClassCastException.
                return String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
            default:
                // Any variant other than 0 lands here and formats exactly as case 0 does.
                return String.format("%02X", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        }
    }
}
