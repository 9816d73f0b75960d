/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes. The UTF-8 bytes are split into
 * blocks the padding allows, and the joined ciphertext is Base64-encoded.
 */
package com.talvirio.gamesdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 请求体加密：RSA/ECB/PKCS1Padding分段加密，密文拼接后Base64(NO_WRAP)
 */
public class RSAUtils {

	/**
	 * @param publicKey Base64的X.509公钥
	 * @return 密文Base64，失败时返回""
	 */
	public static String encrypt(String publicKey, String text) {
		try {
			RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			// PKCS#1 v1.5 padding takes 11 bytes of each block: 117 bytes for a 1024-bit key.
			int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] data = text.getBytes("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A 300-byte text with a 2048-bit key uses 245-byte blocks, so it is encrypted as 245
			// + 55 bytes, giving two 256-byte blocks, 512 bytes before Base64.
			for (int offset = 0; offset < data.length; offset += blockSize) {
				// Calling doFinal per block works because doFinal resets the cipher to its
				// initialised state.
				out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			XHHDLogger.getInstance().e("RSA encrypt error: " + e.toString());
			// Empty text also yields "", since no block gets encrypted, so the result alone cannot
			// tell the two cases apart.
			return "";
		}
	}
}
