/*
 * Extracts the entries listed in an ArchiveModel's directory. openArchive picks a split-aware
 * SplitStream, numbered when the file name ends with ".zip.001" and standard otherwise. It seeks
 * that stream to the first entry's local header and wraps it with the password in an
 * EntryInputStream. extract then walks the headers in order, moving to each entry's part and
 * header offset before handing it to extractEntry. The writer field is set by openArchive and
 * closed in extract's finally block.
 */
package zip;

import archive.ArchiveModel;
import archive.EntryHeader;

import com.google.android.gms.internal.ads.BufferConfig;
import com.google.android.gms.internal.ads.ExtractOptions;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import params.TaskParameters;

import progress.ProgressTracker;

import stream.EntryInputStream;
import stream.SplitStream;

import task.ExtractTask;

public final class ZipExtractor extends ExtractTask<NamedSource, ArchiveModel> {

    public final char[] password;
    /**
     * Null until openArchive runs; extract repositions it for every entry.
     */
    public SplitStream writer;

    public ZipExtractor(ArchiveModel params, char[] password,ExtractOptions mabinogi, TaskParameters pmc) {
        super(params, mabinogi, pmc);
        this.password = password;
    }

    @Override
    public final void extract(NamedSource from, ProgressTracker taskProgressCaller) throws IOException {
        // openArchive must run first because it assigns writer, which the loop uses;
        // try-with-resources closes the reader.
        try (EntryInputStream reader = openArchive(from.source)) {
            final List<EntryHeader> headers = model.directory.value;

            for (EntryHeader file : headers) {

                // Entries whose names start with "__MACOSX" are not extracted, but progress still
                // advances by their uncompressedSize.
                if (file.fileName.startsWith("__MACOSX")) {
                    taskProgressCaller.advance(file.uncompressedSize);
                    continue;
                }

                final SplitStream writer = this.writer;
                // Parts switch only when the archive is split. Example: with currentPart 2 and
                // entries starting on parts 2, 2 and 3, openPart runs once, for part 3.
                if (writer.split && writer.currentPart != file.diskNumberStart) {
                    writer.openPart(file.diskNumberStart);
                    writer.currentPart = file.diskNumberStart;
                }
                // Positions the stream at this entry's local header inside the current part before
                // extractEntry reads.
                writer.randomAccessFile.seek(file.localHeaderOffset);
                // 엔트리마다 새로 만드는 읽기 버퍼
                final byte[] fileCache = new byte[from.source.bufferSize];
                extractEntry(reader, file, from.name, taskProgressCaller, fileCache);
                // Throws NullPointerException after an entry is extracted if monitor is null.
                Objects.requireNonNull(monitor);
            }
        } finally {
            // Skips close when openArchive threw before writer was ever assigned.
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Adds the extendedInfo size when it exists and is positive, and the header's uncompressedSize
     * otherwise. Example: extendedInfo 7 and header 3 adds 7, while extendedInfo 0 adds the
     * header's 3.
     */
    public final long computeTotalSize(NamedSource source) {
        final List<EntryHeader> headers = model.directory.value;

        long totalUncompressedSize = 0;
        for (EntryHeader file : headers) {
            if (file.extendedInfo != null && file.extendedInfo.uncompressedSize > 0) {
                totalUncompressedSize += file.extendedInfo.uncompressedSize;
            } else {
                totalUncompressedSize += file.uncompressedSize;
            }
        }
        return totalUncompressedSize;
    }

    public final EntryInputStream openArchive(BufferConfig source) throws IOException {
        writer = model.file.getName().endsWith(".zip.001")
                ? new stream.NumberedSplitStream(model.file, model.endRecord.diskNumber)
                : new stream.StandardSplitStream(model.file, model.splitArchive, model.endRecord.diskNumber);
        // firstHeader is null when the directory or its list is missing or empty; the stream is
        // then left unpositioned.
        final EntryHeader firstHeader = model.directory != null && model.directory.value != null
                && model.directory.value.size() != 0
                ? model.directory.value.get(0) : null;

        if (firstHeader != null) {
            final SplitStream headerWriter = writer;
            if (headerWriter.split && headerWriter.currentPart != firstHeader.diskNumberStart) {
                headerWriter.openPart(firstHeader.diskNumberStart);
                headerWriter.currentPart = firstHeader.diskNumberStart;
            }
            headerWriter.randomAccessFile.seek(firstHeader.localHeaderOffset);
        }
        // The reader wraps the same writer object that extract later seeks for each entry.
        return new EntryInputStream(writer, password, source);
    }

}
