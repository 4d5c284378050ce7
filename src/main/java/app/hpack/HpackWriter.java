/*
 * Encodes header lists into HPACK header blocks on a BufferSource sink. writeHeaders first emits
 * any pending table size update. For each field it then looks for a full or name-only match in the
 * static table and then the dynamic table, and picks an indexed, literal-with-indexing or
 * literal-without-indexing form. writeInt and writeByteString write the integer and string parts.
 * Fields written with indexing go through insertIntoDynamicTable, which keeps the same back-filled
 * array layout as HpackReader, with evictToRecoverBytes enforcing headerTableSizeSetting.
 */
package app.hpack;

import app.collections.ArrayUtils;

import app.io.BufferSource;
import app.io.Bytes;

import app.runtime.Checks;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackWriter {
    public int dynamicTableByteCount;
    public int dynamicTableCount;
    public boolean emitDynamicTableSizeUpdate;
    public final BufferSource sink;
    public final boolean useCompression = true;
    /**
     * Same layout as HpackReader: live entries run from nextHeaderIndex + 1 to the last slot,
     * newest first.
     */
    public HeaderField[] dynamicTable = new HeaderField[8];
    public int nextHeaderIndex = 7;
    public int headerTableSizeSetting = 4096;
    /**
     * This is compared with headerTableSizeSetting when an update is emitted; Integer.MAX_VALUE,
     * restored after each emission, means no smaller size is pending.
     */
    public int smallestHeaderTableSizeSetting = Integer.MAX_VALUE;

    public HpackWriter(BufferSource bufferSource) {
        this.sink = bufferSource;
    }

    /**
     * Evicts the oldest entries from the last slot toward the newest until bytesToRecover is
     * covered, then shifts the survivors to the end. The vacated low slots are then nulled,
     * leaving them outside the live range, because writeHeaders null-checks every slot it scans
     * there.
     */
    public final void evictToRecoverBytes(int bytesToRecover) {
        int next;
        if (bytesToRecover <= 0) {
            return;
        }
        int index = this.dynamicTable.length - 1;
        int entriesToEvict = 0;
        while (true) {
            next = this.nextHeaderIndex;
            if (index < next || bytesToRecover <= 0) {
                break;
            }
            HeaderField entry = this.dynamicTable[index];
            Checks.checkNotNull(entry);
            bytesToRecover -= entry.size;
            int byteCount = this.dynamicTableByteCount;
            HeaderField sameEntry = this.dynamicTable[index];
            Checks.checkNotNull(sameEntry);
            this.dynamicTableByteCount = byteCount - sameEntry.size;
            this.dynamicTableCount--;
            entriesToEvict++;
            index--;
        }
        HeaderField[] table = this.dynamicTable;
        // next was read as the loop ended, so it is still the pre-eviction nextHeaderIndex the
        // shift needs.
        System.arraycopy(table, next + 1, table, next + 1 + entriesToEvict, this.dynamicTableCount);
        HeaderField[] currentTable = this.dynamicTable;
        int start = this.nextHeaderIndex;
        Arrays.fill(currentTable, start + 1, start + 1 + entriesToEvict, (Object) null);
        this.nextHeaderIndex += entriesToEvict;
    }

    /**
     * Stores a newly indexed field the same way the decoder does. An entry bigger than
     * headerTableSizeSetting empties the table and is dropped. Otherwise old entries are evicted
     * to fit, the array doubles when full, and the entry goes in the next free slot.
     */
    public final void insertIntoDynamicTable(HeaderField entry) {
        int delta = entry.size;
        int maxBytes = this.headerTableSizeSetting;
        if (delta > maxBytes) {
            HeaderField[] table = this.dynamicTable;
            ArrayUtils.clearRange(table, 0, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        evictToRecoverBytes((this.dynamicTableByteCount + delta) - maxBytes);
        int newCount = this.dynamicTableCount + 1;
        HeaderField[] table = this.dynamicTable;
        if (newCount > table.length) {
            HeaderField[] doubled = new HeaderField[table.length * 2];
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTable = doubled;
        }
        int index = this.nextHeaderIndex;
        this.nextHeaderIndex = index - 1;
        this.dynamicTable[index] = entry;
        this.dynamicTableCount++;
        this.dynamicTableByteCount += delta;
    }

    public final void writeByteString(Bytes data) {
        Checks.checkParameter(data, "data");
        BufferSource bufferSource = this.sink;
        if (this.useCompression) {
            long bitLength = 0;
            for (int i = 0; i < data.size(); i++) {
                bitLength += (long) HuffmanCodec.codeLengths[data.getByte(i) & 255];
            }
            // Huffman coding is used only when strictly shorter: code lengths are summed in bits
            // and rounded up to bytes, so 70 bits for a 10-byte value gives 9 bytes and wins,
            // while 80 bits gives 10 and falls back to raw.
            if (((int) ((bitLength + 7) >> 3)) < data.size()) {
                BufferSource encoded = new BufferSource();
                long accumulator = 0;
                int bitCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    int symbol = data.getByte(i) & 255;
                    int code = HuffmanCodec.codes[symbol];
                    byte codeLength = HuffmanCodec.codeLengths[symbol];
                    // Codes are shifted in at the low end, and whole bytes are taken from the top
                    // of the pending bits, leaving fewer than 8 behind.
                    accumulator = (accumulator << codeLength) | code;
                    bitCount += codeLength;
                    while (bitCount >= 8) {
                        bitCount -= 8;
                        encoded.writeByte((int) (accumulator >> bitCount));
                    }
                }
                // The leftover bits are left-aligned, and 255 >>> bitCount sets the rest; with 3
                // bits left that is 31, filling the low five bits.
                if (bitCount > 0) {
                    // Pad the last byte with ones
                    encoded.writeByte((int) ((accumulator << (8 - bitCount)) | (255L >>> bitCount)));
                }
                Bytes encodedBytes = encoded.readByteString(encoded.size);
                // The length uses a 7-bit prefix with 128 as the Huffman flag; raw strings below
                // use flag 0.
                writeInt(encodedBytes.size(), 127, 128);
                bufferSource.write(encodedBytes);
                return;
            }
        }
        writeInt(data.size(), 127, 0);
        bufferSource.write(data);
    }

    public final void writeHeaders(ArrayList headerBlock) {
        // A pending size change is sent before any field, each value with a 5-bit prefix under
        // flag 32. If smallestHeaderTableSizeSetting is below the current setting, it goes first,
        // followed by the current size.
        if (this.emitDynamicTableSizeUpdate) {
            int smallest = this.smallestHeaderTableSizeSetting;
            if (smallest < this.headerTableSizeSetting) {
                writeInt(smallest, 31, 32);
            }
            this.emitDynamicTableSizeUpdate = false;
            this.smallestHeaderTableSizeSetting = Integer.MAX_VALUE;
            writeInt(this.headerTableSizeSetting, 31, 32);
        }
        int size = headerBlock.size();
        for (int i = 0; i < size; i++) {
            HeaderField header = (HeaderField) headerBlock.get(i);
            // Names are lowercased before every lookup, and the lowercased name is also what gets
            // written.
            Bytes name = header.name.toAsciiLowercase();
            Integer staticIndex = (Integer) HpackTables.nameToFirstIndex.get(name);
            Bytes value = header.value;
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
                // nameToFirstIndex holds the zero-based position of the first static entry with
                // this name, so headerIndex is one-based.
                int intValue = staticIndex.intValue();
                headerIndex = intValue + 1;
                // Only one-based indices 2 to 7 are checked for a value match, against that entry
                // and the next static one. For example, a first index of 2 compares positions 1
                // and 2 and, on a match with the second, sends index 3. Other static names supply
                // only a name index.
                if (2 <= headerIndex && headerIndex < 8) {
                    HeaderField[] staticTable = HpackTables.staticTable;
                    if (Checks.areEqual(staticTable[intValue].value, value)) {
                        headerNameIndex = headerIndex;
                    } else if (Checks.areEqual(staticTable[headerIndex].value, value)) {
                        headerNameIndex = headerIndex;
                        headerIndex = intValue + 2;
                    } else {
                        headerNameIndex = headerIndex;
                        headerIndex = -1;
                    }
                } else {
                    headerNameIndex = headerIndex;
                    headerIndex = -1;
                }
            } else {
                headerNameIndex = -1;
                headerIndex = -1;
            }
            // Without a full static match, the dynamic table is scanned newest first, with indices
            // continuing after the static table, so the newest entry is S + 1. A full match stops
            // the scan. A name match is kept only when no static name index exists, and the newest
            // such match wins.
            if (headerIndex == -1) {
                int length = this.dynamicTable.length;
                for (int j = this.nextHeaderIndex + 1; j < length; j++) {
                    HeaderField entry = this.dynamicTable[j];
                    Checks.checkNotNull(entry);
                    if (Checks.areEqual(entry.name, name)) {
                        HeaderField sameEntry = this.dynamicTable[j];
                        Checks.checkNotNull(sameEntry);
                        if (Checks.areEqual(sameEntry.value, value)) {
                            headerIndex = HpackTables.staticTable.length + (j - this.nextHeaderIndex);
                            break;
                        }
                        if (headerNameIndex == -1) {
                            headerNameIndex = (j - this.nextHeaderIndex) + HpackTables.staticTable.length;
                        }
                    }
                }
            }
            // Three forms follow: an indexed field under flag 128 with a 7-bit prefix; a new-name
            // literal starting with byte 64, which is then inserted; or a literal that reuses a
            // name index.
            if (headerIndex != -1) {
                writeInt(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                this.sink.writeByte(64);
                writeByteString(name);
                writeByteString(value);
                insertIntoDynamicTable(header);
            } else {
                Bytes prefix = HeaderField.PSEUDO_PREFIX;
                name.getClass();
                Checks.checkParameter(prefix, "prefix");
                // Pseudo-header names, except one, are written without indexing
                if (name.startsWith(prefix, prefix.size()) && !Checks.areEqual(HeaderField.INDEXED_PSEUDO_NAME, name)) {
                    // Literal without indexing, with a 4-bit prefix and no flag; the field is not
                    // inserted into the table.
                    writeInt(headerNameIndex, 15, 0);
                    writeByteString(value);
                } else {
                    // Literal with incremental indexing, with a 6-bit prefix under flag 64; the
                    // field is inserted so the encoder's table tracks the decoder's.
                    writeInt(headerNameIndex, 63, 64);
                    writeByteString(value);
                    insertIntoDynamicTable(header);
                }
            }
        }
    }

    /**
     * bits is OR-ed into the first byte. A value at or above the mask fills the prefix, and the
     * excess continues in 7-bit groups, low group first, each group but the last flagged with 128.
     * Example: 1337 with mask 31 and flags 32 gives 63, then 1306 splits into 154 and 10.
     */
    public final void writeInt(int value, int prefixMask, int bits) {
        BufferSource bufferSource = this.sink;
        if (value < prefixMask) {
            bufferSource.writeByte(bits | value);
            return;
        }
        bufferSource.writeByte(bits | prefixMask);
        int remaining = value - prefixMask;
        while (remaining >= 128) {
            bufferSource.writeByte(127 & remaining | 128);
            remaining >>>= 7;
        }
        bufferSource.writeByte(remaining);
    }
}
