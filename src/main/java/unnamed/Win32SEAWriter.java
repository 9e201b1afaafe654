/*
 * Builds one output file made of a stub extractor followed by a zip archive of the install files.
 * write first calls createZip, which gathers the files under each filesToZip entry into a
 * temporary zip named by getUniqueTempFile. Each entry is named by its path relative to a base
 * directory, and an optional JRE zip stream is appended under Windows\resource\jre. write then
 * copies the stub and writes a marker int, a fixed 1024-byte header holding the launch target's
 * path relative to baseDir, the zip bytes and finally the stub's length, and it deletes the
 * temporary zip.
 */
package unnamed;

import com.zerog.util.zip.ZipCreator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Win32SEAWriter
{
  private final InstallFile[] filesToZip;
  private InstallFile[] baseDirs;
  private final InstallFile baseDir;
  private final InstallFile launchTarget;
  private final InstallFile tempDir;
  private final InstallFile outputFile;
  private final InstallFile stubExtractor;
  private final int bufferSize;
  /**
   * Optional JRE zip, read to its end and closed by createZip.
   */
  private final InputStream jreZipStream;

  public Win32SEAWriter(InstallFile[] filesToZip, InstallFile[] baseDirs, InstallFile baseDir, InstallFile launchTarget, InstallFile tempDir, InstallFile outputFile, InstallFile stubExtractor, InputStream jreZipStream, int bufferSize)
    throws NullPointerException, FileNotFoundException
  {
    if (filesToZip == null)
    {
      throw new NullPointerException("filesToZip was null");
    }

    this.filesToZip = filesToZip;
    this.baseDirs = baseDirs;

    // A baseDirs array whose length differs from filesToZip is discarded, so every entry then
    // falls back to baseDir.
    if ((this.baseDirs != null) && (this.baseDirs.length != this.filesToZip.length))
    {
      this.baseDirs = null;
    }

    this.baseDir = baseDir;
    this.launchTarget = launchTarget;
    this.tempDir = tempDir;

    if ((outputFile == null) || (outputFile.isDirectory()))
    {
      throw new FileNotFoundException("Win32SEA: The output target, " + outputFile.getAbsolutePath() + ", is not valid.");
    }

    this.outputFile = outputFile;

    if ((stubExtractor == null) || (stubExtractor.isDirectory()))
    {
      throw new FileNotFoundException("Win32SEA: The Win32 stub extractor, " + outputFile.getAbsolutePath() + ", is not valid.");
    }

    this.stubExtractor = stubExtractor;
    this.jreZipStream = jreZipStream;

    // bufferSize has a floor of 262144, so a request for 4096 becomes 262144, and write then uses
    // a quarter of it, 65536, for most of its buffered streams.
    if (bufferSize < 262144) this.bufferSize = 262144; else
      this.bufferSize = bufferSize;
  }

  /**
   * Falls back to the user.dir directory when the given one is missing or not a directory, then
   * draws random numbers until prefix+number+suffix names no existing file, e.g.
   * win32sea12345.zip. The file is not created here; only the name is checked.
   */
  private synchronized InstallFile getUniqueTempFile(InstallFile directory, String prefix, String suffix)
  {
    if ((!directory.exists()) || (!directory.isDirectory()))
    {
      directory = new InstallFile(System.getProperty("user.dir"));
      System.err.println(new StringBuffer().append(new StringBuffer().append("Win32SEA: getUniqueTempFile: suggested temp location ").append(directory).toString()).append(" didn't exist and/or wasnt't a dir.  Using user.dir instead.").toString());
    }

    String fileName = null;
    Random random = new Random();
    do
    {
      fileName = new StringBuffer().append(new StringBuffer().append(prefix).append(Math.abs(random.nextInt())).toString()).append(suffix).toString();
    }while (new InstallFile(directory.getAbsolutePath(), fileName).exists());

    return new InstallFile(directory.getAbsolutePath(), fileName);
  }

  public void write()
    throws FileNotFoundException, IOException, NullPointerException
  {
    // headerSpace counts down from 1024, so the launch path plus its zero padding fill 1024 bytes.
    int headerSpace = 1024;

    ByteEncoder encoder = new LittleEndianEncoder();

    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(this.outputFile), this.bufferSize / 4);
    if (out != null)
    {
      // The zip is built before the output gets any stub bytes, and it is deleted only after being
      // copied in.
      File zipFile = createZip(this.tempDir);

      BufferedInputStream stubIn = new BufferedInputStream(new FileInputStream(this.stubExtractor), this.bufferSize / 4);
      // The value returned by copyStream is kept as stubLength and written as the last int of the
      // file.
      int stubLength = (int)InstallerUtil.copyStream(stubIn, out, this.bufferSize / 4);
      stubIn.close();

      // marker that separates the stub from the archive header
      out.write(encoder.encodeInt(5127771));

      int baseLength = this.baseDir.getAbsolutePath().length();

      if (this.launchTarget != null)
      {
        // launchTarget must lie under baseDir, because the substring drops baseDir's path and the
        // separator after it. Example: base C:\b (4 chars) and target C:\b\setup.exe give
        // setup.exe, 9 bytes, which leaves 1015 bytes of padding.
        String relativePath = this.launchTarget.getAbsolutePath().substring(baseLength + 1);
        byte[] relativeBytes = relativePath.getBytes();
        out.write(relativeBytes);
        // The length is counted in bytes of the default charset, and a path of over 1024 bytes
        // makes the padding array size negative and throws.
        headerSpace -= relativeBytes.length;
      }

      // pad the header to a fixed 1024-byte block
      out.write(new byte[headerSpace]);

      BufferedInputStream zipIn = new BufferedInputStream(new FileInputStream(zipFile), this.bufferSize / 4);
      InstallerUtil.copyStream(zipIn, out, this.bufferSize);
      zipIn.close();

      // Encoded with the same encoder as the marker int.
      out.write(encoder.encodeInt(stubLength));
      out.flush();
      out.close();

      zipFile.delete();
    }
    else
    {
      throw new NullPointerException("Couldn't make a stream to the target.  Can't write the archive.");
    }
  }

  private InstallFile createZip(InstallFile tempLocation)
    throws FileNotFoundException, IOException, NullPointerException
  {
    InstallFile zipFile = getUniqueTempFile(tempLocation, "win32sea", ".zip");
    Vector[] fileLists = new Vector[this.filesToZip.length];
    InstallFile[] files = new InstallFile[this.filesToZip.length];
    // A FileNotFoundException while collecting a source is printed with that source's path, and
    // the loop moves on to the next source.
    for (int k = 0; k < this.filesToZip.length; k++)
    {
      try
      {
        fileLists[k] = this.filesToZip[k].collectFiles(true);

        if (InstallerUtil.filterFileLists)
        {
          fileLists[k] = FileListFilter.filter(fileLists[k]);
        }
      } catch (FileNotFoundException e) {
        System.err.println(new StringBuffer().append("fileToZip = ").append(this.filesToZip[k].getAbsolutePath()).toString());
        e.printStackTrace();
      }
    }

    ZipCreator zipCreator = new ZipCreator(zipFile, true);

    for (int m = 0; m < this.filesToZip.length; m++)
    {
      Enumeration elements = fileLists[m].elements();
      while (elements.hasMoreElements())
      {
        InstallFile file = (InstallFile)elements.nextElement();
        File base = null;

        // The base directory at the same index in baseDirs takes priority; a null slot or a
        // missing array falls back to baseDir.
        if ((this.baseDirs != null) && (this.baseDirs[m] != null))
        {
          base = this.baseDirs[m];
        } else {
          base = this.baseDir;
        }

        if (!file.isExcluded())
        {
          // The entry name is the file path with the base path's characters cut off, so base /in
          // and file /in/a/b.txt give /a/b.txt, keeping the leading separator; excluded files are
          // not added.
          String entryName = file.getPath().substring(base.getPath().length());

          zipCreator.addEntry(new ZipFileEntry(entryName, 8, -1L, file));
        }

      }

    }

    if (this.jreZipStream != null)
    {
      ZipInputStream zipIn = new ZipInputStream(this.jreZipStream);
      ZipEntry zipEntry;
      while ((zipEntry = zipIn.getNextEntry()) != null)
      {
        // Directory entries are skipped, and each file entry is stored as Windows\resource\jre\
        // plus its own name after convertPath, with its data streamed straight from zipIn.
        if (!zipEntry.isDirectory())
        {
          String entryPath = InstallerUtil.convertPath(null, "Windows\\resource\\jre\\" + zipEntry.getName(), false);
          ArchivePath archivePath = new ArchivePath(entryPath, -1L);
          zipCreator.addStream(zipIn, archivePath.path);
        }

        zipIn.closeEntry();
      }
      // Closing the ZipInputStream also closes jreZipStream.
      zipIn.close();
    }

    // finish completes the archive before its path is returned to write.
    zipCreator.finish();
    return zipFile;
  }
}
