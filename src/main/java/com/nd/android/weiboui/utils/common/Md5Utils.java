/*
 * Computes MD5 hex strings for files and for strings. File hashing maps the whole file read-only
 * into memory and formats the digest with BigInteger. String hashing reuses one shared
 * MessageDigest under a class lock and formats every byte as two hex digits.
 */
package com.nd.android.weiboui.utils.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	/**
	 * Created on first use by getStringMd5 and only touched inside that synchronized method,
	 * because MessageDigest is not thread-safe.
	 */
	private static MessageDigest digest = null;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A missing file throws FileNotFoundException from the stream constructor; any failure after
	 * opening prints the error and returns null. BigInteger.toString(16) drops leading zero
	 * digits, so a digest that starts with a zero nibble gives fewer than 32 characters, unlike
	 * getStringMd5.
	 */
	public static String getFileMd5(File file) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(file);

		try {
			MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			BigInteger bi = new BigInteger(1, md5.digest());
			return bi.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	
	/**
	 * A null source hashes like an empty string. getBytes uses the platform default charset, so
	 * the hash of non-ASCII input depends on that charset.
	 */
	public static synchronized String getStringMd5(String source) {
        if (source == null) {
        	source = "";
        }
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException nsae) {
                throw new RuntimeException("No MD5 algorithm.");
            }
        }
        digest.update(source.getBytes());
        return digestToHex(digest);
    }

    private static String digestToHex(MessageDigest digest) {
        StringBuilder sb = new StringBuilder();
        // digest() also resets the shared digest, so the next call starts clean. Each byte gives
        // exactly two digits, 0x0a gives "0" then "a", so the result is always 32 characters.
        for (byte b : digest.digest()) {
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }
    
    /**
     * Returns "" when the file does not exist and null when hashing fails after opening, so
     * callers see two different failure values.
     */
    public static String getFileMd5ByPath(String filePath) {
		File file = new File(filePath);
		String fileMD5 = "";
		try {
			fileMD5 = Md5Utils.getFileMd5(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		return fileMD5;
	}
}
