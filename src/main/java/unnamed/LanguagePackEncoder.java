package unnamed;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Encodes and decodes pack info. The encoded format is a bit-field in which each bit
 * represents a language pack (see LanguagePack.bitIndex). The entire string of
 * packs must have a maximum length of 64 bits. Thus, one is allowed a maximum of 64 installable packs.
 *
 * This string of bits is encoded as a byte[] of at most 8 bytes.
 */
public class LanguagePackEncoder
{


	/*============================= Static Members =============================*/


	private static final Pack nonePack;
	private static final Pack corePack;
	private static final Pack easternPack;
	private static final Pack westernPack;
	private static final Pack allPacks;
	private static final Pack otherPacks;

	public static final String nonePackName;
	public static final String corePackName;
	public static final String easternPackName;
	public static final String westernPackName;
	public static final String allPacksName;

    private static final String[] packNames;


	/** Total number of bits in the bit field. */
	private static final int TOTAL_BITS = 64;
	/** Number of bits in a byte */
	private static final int BYTE_SIZE_IN_BITS = 8;

	private static BitSet selectedBits;
	private static byte[] packBytes;
	private static Vector selectedPacks;
	
	/** Initialize packs */
    static
    {
    	nonePack = new Pack("NONE");
    	corePack = new Pack("CORE_PACK");
    	easternPack = new Pack("EASTERN_PACK");
    	westernPack = new Pack("WESTERN_PACK");
    	allPacks = new Pack("ALL_PACKS");
    	nonePackName = nonePack.value;
    	corePackName = corePack.value;
    	easternPackName = easternPack.value;
    	westernPackName = westernPack.value;
    	allPacksName = allPacks.value;
    	otherPacks = new Pack("OTHER_PACKS");

    	packNames = new String[] {nonePackName, corePackName, easternPackName, westernPackName, allPacksName};

    	selectedBits = new BitSet(TOTAL_BITS);
    	packBytes = new byte[TOTAL_BITS / 8];
    	selectedPacks = new Vector();
    }


	private static final class Pack {
		public boolean selected;
		public final String value;

		Pack(String theValue)
		{
			value = theValue;
			selected = false;
		}
	}

	/**
	 * Convert the given space-separated String of pack names
	 * {NONE, CORE_PACK, EASTERN_PACK, WESTERN_PACK, ALL_PACKS} or locale strings
	 * to a compressed form.
     *
     * @param  packList_in
     *     String listing the packs, should Not be null.
     * @return
     *     The encoded string to be saved with the installer - do Not assume this is a String representation of an int array. 
     *
     * @throws InvalidPackException
     *     thrown on an invalid locale string
     */
	public static String encodePacks(String packList_in) throws InvalidPackException
	{
		// Only the exact upper-case "NONE" or a blank list skips encoding and returns "NONE"
		// itself. Other spellings such as "none" reach selectPacks and are looked up as a locale.
		if (packList_in.equals(nonePackName) || packList_in.trim().equals(""))
		{
			return nonePackName;
		}else
		{
			// The order matters: collect the packs, set each pack's bitIndex in selectedBits, then
			// fold those bits into packBytes. All of this state is static and shared between
			// calls.
			selectedPacks.removeAllElements();
			selectPacks(packList_in);
			markPackBits();
			packBitsToBytes();

			selectedPacks.removeAllElements();
			// The bytes become a String one char per byte (ISO-8859-1), which loadBitsFromBytes
			// reverses exactly whatever the platform's default charset.
			return new String(packBytes, java.nio.charset.Charset.forName("ISO-8859-1"));
		}

	}

	private static void selectPacks(String packList_in) throws InvalidPackException
	{
		LanguagePack[] allAvailableLanguagePacks = LanguagePacks.getAllPacks();

		// StringTokenizer skips repeated spaces, so no empty tokens reach the checks below.
		// Upper-casing makes group names match in any case.
		StringTokenizer tokenizer = new StringTokenizer(packList_in, " ");
		while (tokenizer.hasMoreTokens())
		{
			String lastTokenRaw = tokenizer.nextToken();
			String lastToken = lastTokenRaw.toUpperCase();
			Locale localeFromToken;
			LanguagePack matchingLanguagePack;

			if (lastToken.equals(allPacksName))
			{
				for (int i = 0; i < allAvailableLanguagePacks.length; i++)
				{
					addPack(allAvailableLanguagePacks[i]);
				}
				continue;
			}else
			if (lastToken.equals(corePackName))
			{
				for (int i = 0; i < allAvailableLanguagePacks.length; i++)
				{
					matchingLanguagePack = allAvailableLanguagePacks[i];
					if (matchingLanguagePack.core)
					{
						addPack(matchingLanguagePack);
					}
				}
				continue;
			}else
			if (lastToken.equals(easternPackName))
			{
				for (int i = 0; i < allAvailableLanguagePacks.length; i++)
				{
					matchingLanguagePack = allAvailableLanguagePacks[i];
					// Region 2 is the eastern group and region 1 the western group, matching
					// getPacksInGroup(2) and (1) in updatePackFlags.
					if (matchingLanguagePack.region == 2)
					{
						addPack(matchingLanguagePack);
					}
				}
				continue;
			}else
			if (lastToken.equals(westernPackName))
			{
				for (int i = 0; i < allAvailableLanguagePacks.length; i++)
				{
					matchingLanguagePack = allAvailableLanguagePacks[i];
					if (matchingLanguagePack.region == 1)
					{
						addPack(matchingLanguagePack);
					}
				}
				continue;
			}

			// Any other token is read as a locale. "EN_US" gives language and country, and a third
			// part adds a variant. One part, or four or more, uses only the first part as the
			// language. Locale lower-cases the language itself.
			StringTokenizer localeTokenizer = new StringTokenizer(lastToken, "_");
			switch (localeTokenizer.countTokens())
			{
				case 2:
					localeFromToken = new Locale(localeTokenizer.nextToken(), localeTokenizer.nextToken());
					break;
				case 3:
					localeFromToken = new Locale(localeTokenizer.nextToken(), localeTokenizer.nextToken(), localeTokenizer.nextToken());
					break;
				default:
					localeFromToken = new Locale(localeTokenizer.nextToken(), "");
					break;
			}
			matchingLanguagePack = LanguagePacks.getPack(localeFromToken);
			if (matchingLanguagePack == null)
			{
				// The message quotes the whole input list, not just the token that failed.
				throw new InvalidPackException("Invalid Locale String: " + packList_in);
			}
			addPack(matchingLanguagePack);
		}
	}

	/**
	 * This keeps selectedPacks free of duplicates, so a pack named both alone and through a group
	 * is added once.
	 */
	private static void addPack(LanguagePack pack)
	{
		if (!selectedPacks.contains(pack))
		{
			selectedPacks.addElement(pack);
		}
	}

	private static void markPackBits()
	{
		selectedBits.clear();
		Enumeration selectedLanguagePacks = selectedPacks.elements();
		while (selectedLanguagePacks.hasMoreElements())
		{
			LanguagePack matchingLanguagePack = (LanguagePack)selectedLanguagePacks.nextElement();
			selectedBits.set(matchingLanguagePack.bitIndex);
		}
	}

	/**
	 * Bit i goes into byte i/8, most significant bit first. Bit 0 is 0x80 of byte 0, and bit 9 is
	 * 0x40 of byte 1.
	 */
	private static void packBitsToBytes()
	{
		packBytes = new byte[TOTAL_BITS / 8];
		int byteIndex = 0;
		double bitPosition;
		int bitPositionInt = 0;
		for (int i = 0; i < TOTAL_BITS; i++)
		{
			if (i % BYTE_SIZE_IN_BITS == 0 && i != 0)
			{
				byteIndex++;  //We're at a byte boundary.  Increment the index and write that byte diligently
			}
			if (selectedBits.get(i))  //this bit is set
			{
				// For example, i = 10 gives 8 - 2 - 1 = 5 and 2^5 = 32, which is 0x20 in byte 1.
				// Adding it sets the bit only while that bit is still zero.
				bitPosition = BYTE_SIZE_IN_BITS - (i % BYTE_SIZE_IN_BITS) - 1;
				bitPositionInt = (int) Math.pow(2, bitPosition);
				packBytes[byteIndex] += bitPositionInt;
			}
		}
	}

	/**
	 * Get Vector of selected packs (String--name), as previously passed into encodePacks.
	 * This does not convert packs into flag, but rather just the original string names.
	 */
	public static Vector getSelectedPackNames()
	{
		// encodePacks empties selectedPacks before returning, so this lists names only for packs
		// left by decodePacks.
		Vector result = new Vector(selectedPacks.size());
		Enumeration packsEnum = selectedPacks.elements();
		while (packsEnum.hasMoreElements())
		{
			LanguagePack localePack = (LanguagePack)packsEnum.nextElement();
			result.addElement(localePack.name);
		}
		return result;
	}


	/**
	 * decode the given compressed pack list.
	 * Return a Vector of LanguagePack objects
	 */
	public static Vector decodePacks(String packList_in, boolean firstRun)
	{
		// The returned Vector is the shared selectedPacks itself; the next encodePacks or
		// decodePacks call empties it.
		selectedBits.clear();
		selectedPacks.removeAllElements();
		loadBitsFromBytes(packList_in);
		selectPacksByIndex();

		updatePackFlags();
        if (firstRun)
       {
			Enumeration selectedLanguagePacks = selectedPacks.elements();
			int k = 0;
			while (selectedLanguagePacks.hasMoreElements())
			{
				LanguagePack localeCache = (LanguagePack)selectedLanguagePacks.nextElement();
			}
        }

		return selectedPacks;
	}

	private static void loadBitsFromBytes(String packList_in)
	{
		int byteIndex = 0;
		double bitPosition;
		int bitPositionInt = 0;
		packBytes = packList_in.getBytes(java.nio.charset.Charset.forName("ISO-8859-1"));
		// At most 64 bits are read. A 3-byte string decodes only bits 0 to 23.
		int totalBitsDecoding = Math.min(TOTAL_BITS, BYTE_SIZE_IN_BITS * packBytes.length);
	
		for (int i = 0; i < totalBitsDecoding; i++)
		{
			if (i % BYTE_SIZE_IN_BITS == 0 && i != 0)
			{
				byteIndex++;  //We're at a byte boundary.  Increment the index and write that byte diligently
			}

			bitPosition = BYTE_SIZE_IN_BITS - (i % BYTE_SIZE_IN_BITS) - 1;
			bitPositionInt = (int) Math.pow(2, bitPosition);

			// This mirrors packBitsToBytes. For a negative byte, the 128 mask still matches,
			// because sign extension keeps bit 7 set.
			if ((packBytes[byteIndex] & bitPositionInt) == bitPositionInt)
			{	//if the bit-wise AND results in the same value we were testing, this bit is set
				selectedBits.set(i);
			}
		}
	}

	/**
	 * Bits are scanned in ascending order, so packs are added in bitIndex order. A set bit with no
	 * matching pack is ignored.
	 */
	private static void selectPacksByIndex()
	{
		LanguagePack[] allAvailableLanguagePacks = LanguagePacks.getAllPacks();
		for (int i =0; i < TOTAL_BITS; i++)
		{
			if (selectedBits.get(i))
			{
				for (int j = 0; j < allAvailableLanguagePacks.length; j++)
				{
					LanguagePack matchingLanguagePack = allAvailableLanguagePacks[j];
					if (matchingLanguagePack.bitIndex == i)
					{
						addPack(matchingLanguagePack);
					}
				}
			}
		}
	}

	private static void updatePackFlags()
	{
		boolean record = false;
		// ALL is detected only when selectedPacks matches getPackList() in size and in order,
		// element by element. A full selection in another order falls through to the group checks.
		if (selectedPacks.size() == LanguagePacks.getPackList().size())
		{
			for (int i = 0; i < selectedPacks.size(); i++)
			{
				if (selectedPacks.elementAt(i).equals(LanguagePacks.getPackList().elementAt(i)))
    		    {
					record = true;
				}else
	            {
					record = false;
					break;
				}
			}
		}
		
		if (record)
		{
			allPacks.selected = true;
			corePack.selected = true;
			westernPack.selected = true;
			easternPack.selected = true;
			return;
		}
		allPacks.selected = false;
		
		// A group flag ends true only if every pack in that group is selected. An empty group
		// leaves its flag unchanged. Group 0 is core, 1 western, 2 eastern.
		Enumeration availablePacks = LanguagePacks.getPacksInGroup(0).elements();
		while (availablePacks.hasMoreElements())
		{
			if (selectedPacks.contains((LanguagePack) availablePacks.nextElement()))
			{
				corePack.selected = true;
			}else
			{
				corePack.selected = false;
				break;
			}
		}

		availablePacks = LanguagePacks.getPacksInGroup(1).elements();
		while (availablePacks.hasMoreElements())
		{
			if (selectedPacks.contains((LanguagePack) availablePacks.nextElement()))
			{
				westernPack.selected = true;
			}else
			{
				westernPack.selected = false;
				break;
			}
		}

		availablePacks = LanguagePacks.getPacksInGroup(2).elements();
		while (availablePacks.hasMoreElements())
		{
			if (selectedPacks.contains((LanguagePack) availablePacks.nextElement()))
			{
				easternPack.selected = true;
			}else
			{
				easternPack.selected = false;
				break;
			}
		}

	}

	/**
	 * Returns a vector of strings of language pack descriptions.
	 */
	public static Vector getPackDescriptions()
	{
		Vector result = new Vector(0,1);

		// ALL replaces the group descriptions. Otherwise they appear in the order core, western,
		// eastern.
		if (allPacks.selected)
		{
			result.addElement("All Language Packs");
		}else
		{
			if (corePack.selected)
			{
				result.addElement("Core Language Pack"); 
			}
			if (westernPack.selected)
			{
				result.addElement("Western Language Pack"); 
			}
			if (easternPack.selected)
			{
				result.addElement("Eastern Language Pack"); 
			}
		}

		return result;
	}
}
