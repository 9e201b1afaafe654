package unnamed;

/** 
 * Exception thrown when an invalid pack name is given to 
 * <code>LanguagePackEncoder.encodePacks()</code>. 
 */
public class InvalidPackException 
	extends Exception 
{

	/**
	 * This constructor accepts no parameters. 
	 */
	public InvalidPackException() 
	{
	}


	/**
	 * Creates the exception with the given message. 
	 */	
	public InvalidPackException(String message) 
	{ 
		// From encodePacks, the message holds the entire pack list that was passed in.
		super(message); 
	}
}
