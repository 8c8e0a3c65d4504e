/*
 * Reads a zip file's central directory, single or split, into an ArchiveModel that isEncrypted and
 * extractAll share. readModel finds the end record at the tail and takes its zip64 form when a
 * locator comes before it. When the record names a later disk, it reopens the input over all
 * parts. It then parses each directory header, patching 32-bit fields from zip64 extras.
 */
package zip;

import archive.ArchiveModel;
import archive.EntryHeader;

import com.google.android.gms.internal.ads.BufferConfig;
import com.google.android.gms.internal.ads.ExtractOptions;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import params.TaskParameters;

import stream.NumberedSplitStream;
import stream.SplitStream;
import stream.StandardSplitStream;

import ziperror.ZipArchiveException;

public final class ZipArchive {

    private final File file;
    /**
     * Read on each extractAll and handed to ZipExtractor, so set it before extracting encrypted
     * entries.
     */
    public char[] password;
    /**
     * Filled on the first successful readModel and reused afterwards; a failed read leaves it
     * null, so the next call reads again.
     */
    private ArchiveModel model;

    public ZipArchive(File file) {
        this.file = file;
    }

    public boolean isEncrypted() throws IOException {
        for (EntryHeader header : readModel().directory.value) {
            // Bit 0 of the general purpose flags marks an encrypted entry, and one such entry is
            // enough.
            if ((header.flags & 1) != 0) {
                return true;
            }
        }
        return false;
    }

    public void extractAll(String dest) throws IOException {
        new ZipExtractor(readModel(), password, new ExtractOptions(), new TaskParameters())
                .execute(new NamedSource(dest, new BufferConfig()));
    }

    /** Reads the end record (zip64 when its locator is there) and then the central directory. */
    private ArchiveModel readModel() throws IOException {
        if (model != null) {
            return model;
        }
        ArchiveModel read = new ArchiveModel();
        read.file = file;
        // A name ending in .zip.001 opens as numbered parts; any other name opens as a single file
        // with last disk 0.
        SplitStream in = file.getName().endsWith(".zip.001")
                ? new NumberedSplitStream(file, 0) : new StandardSplitStream(file, false, 0);
        try {
            RandomAccessFile last = in.randomAccessFile;
            // The end record is 22 bytes plus a comment of at most 0xffff bytes, so only that much
            // of the tail is read. A 200000-byte file reads its last 65557 bytes from position
            // 134443; a 100-byte file is read whole.
            ByteBuffer end = bytesAt(last, Math.max(0, last.length() - 22 - 0xffff),
                    (int) Math.min(last.length(), 22 + 0xffff));
            int at = end.capacity() - 22;
            // Scans back from the last spot where a full record fits, so the match nearest the end
            // wins.
            while (at >= 0 && end.getInt(at) != 0x06054b50) {
                at--;
            }
            if (at < 0) {
                throw new ZipArchiveException("Not a zip archive: " + file);
            }
            read.endRecord.diskNumber = end.getShort(at + 4) & 0xffff;
            int directoryDisk = end.getShort(at + 6) & 0xffff;
            long size = end.getInt(at + 12) & 0xffffffffL;
            long offset = end.getInt(at + 16) & 0xffffffffL;
            // The 20-byte zip64 locator sits right before the end record. Its field at at-12 gives
            // the start of the 56-byte zip64 end record, whose disk numbers, directory size and
            // directory offset replace the 32-bit ones.
            if (at >= 20 && end.getInt(at - 20) == 0x07064b50) {
                ByteBuffer end64 = bytesAt(last, end.getLong(at - 12), 56);
                read.endRecord.diskNumber = end64.getInt(16);
                directoryDisk = end64.getInt(20);
                size = end64.getLong(40);
                offset = end64.getLong(48);
            }
            read.splitArchive = read.endRecord.diskNumber > 0;
            // A nonzero disk number means the archive has parts. The input is reopened with that
            // number as its last disk and moved to the part holding the directory, so offset
            // counts within that part.
            if (read.splitArchive) {
                in.close();
                in = new StandardSplitStream(file, true, read.endRecord.diskNumber);
                in.openPart(directoryDisk);
                in.currentPart = directoryDisk;
            }
            byte[] directory = new byte[(int) size];
            in.randomAccessFile.seek(offset);
            in.readFully(directory);
            ByteBuffer fields = ByteBuffer.wrap(directory).order(ByteOrder.LITTLE_ENDIAN);
            // Each header is at least 46 bytes, and parsing stops at the first block that lacks
            // the 0x02014b50 signature or is too short.
            for (int p = 0; p + 46 <= directory.length && fields.getInt(p) == 0x02014b50; ) {
                EntryHeader header = new EntryHeader();
                header.flags = fields.getShort(p + 8) & 0xffff;
                header.method = fields.getShort(p + 10) & 0xffff;
                header.crc = fields.getInt(p + 16);
                header.compressedSize = fields.getInt(p + 20) & 0xffffffffL;
                header.uncompressedSize = fields.getInt(p + 24) & 0xffffffffL;
                int nameLength = fields.getShort(p + 28) & 0xffff;
                int extraEnd = p + 46 + nameLength + (fields.getShort(p + 30) & 0xffff);
                header.diskNumberStart = fields.getShort(p + 34) & 0xffff;
                header.localHeaderOffset = fields.getInt(p + 42) & 0xffffffffL;
                header.fileName = new String(directory, p + 46, nameLength, StandardCharsets.UTF_8);
                // Extra fields are records of a 2-byte id and a 2-byte size, and id 1 is the zip64
                // record.
                for (int e = p + 46 + nameLength; e + 4 <= extraEnd; e += 4 + (fields.getShort(e + 2) & 0xffff)) {
                    if (fields.getShort(e) == 1) {
                        readZip64(header, fields, e + 4);
                    }
                }
                read.directory.value.add(header);
                // The next header follows this header's name, extra field and comment.
                p = extraEnd + (fields.getShort(p + 32) & 0xffff);
            }
        } finally {
            in.close();
        }
        model = read;
        return model;
    }

    /** The zip64 extra holds, in this order, only the fields whose 32-bit value is all ones. */
    private static void readZip64(EntryHeader header, ByteBuffer fields, int at) {
        // Example: when only compressedSize is 0xffffffff, it takes the first 8 bytes at at, and
        // the other fields keep their 32-bit values.
        header.extendedInfo = new EntryHeader.ExtendedInfo();
        if (header.uncompressedSize == 0xffffffffL) {
            header.uncompressedSize = header.extendedInfo.uncompressedSize = fields.getLong(at);
            at += 8;
        }
        if (header.compressedSize == 0xffffffffL) {
            header.compressedSize = fields.getLong(at);
            at += 8;
        }
        if (header.localHeaderOffset == 0xffffffffL) {
            header.localHeaderOffset = fields.getLong(at);
            at += 8;
        }
        if (header.diskNumberStart == 0xffff) {
            header.diskNumberStart = fields.getInt(at);
        }
    }

    private static ByteBuffer bytesAt(RandomAccessFile file, long position, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
