package unnamed;

/** The overwrite rule under the name some callers use. */
public class ZeroGOverwriteCheck extends TargetCheck {
    public ZeroGOverwriteCheck(String targetPath, int checkType) {
        super(targetPath, checkType);
    }
}
