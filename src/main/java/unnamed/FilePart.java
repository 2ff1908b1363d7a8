/*
 * Immutable description of one slice of a file that is split into count parts. It holds the
 * slice's zero-based index, start and end offsets, and the part and whole-file sizes. The
 * predicates report where the slice sits, and getPartFileName derives the slice's file name from
 * its index.
 */
package unnamed;

public class FilePart {
    public final int index;
    public final int count;
    public final long partByteLength;
    public final long fileByteLength;
    public final long start;
    public final long end;

    public FilePart(int index, int count, long partByteLength, long fileByteLength, long start, long end) {
        this.index = index;
        this.count = count;
        this.partByteLength = partByteLength;
        this.fileByteLength = fileByteLength;
        this.start = start;
        this.end = end;
    }


    public boolean isFirst() {
        return index == 0;
    }

    public boolean isSinglePart() {
        return count == 1;
    }

    public boolean isLast() {
        // Indexes are zero-based, so index 2 of count 3 is the last part (2 + 1 == 3).
        return index + 1 == count;
    }

    public boolean hasParts() {
        // A count of 0 means the file was not split into any parts.
        return count != 0;
    }

    /**
     * 获取当前分片名称
     */
    public String getPartFileName(final String fileName) {
        return FileNameUtils.getPartFileName(fileName, index);
    }
}
