package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import unnamed.ZeroGAssert;
import unnamed.ZeroGFileHandle;
import unnamed.ZeroGFileServices;
import unnamed.ZeroGTargetListener;
import unnamed.ZeroGActionRegistry;
import unnamed.ZeroGResourceLoader;
import unnamed.ZeroGArchiveEntry;
import unnamed.ZeroGEnvironment;
import unnamed.TargetEvent;
import unnamed.ZeroGZipStartEvent;
import unnamed.ZeroGBuildEntry;
import unnamed.ZeroGZipEndEvent;
import unnamed.ZeroGFileOperationException;
import unnamed.ZeroGStreamArchiveEntry;
import unnamed.ZeroGPermissions;
import unnamed.ZeroGLocalizer;

/**
 * This action performs an XSL transformation on data from <i>an action source data</i> using <i>an xsl file</i> and stores the results in <i>a data destination</i>.
 *
 */
public class PerformXSLT extends Action implements ResourceUser, ZeroGTargetListener
{
  private static final long displayPermission = ZeroGPermissions.xmlActionFlags;
  public static final String visualNamePrefix = new StringBuffer().append(ZeroGLocalizer.getString("Designer.Action.PerformXSLT.visualName")).append(": ").toString();
  public static final String transformPrefix = new StringBuffer().append(ZeroGLocalizer.getString("Designer.Action.PerformXSLT.performingXSLtransform")).append(" ").toString();
  public static final String visualName = ZeroGLocalizer.getString("Designer.Action.PerformXSLT.visualName");
  public static final String noFileMessage = ZeroGLocalizer.getString("Designer.Customizer.noFileSpecified");
  /* beancy stuff */
  private static final String[] serializableProperties =
      {
	"targetAction",
	"sourceFileType",
	"sourceSystemFilePath",
	"transformationFileType",
	"transformationInstalledFilePath",
	"transformationSystemFilePath",
	"resourceName",
	"resourcePath",
	"destinationFileType",
	"destinationFilePath",
	"destinationVariable"
      };
  private int sourceFileType = 1;
  private String sourceSystemFilePath;
  private FileAction targetAction;
  private int transformationFileType = 1;
  private String transformationInstalledFilePath;
  private String transformationSystemFilePath;
  private int destinationFileType = 1;
  private String destinationFilePath;
  private String destinationVariable = "$XML_TRANSFORM_RESULT$";
  /* building */
  public String resourcePath;
  private String resourceName;
  private File tempOutputFile;
  private String outputEncoding;

  public String getResourceName()
  {
    return resourceName;
  }

  public void setResourceName(String resourceName1)
  {
    resourceName = resourceName1;
  }

  public String getResourcePath()
  {
    return InstallPiece.pathManager.restorePath(resourcePath);
  }

  public void setResourcePath(String resourcePath1)
  {
    resourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(resourcePath1);
  }

  public void setSourceSystemFilePath(String theString)
  {
    sourceSystemFilePath = theString;
  }

  public String getSourceSystemFilePath()
  {
    return InstallPiece.variableManager.substitute(sourceSystemFilePath);
  }

  public void setTransformationInstalledFilePath(String theString)
  {
    transformationInstalledFilePath = theString;
  }

  public String getTransformationInstalledFilePath()
  {
    return InstallPiece.variableManager.substitute(transformationInstalledFilePath);
  }

  public void setTransformationSystemFilePath(String theString)
  {
    transformationSystemFilePath = theString;
  }

  public String getTransformationSystemFilePath()
  {
    return InstallPiece.variableManager.substitute(transformationSystemFilePath);
  }

  public void setDestinationFilePath(String fileName)
  {
    destinationFilePath = fileName;
  }

  public String getDestinationFilePath()
  {
    return InstallPiece.variableManager.substitute(destinationFilePath);
  }

  public String getDestinationVariable()
  {
    return destinationVariable;
  }

  public void setDestinationVariable(String variableName)
  {
    destinationVariable = variableName;
  }

  public int getSourceFileType()
  {
    return sourceFileType;
  }

  public void setSourceFileType(int type)
  {
    sourceFileType = type;
  }

  public int getTransformationFileType()
  {
    return transformationFileType;
  }

  public void setTransformationFileType(int type)
  {
    transformationFileType = type;
  }

  public int getDestinationFileType()
  {
    return destinationFileType;
  }

  public void setDestinationFileType(int type)
  {
    destinationFileType = type;
  }

  /**
   * The listener moves with the target: the old target stops notifying this action before the new
   * one starts, so only the current target ever calls targetChanged.
   */
  public void setTargetAction(FileAction pAddedTargetAction)
  {
    if (targetAction != null)
    {
      targetAction.removeTargetListener(this);
    }
    targetAction = pAddedTargetAction;
    if (targetAction != null)
    {
      targetAction.addTargetListener(this);
    }
  }

  public FileAction getTargetAction()
  {
    return targetAction;
  }

  public void targetChanged(TargetEvent event)
  {
    // Event code 1 clears the reference, so a stale target is not used by openSourceStream or
    // getTargetFile.
    if (event.eventCode == 1)
    {
      setTargetAction(null);
    }
  }

  public void detachTargetListener()
  {
    if (targetAction != null)
    {
      targetAction.removeTargetListener(this);
    }
  }

  public String getLogDescription()
  {
    StringBuffer logDescription = new StringBuffer(new StringBuffer().append(visualNamePrefix).append("  ").toString());
    if (getTargetAction() == null)
    {
      logDescription.append("No Target Chosen");
    }
    else
    {
      logDescription.append(getTargetAction().getDestinationName());
    }
    return logDescription.toString();
  }

  public String getVisualNameSelf()
  {
    String visualName = "";
    String visualNameBuild = (Beans.isDesignTime() ? visualNamePrefix : transformPrefix);
    int fileType = getSourceFileType();
    if (fileType == 0)
    {
      if (getTargetAction() != null)
      {
	visualName = getTargetAction().getDestinationName();
      }
    }
    else if (fileType == 1)
    {
      visualName = trimVisualName(getSourceSystemFilePath());
    }
    // Long or multi-line names are shortened: only the first line is kept, then anything past 63
    // characters is cut to 60 plus "...", e.g. a 70-character path shows as 60 characters and
    // "...", 63 in all.
    if (visualName != null && !visualName.equals(""))
    {
      /* Accomodate multi-line text */
      int location = visualName.indexOf("\n");
      if (location != -1)
      {
	visualName = new StringBuffer().append(visualName.substring(0, location)).append("...").toString();
      }
      if (visualName.length() > 63)
      {
	visualName = new StringBuffer().append(visualName.substring(0, 60)).append("...").toString();
      }
      visualNameBuild = new StringBuffer().append(visualNameBuild).append(visualName).toString();
    }
    else
    {
      visualNameBuild = new StringBuffer().append(visualNameBuild).append(noFileMessage).toString();
    }
    return visualNameBuild;
  }

  /**
   * Get a stream for the source data to be transformed. If the source type is System then opens
   * the sourceSystemFilePath.  If the source type is ActionSource then opens the targetAction's
   * file.
   * @return stream for reading the source data.
   * @throws IOException if source stream can not be opened
   */

  public InputStream openSourceStream() throws IOException
  {
    InputStream is = null;
    int type = getSourceFileType();
    switch (type)
    {
     // Source type 0 reads the file installed by the target action, type 1 a path on the system;
     // each required value is checked first so a missing one raises IllegalArgumentException
     // instead of a file error.
     case 0:
      requireArgument("target action", getTargetAction());
      requireArgument("action source path", getTargetAction().getDestinationPath());
      requireArgument("action source name", getTargetAction().getDestinationName());
      is = new FileInputStream(getTargetFile());
      break;
     case 1:
      requireArgument("source file", getSourceSystemFilePath());
      is = new FileInputStream(getSourceSystemFilePath());
      break;
     default:
      ZeroGAssert.fail("illegal source type");
      break;
    }
    ZeroGAssert.notNull("invalid source stream", is);
    return is;
  }

  /**
   * get the stream for the transformation description.  If the transformation type is Resource then
   * the resource indicated in the building process is opened for reading.  If the transformation type is
   * Installed then the transformationInstalledFilePath is opened for reading.
   * @return stream for reading the transformation data
   * @throws FileNotFoundException if transformation stream can not be opened
   */
  public InputStream openTransformationStream() throws FileNotFoundException
  {
    InputStream is = null;
    int type = getTransformationFileType();
    switch (type)
    {
     case 0:
      requireArgument("transformation file (installed)", getTransformationInstalledFilePath());
      is = new FileInputStream(getTransformationInstalledFilePath());
      break;
     case 1:
      requireArgument("transformation file (system)", getTransformationSystemFilePath());
      is = new FileInputStream(getTransformationSystemFilePath());
      break;
     // Type 2 reads the XSL bundled at build time by zipTo from the resource path and name; an
     // IOException becomes an assertion failure rather than propagating.
     case 2:
      requireArgument("resource path", getResourcePath());
      requireArgument("resource name", getResourceName());
      try
      {
	is  = ZeroGResourceLoader.getInstance().openStream(ZeroGEnvironment.joinPath(getResourcePath(), getResourceName()));
      }
      catch (IOException ioex)
      {
	ioex.printStackTrace();
	ZeroGAssert.fail("resource not found or IOexception raised");
      }
      break;
     default:
      ZeroGAssert.fail("illegal transformation type");
      break;
    }
    ZeroGAssert.notNull("invalid transform stream", is);
    return is;
  }

  /**
   * Returns an outputstream where the transformation data is to be sent.
   * The type of destination depends on the destination type of this action.
   * If destination type is IAVar then a ByteArrayOutputStream is returned.
   * If destination type is SystemRef then an output stream for the destinationFilePath is returned.
   * If destination type is SourceRef then a FileOutputStream for a temporary file is returned.
   * @return OutputStream the output stream for sending the transformation data.
   * @throws IOException  if the output stream cannot be opened
   */
  public OutputStream openDestinationStream() throws IOException
  {
    OutputStream os = null;
    int type = getDestinationFileType();
    switch (type)
    {
     // Type 1 writes straight to the destination file, forced so an existing file is overwritten;
     // type 3 collects the result in memory for a variable; type 4 writes a temp file that later
     // replaces the source.
     case 1:
      requireArgument("destination file", getDestinationFilePath());
      ZeroGFileHandle cc = ZeroGFileServices.getInstance().openFile(new File(getDestinationFilePath()).getAbsolutePath());
      cc.setForced(true);
      os = cc.getOutputStream();
      break;
     case 3:
      os = new ByteArrayOutputStream();
      break;
     case 4:
      tempOutputFile = createTempFile();
      os = new FileOutputStream(tempOutputFile);
      break;
     default:
      ZeroGAssert.fail("illegal destination type");
      break;
    }
    ZeroGAssert.notNull("invalid destination stream", os);
    return os;
  }

  /**
   * Creates a temporary file for transformation result.
   * @return File the temporary file
   */
  private File createTempFile()
  {
    String tempRootDir = VariableManager.getInstance().getVariableValue("$INSTALLER_TEMP_DIR$");
    // Time plus a random number keeps names distinct when several transforms run, e.g.
    // "perform-xslt-" followed by the milliseconds, a dash and a fraction.
    StringBuffer tempFileName = new StringBuffer("perform-xslt-").append(System.currentTimeMillis()).append("-").append(Math.random());
    return new File(tempRootDir, tempFileName.toString());
  }

  /**
   * Checks whether the value is non-null, and if its a string then the string is non-empty.
   * @param name  String name of args checked for error message.
   * @param value Object the object to be checked.
   * @exception IllegalArgumentException raise this exception if value is invalid.
   */
  public void requireArgument(String name, Object value)
  {
    if (value == null)
    {
      throw new IllegalArgumentException(new StringBuffer().append("Invalid action argument: ").append(name).toString());
    }
    else if (value instanceof String && ((String)value).equals(""))
    {
      throw new IllegalArgumentException(new StringBuffer().append("Empty action argument: ").append(name).toString());
    }
  }

  /**
   * Logs a message during installation.
   * @param message String the message that will be logged.
   */
  private static void logMessage(String message)
  {
    System.err.println(new StringBuffer().append("PerformXSLT: ").append(message).toString());
  }

  /**
   * Logs a failure message
   */
  private static void logFailure(String message, Throwable th)
  {
    logMessage(new StringBuffer().append(message).append(" ").append(th).toString());
    th.printStackTrace();
  }

  /**
   * Installs the action into the target machine.
   * @return IAStatus  the status of the installation to be reported by the installer.
   */
  public IAStatus installSelf()
  {
    IAStatus status = new IAStatus(this, 95);
    try
    {
      performTransformation();
    }
    catch (IllegalArgumentException iae)
    {
      logFailure("FAILED", iae);
      status.reportErrorDetail("XSL Transformation could not be performed because of an invalid argument", 97, iae.getMessage());
    }
    catch (TransformerException te)
    {
      logFailure("FAILED", te);
      status.reportErrorDetail("XSL Transformation could not be performed because the transformation failed", 97, te.getMessage());
    }
    catch (IOException ioe)
    {
      logFailure("FAILED", ioe);
      status.reportErrorDetail("XSL Transformation could not be performed because of an I/O error", 97, ioe.getMessage());
    }
    catch (ZeroGFileOperationException fopex)
    {
      logFailure("FAILED", fopex);
      status.reportErrorDetail("XSL Transformation could not be performed because of an File Operation error", 97, fopex.getMessage());
    }
    return status;
  }

  /**
   * Performs the xslt transformation.
   * @exception TransformerException if transformation fails
   * @exception IOException if source, destination, or transformation stream cant be opened.
   * @exception ZeroGFileOperationException if backing up or replacing files fails.
   */
  private void performTransformation() throws TransformerException, IOException, ZeroGFileOperationException
  {
    InputStream  src   = null;
    InputStream  trans = null;
    OutputStream dest  = null;
    try
    {
      src   = openSourceStream();
      trans = openTransformationStream();
      // Streams are opened in this order so a bad source fails before the destination file is
      // created or truncated.
      dest  = openDestinationStream();

      transform(src, trans, dest);

      logMessage("transformation completed successfully");

    }
    finally
    {
      // Every stream is closed before the result is used: the temp file must be complete before it
      // is copied over the source.
      if (src != null)
      {
	src.close();
      }
      if (trans != null)
      {
	trans.close();
      }
      if (dest != null)
      {
	dest.close();
      }
    }

    // This runs only if no exception was thrown, so the source is never replaced or the variable
    // set after a failed transform.
    if (getDestinationFileType() == 4)
    {
      replaceSourceWithResult();
    }
    else if (getDestinationFileType() == 3)
    {
      // dest is still the ByteArrayOutputStream; reading its bytes after close works because
      // closing that class has no effect.
      storeResultVariable(dest, getDestinationVariable());
    }
  }

  /**
   * Returns the target file object that the action will operate on.
   * The returned file is of type ActionSource
   * @return File the target file to be processed with the action.
   */
  private File getTargetFile()
  {
    return new File(getTargetAction().getDestinationPath(), getTargetAction().getDestinationName());
  }

  /**
   * Make a backup copy of the source file and replace it with the result.
   * @exception ZeroGFileOperationException if an attempt to backup and replace the source files fails.
   */
  private void replaceSourceWithResult() throws IOException, ZeroGFileOperationException
  {
    int type = getSourceFileType();
    switch (type)
    {
     case 0:
      backupAndReplace(getTargetFile());
      break;
     case 1:
      backupAndReplace(new File(getSourceSystemFilePath()));
      break;
     default:
      ZeroGAssert.fail("illegal source type");
      break;
    }
  }

  /**
   * backups a file and replace it with the temp result transformation file.
   * @param file File the file to be backed up and replaced.
   * @exception ZeroGFileOperationException if an attempt to backup and replace the source files fails.
   */
  private void backupAndReplace(File file) throws IOException, ZeroGFileOperationException
  {
    // The backup is taken before overwriting, and because it does not overwrite, an existing .bak
    // file from an earlier run stays as it is.
    backupSource(file);
    logMessage(new StringBuffer().append("made backup copy of ").append(file).toString());

    copyFileChecked(tempOutputFile, file, true);
    logMessage(new StringBuffer().append("copied file ").append(tempOutputFile).append(" to ").append(file).toString());
  }

  /**
   * Backup the source file before replacing.
   * @param File the file to be backed up and replaced.
   * @exception ZeroGFileOperationException if the file has become invalid
   */
  private void backupSource(File sourceFile) throws IOException, ZeroGFileOperationException
  {
    requireArgument("source file for backup", sourceFile);
    // For example "config.xml" is backed up as "config.xml.bak" in the same directory.
    String backupFilename = new StringBuffer().append(sourceFile).append(".").append("bak").toString();
    File backupFile = new File(backupFilename);
    copyFileChecked(sourceFile, backupFile, false);
  }

  /**
   * Copy the file after throwing an exception if the source or target files are invalid.
   * @param sourceFile the file to be copied
   * @param targetFile the target file to be created.
   * @param overwrite if true overwrite the target file if it is already there
   * @exception ZeroGFileOperationException if the copied file has become invalid.
   */

  private void copyFileChecked(File sourceFile, File targetFile, boolean overwrite) throws IOException, ZeroGFileOperationException
  {
    if (sourceFile == null || !sourceFile.exists())
    {
      throw new IllegalArgumentException(new StringBuffer().append("Invalid source file for copy: ").append(sourceFile).toString());
    }
    if (targetFile == null)
    {
      throw new IllegalArgumentException("Invalid target file for copy");
    }
    CopyFile.copyFile(sourceFile, targetFile, overwrite);
  }

  /**
   * Copies the output of the transformation stream to a variable in the installer's
   * variable database.
   * @param OutputStream out  the output stream where the output data of the xslt transform is stored.
   * @param String varName the name of the variable where the transform results are saved.
   */
  private void storeResultVariable(OutputStream out, String varName) throws IOException
  {
    requireArgument("IA variable name", varName);
    ZeroGAssert.isTrue("invalid destination stream for variable", out instanceof ByteArrayOutputStream);
    byte[] data = ((ByteArrayOutputStream)out).toByteArray();
    // Bytes are decoded with the output encoding of the transform, or the platform default
    // charset when none is known.
    String s = (outputEncoding == null) ? new String(data) : new String(data, outputEncoding);
    /* Variable Value */
    InstallPiece.variableManager.setVariable(varName, s);
    logMessage(new StringBuffer().append("copied transformed data to IA var ").append(getDestinationVariable()).toString());
  }

  /**
   * Performs the xsl transformation.
   * @param InputStream src the source data that will be transformed.
   * @param InputStream trans the document with the transformed data.
   * @param OutputStream dest where the results of the transformation will be stored.
   * @exception TransformerException if the Transformation fails.
   */
  private void transform(InputStream src, InputStream trans, OutputStream dest) throws TransformerException
  {
    ZeroGAssert.notNull("invalid source stream", src);
    ZeroGAssert.notNull("invalid transform stream", trans);
    ZeroGAssert.notNull("invalid destination stream", dest);
    TransformerFactory tfactory = TransformerFactory.newInstance();
    BufferedInputStream xsltStream = new BufferedInputStream(trans);
    StreamSource xslt = new StreamSource(xsltStream);
    Transformer transformer = tfactory.newTransformer(xslt);
    BufferedInputStream docStream = new BufferedInputStream(src);
    StreamSource source = new StreamSource(docStream);
    StreamResult result = new StreamResult(dest);
    transformer.transform(source, result);
    outputEncoding = transformer.getOutputProperty(OutputKeys.ENCODING);
  }

  /* Custom Actions */
  public void zipTo(ZGBuildOutputStream os, Hashtable propertiesTable) throws Exception
  {
    super.zipTo(os, propertiesTable);
    processEvent(new ZeroGZipStartEvent(this));
    String resourceName1 = getResourceName();
    // The stored path is resolved for the build machine so the entry name matches where
    // openTransformationStream will look at install time.
    String substitutedFilePath = InstallPiece.pathManager.getSubstitutedFilePath(resourcePath);
    // Only a stylesheet of type resource has a name set, so other types add nothing to the build.
    if (resourceName1 != null && !resourceName1.equals(""))
    {
      String entryName = new StringBuffer().append(substitutedFilePath).append(File.separator).append(resourceName1).toString();
      os.addEntry(new ZeroGBuildEntry(ZeroGEnvironment.joinPath(getResourcePath(), getResourceName()), 0, -1L, entryName));
    }
    processEvent(new ZeroGZipEndEvent(this));
  }

  public void zipCustomCodeSelf(ZipCreator installerJar)
  {
    String designerPath = ZeroGEnvironment.getInstallDir().getPath();
    try
    {
      // The saxon jar from the designer install is copied into the installer so a transformer is
      // available at install time.
      zipJarEntries(installerJar, new File(new File(designerPath, "saxon"), "saxon.jar"));
    }
    catch (IOException ioex)
    {
      System.err.println(new StringBuffer().append("zipCustomCodeSelf failed: ").append(ioex).toString());
      ioex.printStackTrace();
    }
  }

  /**
   * Copies the non-directory entries of a jar into the installer jar one by one.
   */
  private void zipJarEntries(ZipCreator installerJar, File jarfile) throws ZipException, IOException
  {
    ZipFile jar = null;
    try
    {
      jar = new ZipFile(jarfile);
      Enumeration jarEntries = jar.entries();
      while (jarEntries.hasMoreElements())
      {
	ZipEntry entry = (ZipEntry)jarEntries.nextElement();
	ZeroGArchiveEntry chEntry = null;
	// Each entry is opened twice: once to build the archive entry description, then again to feed
	// the actual bytes to the installer jar.
	if (!entry.isDirectory())
	{
	  InputStream is = jar.getInputStream(entry);
	  chEntry = new ZeroGStreamArchiveEntry(entry.getName(), ZipEntry.DEFLATED, -1L, is);
	  is.close();
	  // Write to the installer jar
	  is = jar.getInputStream(entry);
	  installerJar.writeEntry(is, chEntry.entry);
	  is.close();
	}
      }
    }
    finally
    {
      if (jar != null)
      {
	jar.close();
      }
    }
  }

  /* Beans */
  public static String[] getSerializableProperties()
  {
    return serializableProperties;
  }

  public static boolean canBeDisplayed()
  {
    return ZeroGPermissions.isPermitted(displayPermission);
  }

  public boolean hasInstallPermissions()
  {
    return ZeroGPermissions.isPermitted(displayPermission);
  }

  public static boolean canBePreAction()
  {
    return true;
  }

  public static boolean canBePostAction()
  {
    return true;
  }

  @Override
  public void declone(InstallPiece source)
  {
    // Copying the target through setTargetAction registers this clone as a listener on the shared
    // target.
    super.declone(source);
    if (source instanceof PerformXSLT)
    {
      PerformXSLT action = (PerformXSLT)source;
      setTargetAction(action.getTargetAction());
    }
  }

  public static Class performXsltClass;

  static
  {
    ZeroGActionRegistry.registerAction((performXsltClass == null) ? (performXsltClass = loadClass("com.zerog.ia.installer.actions.PerformXSLT")) : performXsltClass, visualName, "com/zerog/ia/designer/images/actions/XSLTransform.png");
  }

  public static Class loadClass(String s)
  {
	  try
	  {
		  return Class.forName(s);
	  }
	  catch (ClassNotFoundException e)
	  {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
