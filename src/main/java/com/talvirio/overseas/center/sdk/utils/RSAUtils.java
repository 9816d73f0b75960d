package com.talvirio.overseas.center.sdk.utils;

/**
 * encrypt(base64PublicKey, text) of the fuse layer: the same request-body encryption for both SDKs.
 */
public class RSAUtils extends com.talvirio.gamesdk.utils.RSAUtils {
}
