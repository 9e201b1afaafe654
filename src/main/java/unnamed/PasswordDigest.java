package unnamed;

/** A password's digest (PasswordHash) under the name the password panel uses. */
public class PasswordDigest extends PasswordHash {

    public PasswordDigest(String password) {
        super(password);
    }

    public String getDigestText() {
        return getHash();
    }
}
