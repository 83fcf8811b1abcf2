/*
 * Derives the API server addresses and decrypts Base64 text with AES. A server number is hashed
 * with SHA-256, the digest is folded to 4 bytes, and the resulting 8 hex characters go into a host
 * name of the form l + hex + .xyz. url() takes the number from saved preferences, while nextUrl()
 * steps one past the last number used. The number lives in a static field, so every instance
 * shares it, and a call to url() undoes any step made by nextUrl(). Decryption uses a fixed key
 * and IV and returns null on any failure.
 */
package app.dalvefen.free.api;

import app.dalvefen.free.utils.SharedPref;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class Security {

    /**
     * Starts at 0, so if nextUrl() runs before url(), the first host comes from number 1.
     */
    private static int serverId;

    /**
     * Hashes the default-charset bytes of gl and prints the digest through a positive BigInteger
     * in base 16, so leading zero digits are not kept.
     */
    public static String md5(String gl) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] messageDigestMD5 = messageDigest.digest(gl.getBytes());
        BigInteger bigInteger = new BigInteger(1, messageDigestMD5);
        return bigInteger.toString(16);
    }

    /**
     * Base64-decodes data, decrypts it with AES in CFB8 mode without padding, and reads the result
     * as UTF-8; the plaintext has as many bytes as the decoded input. Any exception, including
     * null data, a bad key or bad Base64, is printed and the method returns null.
     */
    public String decrypt(String data) {
        String result = null;
        try {
            // The key bytes are the characters of the MD5 hex text of a fixed 32-byte value, not
            // the raw 16-byte digest. AES accepts the key only if that text is 16, 24 or 32
            // characters long.
            SecretKeySpec key = new SecretKeySpec(md5( new Object()
            {
                int t;
                public String toString() {
                    byte[] buf = new byte[32];
                    buf[0] = (byte) (-1127274836 >>> 7);
                    buf[1] = (byte) (632388523 >>> 15);
                    buf[2] = (byte) (353829824 >>> 20);
                    buf[3] = (byte) (-1033552867 >>> 16);
                    buf[4] = (byte) (-1991008376 >>> 18);
                    buf[5] = (byte) (1513832212 >>> 22);
                    buf[6] = (byte) (-1508824076 >>> 7);
                    buf[7] = (byte) (1830979675 >>> 24);
                    buf[8] = (byte) (-2027062003 >>> 15);
                    buf[9] = (byte) (730787204 >>> 19);
                    buf[10] = (byte) (1099052252 >>> 8);
                    buf[11] = (byte) (582616551 >>> 15);
                    buf[12] = (byte) (1625291532 >>> 18);
                    buf[13] = (byte) (1734203114 >>> 14);
                    buf[14] = (byte) (-1101875134 >>> 1);
                    buf[15] = (byte) (-1846935423 >>> 18);
                    buf[16] = (byte) (-1770899894 >>> 1);
                    buf[17] = (byte) (541355142 >>> 1);
                    buf[18] = (byte) (-1027435871 >>> 4);
                    buf[19] = (byte) (1979818864 >>> 7);
                    buf[20] = (byte) (172751031 >>> 2);
                    buf[21] = (byte) (-1889102682 >>> 9);
                    buf[22] = (byte) (-1550301295 >>> 14);
                    buf[23] = (byte) (-325210245 >>> 17);
                    buf[24] = (byte) (1398589498 >>> 9);
                    buf[25] = (byte) (-1420652368 >>> 11);
                    buf[26] = (byte) (1077287358 >>> 6);
                    buf[27] = (byte) (-1163021200 >>> 19);
                    buf[28] = (byte) (326030761 >>> 9);
                    buf[29] = (byte) (-1940379629 >>> 16);
                    buf[30] = (byte) (-768750675 >>> 13);
                    t = -1167736672;
                    buf[31] = (byte) (-1167736672 >>> 17);
                    return new String(buf);
                }
            }.toString()).getBytes(), "AES" );
            // The IV is the default-charset bytes of a fixed 16-byte value, matching the 16-byte
            // IV that AES in CFB mode requires.
            IvParameterSpec iv = new IvParameterSpec(new Object()
            {
                int t;
                public String toString() {
                    byte[] buf = new byte[16];
                    buf[0] = (byte) (-1143660703 >>> 14);
                    buf[1] = (byte) (1834269404 >>> 21);
                    buf[2] = (byte) (-1964210739 >>> 21);
                    buf[3] = (byte) (1704769357 >>> 7);
                    buf[4] = (byte) (1979373055 >>> 11);
                    buf[5] = (byte) (998302987 >>> 9);
                    buf[6] = (byte) (-1927409569 >>> 22);
                    buf[7] = (byte) (134846935 >>> 2);
                    buf[8] = (byte) (1943678575 >>> 1);
                    buf[9] = (byte) (251659314 >>> 21);
                    buf[10] = (byte) (-2077661962 >>> 21);
                    buf[11] = (byte) (-1634521251 >>> 22);
                    buf[12] = (byte) (-1197717179 >>> 6);
                    buf[13] = (byte) (785659328 >>> 12);
                    buf[14] = (byte) (945826458 >>> 8);
                    t = 982309490;
                    buf[15] = (byte) (982309490 >>> 17);
                    return new String(buf);
                }
            }.toString().getBytes());
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decodedEncryptedData = new Base64().decode(data.getBytes());
            byte[] decryptedBytes = cipher.doFinal(decodedEncryptedData);
            result = new String(decryptedBytes, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String url() {
        serverId = SharedPref.getCurrentServer();
        return prefix() + "://l" + Generator(serverId) + ".xyz/api/v2/";
    }

    /**
     * Increments the shared number and builds the URL from it; preferences are neither read nor
     * written.
     */
    public String nextUrl() {
        serverId++;
        return prefix() + "://l" + Generator(serverId) + ".xyz/api/v2/";
    }

    /**
     * Returns only the host name for the saved server, with no scheme or path, and leaves the
     * shared number unchanged.
     */
    public String coreUrl() {
        return "l" + Generator(SharedPref.getCurrentServer()) + ".xyz";
    }

    /**
     * Maps a server number to 8 hex characters by hashing its decimal text; for example, 3 hashes
     * the string "3". Returns null if no SHA-256 digest is available.
     */
    public static String Generator(final int param) {
        return getSha256Hash(String.valueOf(param));
    }

    public static String getSha256Hash(String input) {
        try {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            if (digest != null) {
                digest.reset();
            }
            if (digest == null) {
                return null;
            }
            byte[] byteData = digest.digest(input.getBytes());
            byte[] bArr = byteData;
            int length;
            // Fold the 32-byte digest in halves three times, down to 4 bytes
            for (int i = 1; i < 4; i++) {
                // For i = 1, 2 and 3, length is 16, 8 and then 4. Each pass XORs byte j with byte
                // j + length of the previous array, so every final byte combines 8 digest bytes;
                // final byte 0, for example, combines digest bytes 0, 4, 8 and so on up to 28.
                length = 32 / (int) Math.pow(2.0, i);
                byte[] byArr = new byte[length];
                for (int j = 0; j < length; j++) {
                    byArr[j] = (byte) (bArr[j] ^ bArr[j + length]);
                }
                bArr = byArr;
            }
            // The 4 folded bytes become 8 lowercase hex characters.
            return bin2hex(bArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String bin2hex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data)
            hex.append(String.format("%02x", b & 0xFF));
        return hex.toString();
    }

    /**
     * Returns the scheme alone; the callers above append "://" themselves.
     */
    private String prefix() {
        return "https";
    }

}
