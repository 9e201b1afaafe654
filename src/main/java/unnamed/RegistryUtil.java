package unnamed;

/**
 * Static helpers for versions, products and components.
 */
public class RegistryUtil {
	/**
	 * This method will take a version object and return a String containing
	 * then version in major.minor.rev.subrev format.
	 * <p>
	 * 
	 * @param vers
	 *            The version (must implement VersionInfo)
	 * @return A String containing the version
	 */
	public static String versionToString(VersionInfo vers) {
		StringBuffer verString = new StringBuffer();
		verString.append(vers.getVersionMajor());
		verString.append('.');
		verString.append(vers.getVersionMinor());
		verString.append('.');
		verString.append(vers.getVersionRevision());
		verString.append('.');
		verString.append(vers.getVersionSubRevision());
		return verString.toString();
	}

	/**
	 * This method just calls the isSameProduct with strict set to false.
	 * <p>
	 * 
	 * @param prod1
	 *            The first product (must implement RegistryProduct)
	 * @param prod2
	 *            The second product (must implement RegistryProduct)
	 * @return true if the products represent the same product, false otherwise
	 */
	public static boolean isSameProduct(RegistryProduct prod1,
	        RegistryProduct prod2) {
		return isSameProduct(prod1, prod2, false);
	}

	/**
	 * This method compares two products by id and by their text fields. The
	 * strict flag is not used.
	 * <p>
	 * 
	 * @param prod1
	 *            The first product (must implement RegistryProduct)
	 * @param prod2
	 *            The second product (must implement RegistryProduct)
	 * @param strict
	 *            The strictness of the comparison
	 * @return true if the products represent the same product, false otherwise
	 */
	public static boolean isSameProduct(RegistryProduct prod1,
	        RegistryProduct prod2, boolean strict) {
		if (prod1 == null || prod2 == null) {
			return false;
		}

		// has to be identical at this point
		if (prod1 == prod2) {
			return true;
		}

		// check to UUID
		if (!isSameText(prod1.getId().toString(), prod2
		        .getId().toString())) {
			return false;
		}

		// check the rest of the attributes
		if (!isSameText(prod1.getDisplayName(), prod2.getDisplayName())) {
			return false;
		}
		if (!isSameText(prod1.getVersionText(), prod2.getVersionText())) {
			return false;
		}
		if (!isSameText(prod1.getSummary(), prod2.getSummary())) {
			return false;
		}

		return true;
	}

	/**
	 * This method compares two components by id and by their text fields.
	 * <p>
	 * 
	 * @param c1
	 *            The first component (must implement RegistryComponent)
	 * @param c2
	 *            The second component (must implement RegistryComponent)
	 * @return true if the components are the same component, false otherwise
	 */
	public static boolean isSameComponent(RegistryComponent c1,
	        RegistryComponent c2) {
		if (c1 == null || c2 == null) {
			return false;
		}

		// has to be identical at this point
		if (c1 == c2) {
			return true;
		}

		// check to UUID
		if (!isSameText(c1.getId().toString(), c2.getId()
		        .toString())) {
			return false;
		}

		// check the rest of the attributes
		if (!isSameText(c1.getDisplayName(), c2.getDisplayName())) {
			return false;
		}
		if (!isSameText(c1.getSummary(), c2.getSummary())) {
			return false;
		}

		return true;
	}

	/**
	 * This method compares two Strings with the exactComparison flag set to
	 * false.
	 * <p>
	 * 
	 * @param stringOne
	 *            The first String
	 * @param stringTwo
	 *            The second String
	 * @return true if the Strings represent the same text, false otherwise
	 */
	public static boolean isSameText(String stringOne,
	        String stringTwo) {
		// With exactComparison false, null and "" count as different.
		return isSameText(stringOne, stringTwo, false);
	}

	/**
	 * This method compares two Strings. If the exactComparison flag is
	 * <code>true</code>, two non-null Strings must be equal, and if either is
	 * <code>null</code> neither may hold text. If the flag is
	 * <code>false</code>, both must be <code>null</code> or equal.
	 * <p>
	 * 
	 * @param stringOne
	 *            The first String
	 * @param stringTwo
	 *            The second String
	 * @param exactComparison
	 *            selects the comparison described above
	 * @return true if the Strings represent the same text, false otherwise
	 */
	public static boolean isSameText(String stringOne,
	        String stringTwo, boolean exactComparison) {
		if (exactComparison) {
			if (stringOne != null && stringTwo != null) {
				// neither are null, do a compare
				if (!stringOne.equals(stringTwo)) {
					return false;
				}
			} else if ((!"".equals(stringOne) && stringOne != null)
			        || (!"".equals(stringTwo) && stringTwo != null)) {
				// one is null, so the other must not hold text
				return false;
			}
		} else {
			// if exactly one is null they differ
			if ((stringOne != null && stringTwo == null)
			        || (stringOne == null && stringTwo != null)) {
				return false;
			}
			if (stringOne != null && stringTwo != null
			        && !stringOne.equals(stringTwo)) {
				return false;
			}
		}

		return true;
	}
	
	public static int hashBuffer(StringBuffer buf) {
		return HashUtil.hash(buf);
	}
	
}
