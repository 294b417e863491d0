/*
 * Triple-DES (DESede) encryption of strings with Base64 text output, using either a caller's key
 * or the shared secretKey, both cut or filled to 24 characters by padKey. encrypt turns msg into
 * bytes, encrypts them and Base64-encodes the result. decrypt reverses these steps and hands back
 * its input unchanged when the input cannot be decoded or decrypted.
 */
package com.alleno.txutils.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils
{

    private static final String ALGORITHM = "DESede";

    static String secretKey = KeyUtils.getSecretKey();

    /**
     * @param source 未加密的字节数据
     * @return 编码后的字节数据
     */
    public static byte[] base64Encode(byte[] source)
    {
        byte[] bytes = Base64.encode(source, Base64.DEFAULT);
        return bytes;
    }

    /**
     * @param encodeBytes 编码后的字节数据
     * @return 解码后的字节数据 byte[]
     */
    public static byte[] base64Decode(byte[] encodeBytes)
    {
        byte[] bytes = Base64.decode(encodeBytes, Base64.DEFAULT);
        return bytes;
    }

    /**
     * Makes the key exactly 24 characters. Longer keys keep their first 24; shorter ones get the
     * first 24 - n characters of secretKey in front, so a 3-character key becomes 21 characters of
     * secretKey followed by it. A null key is concatenated as the text "null". secretKey must hold
     * at least as many characters as the shortfall.
     */
    public static String padKey(String key)
    {
        String source = "";
        source += key;
        if (source.length() > 24) source = source.substring(0, 24);
        else if (source.length() < 24) source = secretKey.substring(0, 24 - source.length()) + source;
        return source;
    }

    public static String encrypt(String msg)
    {
        return encrypt(msg, secretKey);
    }

    public static String decrypt(String msg)
    {
        if (TextUtils.isEmpty(msg)) return "";
        return decrypt(msg, secretKey);
    }

    public static String encrypt(String msg, String key)
    {
        String password = padKey(key);
        // Key and message both go through getBytes() with the platform default charset, so a
        // 24-character key gives 24 key bytes only when each character is a single byte in that
        // charset.
        byte[] encrypted = desEncrypt(password.getBytes(), msg.getBytes());
        if (encrypted == null) return null;
        return new String(base64Encode(encrypted));
    }

    public static String decrypt(String msg, String key)
    {
        try
        {
            String password = padKey(key);
            return new String(desDecrypt(password.getBytes(), base64Decode(msg.getBytes())));
        }
        catch (NullPointerException | IllegalArgumentException e)
        {
            // A failed decryption returns null, and new String(null) throws NullPointerException,
            // so both bad Base64 and a wrong key end here, with msg returned as given.
            return msg;
        }
    }

    /**
     * des加密
     *
     * @param keyBytes   密钥,长度:24个字节
     * @param sourceData 未加密的字节数据
     * @return 加密后的字节数据
     */
    public static byte[] desEncrypt(byte[] keyBytes, byte[] sourceData)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, ALGORITHM);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            byte[] mcbyte = cipher.doFinal(sourceData);
            return mcbyte;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * des解密
     *
     * @param keyBytes    密钥,长度:24个字节
     * @param encryptData 加密的字节数据
     * @return 解密后的字节数据
     */
    public static byte[] desDecrypt(byte[] keyBytes, byte[] encryptData)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, ALGORITHM);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] mcbyte = cipher.doFinal(encryptData);

            return mcbyte;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Formats bytes as colon-separated upper-case hex, e.g. {0x0A, 0xFF} gives "0A:FF"; the & 0xFF
     * keeps each negative byte to two digits.
     */
    public String toHex(byte[] buf)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length; i++)
        {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) sb.append("0").append(hex);
            else sb.append(hex);
            if (i < buf.length - 1) sb.append(":");
        }
        return sb.toString().toUpperCase();
    }

}
