package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest of a password as installers keep it: the SHA-1 digest of the password's UTF-8
 * bytes, in lower-case hexadecimal. A password step compares the digest of what the user types
 * with the digests the author listed, so no password is kept in the installer.
 */
public class PasswordHash {
    private String hash;

    public PasswordHash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(password.getBytes("UTF-8"));
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                text.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
                text.append(Character.forDigit(digest[i] & 0xf, 16));
            }
            hash = text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 is not available: " + e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is not available: " + e);
        }
    }

    public String getHash() {
        return hash;
    }
}
