/*
 * Stand-in for the WFED firmware image format (.wff), as the device and the native firmware utilities read it:
 * a 48-byte big-endian header, then the image itself.
 *   0  magic "WFFW"          4  version, ASCII, NUL-padded (16)   20 RIV (int)
 *   24 model, ASCII, NUL-padded (16)   40 image length (int)   44 CRC-32 of the image (int)
 * The bundled asset src/main/assets/firmware/firmware.wff follows it.
 */
package com.torlanix.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.CRC32;

public final class FirmwareImage {
    public static final int HEADER = 48;
    private static final byte[] MAGIC = "WFFW".getBytes(StandardCharsets.US_ASCII);

    public final String version;
    public final int riv;
    public final String model;
    final int length;
    final int crc;
    final byte[] image;

    private FirmwareImage(ByteBuffer b) {
        version = text(b, 4);
        riv = b.getInt(20);
        model = text(b, 24);
        length = b.getInt(40);
        crc = b.getInt(44);
        image = Arrays.copyOfRange(b.array(), HEADER, b.limit());
    }

    /** The image in these bytes, or null when they are not a firmware image (no header, wrong magic). */
    public static FirmwareImage parse(byte[] bytes) {
        if (bytes.length < HEADER || !Arrays.equals(Arrays.copyOf(bytes, 4), MAGIC)) {
            return null;
        }
        return new FirmwareImage(ByteBuffer.wrap(bytes));
    }

    /** The image in that file, or null when it is not a firmware image; IOException when it can't be read. */
    public static FirmwareImage read(File file) throws IOException {
        return parse(Files.readAllBytes(file.toPath()));
    }

    /** Whether the image arrived whole: its length and CRC-32 match the header. */
    public boolean intact() {
        return image.length == length && crc32(image) == crc;
    }

    public static byte[] build(String version, int riv, String model, byte[] image) {
        ByteBuffer b = ByteBuffer.allocate(HEADER + image.length);
        b.put(MAGIC).put(Arrays.copyOf(version.getBytes(StandardCharsets.US_ASCII), 16)).putInt(riv)
                .put(Arrays.copyOf(model.getBytes(StandardCharsets.US_ASCII), 16)).putInt(image.length)
                .putInt(crc32(image)).put(image);
        return b.array();
    }

    private static int crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return (int) c.getValue();
    }

    private static String text(ByteBuffer b, int at) {
        byte[] field = Arrays.copyOfRange(b.array(), at, at + 16);
        int end = 0;
        while (end < field.length && field[end] != 0) {
            end++;
        }
        return new String(field, 0, end, StandardCharsets.US_ASCII);
    }
}
