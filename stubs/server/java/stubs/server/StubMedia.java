// Stand-in for the image and stream hosts the app's data points at, which cannot be reached from
// here: tiny PNGs, an HLS playlist of packed MP3 segments, a progressive MP3 and SRT subtitles, all
// generated in code.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class StubMedia {

    /** MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono, no padding: 104 bytes and 1152 samples a frame. */
    private static final byte[] MP3_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC4};
    private static final int MP3_FRAME = 104;
    private static final int SEGMENT_FRAMES = 38;
    private static final int SEGMENTS = 3;

    private StubMedia() {
    }

    /** The answer for a path on the media host, or null when nothing lives there. */
    static StubServer.Reply serve(String path) {
        String[] p = path.substring(1).split("/");
        if (p.length >= 2 && p[0].equals("img"))
            return new StubServer.Reply(200, "image/png", png(path.hashCode()));
        if (p.length == 3 && p[0].equals("hls") && p[2].equals("index.m3u8"))
            return new StubServer.Reply(200, "application/vnd.apple.mpegurl", playlist());
        if (p.length == 3 && p[0].equals("hls") && p[2].matches("seg[0-9]+\\.mp3")
                && Integer.parseInt(p[2].substring(3, p[2].length() - 4)) < SEGMENTS)
            return new StubServer.Reply(200, "audio/mpeg", mp3(SEGMENT_FRAMES));
        if (p.length == 2 && p[0].equals("media") && p[1].endsWith(".mp3"))
            return new StubServer.Reply(200, "audio/mpeg", mp3(2 * SEGMENT_FRAMES));
        if (p.length == 2 && p[0].equals("sub") && p[1].endsWith(".srt"))
            return new StubServer.Reply(200, "application/x-subrip", srt(p[1].substring(0, p[1].length() - 4)));
        return null;
    }

    /** Silent frames: all-zero side information and main data decode to silence. */
    static byte[] mp3(int frames) {
        byte[] out = new byte[frames * MP3_FRAME];
        for (int i = 0; i < frames; i++)
            System.arraycopy(MP3_HEADER, 0, out, i * MP3_FRAME, MP3_HEADER.length);
        return out;
    }

    private static byte[] playlist() {
        double seconds = SEGMENT_FRAMES * 1152 / 44100.0;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++)
            sb.append(String.format(java.util.Locale.US, "#EXTINF:%.3f,\nseg%d.mp3\n", seconds, i));
        return sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] srt(String key) {
        return ("1\n00:00:00,000 --> 00:00:01,500\n" + key + "\n\n2\n00:00:01,500 --> 00:00:03,000\n...\n\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A 16x16 PNG of one colour, chosen by the seed. */
    static byte[] png(int seed) {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(0x40 | (seed >> 16) & 0xBF);
                raw.write(0x40 | (seed >> 8) & 0xBF);
                raw.write(0x40 | seed & 0xBF);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32(data.length));
        out.write(t);
        out.write(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
