/*
 * Decodes HPACK header blocks read from a frame source. readInt parses prefix-coded integers, and
 * readByteString reads literal or Huffman-coded strings. getHeader resolves an index against the
 * static table first and then the dynamic table. insertIntoDynamicTable records decoded entries
 * and calls evictToRecoverBytes to stay within maxDynamicTableByteCount. The dynamic table array
 * fills from its end toward index zero, so the newest entry sits at nextHeaderIndex + 1 and the
 * oldest at the last slot, and headerCount and dynamicTableByteCount must stay in step with it.
 */
package app.hpack;

import app.collections.ArrayUtils;

import app.io.BufferSource;
import app.io.Bytes;
import app.io.SourceReader;

import app.runtime.Checks;

import app.tree.TreeNode;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

public final class HpackReader {
    public int headerCount;
    public int dynamicTableByteCount;
    public int maxDynamicTableByteCount = 4096;
    /**
     * Every field passed to insertIntoDynamicTable is appended here, including one too large to be
     * kept in the table.
     */
    public final ArrayList headerList = new ArrayList();
    public final SourceReader source;
    /**
     * Live entries occupy slots nextHeaderIndex + 1 through the last slot, and nextHeaderIndex is
     * the next free slot, so an empty table has it at length - 1.
     */
    public HeaderField[] dynamicTable = new HeaderField[8];
    public int nextHeaderIndex = 7;

    public HpackReader(FrameSource source) {
        this.source = new SourceReader(source);
    }

    /**
     * Drops the oldest entries, walking from the last slot toward the newest, until bytesToRecover
     * is covered or no entries remain, then shifts the survivors up against the end and returns
     * how many were dropped. Example: entries at slots 5, 6 and 7 of sizes 30, 40 and 40 with 50
     * to recover drop slots 7 and 6, copy slot 5 to slot 7 and move nextHeaderIndex from 4 to 6.
     * Zero or negative input drops nothing.
     */
    public final int evictToRecoverBytes(int bytesToRecover) {
        int entriesToEvict;
        if (bytesToRecover > 0) {
            entriesToEvict = 0;
            for (int index = this.dynamicTable.length - 1; index >= this.nextHeaderIndex && bytesToRecover > 0; index--) {
                HeaderField entry = this.dynamicTable[index];
                Checks.checkNotNull(entry);
                bytesToRecover -= entry.size;
                this.dynamicTableByteCount -= entry.size;
                this.headerCount--;
                entriesToEvict++;
            }
            HeaderField[] table = this.dynamicTable;
            int next = this.nextHeaderIndex;
            // Moves the headerCount survivors right by the number evicted; it uses the old
            // nextHeaderIndex, so it must run before the update below.
            System.arraycopy(table, next + 1, table, next + 1 + entriesToEvict, this.headerCount);
            this.nextHeaderIndex += entriesToEvict;
        } else {
            entriesToEvict = 0;
        }
        return entriesToEvict;
    }

    /**
     * Takes a zero-based index. Values below the static table length S return that static name,
     * while S and above map into the dynamic table newest first, so S resolves to slot
     * nextHeaderIndex + 1. An index landing outside the array throws, and the message reports it
     * one-based.
     */
    public final Bytes getHeader(int index) throws IOException {
        HeaderField[] table;
        if (index >= 0) {
            HeaderField[] staticTable = HpackTables.staticTable;
            if (index <= staticTable.length - 1) {
                return staticTable[index].name;
            }
        }
        int dynamicIndex = this.nextHeaderIndex + 1 + (index - HpackTables.staticTable.length);
        if (dynamicIndex < 0 || dynamicIndex >= (table = this.dynamicTable).length) {
            throw new IOException("Header index too large " + (index + 1));
        }
        HeaderField entry = table[dynamicIndex];
        Checks.checkNotNull(entry);
        return entry.name;
    }

    /**
     * Evicts enough old entries that the held bytes plus the new size fit
     * maxDynamicTableByteCount; for example, 4000 bytes held, a 200-byte entry and a 4096 limit
     * need 104 bytes recovered. An entry larger than the whole limit empties the table and is not
     * stored.
     */
    public final void insertIntoDynamicTable(HeaderField entry) {
        this.headerList.add(entry);
        int maxBytes = this.maxDynamicTableByteCount;
        int delta = entry.size;
        if (delta > maxBytes) {
            HeaderField[] table = this.dynamicTable;
            ArrayUtils.clearRange(table, 0, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.headerCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        evictToRecoverBytes((this.dynamicTableByteCount + delta) - maxBytes);
        int newCount = this.headerCount + 1;
        HeaderField[] table = this.dynamicTable;
        // When every slot is used, the array doubles and the old contents move to its upper half,
        // so with 8 slots they land in 8 to 15 and the next free slot becomes 7.
        if (newCount > table.length) {
            HeaderField[] doubled = new HeaderField[table.length * 2];
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTable = doubled;
        }
        int index = this.nextHeaderIndex;
        this.nextHeaderIndex = index - 1;
        this.dynamicTable[index] = entry;
        this.headerCount++;
        this.dynamicTableByteCount += delta;
    }

    /**
     * The first byte's top bit selects Huffman coding, and its low seven bits start the length,
     * which readInt continues when all seven are set. Raw strings are copied directly; Huffman
     * strings are decoded into a buffer.
     */
    public final Bytes readByteString() throws EOFException {
        SourceReader reader = this.source;
        byte firstByte = reader.readByte();
        int accumulator = 0;
        boolean huffmanDecode = (firstByte & 128) == 128;
        long length = readInt(firstByte & 255, 127);
        if (!huffmanDecode) {
            return reader.readByteString(length);
        }
        BufferSource buffer = new BufferSource();
        Checks.checkParameter(reader, "source");
        TreeNode root = HuffmanCodec.root;
        TreeNode node = root;
        int bitCount = 0;
        for (long i = 0; i < length; i++) {
            // Each input byte goes in below the bits not yet consumed; only the low bitCount bits
            // of accumulator are used, so older high bits may be shifted out.
            accumulator = (reader.readByte() & 255) | (accumulator << 8);
            bitCount += 8;
            while (bitCount >= 8) {
                TreeNode[] children = (TreeNode[]) node.children;
                Checks.checkNotNull(children);
                // Each tree level is indexed by the next 8 bits. A leaf emits its symbol but
                // consumes only its terminalBits, leaving the rest for the next code; an inner
                // node consumes all 8 and descends.
                node = children[(accumulator >>> (bitCount - 8)) & 255];
                Checks.checkNotNull(node);
                if (node.children == null) {
                    buffer.writeByte(node.symbol);
                    bitCount -= node.terminalBits;
                    node = root;
                } else {
                    bitCount -= 8;
                }
            }
        }
        // Fewer than 8 leftover bits are left-aligned into an 8-bit index. Decoding stops when
        // they reach only an inner node or a code longer than the bits left, so the remainder is
        // treated as padding.
        while (bitCount > 0) {
            TreeNode[] children = (TreeNode[]) node.children;
            Checks.checkNotNull(children);
            TreeNode next = children[(accumulator << (8 - bitCount)) & 255];
            Checks.checkNotNull(next);
            if (next.children != null) {
                break;
            }
            int bits = next.terminalBits;
            if (bits > bitCount) {
                break;
            }
            buffer.writeByte(next.symbol);
            bitCount -= bits;
            node = root;
        }
        return buffer.readByteString(buffer.size);
    }

    /**
     * A prefix below prefixMask is the value itself. Otherwise each following byte adds its low 7
     * bits at a growing shift until a byte has its top bit clear, with prefixMask reused as the
     * running sum. Example with mask 31: bytes 31, 154 and 10 give 31 + 26 = 57, then 57 + (10 <<
     * 7) = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) throws EOFException {
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            byte nextByte = this.source.readByte();
            int unsigned = nextByte & 255;
            if ((nextByte & 128) == 0) {
                return prefixMask + (unsigned << shift);
            }
            prefixMask += (nextByte & 127) << shift;
            shift += 7;
        }
    }
}
