package archive;

public final class EntryHeader {

    public String fileName;
    public int flags;
    public int method;
    public int crc;
    /**
     * The sizes are long, so values past the 4 GB reach of 32-bit zip fields fit.
     */
    public long compressedSize;
    public long uncompressedSize;
    public int diskNumberStart;
    public long localHeaderOffset;
    /** The zip64 extra field, null when the entry has none. */
    public ExtendedInfo extendedInfo;

    public static final class ExtendedInfo {
        public long uncompressedSize;
    }
}
