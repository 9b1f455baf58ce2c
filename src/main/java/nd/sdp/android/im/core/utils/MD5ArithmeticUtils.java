/*
 * Streams a file through an MD5 digest and renders the 16-byte result as 32 lower-case hex digits.
 */
package nd.sdp.android.im.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of files, as lower-case hex.
 */
public final class MD5ArithmeticUtils {
    private MD5ArithmeticUtils() {
    }

    /** The file's MD5 in hex. */
    public static String getFileEncryptString(File file) throws IOException, NoSuchAlgorithmException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes just read are digested, so a short last chunk adds no stale bytes
            // from the earlier fill of the buffer.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps each byte's leading zero, e.g. 10 becomes 0a, and gives negative
                // bytes two digits, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }
}
