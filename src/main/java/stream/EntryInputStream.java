/*
 * Reads one archive entry's data from a SplitStream. open consumes the local header at the current
 * position and sets the method, remaining count and, for an encrypted entry, the keys; read then
 * returns stored bytes or inflates deflated ones. fill is where raw bytes enter, keeping remaining
 * in step and decrypting in place. open resets the inflater and keys, so one stream can serve
 * several entries in turn.
 */
package stream;

import archive.EntryHeader;

import com.google.android.gms.internal.ads.BufferConfig;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import ziperror.ZipArchiveException;

public final class EntryInputStream implements AutoCloseable {

    public final SplitStream in;
    public final char[] password;
    public final byte[] buffer;
    /**
     * nowrap mode, since entries hold raw deflate data without a zlib header or checksum.
     */
    public final Inflater inflater = new Inflater(true);
    public final int[] keys = new int[3];
    public int method;
    public boolean encrypted;
    /**
     * Compressed bytes of the entry not yet taken from in; open removes the 12 encryption-header
     * bytes from it.
     */
    public long remaining;

    public EntryInputStream(SplitStream in, char[] password, BufferConfig source) {
        this.in = in;
        this.password = password;
        this.buffer = new byte[source.bufferSize];
    }

    /**
     * Reads the local header at the stream's position. The sizes come from the central directory,
     * since an entry written with a data descriptor has 0 in its local header.
     */
    public void open(EntryHeader header) throws IOException {
        byte[] local = new byte[30];
        in.readFully(local);
        ByteBuffer fields = ByteBuffer.wrap(local).order(ByteOrder.LITTLE_ENDIAN);
        if (fields.getInt(0) != 0x04034b50) {
            throw new ZipArchiveException("No local header for " + header.fileName);
        }
        // Skips the name and extra field, whose lengths are the unsigned 16-bit values at offsets
        // 26 and 28.
        in.readFully(new byte[(fields.getShort(26) & 0xffff) + (fields.getShort(28) & 0xffff)]);
        if (header.method != 0 && header.method != 8) {
            throw new ZipArchiveException("Unsupported method " + header.method + " for " + header.fileName);
        }
        method = header.method;
        remaining = header.compressedSize;
        inflater.reset();
        encrypted = (header.flags & 1) != 0;
        if (encrypted) {
            if (password == null) {
                throw new ZipArchiveException("Password needed for " + header.fileName);
            }
            // The fixed initial keys of the traditional scheme, then one update for each password
            // character.
            keys[0] = 0x12345678;
            keys[1] = 0x23456789;
            keys[2] = 0x34567890;
            for (char c : password) {
                update(c);
            }
            byte[] check = new byte[12];
            in.readFully(check);
            decrypt(check, 0, check.length);
            // The compressed size counts these 12 header bytes, so they come off before any data
            // is read.
            remaining -= check.length;
            // With a data descriptor the check byte is the high byte of the time, else of the CRC.
            int expected = (header.flags & 8) != 0 ? fields.getShort(10) >> 8 : header.crc >>> 24;
            // Example: a time field of 0xA3B1 is read as a negative short, and >> 8 gives
            // 0xFFFFFFA3, whose low byte 0xA3 is what the cast compares.
            if (check[11] != (byte) expected) {
                throw new ZipArchiveException("Wrong password for " + header.fileName);
            }
        }
    }

    /** Returns -1 at the end of the entry. */
    public int read(byte[] b, int off, int len) throws IOException {
        switch (method) {
            case 0:
                // A stored entry goes straight through fill and never past remaining.
                return remaining == 0 ? -1 : fill(b, off, (int) Math.min(len, remaining));
            default:
                try {
                    int read;
                    // inflate returns 0 when it needs more input or has finished, so the loop
                    // refills until it yields bytes or the deflate stream ends.
                    while ((read = inflater.inflate(b, off, len)) == 0) {
                        if (inflater.finished()) {
                            return -1;
                        }
                        if (remaining == 0) {
                            throw new EOFException("Entry data ends early");
                        }
                        // Gives the inflater at most one buffer of the still-unread entry bytes,
                        // already decrypted by fill.
                        inflater.setInput(buffer, 0, fill(buffer, 0, (int) Math.min(buffer.length, remaining)));
                    }
                    return read;
                } catch (DataFormatException e) {
                    throw new ZipArchiveException(e.getMessage());
                }
        }
    }

    @Override
    public void close() {
        // Frees the inflater's native memory; the SplitStream is not closed here.
        inflater.end();
    }

    private int fill(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);
        if (read == -1) {
            throw new EOFException("Entry data ends early");
        }
        // Reduced by the count actually read, before decryption.
        remaining -= read;
        if (encrypted) {
            decrypt(b, off, read);
        }
        return read;
    }

    /** Traditional PKWARE decryption: each plain byte moves the three keys on. */
    private void decrypt(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            // Only the low 16 bits of keys[2], with bit 1 set, make the key byte, which is the low
            // byte of the product shifted down 8.
            int temp = keys[2] & 0xffff | 2;
            b[i] ^= (temp * (temp ^ 1)) >>> 8;
            // The keys advance on the plain byte, not the cipher byte.
            update(b[i]);
        }
    }

    private void update(int c) {
        keys[0] = crc(keys[0], c);
        // Multiplying by 134775813 and adding 1 is the scheme's linear step; the arithmetic relies
        // on int overflow wrapping.
        keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
        keys[2] = crc(keys[2], keys[1] >>> 24);
    }

    private static int crc(int crc, int b) {
        // One byte of the reflected CRC-32 with polynomial 0xedb88320, without the usual initial
        // and final inversion.
        crc ^= b & 0xff;
        for (int k = 0; k < 8; k++) {
            crc = (crc >>> 1) ^ (0xedb88320 & -(crc & 1));
        }
        return crc;
    }
}
