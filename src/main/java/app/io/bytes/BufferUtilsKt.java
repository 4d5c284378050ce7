/*
 * Helpers for reading a segmented byte Buffer: a lowercase hex digit table, a line reader that
 * consumes one line and its terminator, and a matcher that walks an Options trie over the buffered
 * bytes without consuming them. The matcher follows segments through next, and meeting head again
 * marks the end of the buffered data.
 */
package app.io.bytes;

import X4.Charsets;

import u5.Buffer;
import u5.Options;
import u5.Segment;

public abstract class BufferUtilsKt {
    /**
     * Indexed by a value from 0 to 15 to get that value's lowercase hex digit as a UTF-8 byte.
     */
    public static final byte[] hexBytes;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        hexBytes = bytes;
    }

    // reads up to the newline at the given index, dropping a preceding '\r'
    public static final String readUtf8Line(Buffer buffer, long newline) {
        String str;
        // newline is the index of the '\n' byte, and 13 is '\r'. The newline > 0 test keeps
        // getByte() off index -1 when the line is empty. E.g. for "ab\r\n", newline is 3 and byte
        // 2 is '\r', so "ab" is read and two bytes are skipped.
        if (newline <= 0 || buffer.getByte(newline - 1) != 13) {
            str = buffer.readString(newline, Charsets.UTF_8);
            buffer.skip(1L);
        } else {
            str = buffer.readString(newline - 1, Charsets.UTF_8);
            buffer.skip(2L);
        }
        return str;
    }

    // walks the options trie over the buffered bytes; -2 means the buffer ended inside a possible match
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        // With no data no option can match yet, so selectTruncated asks for -2 instead of -1.
        Segment head = buffer.head;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        int pos = head.pos;
        int limit = head.limit;
        byte[] data = head.data;
        Segment segment = head;
        int triePos = 0;
        int prefixIndex = -1;
        navigate:
        while (true) {
            // Each node is two ints: scanOrSelect, then the option that ends here or -1. A scan
            // node follows with -scanOrSelect bytes and one next step. A select node follows with
            // scanOrSelect bytes and as many next steps. A next step >= 0 is a matched option
            // index, and a negative one is the negated trie position of the next node.
            int[] trie = options.trie;
            int scanOrSelect = trie[triePos];
            int possiblePrefixIndex = trie[triePos + 1];
            triePos += 2;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // A null segment means the previous step used the last buffered byte. A longer option
            // could still match from this node, so the call ends as truncated.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // scan node: all following bytes must match in order
                int trieLimit = -scanOrSelect + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (value != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    if (nextPos == limit) {
                        segment = segment.next;
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        // next wraps round to head after the last segment. A scan that is still
                        // partial is then truncated, while a finished scan still takes its next
                        // step.
                        if (segment == head) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // select node: pick the branch whose byte matches
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (value == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
