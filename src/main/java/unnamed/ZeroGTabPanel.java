package unnamed;

/** The column of tab buttons under the name some tasks use (see ZeroGTabBar). */
public class ZeroGTabPanel extends ZeroGTabBar {
}
