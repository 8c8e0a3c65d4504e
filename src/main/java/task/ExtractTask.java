/*
 * Base for extractors over a source of type T with a model of type M. execute sizes the work with
 * computeTotalSize and stores a fresh tracker in monitor, then hands both to the subclass's
 * extract. That extract can call extractEntry for each entry to copy the entry's bytes into a file
 * under a destination folder.
 */
package task;

import archive.EntryHeader;

import com.google.android.gms.internal.ads.ExtractOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import params.TaskParameters;

import progress.ProgressTracker;

import stream.EntryInputStream;

public abstract class ExtractTask<T, M> {

    public final M model;
    public ProgressTracker monitor;

    public ExtractTask(M model, ExtractOptions options, TaskParameters parameters) {
        this.model = model;
    }

    public abstract void extract(T source, ProgressTracker tracker) throws IOException;

    public abstract long computeTotalSize(T source);

    public final void execute(T source) throws IOException {
        monitor = new ProgressTracker(1, computeTotalSize(source), 0);
        extract(source, monitor);
    }

    /** Writes the entry to dest/fileName; a name ending in / is a folder. */
    public final void extractEntry(EntryInputStream reader, EntryHeader header, String dest,
            ProgressTracker tracker, byte[] buffer) throws IOException {
        File target = new File(dest, header.fileName);
        // A name ending in a slash only creates the folder, and the reader is never opened for it.
        if (header.fileName.endsWith("/")) {
            target.mkdirs();
            return;
        }
        target.getParentFile().mkdirs();
        reader.open(header);
        try (OutputStream out = new FileOutputStream(target)) {
            int read;
            // Copies until the reader returns -1 and advances the tracker by each chunk's byte
            // count. The try block closes the output file, but the reader is left open.
            while ((read = reader.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
                tracker.advance(read);
            }
        }
    }
}
