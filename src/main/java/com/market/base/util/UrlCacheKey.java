/*
 * Turns a URL into a cache key by removing one "uuid…&" section, hashing the rest with
 * MessageDigest, and printing the hash in base 36.
 */
package com.market.base.util;

import com.market.base.config.util.StringUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说明：根据url生成缓存key
 */
public final class UrlCacheKey {
    /**
     * A null or empty URL gets the current time in milliseconds, so each call yields a new key.
     * Because the leading ".*" is greedy, group 1 is the last "uuid" followed by an '&', up to
     * that nearest '&'. So "a?uuid=1&b=2" drops "uuid=1&" and becomes "a?b=2". replace then
     * removes every identical occurrence.
     */
    public static String buildCacheKey(String url) {
        if (url == null || "".equals(url)) {
            return "" + System.currentTimeMillis();
        } else {
            String uuidPreserve = null;
            Matcher m = Pattern.compile(".*(uuid.*?&).*").matcher(url);
            while (m.find()) {
                uuidPreserve = m.group(1);
            }
            if (StringUtils.isNotBlank(uuidPreserve)) {
                url = url.replace(uuidPreserve, "");
            }
            // getBytes uses the platform default charset, so the key depends on it for non-ASCII
            // URLs.
            byte[] datas = computeDigest(url.getBytes());
            if (datas == null) {
                // Used when computeDigest returns null: the key is the URL with every '/', ':',
                // '?' and '.' removed.
                return url.replaceAll("/", "").replace(":", "").replace("?", "").replace(".", "");
            } else {
                // abs makes the signed digest value non-negative; base 36 writes it with digits
                // and lowercase letters.
                return new BigInteger(datas).abs().toString(36);
            }
        }
    }

    /**
     * Returns null when the algorithm lookup throws NoSuchAlgorithmException, which sends
     * buildCacheKey to its fallback.
     */
    private static byte[] computeDigest(final byte[] source) {
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(source);
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return digest;
    }
}
