package unnamed;

/**
 * Formats i18n resource bundle properties that contain embedded "XXX"
 * place holder arguments. <br>
 * <br>
 * Example: <br>
 * If the property has the value "You have XXX new XXX" <br>
 * and the two arguments "2" &amp; "messages" are provided <br>
 * the result is "You have 2 new messages" <br>
 */

public class PlaceholderFormatter {

	/**
	 * Throws if base or args is null or empty, so a string without placeholders cannot be passed.
	 * The arg count must equal the XXX count. Placeholders are filled left to right, and inserted
	 * text is not rescanned: "XXX of XXX" with {"1","3"} gives "1 of 3".
	 */
	public static String format(String base, String args[]) {

		if ((base == null) || base.equals("") || (args == null) || (args.length == 0)) {
			throw new RuntimeException("base i18String was null");
		}
		int count = countPlaceholders(base);
		if (count != args.length) {
			throw new RuntimeException("number of arguments did not match number of XXXs in base i18n string");
		}

		String ret = "";
		int pos = -1;

		for (int i = 0; i < args.length; i++) {
			pos = base.indexOf("XXX");
			ret += base.substring(0, pos);
			ret += args[i];
			base = base.substring(pos + "XXX".length(), base.length());
		}

		ret += base; // get the remainder

		return ret;
	}

	/*
	 * utility that calculates number of instances of the place
	 * holder std substring in a string.
	 */
	private static int countPlaceholders(String base) {
		// Searching resumes after each match, so overlapping text such as "XXXX" counts once.
		int ret = 0;
		while (base.indexOf("XXX") != -1) {
			base = base.substring(base.indexOf("XXX") + "XXX".length());
			ret++;
		}
		return ret;
	}
}
