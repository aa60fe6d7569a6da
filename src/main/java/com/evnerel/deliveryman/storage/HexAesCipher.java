/*
 * Encrypts and decrypts text with AES using a key derived from a seed string, and carries the
 * ciphertext as uppercase hexadecimal text. encrypt turns the seed into a 128-bit key, encrypts
 * the text's bytes and hex-encodes the result. decrypt runs the same steps in reverse, so it needs
 * the seed that was used for encryption. The hex helpers are public too, and toHex and fromHex use
 * them for plain text conversion.
 */
package com.evnerel.deliveryman.storage;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成AES密码 AES密码库
 */
public class HexAesCipher {
    public static String encrypt(String seed, String cleartext)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Here and in decrypt, both the seed and the text use the platform default charset, so the
        // two sides must agree on it.
        byte[] rawKey = deriveKey(seed.getBytes());
        return bytesToHex(encryptBytes(rawKey, cleartext.getBytes()));
    }

    public static String decrypt(String seed, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = deriveKey(seed.getBytes());
        // hexToBytes must get exactly what bytesToHex produced; a dropped character shifts every
        // byte pair after it.
        byte[] result = decryptBytes(rawKey, hexToBytes(encrypted));
        return new String(result);
    }

    /**
     * 由种子生成128位AES密钥
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // The seeded random source is what ties the key to the seed. decrypt relies on getting the
        // same 16 key bytes for the same seed as encrypt did.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

    private static byte[] encryptBytes(byte[] raw, byte[] clear)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Plain "AES" leaves mode and padding to the provider's defaults. encryptBytes and
        // decryptBytes must use the same transformation string to match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    private static byte[] decryptBytes(byte[] raw, byte[] encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    public static String toHex(String txt) {
        return bytesToHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        return new String(hexToBytes(hex));
    }

    public static byte[] hexToBytes(String str) {
        // The length is halved with integer division, so an odd trailing character is ignored. For
        // "0AFF", the pairs "0A" and "FF" become 10 and 255, and byteValue turns 255 into -1.
        // Upper and lower case digits both parse; any other character throws
        // NumberFormatException.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer
                    .valueOf(str.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        // A null input gives an empty string instead of throwing.
        if (bytes == null)
            return "";
        StringBuffer result = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(result, bytes[i]);
        }
        return result.toString();
    }

    private final static String HEX_DIGITS = "0123456789ABCDEF";

    private static void appendHexByte(StringBuffer sb, byte b) {
        // For byte -1 (0xFF), b >> 4 sign-extends to -1, and masking with 0x0f leaves 15, so both
        // digits are 'F'. Without the mask the negative index would throw.
        sb.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(HEX_DIGITS.charAt(b & 0x0f));
    }
}
