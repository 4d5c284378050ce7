/*
 * Two lookups on plain ints: one turns a hex character into its value, and the other binary
 * searches a SegmentedByteString's directory to find which segment holds a byte position.
 */
package app.io.bytes;

import u5.SegmentedByteString;

public abstract class HexKt {

    public static final char[] HEX_DIGIT_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final int hexDigitValue(char c) {
        // ':' follows '9' and 'g' follows 'f'. 'a' - 'W' and 'A' - '7' both equal 10.
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return c - 'W';
        }
        if ('A' <= c && c < 'G') {
            return c - '7';
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    // index of the segment that holds the byte at pos
    public static final int segmentIndex(SegmentedByteString byteString, int pos) {
        // Searches the first segments.length directory entries for pos + 1. A miss returns low,
        // the first larger entry of the sorted directory, because ~(-low - 1) is low. E.g. with
        // entries 3 and 7 and pos 3, key 4 misses and the result is 1.
        int key = pos + 1;
        int length = byteString.segments.length;
        int[] directory = byteString.directory;
        int low = 0;
        int high = length - 1;
        while (true) {
            if (low > high) {
                int insertionPoint = -low - 1;
                return ~insertionPoint;
            }
            int mid = (low + high) >>> 1;
            int midValue = directory[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
    }
}
