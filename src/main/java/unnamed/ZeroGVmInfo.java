package unnamed;

/**
 * A Java VM chosen for the installed product: its kind (0 a VM run by its java executable, 1 the
 * Microsoft VM run by jview), the path of the program that starts it, and a name of its maker.
 */
public class ZeroGVmInfo {
    public static final int JAVA = 0;
    public static final int MSJ = 1;

    private final int type;
    private final String path;
    private final String vendor;

    public ZeroGVmInfo(int type, String path, String vendor) {
        this.type = type;
        this.path = path;
        this.vendor = vendor;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getVendor() {
        return vendor;
    }
}
