/*
 * Keeps a random 16-character key on the device. One copy is encrypted with an RSA pair held in
 * the Android Keystore, and a second copy is encrypted with an embedded RSA public key. load()
 * opens the keystore and creates the pair under APP_ALIAS if it is missing. It then reads both
 * Base64 ciphertexts from preferences, generates and stores them when either is empty, and
 * decrypts the local copy to fill plainKey. The keys live in static fields behind static getters,
 * which return null until load() has run. Failures in key generation, encryption or decryption
 * call clearKeys, so the next load starts over.
 */
package com.dalrofen.www.app.util;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import org.apache.commons.codec.binary.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {
    /**
     * Keystore alias under which the RSA pair is created and looked up by every encrypt and
     * decrypt call.
     */
    private final static String APP_ALIAS = "hpz";
    static KeyStoreHelper instance;

    KeyStore keyStore;

    /**
     * The decrypted 16-character key: null before load, and "" after clearKeys.
     */
    private static String plainKey;


    /**
     * Base64 ciphertext of the plain key under the keystore public key; remoteKey holds the same
     * key encrypted with the embedded public key.
     */
    private static String localKey;
    private static String remoteKey;

    private KeyStoreHelper() {

    }

    /**
     * The local plainKey shadows the static field, so the field is filled only when load()
     * decrypts localKey back. Both ciphertexts are built before either is written to preferences.
     */
    private void generateAndStoreKeys() throws UnsupportedEncodingException {
        String plainKey = createSeed();

        setLocalKey(encryptWithKeyStore(plainKey.getBytes("UTF-8")));
        setRemoteKey(encryptWithBuiltInKey(plainKey.getBytes("UTF-8")));

        PreferenceUtils.putString(AppInfo.getContext(), "rsa_local", getLocalKey());
        PreferenceUtils.putString(AppInfo.getContext(), "rsa_remote", getRemoteKey());
    }

    private String createSeed() {
        return generateRandomKey();
    }

    /**
     * Runs only when the alias is missing. It first clears the stored ciphertexts, since they can
     * no longer be decrypted without the old pair. It then generates an RSA pair with a
     * self-signed certificate valid for one year from now. Below API 18 no spec is built and
     * initialize is not called.
     */
    private void ensureKeyPair() {
        try {

            boolean containPublicKey = keyStore.containsAlias(APP_ALIAS);

            if (!containPublicKey) {
                //删除旧Key
                clearKeys();

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 1);

                KeyPairGeneratorSpec specs = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    specs = new KeyPairGeneratorSpec.Builder(AppInfo.getContext())
                            .setAlias(APP_ALIAS)
                            .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                }

                KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    kpGenerator.initialize(specs);
                }

                kpGenerator.generateKeyPair();
            }
        } catch (Exception e) {
            clearKeys();
            e.printStackTrace();
        }
    }

    public static String getPlainKey() {
        return plainKey;
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static KeyStoreHelper getInstance() {
        synchronized (KeyStoreHelper.class) {
            if (instance == null) {
                instance = new KeyStoreHelper();
            }
        }
        return instance;
    }

    public static String getLocalKey() {
        return localKey;
    }

    public static String getRemoteKey() {
        return remoteKey;
    }

    /**
     * AndroidKeyStore is loaded with a null stream because it reads no file. The key pair is then
     * checked and created if needed.
     */
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //判断并且创建KeyPair
        ensureKeyPair();
    }

    public static String generateRandomKey() {
        return generateRandomString(16);
    }

    /**
     * On a first launch the preferences are empty. generateAndStoreKeys creates and stores both
     * ciphertexts, and decrypting localKey then yields the same 16 characters that were generated.
     */
    public void load() {
        //初始化Keystore
        initKeyStore();

        try {
            setLocalKey(PreferenceUtils.getStringValue(AppInfo.getContext(), "rsa_local"));
            setRemoteKey(PreferenceUtils.getStringValue(AppInfo.getContext(), "rsa_remote"));

            //如果Key不存在
            if (StringUtils.isEmpty(getLocalKey()) || StringUtils.isEmpty(getRemoteKey())) {
                generateAndStoreKeys();
            }

            setPlainKey(new String(decryptWithKeyStore(Base64.decodeBase64(getLocalKey().getBytes("UTF-8"))), "UTF-8"));
        } catch (Exception e) {
            clearKeys();
            e.printStackTrace();
        }
    }

    /**
     * On API 18 and above, the keystore is reloaded first, which also recreates a missing pair.
     * API 28 and above reads the public key from the certificate; earlier versions read it from
     * the PrivateKeyEntry. Null input or any failure returns "".
     */
    public String encryptWithKeyStore(byte[] plain) {
        if (plain != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                initKeyStore();
            }
            try {
                PublicKey key;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    key = keyStore.getCertificate(APP_ALIAS).getPublicKey();
                } else {
                    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(APP_ALIAS, null);
                    key = privateKeyEntry.getCertificate().getPublicKey();
                }
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] encrypted = cipher.doFinal(plain);

                return new String(Base64.encodeBase64(encrypted), "UTF-8");
            } catch (Exception e) {
                clearKeys();
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void setRemoteKey(String remoteKey) {
        KeyStoreHelper.remoteKey = remoteKey;
    }

    /**
     * Uses the same alias lookup as encryptWithKeyStore, but takes the private key. Null input or
     * any failure returns null.
     */
    public byte[] decryptWithKeyStore(byte[] encryptedPassword) {
        if (encryptedPassword != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                initKeyStore();
            }
            try {
                Key key;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    key = keyStore.getKey(APP_ALIAS, null);
                } else {
                    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(APP_ALIAS, null);
                    key = privateKeyEntry.getPrivateKey();
                }

                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                return cipher.doFinal(encryptedPassword);
            } catch (Exception e) {
                clearKeys();
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Sets all three static keys to "" and removes both preference entries, so the next load()
     * regenerates everything.
     */
    private void clearKeys() {
        setPlainKey("");
        setLocalKey("");
        setRemoteKey("");

        PreferenceUtils.remove(AppInfo.getContext(), "rsa_local");
        PreferenceUtils.remove(AppInfo.getContext(), "rsa_remote");
    }

    public static void setPlainKey(String plainKey) {
        KeyStoreHelper.plainKey = plainKey;
    }

    public static void setLocalKey(String localKey) {
        KeyStoreHelper.localKey = localKey;
    }

    /**
     * 将Base64编码后的公钥转换成PublicKey对象
     *
     * @param pubStr 纯base64编码字符串
     * @return 公钥对象
     * @throws Exception 加载公钥时产生的异常
     */
    public static PublicKey parsePublicKey(String pubStr) throws Exception {
        // pubStr is Base64 of an X.509 SubjectPublicKeyInfo structure, decoded as UTF-8 bytes
        // before parsing.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decodeBase64(pubStr.getBytes("UTF-8")));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }


    /**
     * Encrypts with the embedded public key using PKCS#1 padding and returns Base64 text. On
     * failure it returns null, unlike encryptWithKeyStore, which returns "".
     */
    public String encryptWithBuiltInKey(byte[] plain) {
        try {
            PublicKey key = parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCUoL+Aqi/QRZZXjThW1zC7pII85d52Uxhmmzhwyk890mHK6rMIk1egIg5QEoRGj4EoJV0TaZnbzWZSddzrtTvhKi9d2RHBeZKkPmVOS1juCIe869yW0ytG8mq82OxW/x5L5Ja6YQCTPhu07uJWKcFCpGFNU4cjvf2kRAUHTyuITQIDAQAB");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(plain);

            return new String(Base64.encodeBase64(encrypted), "UTF-8");
        } catch (Exception e) {
            clearKeys();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SecureRandom picks each character independently and uniformly from 62 letters and digits, so
     * a size of 16 gives 16 characters.
     */
    public static String generateRandomString(int size) {
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


}
