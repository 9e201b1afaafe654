package unnamed;

import java.util.Locale;

/**
 * One installable language pack of an installer: the locales it holds, its bit in the encoded
 * pack list (see LanguagePackEncoder), whether it is in the core group, and its region (western or
 * eastern). Its name is the locale string that selects it, e.g. "fr" or "pt_BR".
 */
public class LanguagePack
{
	public static final int WESTERN = 1;
	public static final int EASTERN = 2;

	public final String name;
	public final Locale[] locales;
	public final int bitIndex;
	public final boolean core;
	public final int region;

	public LanguagePack(Locale[] locales, int bitIndex, boolean core, int region)
	{
		this.locales = locales;
		this.name = locales[0].toString();
		this.bitIndex = bitIndex;
		this.core = core;
		this.region = region;
	}

	/** True when the pack holds exactly this locale. */
	public boolean holds(Locale locale)
	{
		for (int i = 0; i < locales.length; i++)
		{
			if (locales[i].equals(locale))
			{
				return true;
			}
		}
		return false;
	}

	public String toString()
	{
		return name;
	}
}
