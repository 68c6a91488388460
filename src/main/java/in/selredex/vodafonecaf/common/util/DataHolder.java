/*
 * Holds one process-wide key string that UserHelper passes to AESCrypt when it encrypts and
 * decrypts stored user fields.
 */
package in.selredex.vodafonecaf.common.util;

public class DataHolder {

    private static String key = "AES_KEY_PLACEHOLDER";

    public static void setKey(String key) {
        DataHolder.key = key;
    }

    public static String getKey() {
        return key;
    }
}
