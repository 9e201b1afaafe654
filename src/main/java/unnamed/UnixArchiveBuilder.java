/*
 * Builds a Unix self-extracting installer as one output file. The file holds a generated /bin/sh
 * header, then the extractor script (the extractor and launch scripts joined, plus a cleanup
 * tail), then an optional JRE, the installation archive and an optional resources archive. The
 * constructor checks and stores the inputs and reads launch settings from the installer's build
 * settings. build() then writes the pieces in that order, padding with zero bytes so that the JRE
 * and each archive start on a block boundary. The header's shell variables record those start
 * blocks and sizes.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public  class UnixArchiveBuilder {
  // The archive will look like this:
  // header and extractor
  // (optional) jre
  // installation archive
  // (optional) resources archive
  public static final  int blockSize = Preferences.getInstance().getInt("designer.build.unix.sea.block.size", 32 * 1024);
  
  private ExtendedFile installerZip;
  private ExtendedFile resourceZip;
  private ExtendedFile extractorFile;
  private ExtendedFile extractorScript;
  private ExtendedFile launchScript;
  private InputStream jreStream = null;
  private long jreSize = 0;   // the size of the packed jre
  private String vmName = null; // the OS-unzipped directory name
  private ExtendedFile outputFile;
  /**
   * Never below 64 KiB after construction; it sizes the copy buffer used in build().
   */
  private int bufferSize;
  /**
   * Written to the header as DEFAULTPERMS; the constructor uses "002" when none is given.
   */
  private String defaultPerms;
  private String validVmList = "";
  private String stderrRedirect = "";
  private String stdoutRedirect = "";
  private String minHeap;
  private String maxHeap;
  private String optionalArgs;
  private String remoteDebugger;
  private String resourceDir;
  private String uiMode;
  
  /**
   * Fails fast: a null installation archive, extractor destination, extractor script, launch
   * script or output file throws NullPointerException, and a missing installation archive,
   * extractor script or launch script throws FileNotFoundException. The extractor destination and
   * the resources archive are not checked for existence, and a null resources archive means no
   * resources section. installer must be non-null because its build settings are read at the end.
   */
  public UnixArchiveBuilder(String resourceDir, ExtendedFile installerZip, ExtendedFile resourceZip, InputStream jreStream, long jreSize, String vmName,
		 ExtendedFile extractorFile, ExtendedFile extractorScript, ExtendedFile launchScript, ExtendedFile outputFile,
		 int bufferSize, String defaultPerms, String uiMode, Installer installer) throws FileNotFoundException, NullPointerException, IOException{
    this.uiMode = uiMode;
    this.resourceDir = resourceDir;
    checkInstallationArchive(installerZip);
    this.installerZip = installerZip;
    this.resourceZip = resourceZip;
    this.jreStream = jreStream;
    this.jreSize = jreSize;
    this.vmName = vmName;
    if(extractorFile == null){
      throw new NullPointerException("The unix self-extractor script destination was null.");
    } else {
      this.extractorFile = extractorFile;
    }
    if(extractorScript == null){
      throw new NullPointerException("The unix self-extractor script destination was null.");
    } else  if(!extractorScript.exists()){
      throw new FileNotFoundException("The unix self-extractor script was not found.");
    } else {
      this.extractorScript = extractorScript;
    }
    if(launchScript == null){
      throw new NullPointerException("The unix launchanywhere script was null.");
    } else  if(!launchScript.exists()){
      throw new FileNotFoundException("The unix launchanywhere  script was not found.");
    } else {
      this.launchScript = launchScript;
    }
    if(outputFile == null){
      throw new NullPointerException("The destination File was null.");
    } else {
      //Try to open for write, checking for errors
      FileOutputStream fop = null;
      // Probes whether the output can be written by creating the file and closing it; the finally
      // block deletes it again, so a successful probe leaves no file behind. A
      // FileNotFoundException is treated as a missing parent directory, which is then created. Its
      // handler must come before the IOException one because it is a subclass.
      try {
	fop = new FileOutputStream(outputFile);
	fop.close();
      } catch(FileNotFoundException fnfe){
	//Try to create the containing directory
	ExtendedFile parentDirectory = new ExtendedFile(outputFile.getParent());
	if(!parentDirectory.isDirectory()){
	  parentDirectory.mkdirs();
	  if (!parentDirectory.mkdirs() && !parentDirectory.isDirectory()) {
	    //Still didn't work
	    throw new IOException("Can't write to the location specified: " + outputFile.getAbsolutePath());
	  }
	}
      } catch(IOException fnfe){
	throw new IOException("Can't write to the location specified: " + outputFile.getAbsolutePath());
      } finally {
	if(fop != null){
	  fop.close();
	}
	outputFile.delete();
      }
      this.outputFile = outputFile;
    }
    // Small buffers are raised, e.g. 8192 becomes 65536, while 131072 is kept.
    if(bufferSize < 64 * 1024){
      this.bufferSize = 64 * 1024;
    } else {
      this.bufferSize = bufferSize;
    }
    if(defaultPerms == null){
      this.defaultPerms = "002";
    } else {
      this.defaultPerms = defaultPerms;
    }
    BuildSettings settings = (BuildSettings)installer.getBuildSettings();
    validVmList = settings.getValidVMList();
    // A null list becomes empty, so the header line reads INSTALLER_OVERRIDE_VMLIST=""; a non-null
    // list is announced on stderr.
    if (validVmList == null) {
      validVmList = "";
    } else {
      System.err.println ("Using the VM list in the build settings");
    }
    stderrRedirect = settings.getStderrRedirect();
    stdoutRedirect = settings.getStdoutRedirect();
    minHeap = settings.getMinHeapSize();
    maxHeap = settings.getMaxHeapSize();
    optionalArgs = settings.getOptionalInstallerArguments();
    remoteDebugger = settings.getInstallerRemoteDebugger();
  }
  
  public void build() throws Exception{
    //Combine the extractor and launcher
    FileUtil.concatenate(extractorFile, extractorScript, launchScript);
    //Add newlines and cleanup
    byte [] separator = new byte [] {'\n'};
    // Shell tail appended after the launch script: it removes $ZIPLOC when a sea_loc marker is
    // inside it, and the exit stops sh before it reaches the binary data copied after the script.
    String []  ending = {
      "", 
      "if [ -f $ZIPLOC/sea_loc ] ; then" , 
      "rm -Rf $ZIPLOC" , 
      "fi" , 
      "", 
      "exit 0", 
      ""};
    
    FileUtil.appendLines(extractorFile,  separator, ending);

    InputStream installerStream = new FileInputStream(installerZip);
    if(installerStream == null) {
      throw new Exception("couldn't get an inputstream for installerZipFile" + installerZip.getAbsolutePath());
    }
    InputStream resourceStream = null;
    if (resourceZip != null) {
      resourceStream = new FileInputStream(resourceZip);
    }
    InputStream extractorStream = new FileInputStream(extractorFile);
    if(extractorStream == null) {
      throw new Exception("couldn't get an inputstream for extractor " + extractorFile.getAbsolutePath());
    }
    OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile.getPath()),64*1024);
    PrintStream out = new PrintStream(outputStream);
    
    // Sizes are taken after the tail has been appended, so extractorSize counts it; resourceSize
    // stays 0 without resources, which gives RESREALSIZE=0.
    long extractorSize = extractorFile.length() ;
    long installerSize = installerZip.length() ;
    long resourceSize = 0;
    if(resourceStream != null) {
      resourceSize = resourceZip.length();
    }
    
    
    
    int modSize = UnixArchiveBuilder.blockSize;
    // Each count is a ceiling division: with 32768-byte blocks, 40000 bytes gives 1 + 1 = 2
    // blocks, 32768 gives 1, and 0 gives 0.
    int extractorBlocks = (int) (extractorSize / modSize) + ((extractorSize % modSize > 0) ? 1 : 0);
    int installBlocks = (int) (installerSize / modSize) + ((installerSize % modSize > 0) ? 1 : 0);
    int resourceBlocks = (int) (resourceSize / modSize) + ((resourceSize % modSize > 0) ? 1 : 0);
    // The JRE begins right after the padded header and extractor, so its start block is first
    // estimated from the extractor size alone; the loop further down corrects it for the header.
    int jreBlocks = (int) (extractorSize / modSize) + ((extractorSize % modSize > 0) ? 1 : 0);
    
    //Write the header
    long outputStreamPos = 0;
    
    //write the extractor followed by its contents
    byte[] buf = new byte[bufferSize];
    StringBuffer header = new StringBuffer();
    header.append("#!/bin/sh\n");
    header.append("\n");
    header.append("PATH=$PATH:/bin:/usr/bin:/sbin:/usr/sbin:/usr/local/bin\n");
    header.append("BLOCKSIZE=");
    header.append(modSize);
    header.append("\n");
    int blocksPos;
    // With a JRE, JRESTART holds the start block and ARCHSIZE counts blocks; without one,
    // ARCHSTART holds the start block, ARCHSIZE holds bytes and ARCHBLOCKS holds blocks. blocksPos
    // marks where the start-block digits begin so that they can be rewritten later.
    if(jreStream != null) {
      header.append("JRESTART=");
      blocksPos = header.length();
      header.append(jreBlocks);
      header.append("\n");
      header.append("JREREALSIZE=");
      header.append(jreSize);
      header.append("\n");
      header.append("ARCHSIZE=");
      header.append(installBlocks);
      header.append("\n");
      if(resourceStream != null) {
	header.append("RESSIZE=");
	header.append(resourceBlocks);
	header.append("\n");
      }
      header.append("RESREALSIZE=");
      header.append(resourceSize);
      header.append("\n");
      header.append("ARCHREALSIZE=");
      header.append(installerSize);

      String vmPath = "jre" + "/" + vmName;
      header.append("\n");
      header.append("LAX_NL_CURRENT_VM=");
      header.append(vmPath);
      header.append("\n");
      header.append("LAX_INSTALLER_UNIX_INTERNAL_PROPERTY_0=");
      header.append(vmName);
      header.append("\n");
    } else {
      header.append("ARCHSTART=");
      blocksPos = header.length();
      header.append(extractorBlocks);
      header.append("\n");
      header.append("ARCHSIZE=");
      header.append(installerSize);
      header.append("\n");
      header.append("ARCHREALSIZE=");
      header.append(installerSize);
      header.append("\n");
      if(resourceStream != null) {
		header.append("RESSIZE=");
		header.append(resourceBlocks);
		header.append("\n");
      }
      header.append("RESREALSIZE=");
      header.append(resourceSize);
      header.append("\n");
      header.append("ARCHBLOCKS=");
      header.append(installBlocks);
      header.append("\n");
    }
    header.append("DEFAULTPERMS=");
    header.append(defaultPerms);
    header.append("\n");
    header.append("INSTALLER_OVERRIDE_VMLIST=\"");
    header.append(validVmList);
    header.append("\"\n");
    header.append("INSTALLER_STDERR_REDIRECT=\"");
    header.append(this.stderrRedirect);
    header.append("\"\n");
    header.append("INSTALLER_STDOUT_REDIRECT=\"");
    header.append(this.stdoutRedirect);
    header.append("\"\n");
    header.append("INSTALLER_HEAP_SIZE_INITIAL=\"");
    header.append(this.minHeap);
    header.append("\"\n");
    header.append("INSTALLER_HEAP_SIZE_MAX=\"");
    header.append(this.maxHeap);
    header.append("\"\n");
    header.append("INSTALLER_OPTIONAL_ARGS=\"");
    header.append(this.optionalArgs);
    // Debug options go inside the quoted INSTALLER_OPTIONAL_ARGS value only for a non-empty
    // address; null or empty adds nothing.
    if (remoteDebugger != null) {
        if (remoteDebugger.length() > 0) {
            // add in java remote debugger argument line
            String remoteDebuggerArgs = " -Xdebug -Xnoagent"
            + " -Djava.compiler=NONE"
            + " -Xrunjdwp:transport=dt_socket,server=n,address="
            + remoteDebugger;
            header.append(remoteDebuggerArgs);
      } 
    }
    header.append("\"\n");
    header.append("RESOURCE_DIR=\"");
    header.append(this.resourceDir);
    header.append("\"\n");
    header.append("DEFAULT_UI_MODE=\""); 
    header.append(this.uiMode);
    header.append("\"\n");

    // The start block must cover the header as well as the extractor.
    int startBlocks = (jreStream != null) ? jreBlocks : extractorBlocks;
    int headerBlocks;
    // Recomputes how many blocks the header bytes plus the extractor fill and writes that number
    // over the old digits. It repeats because a longer number lengthens the header. Example with
    // 32768-byte blocks, a 900-byte header and a 32000-byte extractor: the estimate is 1, the loop
    // computes ceil(32900/32768) = 2 and replaces "1" with "2", and the next pass also gives 2, so
    // it stops.
    while ((headerBlocks = (int) ((header.toString().getBytes().length + extractorSize + modSize - 1) / modSize)) != startBlocks) {
      header.replace(blocksPos, blocksPos + String.valueOf(startBlocks).length(), String.valueOf(headerBlocks));
      startBlocks = headerBlocks;
    }

    // The position counts the bytes that the header text encodes to, as print writes them.
    out.print(header.toString()); //Write the buffered header
    outputStreamPos += header.toString().getBytes().length; // get its size
    
    outputStreamPos+= FileUtil.copy(extractorStream, outputStream, buf);
    // Pads with zeros to the next block boundary; an aligned position pads 0 bytes. Example: 40900
    // % 32768 = 8132, so 24636 zero bytes are written and the position becomes 65536, matching a
    // start block of 2.
    int modMyBlockSize = (int) (outputStreamPos % modSize);
    int writeBlocks = modSize - (modMyBlockSize > 0 ? modMyBlockSize : modSize);
    outputStream.write(new byte[writeBlocks]);
    outputStreamPos+= writeBlocks;
    
    //Put the JRE right after the extractor
    if(jreStream != null) {
      outputStreamPos += FileUtil.copy(jreStream,outputStream, buf);
      jreStream.close();
    }
    // Without a JRE the position is already aligned here, so this pads 0 bytes; with one, it
    // aligns the start of the installation archive.
    modMyBlockSize = (int) (outputStreamPos % modSize);
    writeBlocks = modSize - (modMyBlockSize > 0 ? modMyBlockSize : modSize);
    outputStream.write(new byte[writeBlocks]);
    outputStreamPos+= writeBlocks;
    
    
    // The installation archive's end is padded only when a resources archive follows it.
    outputStreamPos+= FileUtil.copy(installerStream,outputStream, buf);

    if(resourceStream != null) {
      modMyBlockSize = (int) (outputStreamPos % modSize);
      writeBlocks = modSize - (modMyBlockSize > 0 ? modMyBlockSize : modSize);
      outputStream.write(new byte[writeBlocks]);
      outputStreamPos+= writeBlocks;
      
      outputStreamPos+= FileUtil.copy(resourceStream,outputStream, buf);
      resourceStream.close();
    }
    
    
    
    //clean up
    extractorStream.close();
    installerStream.close();
    outputStream.flush();
    
    outputStream.close();
    outputStream = null;
    
  }

  /**
   * Throws NullPointerException for null and FileNotFoundException when the file does not exist;
   * it is called before any field is checked beyond uiMode and resourceDir.
   */
  private void checkInstallationArchive(File installationArchive) throws IOException{
    if(installationArchive == null){
      throw new NullPointerException("The installation archive File was null.");
    } else  if(!installationArchive.exists()){
      throw new FileNotFoundException("The installation archive File was not found.");
    }
  }
}
