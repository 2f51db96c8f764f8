/*
 * Part of the stand-in for the app's API server (see ApiServer). Writes the small PNG pictures the
 * stand-in serves for every image URL of its data (banners, advert, shortcuts, news, bill photos,
 * licences, avatars, QR code). Plain JDK (zlib + CRC32), no AWT, so it also runs inside a test JVM.
 */
package com.dalrofen.www.app.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private Png() {
    }

    /**
     * A picture for the image named {@code name}: its size follows the name's prefix (banner,
     * advert, avatar ...), its colour is derived from the whole name so different images differ.
     */
    static byte[] forName(String name) {
        int w = 400;
        int h = 300;
        if (name.startsWith("banner")) {
            w = 750;
            h = 300;
        } else if (name.startsWith("advert")) {
            w = 540;
            h = 960;
        } else if (name.startsWith("avatar") || name.startsWith("faster")) {
            w = 120;
            h = 120;
        } else if (name.startsWith("news")) {
            w = 320;
            h = 200;
        } else if (name.startsWith("bill")) {
            w = 800;
            h = 400;
        } else if (name.startsWith("licence")) {
            w = 560;
            h = 800;
        } else if (name.startsWith("qrcode") || name.startsWith("share")) {
            w = 300;
            h = 300;
        }
        int hash = name.hashCode();
        int r = 64 + ((hash >>> 16) & 0x7f);
        int g = 64 + ((hash >>> 8) & 0x7f);
        int b = 64 + (hash & 0x7f);
        return solid(w, h, r, g, b);
    }

    /** An RGB picture of one colour with a lighter frame of 4 px. */
    static byte[] solid(int width, int height, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < width; x++) {
                    boolean frame = x < 4 || y < 4 || x >= width - 4 || y >= height - 4;
                    raw.write(frame ? Math.min(255, r + 80) : r);
                    raw.write(frame ? Math.min(255, g + 80) : g);
                    raw.write(frame ? Math.min(255, b + 80) : b);
                }
            }
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(compressed)) {
                z.write(raw.toByteArray());
            }

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8); // bit depth
            h.writeByte(2); // colour type: RGB
            h.writeByte(0); // compression
            h.writeByte(0); // filter
            h.writeByte(0); // interlace
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            out.flush();
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
