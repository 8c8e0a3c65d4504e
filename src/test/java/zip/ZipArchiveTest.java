package zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.stickers.ui.PackDownloadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class ZipArchiveTest {

    private static final byte[] TEXT = "hello sticker".getBytes(StandardCharsets.UTF_8);
    private static final byte[] DATA = new byte[20000];

    static {
        new Random(7).nextBytes(DATA);
    }

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void extractsStoredAndDeflatedEntries() throws IOException {
        File out = extract(write("a.zip", zip("stored.txt", "sub/deflated.bin")));
        assertArrayEquals(TEXT, read(out, "stored.txt"));
        assertArrayEquals(DATA, read(out, "sub/deflated.bin"));
    }

    @Test
    public void decryptsZipCryptoWithItsPassword() throws IOException {
        ZipArchive archive = new ZipArchive(write("c.zip", encrypted("secret.txt", "pw")));
        assertTrue(archive.isEncrypted());
        archive.password = "pw".toCharArray();
        File out = folder.newFolder();
        archive.extractAll(out.getPath());
        assertArrayEquals(TEXT, read(out, "secret.txt"));
    }

    @Test
    public void readsAnEntryAcrossStandardParts() throws IOException {
        byte[] whole = zip("stored.txt", "deflated.bin");
        int cut = whole.length / 2;
        int end = whole.length - 22;
        ByteBuffer record = ByteBuffer.wrap(whole).order(ByteOrder.LITTLE_ENDIAN);
        record.putShort(end + 4, (short) 1).putShort(end + 6, (short) 1).putInt(end + 16, record.getInt(end + 16) - cut);
        write("s.z01", Arrays.copyOfRange(whole, 0, cut));
        File out = extract(write("s.zip", Arrays.copyOfRange(whole, cut, whole.length)));
        assertArrayEquals(DATA, read(out, "deflated.bin"));
    }

    @Test
    public void readsAnEntryAcrossNumberedParts() throws IOException {
        byte[] whole = zip("stored.txt", "deflated.bin");
        int cut = whole.length / 2;
        File first = write("n.zip.001", Arrays.copyOfRange(whole, 0, cut));
        write("n.zip.002", Arrays.copyOfRange(whole, cut, whole.length));
        assertArrayEquals(DATA, read(extract(first), "deflated.bin"));
    }

    @Test
    public void packDownloadTaskExtractsNothingWhenAnEntryLeavesTheFolder() throws IOException {
        File zip = write("p.zip", zip("a.txt", "../x"));
        File dest = folder.newFolder("dest");
        PackDownloadTask.extractZip(zip.getPath(), dest.getPath());
        assertEquals(0, dest.list().length);
        assertFalse(new File(folder.getRoot(), "x").exists());
    }

    /** A stored entry of TEXT, then a deflated one of DATA, as java.util.zip writes them. */
    private static byte[] zip(String storedName, String deflatedName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry stored = new ZipEntry(storedName);
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(TEXT.length);
            stored.setCrc(crc(TEXT));
            zip.putNextEntry(stored);
            zip.write(TEXT);
            zip.putNextEntry(new ZipEntry(deflatedName));
            zip.write(DATA);
        }
        return bytes.toByteArray();
    }

    /** One stored entry of TEXT under traditional PKWARE encryption; the header ends in the CRC's high byte. */
    private static byte[] encrypted(String name, String password) {
        int[] keys = {0x12345678, 0x23456789, 0x34567890};
        for (char c : password.toCharArray()) {
            update(keys, c);
        }
        byte[] body = new byte[12 + TEXT.length];
        body[11] = (byte) (crc(TEXT) >>> 24);
        System.arraycopy(TEXT, 0, body, 12, TEXT.length);
        for (int i = 0; i < body.length; i++) {
            int plain = body[i];
            int temp = keys[2] & 0xffff | 2;
            body[i] ^= (temp * (temp ^ 1)) >>> 8;
            update(keys, plain);
        }
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(98 + 2 * n.length + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x04034b50).putShort((short) 20).putShort((short) 1).putShort((short) 0).putInt(0)
                .putInt((int) crc(TEXT)).putInt(body.length).putInt(TEXT.length)
                .putShort((short) n.length).putShort((short) 0).put(n).put(body);
        int directory = b.position();
        b.putInt(0x02014b50).putShort((short) 20).putShort((short) 20).putShort((short) 1).putShort((short) 0)
                .putInt(0).putInt((int) crc(TEXT)).putInt(body.length).putInt(TEXT.length)
                .putShort((short) n.length).putLong(0).putLong(0).put(n);
        int end = b.position();
        b.putInt(0x06054b50).putInt(0).putShort((short) 1).putShort((short) 1)
                .putInt(end - directory).putInt(directory).putShort((short) 0);
        return b.array();
    }

    private static void update(int[] keys, int c) {
        keys[0] = crcStep(keys[0], c);
        keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
        keys[2] = crcStep(keys[2], keys[1] >>> 24);
    }

    private static int crcStep(int crc, int b) {
        crc ^= b & 0xff;
        for (int k = 0; k < 8; k++) {
            crc = (crc >>> 1) ^ (0xedb88320 & -(crc & 1));
        }
        return crc;
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private File write(String name, byte[] bytes) throws IOException {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private File extract(File archive) throws IOException {
        File out = folder.newFolder();
        new ZipArchive(archive).extractAll(out.getPath());
        return out;
    }

    private static byte[] read(File dir, String name) throws IOException {
        return Files.readAllBytes(new File(dir, name).toPath());
    }
}
