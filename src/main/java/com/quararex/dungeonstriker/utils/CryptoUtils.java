package com.quararex.dungeonstriker.utils;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class CryptoUtils {

    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * 信息摘要算法，Message-Digest algorithm
     */
    public static final String SHA1_ALGORITHM = "SHA-1";// 160bits Algorithm

    /**
     * 摘要算法名称
     */
    public static final String DIGEST_ALGORITHM = "MD5";

    /**
     * 基于密钥的哈希消息认证码，散列消息身份验证代码
     */
    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";// 160bits Algorithm

    /**
     * does not take in an authentication key but simply returns a digest of
     * data by a digest algorithm.
     * 
     * @param input
     * @return
     * @throws Exception
     */
    public static byte[] digest(byte[] input) throws Exception {
        // Gives the 16-byte MD5 digest, using a fresh MessageDigest per call so no state is shared
        // between callers.
        MessageDigest messageDigest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        messageDigest.update(input);
        byte[] output = messageDigest.digest();

        return output;
    }

    /**
     * 计算摘要并以十六进制字符串返回
     * 
     * @param text
     * @return
     */
    public static String hashToHex(String text) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(DIGEST_ALGORITHM);
            messageDigest.reset();
            messageDigest.update(text.getBytes(CHARSET_UTF8));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer hexBuffer = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Each byte is masked with 0xFF so negative bytes become 0 to 255, and single hex
            // digits get a leading zero, so byte 0x0A becomes "0a" and an MD5 result is 32
            // lowercase characters.
            if (Integer.toHexString((0xFF & byteArray[i])).length() == 1) {
                hexBuffer.append("0").append(
                        Integer.toHexString((0xFF & byteArray[i])));
            } else {
                hexBuffer.append(Integer.toHexString((0xFF & byteArray[i])));
            }
        }

        return hexBuffer.toString();
    }

    /**
     * sha-1 based on byte imput
     * 
     * @param input
     * @return
     * @throws Exception
     */
    public static byte[] sha1(byte[] input) throws Exception {
        // Gives the 20-byte SHA-1 digest.
        MessageDigest messageDigest = MessageDigest
                .getInstance(SHA1_ALGORITHM);
        messageDigest.update(input);
        byte[] output = messageDigest.digest();

        return output;
    }

    /**
     * can be used to verify both the integrity and authenticity using shared
     * secret key.
     * 
     * @param data
     * @param secretKeyString
     * @return
     * @throws Exception
     */
    public static byte[] hmacSha1(byte[] data, String secretKeyString)
            throws Exception {
        // getBytes() without a charset uses the platform default encoding for the key, and
        // hmacSha1Hex does the same for its input.
        byte[] secretKeyBuffer = secretKeyString.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(secretKeyBuffer,
                HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(secretKey);
        byte[] output = mac.doFinal(data);
        return output;
    }

    /**
     * @param input
     * @param secretKeyString
     * @return
     * @throws Exception
     */
    public static String hmacSha1Hex(String input, String secretKeyString)
            throws Exception {
        byte[] output = hmacSha1(input.getBytes(), secretKeyString);
        // BigInteger with signum 1 reads the bytes as a positive number, and %040x zero-pads to 40
        // hex digits, the 20-byte HmacSHA1 length, so leading zero bytes are kept.
        return String.format("%040x", new BigInteger(1, output));
    }

    /**
     * 将字节数组转换成字符串
     * 
     * @param input
     * @return
     */
    public static String bytesToString(byte[] input) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < input.length; i++) {
            // Appends each byte's signed decimal value with no separator, so {1, -2, 30} becomes
            // "1-230".
            sb.append(input[i]);
        }
        return sb.toString();
    }

    public static String urlEncode(String input) {
        String output = input;
        try {
            // URLEncoder turns spaces into '+', and urlDecode turns '+' back into spaces, so the
            // pair round-trips; if the charset is rejected, the input comes back unchanged.
            output = URLEncoder.encode(input, CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String urlDecode(String input) {
        String output = input;
        try {
            output = URLDecoder.decode(input, CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 使用别的字符串将字符串按照byte，按照^进行异或，然后返回字符串
     * 
     * @param input
     * @return
     */
    public static String xorObfuscate(String input) {
        String output = input;
        try {
            byte[] buf = urlEncode(input).getBytes(CHARSET_UTF8);
            byte[] key = "".getBytes(CHARSET_UTF8);
            for (int i = 0, len = buf.length; i < len; i++) {
                for (int j = 0, len2 = key.length; j < len2; j++) {
                    buf[i] = (byte) (buf[i] ^ key[j]);
                }
            }
            // Builds the string with the platform default charset rather than CHARSET_UTF8.
            output = new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String xorDeobfuscate(String input) {
        String output = input;
        try {
            byte[] buf = input.getBytes(CHARSET_UTF8);
            byte[] key = "".getBytes(CHARSET_UTF8);
            for (int i = 0, len = buf.length; i < len; i++) {
                for (int j = 0, len2 = key.length; j < len2; j++) {
                    buf[i] = (byte) (buf[i] ^ key[j]);
                }
            }
            output = urlDecode(new String(buf));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}
