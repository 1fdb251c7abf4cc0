/*
 * Turns parts of a comment into Base64 strings before sending, using a key and initialization
 * vector returned by the native library. The constructor fixes the comment, type, creation time,
 * key and vector once, and each getter then encrypts or encodes one piece with them. Encryption is
 * AES in CBC mode with PKCS5 padding, and any failure is logged and returns an empty string
 * instead of throwing.
 */
package com.braletec.espreso.data.models;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class CommentEncode {
  public Comment comment;
  public String type;
  public Date createdAt;
  public String key;
  public String initVector;

  public static String cipherTransformation = "AES/CBC/PKCS5PADDING";
	/**
	 * Key length in bytes; 16 bytes is AES-128.
	 */
	public static int keySize = 16;

  public CommentEncode(Comment comment, String type) {
    this.comment = comment;
    this.type = type;
    this.createdAt = new Date();
    // These native calls rely on the static block having loaded the library, which class
    // initialization does before any constructor runs.
    this.key = getKey();
    this.initVector = getInitVector();
  }

  public final String encrypt(String key, String initVector, String value) {
    try {
			// Forces the key to exactly 16 characters: a 3-character key gets 13 "0" characters
			// appended, and a 20-character key is cut to its first 16.
			if (key.length() < keySize) {
				int paddingLength = keySize - key.length();

				for (int i = 0; i < paddingLength; i++) {
					key += "0";
				}
			} else if (key.length() > keySize) {
				key = key.substring(0, keySize);
			}

      // ISO-8859-1 turns each character into one byte. AES in CBC mode needs a 16-byte vector,
      // otherwise init throws and the method returns "".
      IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("ISO-8859-1"));
      SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("ISO-8859-1"), "AES");
  
      Cipher cipher = Cipher.getInstance(cipherTransformation);
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
  
      // The plaintext is encoded with the platform default charset, not ISO-8859-1.
      byte[] encrypted = cipher.doFinal(value.getBytes());

      // Returns "ciphertext:vector", each part in Base64 DEFAULT, which adds line breaks, so
      // callers trim or strip newlines.
      return Base64.encodeToString(encrypted, Base64.DEFAULT) + ":" + Base64.encodeToString(initVector.getBytes("ISO-8859-1"), Base64.DEFAULT);
    } catch (Exception ex) {
      Timber.e(ex);
    }

    return "";
  }

  /**
   * Returns at most the first 16 characters of the comment's toString text.
   */
  public final String summarize(Comment comment) {
    String content = comment.toString();

    if (content.length() > 16) {
      content = content.substring(0, 16);
    }

    return content;
  }

  public final String randomString() {
    byte[] array = new byte[7]; // length is bounded by 7
    new SecureRandom().nextBytes(array);
    // Decodes 7 random bytes as UTF-8. Byte sequences that are not valid UTF-8 become replacement
    // characters, so the string's length varies.
    String generatedString = new String(array, Charset.forName("UTF-8"));

    return generatedString;
  }

  public String getCommentId() {
    return encrypt(this.key, this.initVector, String.valueOf(this.comment.id)).trim();
  }

  public String getTheFormula() {
    String formula = summarize(this.comment);
    String rand = randomString();
    String salt = (formula + rand).trim();

    // Base64 DEFAULT wraps lines, so newlines are removed to get a single-line value.
    return new String(Base64.encode(salt.getBytes(), Base64.DEFAULT)).replace("\n", "").trim();
  }

  public String getTheKey() {
    String rand = randomString().trim();
    String code = this.type + rand;

    return new String(Base64.encode(code.getBytes(), Base64.DEFAULT)).replace("\n", "").trim();
  }

  public String getTheSauce() {
    return encrypt(this.key, this.initVector, String.valueOf(this.createdAt.getTime())).replace("\n", "").trim();
  }

  public String getType() {
    return encrypt(this.key, this.initVector, this.type).trim();
  }

  private native String getInitVector();

  private native String getKey();

  static {
    // Loads the library that backs getKey and getInitVector; without it the constructor fails.
    System.loadLibrary("native-lib");
  }
}
