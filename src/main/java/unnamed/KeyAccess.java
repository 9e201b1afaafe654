package unnamed;

/**
 * A class that represents registry access settings for Registry operations.<br>
 * Not all accesses are valid for all operations as access masks may
 * overlap.<br>
 * The applicable use of registry accesses is determined by the operation.
 */
public class KeyAccess {
  /**
   * Indicates a query operation.
   */

  public static final KeyAccess queryAccess =
      new KeyAccess(1);

  /**
   * Indicates a value setting operation.
   */
  public static final KeyAccess setValueAccess =
      new KeyAccess(2);

  /**
   * Read access.
   */
  public static final KeyAccess readAccess =
      new KeyAccess(131097);
  /**
   * Write access.
   */
  public static final KeyAccess writeAccess =
      new KeyAccess(131078);

  /**
   * Full access.
   */
  public static final KeyAccess allAccess =
      new KeyAccess(983103);
  /**
   * The access bit mask.
   */

  private int mask = 0;

  /**
   * Takes an array of KeyAccess objects and returns them combined as
   * a bit mask.
   */
  public static int combineAccess(KeyAccess[] accesses) {
    // An empty array gives a mask of 0.
    int mask = 0;
    for (int i = 0; i < accesses.length; i++) {
      mask |= accesses[i].mask;
    }
    return mask;
  }

  /**
   * Only the predefined instances exist.
   */
  private KeyAccess(int i) {
    mask = i;
  }
}
