/*
 * Installs a single archived file and can later remove it. installSelf finds the archived resource
 * and checks the target. It then either decodes a MacBinary entry in place or copies the stream
 * through a FileWriteTask whose progress reaches this piece as weighted events. Afterwards it
 * applies Unix permissions, Mac file typing and a modification timestamp. The open input stream
 * lives in a transient field between these steps, and closeStream clears it. At build time zipTo
 * hands the file to a designer utility found by reflection, and uninstall deletes the recorded
 * path.
 */
package com.zerog.ia.installer.actions;

import com.zerog.common.io.codecs.Decoder;
import com.zerog.common.io.codecs.macbinary.MBDecoderFactory;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstallable;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.util.MacFileTyper;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.nativelib.macos.MacFile;

import java.beans.Beans;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.EventListener;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.ArchivedFileAction;
import unnamed.BuildErrorLog;
import unnamed.ClassFileReader;
import unnamed.DebugLog;
import unnamed.DirectoryCreator;
import unnamed.EventMulticaster;
import unnamed.FileEvent;
import unnamed.FileEventListener;
import unnamed.FilePermissions;
import unnamed.FileStatusEvent;
import unnamed.FileWriteTask;
import unnamed.FileWriteTaskFactory;
import unnamed.LocalFile;
import unnamed.Messages;
import unnamed.PieceEvent;
import unnamed.ProgressEvent;
import unnamed.StatusEvent;
import unnamed.StatusListener;
import unnamed.SystemUtil;
import unnamed.TargetCheck;
import unnamed.WriteException;

public class InstallFile extends FileAction
  implements Uninstallable, ArchivedFileAction
{
  /**
   * Used by getVisualNameSelf whenever the inherited name is blank.
   */
  public static final String defaultVisualName = "Install File: " + Messages.getString("Designer.Customizer.noNameSpecified");
  /**
   * When set, resolveResource returns it directly and skips both archive lookups.
   */
  public FileActionResource cachedResource = null;
  /**
   * Open only while installSelf runs; decodeMacBinary and the copy both read from it, and
   * closeStream closes and clears it.
   */
  public transient InputStream inputStream;
  /**
   * Head of an EventMulticaster chain built by addListener; null while no file listener is
   * registered.
   */
  public transient FileEventListener listener;
  /**
   * Stays -1 until it is set from the source file, the archive or the installed resource.
   */
  private long fileSize = -1L;
  /**
   * Passed to the write task's overwrite setting for every copy.
   */
  public boolean overwriteEnabled = true;
  public static Class installFileClass;
  public static Class installerClass;
  public static Class zipOutputStreamClass;
  public static Class hashtableClass;

  static {
    ActionRegistry.register(installFileClass == null ? installFileClass = classForName("com.zerog.ia.installer.actions.InstallFile") : installFileClass, "Install File", "com/zerog/ia/designer/images/actions/file.png");
  }

  /**
   * Property names exposed as scriptable; InstallFileBeanInfo caches this array.
   */
  public static String[] getSerializableProperties()
  {
    return new String[] { 
      "unixPermissions", 
      "sourceName", 
      "overrideUnixPermissions", 
      "sourcePath", 
      "shouldUninstall", 
      "destinationName", 
      "fileSize", 
      "macBinary", 
      "targetCheckKind" };
  }

  public long getSizeSelf() {
    return getFileSize();
  }

  public void setFileSize(long paramLong)
  {
    this.fileSize = paramLong;
  }

  public long getFileSize()
  {
    return this.fileSize;
  }

  public void updatePieceSelf()
  {
    // Only pieces included in the project measure their source file.
    if (includeInProject()) {
      this.fileSize = SystemUtil.getFileSize(makeSourcePath());
    }
  }

  public void updateFileSizeFromArchive() {
    // Reads the size of the archived copy, but never at design time.
    if (!Beans.isDesignTime())
      this.fileSize = SystemUtil.getFileSize(makeZipArchivePath());
  }

  /**
   * Calls the inherited zipTo, bypassing the reflective override below, and only prints any
   * exception.
   */
  public void zipToQuietly(ZGBuildOutputStream paramZGBuildOutputStream, Hashtable paramHashtable)
  {
    try {
      super.zipTo(paramZGBuildOutputStream, paramHashtable);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  public void zipTo(ZGBuildOutputStream paramZGBuildOutputStream, Hashtable paramHashtable) {
    try {
      // The build utility lives in the designer, so it is looked up by name.
      Class localClass = Class.forName("com.zerog.ia.designer.build.ZipToUtility");
      // The utility method is static and takes this action, its installer, the output stream and
      // the hashtable, in that order.
      Method localMethod = localClass.getMethod("installFileZipTo", new Class[] { installFileClass == null ? installFileClass = classForName("com.zerog.ia.installer.actions.InstallFile") : installFileClass, installerClass == null ? installerClass = classForName("com.zerog.ia.installer.Installer") : installerClass, zipOutputStreamClass == null ? zipOutputStreamClass = classForName("com.zerog.resources.ZGBuildOutputStream") : zipOutputStreamClass, hashtableClass == null ? hashtableClass = classForName("java.util.Hashtable") : hashtableClass });
      localMethod.invoke(null, new Object[] { this, getInstaller(), paramZGBuildOutputStream, paramHashtable });
    } catch (Throwable localThrowable) {
      // Any failure, including a missing designer class, goes to the build error log rather than
      // being thrown, so the build continues.
      localThrowable.printStackTrace();
      BuildErrorLog.getInstance().logError(getVisualNameSelf(), null, null, "Zipping of an InstallFile has failed: " + localThrowable.getMessage());
    }
  }

  /**
   * Tries makeZipArchivePath(false) first and ignores any exception, then tries
   * makeZipArchivePath(true); only an exception from the second lookup reaches the caller.
   */
  private FileActionResource resolveResource() throws IOException
  {
    if (this.cachedResource != null) {
      return this.cachedResource;
    }
    String str1 = makeZipArchivePath(false);
    try {
      return getFileActionContext().getFileActionResource(str1);
    } catch (Exception localException) {
    }
    String str2 = makeZipArchivePath(true);
    return getFileActionContext().getFileActionResource(str2);
  }

  public IAStatus installSelf()
    throws Exception
  {
    DebugLog.log("installSelf() called: " + getVisualName());
    IAStatus localIAStatus = new IAStatus(this, 95);
    // A null or empty destination ends the install at once with status 97, before any resource
    // lookup.
    if ((getDestinationPath() == null) || (getDestinationPath().equals(""))) {
      localIAStatus.setStatus("Destination path was null", 97);
      return localIAStatus;
    }
    FileActionResource localFileActionResource = resolveResource();
    // The check compares against the archived entry's timestamp; if it rejects the target, the
    // file is left alone and status 99 is returned.
    TargetCheck localTargetCheck = createTargetCheck();
    localTargetCheck.checkTime = localFileActionResource.getTimestamp();
    if (!localTargetCheck.evaluate())
    {
      localIAStatus.setStatus("Destination path was null", 99);
      return localIAStatus;
    }
    try
    {
      this.inputStream = localFileActionResource.getInputStream();
      String str1 = makeDestinationPath();
      // MacBinary entries are decoded in place; everything else is copied to the destination.
      boolean decoded = false;
      // If decoding fails it returns false, and the raw stream is then copied instead.
      if (getMacBinary()) {
        decoded = decodeMacBinary(localIAStatus, localFileActionResource);
      }
      if (!decoded) {
        // Creates the destination directory before the write task opens the file.
        ensureDirectory(new LocalFile(SystemUtil.resolvePath(getDestinationPath())));
        FileWriteTask localWriteTask = FileWriteTaskFactory.getInstance().create(str1);
        localWriteTask.setOverwrite(this.overwriteEnabled);
        StatusEvent localStatusEvent = transferWithProgress(this.inputStream, localWriteTask, this, localFileActionResource.getSize());
        // From here on, the path reported by the finished write, not the requested one, is the
        // path that gets stamped.
        str1 = localStatusEvent.path;
        closeStream();
      }
      // The recorded size comes from the archived resource, not from the file on disk.
      setFileSize(localFileActionResource.getSize());
      this.installLog.record(this);
      if (SystemUtil.isUnix) {
        applyUnixPermissions();
      }
      if ((SystemUtil.isMacOS) || (SystemUtil.isMacOSX)) {
        // Entries flagged as MacBinary skip Mac file typing; only non-MacBinary entries are
        // registered.
        if (!getMacBinary()) {
          registerMacType();
        }
      }
      applyFileTimestamp(localFileActionResource, str1);
    } catch (Exception localException) {
      // Any failure closes the stream and is reported as status 97 with the exception text,
      // instead of propagating.
      closeStream();
      localException.printStackTrace();
      localIAStatus.setStatus(localException.toString(), 97);
    } catch (ThreadDeath localThreadDeath) {
      // ThreadDeath is rethrown so that the thread still stops, after the stream is closed.
      closeStream();
      throw localThreadDeath;
    }

    // Reached both on success and on caught failures, but not on the two early returns.
    localIAStatus.setDestinationPath(SystemUtil.resolvePath(getDestinationPath()));
    localIAStatus.setDestinationName(SystemUtil.resolvePath(getDestinationName()));

    return localIAStatus;
  }

  private void applyFileTimestamp(FileActionResource paramFileActionResource, String paramString) {
    // Behavior 0 leaves the time as written, 1 copies the archived entry's timestamp, and any
    // other value applies the context's single fixed timestamp.
    if (getFileActionContext().getFileModificationTimestampBehavior() != 0)
      if (getFileActionContext().getFileModificationTimestampBehavior() == 1)
        setFileModificationTimestamp(paramString, paramFileActionResource.getTimestamp());
      else
        setFileModificationTimestamp(paramString, getFileActionContext().getFileModificationTimestamp());
  }

  /**
   * Close errors are ignored and the field is cleared, so a second call does nothing.
   */
  private void closeStream()
  {
    if (this.inputStream != null) {
      try {
        this.inputStream.close();
      }
      catch (IOException localIOException)
      {
      }
    }
    this.inputStream = null;
  }

  /** transferWithProgress, under the name the merge module action uses. */
  public static StatusEvent copyStream(InputStream in, FileWriteTask task, InstallPiece piece, long length)
    throws WriteException, IOException
  {
    return transferWithProgress(in, task, piece, length);
  }

  /**
   * The listener gives each status event a weight equal to the fraction transferred before passing
   * it to the piece's processEvent; for example, 512 of 2048 bytes gives 0.25. The write's final
   * StatusEvent is returned.
   */
  public static StatusEvent transferWithProgress(InputStream paramInputStream, FileWriteTask paramWriteTask, final InstallPiece paramInstallPiece, final long paramLong)
    throws WriteException, IOException
  {
    paramWriteTask.addStatusListener(new StatusListener() { private final long totalLength = paramLong;
      private final InstallPiece installPiece = paramInstallPiece;

      public void statusChanged(StatusEvent paramStatusEvent) { ((ProgressEvent)paramStatusEvent).weight = (float)((double)paramStatusEvent.bytesTransferred / this.totalLength);
        if (this.installPiece != null)
          this.installPiece.processEvent(paramStatusEvent);
      }
    });
    StatusEvent localStatusEvent = paramWriteTask.write(paramInputStream);
    return localStatusEvent;
  }

  public String getLogDescription()
  {
    return "Install File:             " + getDestinationPath() + getDestinationName();
  }

  /**
   * File listeners join this action's own multicaster; every other listener type goes to the
   * superclass, which may throw ListenerUnknownException.
   */
  public void addListener(EventListener paramEventListener)
    throws ListenerUnknownException
  {
    if ((paramEventListener instanceof FileEventListener))
      this.listener = EventMulticaster.add(this.listener, (FileEventListener)paramEventListener);
    else
      super.addListener(paramEventListener);
  }

  public void removeListener(EventListener paramEventListener)
    throws ListenerUnknownException
  {
    if ((paramEventListener instanceof FileEventListener))
      this.listener = EventMulticaster.remove(this.listener, (FileEventListener)paramEventListener);
    else
      super.removeListener(paramEventListener);
  }

  /**
   * Decodes into the destination directory, using the destination name when one is set; the
   * decoded file's name then replaces the destination name. Returns false only when decoding
   * throws IOException, after setting status 98.
   */
  private boolean decodeMacBinary(IAStatus paramIAStatus, FileActionResource paramFileActionResource)
  {
    new Long(0L);

    boolean decoded = false;
    try {
      File localFile = null;

      Decoder localDecoder = MBDecoderFactory.createDecoder();

      if (this.inputStream != null)
        localDecoder.setSource(this.inputStream);
      else {
        paramIAStatus.setStatus("Unable to get InputStream for MacBinaried entry", 97);
      }

      if ((this.inputStream != null) && (getDestinationName() != null))
        localFile = localDecoder.decode(SystemUtil.resolvePath(getDestinationPath()), SystemUtil.resolvePath(getDestinationName()));
      else if (this.inputStream != null) {
        localFile = localDecoder.decode(SystemUtil.resolvePath(getDestinationPath()));
      }
      if (localFile != null) {
        setDestinationName(localFile.getName());
        new Long(localFile.length());
      }
      decoded = true;
    } catch (IOException localIOException) {
      System.err.println("Unable to de-MacBinary the following file: " + paramFileActionResource.getName());
      decoded = false;

      localIOException.printStackTrace();
      paramIAStatus.setStatus("Unable to de-MacBinary", 98);
    }
    return decoded;
  }

  /**
   * Chooses permissions in this order: the action's own when override is on; else the context's
   * Unix permissions when not on Mac OS X; else the context's Mac OS X permissions on Mac OS X;
   * else null permissions. On Mac OS X with shouldSetOwner, the owner is set together with the
   * mode.
   */
  private void applyUnixPermissions()
  {
    String str = makeDestinationPath();
    if (getOverrideUnixPermissions()) {
      if ((SystemUtil.isMacOSX) && (SystemUtil.shouldSetOwner()))
        FilePermissions.getInstance().setAttributes(str, new int[] { 0, 1 }, new String[] { getUnixPermissions(), SystemUtil.getOwner() });
      else
        FilePermissions.getInstance().setPermissions(str, getUnixPermissions(), false, true);
    }
    else if ((getFileActionContext() == null) || (getFileActionContext().getUnixPermissions() == null) || ("".equals(getFileActionContext().getUnixPermissions())) || (SystemUtil.isMacOSX))
    {
      if ((getFileActionContext() == null) || (getFileActionContext().getMacOSXPermissions() == null) || ("".equals(getFileActionContext().getMacOSXPermissions())) || (!SystemUtil.isMacOSX))
      {
        System.err.println("InstallFile: Could not get default permissions from installer");
        if ((SystemUtil.isMacOSX) && (SystemUtil.shouldSetOwner()))
          FilePermissions.getInstance().setAttributes(str, new int[] { 0, 1 }, new String[] { getFileActionContext().getMacOSXPermissions(), SystemUtil.getOwner() });
        else
          FilePermissions.getInstance().setPermissions(str, null, false, true); 
      }
      else {
        if (SystemUtil.shouldSetOwner())
          FilePermissions.getInstance().setAttributes(str, new int[] { 0, 1 }, new String[] { getFileActionContext().getMacOSXPermissions(), SystemUtil.getOwner() });
        else
          FilePermissions.getInstance().setPermissions(str, getFileActionContext().getMacOSXPermissions());
      }
    }
    else
      FilePermissions.getInstance().setPermissions(str, getFileActionContext().getUnixPermissions(), false, true);
  }

  private void registerMacType()
  {
    // Builds the path by plain concatenation of the destination path and name, then refreshes the
    // file before queuing it with the shared typer.
    LocalFile localFile = new LocalFile(getDestinationPath() + getDestinationName());
    LocalFile.refresh(localFile);

    MacFileTyper localMacFileTyper = null;

    localMacFileTyper = MacFileTyper.getInstance();

    if (localMacFileTyper != null)
      localMacFileTyper.addFile(localFile);
  }

  /**
   * Returns at once if the directory exists. Otherwise a status entry is always logged, and a
   * failed creation only marks that entry 97 rather than throwing, so installSelf carries on.
   */
  private void ensureDirectory(LocalFile paramLocalFile) throws Exception
  {
    if (paramLocalFile.exists()) {
      return;
    }
    IAStatus localIAStatus = new IAStatus("Install Directory:        " + paramLocalFile.getAbsolutePath());
    localIAStatus.setDestinationPath(paramLocalFile.getAbsolutePath());
    if (!DirectoryCreator.createDirectory(paramLocalFile, getInstallComponent(), true, false, false, getShouldUninstall(), false, -1L)) {
      if (!paramLocalFile.canWrite())
        localIAStatus.setStatus("Inadequate Permissions to Create Directory", 97);
      else {
        localIAStatus.setStatus("Failure to create directory: " + SystemUtil.resolvePath(getDestinationPath()), 97);
      }
    }

    IAStatusLog.getInstance().addStatus(localIAStatus);
  }

  /**
   * FileEvents and FileStatusEvents go to the registered file listeners first; every event, of any
   * kind, then reaches the superclass handler.
   */
  public void processEvent(PieceEvent paramPieceEvent)
  {
    if (this.listener != null) {
      if ((paramPieceEvent instanceof FileEvent)) {
        this.listener.onFileEvent((FileEvent)paramPieceEvent);
      } else if ((paramPieceEvent instanceof FileStatusEvent)) {
        this.listener.onFileStatusEvent((FileStatusEvent)paramPieceEvent);
      }
    }
    super.processEvent(paramPieceEvent);
  }

  public boolean isInClasspath() {
    return false;
  }

  /**
   * Only .class destinations are considered; the class name is read from the source file's bytes
   * and matched against the install location.
   */
  public FileAction rootOfClasspath() {
    if (getDestinationName().endsWith(".class"))
    {
      String str = ClassFileReader.readClassName(new DataInputStream(SystemUtil.openInputStream(makeSourcePath())));

      return getParentForPackage(str);
    }
    return null;
  }

  /**
   * Strips the six-character .class suffix and compares the resulting path with the
   * slash-separated class name. For example, path lib/com/foo/ and name Bar.class give
   * lib/com/foo/Bar, which ends with com/foo/Bar; its two slashes make j 3, so three visual
   * parents are climbed. A mismatch returns null.
   */
  public FileAction getParentForPackage(String paramString)
  {
    String str = getDestinationPath();
    str = str.replace('\\', '/');
    str = str + getDestinationName().substring(0, getDestinationName().length() - 6);
    if (str.endsWith(paramString))
    {
      // Walk up one parent for each path segment of the class name.
      int j = 1;
      int k = 0;
      while ((k = paramString.indexOf('/', k + 1)) != -1) {
        j++;
      }
      FileAction localFileAction = this;
      for (int m = j; m > 0; m--)
        localFileAction = (FileAction)localFileAction.getVisualParent();
      return localFileAction;
    }

    System.err.println("InstallFile: File package doesn't match destination path:\n  Path: " + str + "\n  Package: " + paramString);

    return null;
  }

  public static boolean canBeDisplayed() {
    return false;
  }

  public static boolean canBePreAction() {
    return false;
  }

  public static boolean canBePostAction() {
    return false;
  }

  /**
   * Defaults to "664" when unset and stores that value, so the field is never null after the first
   * call.
   */
  public String getUnixPermissions() {
    if (this.unixPermissions == null) {
      this.unixPermissions = "664";
    }
    return this.unixPermissions;
  }

  public String getVisualNameSelf()
  {
    String str = super.getVisualNameSelf();
    if ((str == null) || (str.trim().equals(""))) {
      str = defaultVisualName;
    }
    return str;
  }

  public int getUninstallSequenceNum() {
    return 2040;
  }

  /**
   * Shows only the last name component of the recorded path, or an empty string when no path
   * resolves.
   */
  public String getUninstallDisplayName(String paramString)
  {
    String str = getUninstallFilePath(paramString);
    if (str != null) {
      LocalFile localFile = new LocalFile(str);
      return localFile.getName();
    }
    return "";
  }

  /**
   * Returns the paths that could not be removed, and an empty array on success. The exists check
   * misses broken symbolic links, hence the separate isSymbolicLink test. On Mac OS a failed
   * delete falls back to moving the file to the trash, and the path is reported only if that also
   * fails.
   */
  public String[] uninstall(String paramString)
  {
    DebugLog.log("InstallFile: UNINSTALL: " + paramString);
    String str = getUninstallFilePath(paramString);
    File localFile = new File(str);
    if ((localFile.exists() || java.nio.file.Files.isSymbolicLink(localFile.toPath())) && (!deleteFile(localFile.getAbsolutePath()))) {
      System.err.println("Could not delete " + str);
      if (SystemUtil.isMacOS) {
        System.err.println("    Mac OS: attempting to move to the trash");
        try {
          MacFile localMacFile = new MacFile(localFile);
          localMacFile.moveToTrash();
        } catch (IOException localIOException) {
          System.err.println("    - move failed: " + localIOException);

          String[] arrayOfString2 = { str };
          return arrayOfString2;
        }
      } else {
        String[] arrayOfString1 = { str };
        return arrayOfString1;
      }
    }
    return new String[0];
  }

  public boolean getUninstallReverse()
  {
    return false;
  }

  /**
   * Normalizes the recorded string and cuts it at '@'; for example, /opt/app/a.txt@x becomes
   * /opt/app/a.txt.
   */
  public String getUninstallFilePath(String paramString) {
    return SystemUtil.truncateAt(SystemUtil.normalizePath(paramString), '@');
  }

  /**
   * Shared helper for the cached Class fields; a missing class becomes NoClassDefFoundError.
   */
  public static Class classForName(String paramString)
  {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
