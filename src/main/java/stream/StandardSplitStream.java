package stream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class StandardSplitStream extends SplitStream {

    public StandardSplitStream(File file, boolean split, int lastDisk) throws IOException {
        super(file, split, lastDisk);
        randomAccessFile = new RandomAccessFile(file, "r");
    }

    /** Parts name.z01, name.z02 … come first; the last disk is the .zip file itself. */
    @Override
    public File part(int n) {
        if (n == lastDisk) {
            return file;
        }
        String path = file.getPath();
        // Part numbers start at zero, so part 0 is name.z01, part 8 is name.z09 and part 9 is
        // name.z10; the text after the last dot is replaced.
        return new File(path.substring(0, path.lastIndexOf('.')) + (n < 9 ? ".z0" : ".z") + (n + 1));
    }
}
