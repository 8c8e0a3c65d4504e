/*
 * Opens every numbered part up front and gives SplitStream a JoinedFile that maps one logical
 * position onto the parts in order. Seeks and reads therefore use offsets counted from the start
 * of the first part.
 */
package stream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Parts name.zip.001, name.zip.002 … are one ordinary archive cut at any byte, so its offsets run
 * across the parts: split stays false and randomAccessFile reads the parts as one file.
 */
public final class NumberedSplitStream extends SplitStream {

    public NumberedSplitStream(File file, int lastDisk) throws IOException {
        super(file, false, lastDisk);
        List<RandomAccessFile> parts = new ArrayList<>();
        // Parts are counted from 0 and opening stops at the first missing number, so a gap hides
        // every later part.
        for (int n = 0; part(n).exists(); n++) {
            parts.add(new RandomAccessFile(part(n), "r"));
        }
        randomAccessFile = new JoinedFile(file, parts);
    }

    @Override
    public File part(int n) {
        String path = file.getPath();
        // Replaces the last three characters of the path with the part number plus one,
        // zero-padded; e.g. "a.zip.001" with n = 1 gives "a.zip.002".
        return new File(path.substring(0, path.length() - 3) + String.format(Locale.ROOT, "%03d", n + 1));
    }

    private static final class JoinedFile extends RandomAccessFile {

        private final List<RandomAccessFile> parts;
        private long position;

        JoinedFile(File first, List<RandomAccessFile> parts) throws IOException {
            // The superclass opens the given file; that handle is only closed, and every read goes
            // through parts.
            super(first, "r");
            this.parts = parts;
        }

        @Override
        public void seek(long position) {
            // Only the logical position changes here; read seeks the part that holds it.
            this.position = position;
        }

        @Override
        public long length() throws IOException {
            long length = 0;
            for (RandomAccessFile part : parts) {
                length += part.length();
            }
            return length;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            long start = 0;
            for (RandomAccessFile part : parts) {
                // Example: with parts of 100 and 50 bytes and position 120, the first part ends at
                // 100, so the second is sought to 20 and at most 30 bytes are read. A single read
                // never crosses into the next part.
                long end = start + part.length();
                if (position < end) {
                    part.seek(position - start);
                    int read = part.read(b, off, (int) Math.min(len, end - position));
                    position += read;
                    return read;
                }
                start = end;
            }
            // Reached once position is at or past the combined length.
            return -1;
        }

        @Override
        public void close() throws IOException {
            super.close();
            for (RandomAccessFile part : parts) {
                part.close();
            }
        }
    }
}
