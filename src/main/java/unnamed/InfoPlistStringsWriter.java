package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class InfoPlistStringsWriter
{
  public String bundleName = null;
  public String shortVersion = null;
  public String getInfoString = null;
  public String copyright = null;

  public void write(OutputStream stream) throws IOException
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("/* Localized versions of Info.plist keys */");
    buffer.append("\n\n");

    // A missing bundle name aborts before anything reaches the stream.
    if (this.bundleName == null)
    {
      throw new IllegalArgumentException();
    }

    buffer.append("CFBundleName");
    buffer.append(" = \"");
    buffer.append(this.bundleName);
    buffer.append("\"\n");

    if (this.shortVersion != null)
    {
      buffer.append("CFBundleShortVersionString");
      buffer.append(" = \"");
      buffer.append(this.shortVersion);
      buffer.append("\"\n");
    }

    if (this.getInfoString != null)
    {
      buffer.append("CFBundleGetInfoString");
      buffer.append(" = \"");
      buffer.append(this.getInfoString);
      buffer.append("\"\n");
    }

    if (this.copyright != null)
    {
      buffer.append("NSHumanReadableCopyright");
      buffer.append(" = \"");
      buffer.append(this.copyright);
      buffer.append("\"\n");
    }

    // If the UTF8 charset name is rejected, the same text is written in the platform default
    // encoding instead.
    try
    {
      stream.write(buffer.toString().getBytes("UTF8"));
    }
    catch (UnsupportedEncodingException e)
    {
      stream.write(buffer.toString().getBytes());
    }
  }
}
