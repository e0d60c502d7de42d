/*
 * Joins password and salt, digests their UTF-8 bytes with MessageDigest MD5 and writes the 16
 * result bytes as 32 lowercase hex digits.
 */
package com.rs.dhb.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords travel as the hex MD5 of the password followed by the salt.
 */
public class CryptoUtils {

    public static String encrypt(String password, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((password + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as unsigned and keeps the leading zero; for example 0x0a
                // gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide, so this path is not
            // expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
