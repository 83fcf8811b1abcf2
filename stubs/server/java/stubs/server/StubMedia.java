// Stand-in for the image and stream hosts the app's data points at, which cannot be reached from
// here: tiny PNGs, an HLS playlist of packed MP3 segments, a DASH manifest of fragmented MP4
// segments carrying the same MP3 frames, a progressive MP3 and SRT subtitles, all generated in code.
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
        if (p.length == 3 && p[0].equals("dash") && p[2].equals("manifest.mpd"))
            return new StubServer.Reply(200, "application/dash+xml", manifest());
        if (p.length == 3 && p[0].equals("dash") && p[2].equals("init.mp4"))
            return new StubServer.Reply(200, "audio/mp4", init());
        if (p.length == 3 && p[0].equals("dash") && p[2].matches("seg[0-9]+\\.m4s")
                && Integer.parseInt(p[2].substring(3, p[2].length() - 4)) < SEGMENTS)
            return new StubServer.Reply(200, "audio/mp4", fragment(Integer.parseInt(p[2].substring(3, p[2].length() - 4))));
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

    /** A static DASH presentation: one MP3 audio representation in SEGMENTS numbered segments. */
    private static byte[] manifest() {
        double seconds = SEGMENTS * SEGMENT_FRAMES * 1152 / 44100.0;
        return String.format(java.util.Locale.US, "<?xml version=\"1.0\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " minBufferTime=\"PT1S\" mediaPresentationDuration=\"PT%.3fS\"><Period>"
                + "<AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.6B\" audioSamplingRate=\"44100\">"
                + "<SegmentTemplate timescale=\"44100\" duration=\"%d\" startNumber=\"0\" initialization=\"init.mp4\" media=\"seg$Number$.m4s\"/>"
                + "<Representation id=\"audio\" bandwidth=\"32000\"/></AdaptationSet></Period></MPD>\n",
                seconds, SEGMENT_FRAMES * 1152).getBytes(StandardCharsets.UTF_8);
    }

    /** The initialization segment: ftyp and a moov whose one track holds MP3 audio in fragments. */
    private static byte[] init() {
        byte[] identity = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 44100, 0, 0x10000), new byte[]{1, 0, 0, 0}, new byte[8], identity, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 0, 0, 0, 0, 0x01000000), identity, ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 44100, 0, 0x55C40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), new byte[13]);
        // AudioSampleEntry: reserved, data reference 1, mono, 16 bits, 44100 Hz.
        byte[] mp3 = box(".mp3", new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, ints(0, 0), new byte[]{0, 1, 0, 16}, ints(0, 44100 << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), mp3), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        byte[] mvex = box("mvex", box("trex", ints(0, 1, 1, 1152, MP3_FRAME, 0)));
        return concat(box("ftyp", "iso6".getBytes(StandardCharsets.US_ASCII), ints(0), "iso6dash".getBytes(StandardCharsets.US_ASCII)),
                box("moov", mvhd, trak, mvex));
    }

    /** Media segment n: a moof that places SEGMENT_FRAMES frames of 1152 samples, then their mdat. */
    private static byte[] fragment(int n) {
        byte[] tfhd = box("tfhd", ints(0x020000, 1));
        byte[] tfdt = box("tfdt", ints(0x01000000, 0, n * SEGMENT_FRAMES * 1152));
        // trun: data offset, sample durations and sizes given; the offset counts from the moof's start
        // to the first frame, past the mdat's header, so the moof is measured first.
        int[] trun = new int[3 + 2 * SEGMENT_FRAMES];
        trun[0] = 0x000301;
        trun[1] = SEGMENT_FRAMES;
        for (int i = 0; i < SEGMENT_FRAMES; i++) {
            trun[3 + 2 * i] = 1152;
            trun[4 + 2 * i] = MP3_FRAME;
        }
        byte[] mfhd = box("mfhd", ints(0, n + 1));
        trun[2] = box("moof", mfhd, box("traf", tfhd, tfdt, box("trun", ints(trun)))).length + 8;
        byte[] moof = box("moof", mfhd, box("traf", tfhd, tfdt, box("trun", ints(trun))));
        return concat(moof, box("mdat", mp3(SEGMENT_FRAMES)));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(int32(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... values) {
        byte[][] parts = new byte[values.length][];
        for (int i = 0; i < values.length; i++) parts[i] = int32(values[i]);
        return concat(parts);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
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
