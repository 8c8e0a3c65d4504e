/*
 * Base for reading an archive that may be spread over several part files. Subclasses name each
 * part through part(n) and must set randomAccessFile before any read or close. In a split archive,
 * read moves on to part currentPart + 1 when the current one is used up, but never past lastDisk.
 */
package stream;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class SplitStream {

    public final File file;
    public final int lastDisk;
    public boolean split;
    public int currentPart;
    public RandomAccessFile randomAccessFile;

    public SplitStream(File file, boolean split, int lastDisk) {
        this.file = file;
        this.split = split;
        this.lastDisk = lastDisk;
        // Starts at lastDisk, so read only advances after other code lowers currentPart and opens
        // that part; openPart itself leaves currentPart unchanged.
        this.currentPart = lastDisk;
    }

    /** The file of part n, counting from 0. */
    public abstract File part(int n);

    public void openPart(int n) throws IOException {
        randomAccessFile.close();
        randomAccessFile = new RandomAccessFile(part(n), "r");
    }

    /** In a split archive, reading goes on into the next part where one part ends. */
    public int read(byte[] b, int off, int len) throws IOException {
        int read = randomAccessFile.read(b, off, len);
        if (read == -1 && split && currentPart < lastDisk) {
            openPart(++currentPart);
            // The call recurses, so an empty part leads straight on to the one after it.
            return read(b, off, len);
        }
        return read;
    }

    public void readFully(byte[] b) throws IOException {
        int done = 0;
        while (done < b.length) {
            int read = read(b, done, b.length - done);
            // An early -1 means the data ran past the last part.
            if (read == -1) {
                throw new EOFException("Archive ends early: " + file);
            }
            done += read;
        }
    }

    public void close() throws IOException {
        randomAccessFile.close();
    }
}
