package unnamed;

import java.util.Locale;
import java.util.Vector;

/**
 * The language packs an installer can be built with, in bit order: the list LanguagePackEncoder
 * encodes against. Group 0 is the core packs, group 1 the western and group 2 the eastern ones.
 */
public class LanguagePacks
{
	private static final Vector packList = new Vector();

	static
	{
		// locale strings, core, region; the bit index is the position in this list
		add("en", true, LanguagePack.WESTERN);
		add("fr", true, LanguagePack.WESTERN);
		add("de", true, LanguagePack.WESTERN);
		add("it", true, LanguagePack.WESTERN);
		add("es", true, LanguagePack.WESTERN);
		add("ja", true, LanguagePack.EASTERN);
		add("zh_CN", true, LanguagePack.EASTERN);
		add("zh_TW", true, LanguagePack.EASTERN);
		add("pt_BR", false, LanguagePack.WESTERN);
		add("fr_CA", false, LanguagePack.WESTERN);
		add("ca", false, LanguagePack.WESTERN);
		add("eu", false, LanguagePack.WESTERN);
		add("cs", false, LanguagePack.WESTERN);
		add("da", false, LanguagePack.WESTERN);
		add("nl", false, LanguagePack.WESTERN);
		add("fi", false, LanguagePack.WESTERN);
		add("el", false, LanguagePack.WESTERN);
		add("hu", false, LanguagePack.WESTERN);
		add("no", false, LanguagePack.WESTERN);
		add("pl", false, LanguagePack.WESTERN);
		add("ru", false, LanguagePack.WESTERN);
		add("sk", false, LanguagePack.WESTERN);
		add("sl", false, LanguagePack.WESTERN);
		add("tr", false, LanguagePack.WESTERN);
		add("ko", false, LanguagePack.EASTERN);
		add("zh", false, LanguagePack.EASTERN);
		add("th", false, LanguagePack.EASTERN);
		add("in", false, LanguagePack.EASTERN);
	}

	private static void add(String localeString, boolean core, int region)
	{
		int split = localeString.indexOf('_');
		Locale locale = split < 0 ? new Locale(localeString, "")
				: new Locale(localeString.substring(0, split), localeString.substring(split + 1));
		packList.addElement(new LanguagePack(new Locale[] {locale}, packList.size(), core, region));
	}

	/** All packs, in bit order. */
	public static LanguagePack[] getAllPacks()
	{
		LanguagePack[] packs = new LanguagePack[packList.size()];
		packList.copyInto(packs);
		return packs;
	}

	/** The live list of all packs, in bit order. */
	public static Vector getPackList()
	{
		return packList;
	}

	/**
	 * The pack holding the locale; failing that, the pack of its language alone (en_US gives the
	 * "en" pack); null when there is none.
	 */
	public static LanguagePack getPack(Locale locale)
	{
		if (locale == null)
		{
			return null;
		}
		for (int i = 0; i < packList.size(); i++)
		{
			LanguagePack pack = (LanguagePack) packList.elementAt(i);
			if (pack.holds(locale))
			{
				return pack;
			}
		}
		if (locale.getCountry().length() > 0 || locale.getVariant().length() > 0)
		{
			return getPack(new Locale(locale.getLanguage(), ""));
		}
		return null;
	}

	/** The packs of a group: 0 the core packs, 1 the western, 2 the eastern ones. */
	public static Vector getPacksInGroup(int group)
	{
		Vector result = new Vector();
		for (int i = 0; i < packList.size(); i++)
		{
			LanguagePack pack = (LanguagePack) packList.elementAt(i);
			if (group == 0 ? pack.core : pack.region == group)
			{
				result.addElement(pack);
			}
		}
		return result;
	}
}
