package com.melvitix.aesencryption;

public class PEJniLib {

    static {
        System.loadLibrary("csii_AESTelecomModule_v1_0");
    }

    public static final int AES_ENCRYPT_128 = 1;
    public static final int AES_ENCRYPT_256 = 2;

    /**
     * JNI接口，加密数据
     *
     * @param text 待加密数据
     * @param key
     * @return
     */
    private native String getNativeValue(String text, String key);

    /**
     * JNI接口，解密数据
     * @param src
     * @return
     */
    private native String aesNativeDecrypt(String src);

    /**
     * 设置AES密钥格式
     *
     * @param aes_encrypt_factor AES_ENCRYPT_128 或 AES_ENCRYPT_256
     * @param arandom_key 是否随机生成密钥
     *
     */
    private static native void setNativeAesKeyMode(int aes_encrypt_factor,
                                                   boolean arandom_key);

    /**
     * 加密
     *
     * @param text
     * @param key
     * @return
     */
    public String telecomAesEncrypt(String text, String key) {
        return getNativeValue(text, key);
    }

    /**
     * 解密
     * @param text
     * @return
     */
    public String telecomAesDecrypt(String text) {
        return aesNativeDecrypt(text);
    }

    /**
     *
     * @param aesEncryptFactor
     * @param randomKey
     */
    public static void setTelecomAesKeyFormat(int aesEncryptFactor,
                                              boolean randomKey) {
        setNativeAesKeyMode(aesEncryptFactor, randomKey);
    }

}
