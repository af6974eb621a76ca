/*
 * Static helpers for a chained hash table kept in plain arrays. The bucket table's element type
 * grows with its size, and an entries array packs, in each int, high hash bits with a next link
 * under one mask. allocateTable creates the bucket table, and readEntry and writeEntry hide its
 * element type. findEntry walks one bucket's chain through entries and unlinks the first entry
 * whose key matches, and whose value matches too when a values array is given. Links are stored
 * one above the entry index, so 0 marks the end of a chain.
 */
package unnamed;

import java.util.Arrays;

import javax.annotation.CheckForNull;

public final class HashTableHelper {
    
    // Picks the smallest element type able to hold indices up to the table size.
    public static Object allocateTable(int size) {
        // Only powers of two from 2 to 2^30 pass, so 1 or 100 throws while 2 and 1024 are
        // accepted.
        if (size < 2 || size > (1 << 30) || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        }
        if (size <= (1 << 8)) {
            return new byte[size];
        } else if (size <= (1 << 16)) {
            return new short[size];
        } else {
            return new int[size];
        }
    }

    public static int clearBits(int n, int bits) {
        return n & ~bits;
    }

    public static int andBits(int n, int bits) {
        return n & bits;
    }

    public static int selectBits(int n, int a, int b) {
        // Takes the bits of a where b is set and keeps n elsewhere: n 0xF0F0, a 0x0003, b 0x000F
        // gives 0xF0F3; findEntry uses it to replace only the link bits of the previous entry.
        return (n & ~b) | (a & b);
    }

    public static int entryBytes(int size) {
        int numberOfEntries = size + 1;
        // Sizes below 32 count 4 bytes per entry and others 2, over size + 1 entries: size 10
        // gives 11 * 4 = 44, size 40 gives 41 * 2 = 82.
        int entryBytes = (size < 32) ? 4 : 2;
        return numberOfEntries * entryBytes;
    }


    public static int findEntry(
            @CheckForNull Object key,
            @CheckForNull Object value,
            int mask,
            Object table,
            int[] entries,
            Object[] elements,
            @CheckForNull Object[] values) {
        int next;
        final int smearedHash = HashUtils.smearedHash(key);
        int tableMask = mask;
        // The bits outside the mask serve as the hash tag stored in each entry, and the bits
        // inside choose the bucket.
        int hash = clearBits(smearedHash, tableMask);
        int bucket = andBits(smearedHash, tableMask);

        // Walk the bucket's chain; a link of 0 ends it
        int previous = -1;
        for (int entryPointer = readEntry(table, bucket); entryPointer != 0; previous = entryPointer - 1, entryPointer = andBits(next, tableMask)) {
            next = entries[entryPointer - 1];
            if (clearBits(next, tableMask) == hash) {
                // Hash bits match; compare the key and, if given, the value
                if (ObjectUtils.equal(key, elements[entryPointer - 1]) && (values == null || ObjectUtils.equal(value, values[entryPointer - 1]))) {
                    // The matched entry's own successor link, spliced into whichever link pointed
                    // at it, so the entry drops out of the chain before its index is returned.
                    int newEntry = andBits(next, tableMask);
                    if (previous == -1) {
                        // we need to update the root link from table[]
                        writeEntry(table, bucket, newEntry);
                    } else {
                        // we need to update the previous entry's next link
                        entries[previous] = selectBits(entries[previous], newEntry, tableMask);
                    }
                    return entryPointer - 1;
                }
            }
        }
        // Reached when the chain ends without a match, including an empty bucket whose root link
        // is already 0.
        return -1;
    }

    public static void clearArray(Object array) {
        if (array instanceof byte[]) {
            Arrays.fill((byte[]) array, (byte) 0);
        } else if (array instanceof short[]) {
            Arrays.fill((short[]) array, (short) 0);
        } else {
            Arrays.fill((int[]) array, 0);
        }
    }

    public static int readEntry(Object array, int index) {
        if (array instanceof byte[]) {
            // Masking undoes sign extension, so a stored byte of 200 reads back as 200 rather than
            // -56.
            return ((byte[]) array)[index] & 0xFF;
        } else if (array instanceof short[]) {
            return ((short[]) array)[index] & 0xFFFF;
        } else {
            return ((int[]) array)[index];
        }
    }


    public static void writeEntry(Object array, int index, int value) {
        if (array instanceof byte[]) {
            ((byte[]) array)[index] = (byte) value;
        } else if (array instanceof short[]) {
            ((short[]) array)[index] = (short) value;
        } else {
            ((int[]) array)[index] = value;
        }
    }


    public static int tableSizeFor(int entries) {
        // Never below 4, even when closedTableSize returns less for entries + 1.
        return Math.max(4, HashUtils.closedTableSize(entries + 1, 1.0));
    }
}
