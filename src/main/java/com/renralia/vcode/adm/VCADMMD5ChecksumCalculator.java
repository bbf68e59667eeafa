package com.renralia.vcode.adm;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Computes a message's checksum as ADM does for adm_message_md5: the pairs sorted by key, written
 * "key:value" and joined by ",", then MD5 of the UTF-8 bytes in Base64.
 */
public class VCADMMD5ChecksumCalculator {
    public static final String CLASS_NAME = "VCADMMD5ChecksumCalculator";

    public static String calculateChecksum(final Map<String, String> input) {
        StringBuilder serialized = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(input).entrySet()) {
            if (serialized.length() > 0) {
                serialized.append(',');
            }
            serialized.append(entry.getKey()).append(':').append(entry.getValue());
        }

        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(serialized.toString().getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            Log.e(CLASS_NAME, "MD5 is not available", e);
            return "";
        }
    }
}
