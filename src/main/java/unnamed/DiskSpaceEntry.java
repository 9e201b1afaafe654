/*
 * Parses one whitespace-separated line into source, offset, size, extent, type and options fields,
 * and the current platform decides which column fills which field. The constructor stores the line
 * and the multiplier and parses at once, so the fields are set as soon as the object exists.
 * toString returns the stored line.
 */
package unnamed;

import java.util.StringTokenizer;

public class DiskSpaceEntry
{
	public String line = null;

	public String source = "";
	/**
	 * -1 marks a numeric column that was missing or not a number.
	 */
	public long offset = -1;
	public long size = -1;
	public long extent = -1;
	public int type = -1;
	public int multiplier = 0;
	public String options = "";

	public DiskSpaceEntry(String line, int multi)
	{
		this.line = line;
		this.multiplier = multi;

		parse();
	}

	private void parse()
	{
	  StringTokenizer st = new StringTokenizer(line, " \t");

	  int index = 0;

    try
    {
  	  while (st.hasMoreTokens())
  	  {
  	  	String token = st.nextToken();

        try
        {
    			if (token.length() < 1)
    			{
    				continue;
    			}

    			// A trailing percent sign is dropped, so 45% parses as 45.
    			if (token.endsWith("%"))
    			{
    				token = token.substring(0, token.length() - 1);
    			}

  	  		if (index == 0)
  	  		{
  		  	  if (Platform.isSolaris || Platform.isHpUx || Platform.isAix || Platform.isIrix || Platform.isTru64 || Platform.isFreeBsd || Platform.isUnixWare || Platform.isLinux || Platform.isDarwin)
  		  	  {
  		  	  	source = token;
  		  	  }
  		  	  // On Mac OS X and Darwin an automount source is joined from this token and the next
  		  	  // two, with no separator; those tokens do not advance index, so later columns still
  		  	  // line up.
  		  	  if (Platform.isMacOsX || Platform.isDarwin)
  		  	  {
  		  	  	source = token;
  		  	  	// automount entries span three tokens
  		  	  	if (source.startsWith("automount"))
  		  	  	{
  		  	  		source = source + st.nextToken() + st.nextToken();
  		  	  	}
  		  	  }
  	  		}
  	  		else if (index == 1)
  	  		{
  		  	  if (Platform.isSolaris || Platform.isHpUx || Platform.isAix || Platform.isIrix || Platform.isTru64 || Platform.isFreeBsd || Platform.isMacOsX || Platform.isLinux || Platform.isDarwin)
  		  	  {
  		  	  	// Numeric columns are scaled by the multiplier: with multiplier 512 and token 100,
  		  	  	// offset becomes 51200. type is parsed without scaling.
  		  	  	offset = multiplier * Long.parseLong(token);
  		  	  }
  	  		}
  	  		else if (index == 2)
  	  		{
  		  	  if (Platform.isSolaris || Platform.isHpUx || Platform.isAix || Platform.isIrix || Platform.isTru64 || Platform.isFreeBsd || Platform.isMacOsX || Platform.isLinux || Platform.isDarwin)
  		  	  {
  		  	  	size = multiplier * Long.parseLong(token);
  		  	  }
  		  	  // UnixWare lines carry an extra column, so each field from offset on is read one
  		  	  // index later than on the other platforms, and index 1 is ignored there.
  		  	  if (Platform.isUnixWare)
  		  	  {
  		  	  	offset = multiplier * Long.parseLong(token);
  		  	  }
  	  		}
  	  		else if (index == 3)
  	  		{
  		  	  if (Platform.isSolaris || Platform.isHpUx || Platform.isAix || Platform.isIrix || Platform.isTru64 || Platform.isFreeBsd || Platform.isMacOsX || Platform.isLinux || Platform.isDarwin)
  		  	  {
  		  	  	extent = multiplier * Long.parseLong(token);
  		  	  }
  		  	  if (Platform.isUnixWare)
  		  	  {
  		  	  	size = multiplier * Long.parseLong(token);
  		  	  }
  	  		}
  	  		else if (index == 4)
  	  		{
  		  	  if (Platform.isSolaris || Platform.isHpUx || Platform.isAix || Platform.isIrix || Platform.isTru64 || Platform.isFreeBsd || Platform.isMacOsX || Platform.isLinux || Platform.isDarwin)
  		  	  {
  		  	  	type = (new Integer(token)).intValue();
  		  	  }
  		  	  if (Platform.isUnixWare)
  		  	  {
  		  	  	extent = multiplier * Long.parseLong(token);
  		  	  }
  	  		}
  	  		else if (index == 5)
  	  		{
  		  	  if (Platform.isSolaris || Platform.isHpUx || Platform.isAix || Platform.isIrix || Platform.isTru64 || Platform.isFreeBsd || Platform.isMacOsX || Platform.isLinux || Platform.isDarwin)
  		  	  {
  		  	  	options = token;
  		  	  }
  		  	  if (Platform.isUnixWare)
  		  	  {
  		  	  	type = (new Integer(token)).intValue();
  		  	  }
  	  		}
  	  		else if (index == 6)
  	  		{
  		  	  if (Platform.isUnixWare)
  		  	  {
  		  	  	options = token;
  		  	  }
  	  		}
        }
        catch (NumberFormatException e)
        {
        }

  	  	// A token that fails to parse leaves its field unchanged but still advances index, which
  	  	// keeps later columns aligned.
  	  	index++;
  	  }
    }
    catch (Exception e)
    {
      // Any other failure, such as running out of tokens while joining an automount source, resets
      // every field including line and multiplier, so toString then returns an empty string.
      e.printStackTrace();
  	  
  	  line = "";
  	  
  		source = "";
  		offset = -1;
  		size = -1;
  		extent = -1;
  		type = -1;
  		multiplier = 0;
  		options = "";
    }
	}

  public String toString()
  {
	return line;
  }
}
