package app.dalvefen.free.api;

import app.dalvefen.free.utils.App;

public class Config {

    static String BASEURLGL() {
        // The host is built at run time from a fixed 10-byte table. Each byte is the low 8 bits of
        // an unsigned right shift, and new String decodes the bytes with the platform default
        // charset.
        if (App.gl == null || App.gl.isEmpty()) {
            App.gl = new Object()
            {
                int t;
                public String toString() {
                    byte[] buf = new byte[10];
                    buf[0] = (byte) (661933775 >>> 1);
                    buf[1] = (byte) (1170659521 >>> 9);
                    buf[2] = (byte) (247975198 >>> 17);
                    buf[3] = (byte) (-1178704246 >>> 4);
                    buf[4] = (byte) (1295314556 >>> 21);
                    buf[5] = (byte) (-488781509 >>> 17);
                    buf[6] = (byte) (2087011515 >>> 2);
                    buf[7] = (byte) (-1455745478 >>> 4);
                    buf[8] = (byte) (1866692133 >>> 24);
                    t = -663890217;
                    buf[9] = (byte) (-663890217 >>> 16);
                    return new String(buf);
                }
            }.toString();

            // Built the same way from 3 bytes. It is set only together with the host, on a call
            // that finds App.gl empty.
            App.glVersion = new Object()
            {
                int t;
                public String toString() {
                    byte[] buf = new byte[3];
                    buf[0] = (byte) (662990189 >>> 9);
                    buf[1] = (byte) (-1025363486 >>> 20);
                    t = 459588620;
                    buf[2] = (byte) (459588620 >>> 23);
                    return new String(buf);
                }
            }.toString();

            // A 17-byte value built the same way and stored in App for other code to read.
            App.glAppName = new Object()
            {
                int t;
                public String toString() {
                    byte[] buf = new byte[17];
                    buf[0] = (byte) (662995821 >>> 9);
                    buf[1] = (byte) (-958254622 >>> 20);
                    buf[2] = (byte) (845464588 >>> 23);
                    buf[3] = (byte) (1730404384 >>> 20);
                    buf[4] = (byte) (941788661 >>> 5);
                    buf[5] = (byte) (-570779035 >>> 6);
                    buf[6] = (byte) (-1072117439 >>> 9);
                    buf[7] = (byte) (-876231370 >>> 2);
                    buf[8] = (byte) (-888742357 >>> 9);
                    buf[9] = (byte) (-614153037 >>> 9);
                    buf[10] = (byte) (1605061235 >>> 11);
                    buf[11] = (byte) (-1458942570 >>> 5);
                    buf[12] = (byte) (-1157242067 >>> 3);
                    buf[13] = (byte) (-1402204035 >>> 6);
                    buf[14] = (byte) (1930283466 >>> 2);
                    buf[15] = (byte) (1142279226 >>> 5);
                    t = -859548130;
                    buf[16] = (byte) (-859548130 >>> 17);
                    return new String(buf);
                }
            }.toString();

        }
        return prefix() + App.gl;
    }

    /**
     * Falls back to a fixed host only when App.spr is empty, so a host set earlier in App.spr
     * takes priority.
     */
    static String BASEURLSPR() {
        if (App.spr == null || App.spr.isEmpty()) {
            App.spr = "sepehr.irib.ir";
        }
        return prefix() + App.spr;
    }

    /**
     * Returns the scheme together with its separator, unlike Security.prefix, which returns the
     * scheme alone.
     */
    private static String prefix() {
        return "https" + "://";
    }

}
