package unnamed;

public class WebGenInputStream extends BaseFilterInputStream implements Cloneable {
	private int state = 0;
	private boolean pendingTag = false;
	private CharStack charBuffer = new CharStack();
	
	private int parseState = 0;
	
	private int lineCount = 0;
	private java.lang.StringBuffer tagName = new java.lang.StringBuffer();
	private java.lang.StringBuffer paramValue = new java.lang.StringBuffer();
	private int matchIndex = 0;
	private boolean closing = false;
	

	public int counter = 60;
	
	// Holds the characters read while a tag is being parsed; they are handed out again in arrival order
	private class CharStack {
		public java.util.Vector chars;
		
		protected CharStack () {
			this.chars = new java.util.Vector ();
		}
		
		public void push (char ch) {
			chars.addElement (new java.lang.Character (ch));
		}
		
		public char pop () {
			char value;
			
			int index;
			
			try {
				value = ((java.lang.Character)chars.firstElement ()).charValue ();
				chars.removeElementAt (0);
			}
			catch (java.util.NoSuchElementException e) {
				value = '\u0000';
			}
			
			return value;
		}
		
		public void clear () {
			chars.removeAllElements ();
		}
	}

	public WebGenInputStream(java.io.InputStream stream, java.util.Properties properties) {
		super (stream, "", properties);
		filterId = "MARY";
		filterType = "WebGen";
	}
	public WebGenInputStream(java.io.InputStream stream, java.lang.String id, java.util.Properties properties) {
		super (stream, "", properties);
		filterId = id;
		filterType = "WebGen";
	}
	
	
	public java.lang.Object clone( ) {
		
		WebGenInputStream copy;
		
		copy = new WebGenInputStream (super.source, "", super.properties);
		
		copy.charBuffer = charBuffer;
		copy.pendingTag = pendingTag;
		copy.state = state;
		copy.parseState = parseState;
		
		copy.counter = counter;
		
		copy.properties = super.properties;
		
		return copy;
	}
	
	public int read (byte[] buffer, int offset, int length) throws java.io.IOException {
		int count;
		count = 0;
		
		switch (state) {
			case 0:
				count = readBuffered (buffer, offset, length);
				
				if (count == 0)
					count = readRaw (buffer, offset, length);
				
				break;
			case 1:
				count = readBuffered (buffer, offset, length);
				
				if (count == 0)
					applyFilter (tagName.toString ().trim (), paramValue.toString().trim ());
				
				break;
			case 3:
				throw new FilterStreamException ("Remove Requested on a WebGenInputStream");
		}
		
		return count;
	}
	private int readBuffered (byte[] buffer, int offset, int length) throws java.io.IOException {
		int count;
		byte value;
		count = 0;
		
		if (pendingTag) {
			value = (byte)charBuffer.pop ();
			if (value != -1 && value != 0) {
				count = 1;
				buffer[offset] = value;
			}
			else {
				count = value;
				
				if (value == 0)
					clearBuffer ();
			}
		}
		return count;
	}
	private int readRaw (byte[] buffer, int offset, int length) throws java.io.IOException {
		int count;
		byte value;
		
		count = 0;
		value = (byte)parseChar ();
		
		if (value != -1 && value != 0) {
			buffer[offset] = value;
			count = 1;
		}
		else {
			count = value;
		}
		
		return count;
	}
	
private void setState(int newState){

  String stateName;
  stateName = "";
  switch(newState)
  {
	  case 0:
	  {
	stateName = "object_state_NORMAL";
		break;
	  }
	  case 1:
	  {
	stateName = "object_state_WAITING_PUSH";
		break;
	  }
	  case 2:
	  {
	stateName = "object_state_WAITING_POP";
		break;
	  }
  }
  
  

	state = newState;
}
	
	private void finishTag () {
		if ( matchIndex == "zgw".length () ) {
			if (closing){
				try {
					finishFilter();					
				} catch (FilterStreamException e) {					
					e.printStackTrace();
				} 
			}
			else
				applyFilter(tagName.toString ().trim(), paramValue.toString ().trim());
		}
	}
	// Matches the tag keyword "zgw" one character at a time
	private boolean matchChar ( char ch ) {
		boolean matched;
		matched = false;
		
		if (matchIndex >= "zgw".length ())
			return false;
		
		if (ch == "zgw".charAt (matchIndex)) {
			matchIndex++;
			matched = true;
		}
		else {
			matchIndex = 0;
			matched = false;
		}
		return matched;
	}
	private void resetParse () {
		matchIndex = 0;
		setClosing (false);
		tagName = new java.lang.StringBuffer ();
		paramValue = new java.lang.StringBuffer();
		setParseState (0);
	}
	private void setClosing (boolean isClosing) {
		closing = isClosing;
		matchIndex = 0;
	}

public int parseChar () throws java.io.IOException {
		char ch;
		char result;
		result = '\u0000';
		ch = (char)super.source.read ();
		
		if (ch == '\r' || ch == '\u000e')
			lineCount++;
		
		switch (parseState) {
			case 0:
				if (ch == '<') {
					this.setParseState (1);
					charBuffer.push (ch);
				}
				else
					result = ch;
				break;
			case 1:
				charBuffer.push (ch);
				
				if (ch == '/') {
					setClosing (true);
					setParseState (2);
				}
				else {
					if (!java.lang.Character.isWhitespace (ch)) {
						if (!matchChar (ch)) {
							pendingTag = true;
							resetParse ();
						}
						else
							setParseState (2);
					}
				}
				
				break;
			case 2:
				charBuffer.push (ch);
				
				if (ch == '>') {
					finishTag ();
					clearBuffer ();
					resetParse ();
				}
				else {
					if (!java.lang.Character.isWhitespace (ch)) {
						if (!matchChar (ch)) {
							resetParse ();
							pendingTag = true;
						}
						else {
							;
						}
					}
					else {
						if (matchIndex == "zgw".length ())
							setParseState (3);
						else {
							resetParse ();
							pendingTag = true;
						}
					}
				}
				
				break;
			case 3:
				charBuffer.push (ch);
				
				if (ch == '>') {
					finishTag ();
					clearBuffer ();
					resetParse ();
				}
				else {
					if (!java.lang.Character.isWhitespace (ch)) {
						setParseState (4);
						tagName.append (ch);
					}
					else {
						;
					}
				}
				
				break;
			case 4:
				charBuffer.push (ch);
				
				if (ch == '>') {
					finishTag ();
					clearBuffer ();
					resetParse ();
				}
				else {
					if (ch == '=') {
						setParseState (7);
					}
					else {
						if (!java.lang.Character.isWhitespace (ch)) {
							tagName.append (ch);
						}
						else
							setParseState (5);
					}
				}
				
				break;
			case 5:
				charBuffer.push (ch);
				
				if (ch == '>') {
					finishTag ();
					clearBuffer ();
					resetParse ();
				}
				else if (ch == '=')
					setParseState (7);
				
				break;
			case 7:
				charBuffer.push (ch);
				
				if (ch == '>') {
					finishTag ();
					clearBuffer ();
					resetParse ();
				}
				else {
					if (!java.lang.Character.isWhitespace (ch)) {
						setParseState (8);
						paramValue.append (ch);
					}
					else {
						;
					}
				}
				
				break;
			case 8:
				charBuffer.push (ch);
				
				if (ch == '>') {
					finishTag ();
					clearBuffer ();
					resetParse ();
				}
				else
					paramValue.append (ch);
				
				break;
		}
		
		return result;
	}
	private void setParseState (int newState) {
		java.lang.String stateName;
		stateName = "";
		
		switch (newState) {
			case 0:
				stateName = "parse_state_IN_PLAINTEXT";
				break;
			case 1:
				stateName = "parse_state_BEFORE_META";
				break;
			case 2:
				stateName = "parse_state_inMETA";
				break;
			case 3:
				stateName = "parse_state_BEFORE_FILTER_NAME";
				break;
			case 4:
				stateName = "parse_state_IN_FILTER_NAME";
				break;		
			case 5:
				stateName = "parse_state_BEFORE_FILTER_SEPARATORs";
				break;
			case 6:
				stateName = "parse_state_IN_FILTER_SEPARATOR";
				break;
			case 7:
				stateName = "parse_state_BEFORE_PARAMS";
				break;
			case 8:
				stateName = "parse_state_IN_PARAMS";
				break;
		}
		
		
		parseState = newState;
	}
	
	private BaseFilterInputStream createFilter (java.lang.String packageName, java.lang.String filterName, java.io.InputStream stream, java.lang.String params) throws java.lang.ClassNotFoundException {
		java.lang.String className;
		
		java.lang.Class filterClass;
		
		java.lang.reflect.Constructor constructor;
		
		BaseFilterInputStream filter;
		constructor = null;
		className = packageName + "." + filterName + "FilterInputStream";
		
		try {
			filterClass = java.lang.Class.forName (className);
		}
		catch (java.lang.Throwable e) {
			throw new java.lang.ClassNotFoundException (e.getMessage ());
		}
		
		try {
			java.lang.Class parameterTypes[] = { inputStreamClass == null ? (inputStreamClass = classForName("java.io.InputStream")) : inputStreamClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass };
			
			constructor = filterClass.getConstructor (parameterTypes);
		}
		catch (java.lang.NoSuchMethodException e) {
			System.err.println (className + " does not have a constructor with parameters (java.io.InputStream, Java.lang.String, java.util.Properties)");
			e.printStackTrace ();
			return null;
		}
		
		try {
			java.lang.Object args[] = { stream, params, super.properties };
			
			filter = (BaseFilterInputStream)constructor.newInstance (args);
		}
		catch (java.lang.IllegalAccessException e) {
			System.err.println (className + " does not have a PUBLIC constructor with parameters (java.io.InputStream, Java.lang.String, java.util.Properties)");
			e.printStackTrace ();
			return null;
		}
		catch (java.lang.InstantiationException e) {
			System.err.println (className + " is an interface or abstract class and cannot be instantiated");
			e.printStackTrace ();
			return null;
		}
		catch (java.lang.reflect.InvocationTargetException e) {
			System.err.println (className + "(java.io.InputStream, Java.lang.String, java.util.Properties) threw an exception");
			e.printStackTrace ();
			return null;
		}
		
		return filter;
	}
	public void resetState () throws FilterStreamException {
	  setState(0);
	}
	private void applyFilter (java.lang.String filterName, java.lang.String params) {
		java.lang.String packageName;
		StackedInputStream filter;
		
		counter++;
		filter = null;
		packageName = "com.zerog.ia.designer.build.webgen.dynamic";
	
		if (next == null) {
			WebGenInputStream copy;
			
			copy = (WebGenInputStream)clone ();
			
			try {
			 filter = createFilter (packageName, filterName, copy, params);
			}
			catch (java.lang.ClassNotFoundException e) {
			  System.err.println ("Could not find instance of " + packageName + "." + filterName + "FilterInputStream");
			} catch (Exception ex){
				ex.printStackTrace();
			}
		
			if (filter == null) {
				System.err.println ("Requested filter could not be instantiated. Using PlaceboFilterInputStream instead");
				filter = new PlaceboFilterInputStream (copy);
			}
			resetAll ();
			copy.setNext (filter);
			filter.setNext (this);
			source = filter;
			copy.setState (0);
			copy.setParseState (0);
		}
		else {
			try {
			  filter = createFilter (packageName, filterName, this, params);	
			}
			catch (java.lang.ClassNotFoundException e) {
				System.err.println ("Could not find instance of " + packageName + "." + filterName + "FilterInputStream");
		  	e.printStackTrace ();
			} catch (Exception ex){
				ex.printStackTrace();
			}
			
			if (filter == null) {
				System.err.println ("Requested filter could not be instantiated. Using PlaceboFilterInputStream instead");
			  filter = new PlaceboFilterInputStream (this);
			}

			filter.setNext (next);

			if (linked) {
				((StackedInputStream) next).push (filter);
			
			}
			setNext (filter);
		}
		
		setState (0);
	}
	private void finishFilter () throws FilterStreamException {
		if (linked) {
		  setState (2);
			((StackedInputStream) next).pop (this);
		}
	}
	private void clearBuffer () {
		charBuffer.clear ();
		pendingTag = false;
	}
	private void resetAll () {
		clearBuffer ();
		setState (0);
		setParseState (0);
		counter = 60;
	}

	public static Class inputStreamClass;
	public static Class stringClass;
	public static Class propertiesClass;

  
  public static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

	/**
	 * The web-install page: the template (closed here) read to its end through a
	 * WebGenInputStream, its tags replaced from values. A tag is written
	 * {@code <zgw Name=arg>text</zgw>} and makes the filter NameFilterInputStream of package
	 * com.zerog.ia.designer.build.webgen.dynamic: Sub (the value of property arg), Condition
	 * (the text if property arg is "true"; "!arg": if it is not), Assign (the text becomes
	 * property arg). Values are written one byte a character (ISO-8859-1).
	 */
	public static java.io.InputStream makePage (java.io.InputStream template, java.util.Properties values) throws java.io.IOException {
		java.io.InputStream page = new WebGenInputStream (new java.io.BufferedInputStream (template), values);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream ();
		try {
			FileUtil.copy (page, out, new byte[4096]);
		}
		finally {
			page.close ();
		}
		return new java.io.ByteArrayInputStream (out.toByteArray ());
	}
}
