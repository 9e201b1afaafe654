package com.zerog.ia.installer.context;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;

import unnamed.InstallerUtil;

/**
 * What a file action needs from the installer it runs in: the files the installer carries and the
 * installer's settings for the files it lays down.
 * <p/>
 * An installer carries its files on its class path, each under its file action's archive path
 * (FileAction.makeZipArchivePath()), beside InstallScript.iap_xml: in a folder or in an archive
 * (Execute.zip...) on the class path.
 */
public class FileActionContext {
    private Installer installer;

    public FileActionContext(Installer installer) {
        this.installer = installer;
    }

    /**
     * The file carried under archivePath ('/' separated). Throws FileNotFoundException when the
     * installer does not carry it.
     */
    public FileActionResource getFileActionResource(String archivePath) throws IOException {
        String name = archivePath;
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        URL url = ClassLoader.getSystemResource(name);
        if (url == null && FileActionContext.class.getClassLoader() != null) {
            url = FileActionContext.class.getClassLoader().getResource(name);
        }
        if (url == null) {
            throw new FileNotFoundException(archivePath + " is not in the installer");
        }
        return new CarriedFile(name, url);
    }

    /** The installer's temporary folder; an IOException when it cannot be made. */
    public File getTemporaryDirectory() throws IOException {
        File dir = unnamed.TempDirectory.getInstance();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("unable to make the temporary folder " + dir);
        }
        return dir;
    }

    /** 0: the install time; 1: the time the file had at build time; 2: the fixed time. */
    public int getFileModificationTimestampBehavior() {
        return installer == null ? 1 : installer.getFileModificationTimestampBehavior();
    }

    public long getFileModificationTimestamp() {
        return installer == null ? -1L : installer.getFileModificationTimestamp();
    }

    public String getUnixPermissions() {
        return installer == null ? null : installer.getUnixPermissions();
    }

    public String getMacOSXPermissions() {
        return installer == null ? null : installer.getMacOSXPermissions();
    }

    /** A file on the installer's class path: in a folder, or an entry of an archive. */
    public static class CarriedFile implements FileActionResource {
        private final String name;
        private final URL url;

        public CarriedFile(String name, URL url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name.substring(name.lastIndexOf('/') + 1);
        }

        public InputStream getInputStream() throws IOException {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        }

        public long getLength() {
            return getSize();
        }

        public long getSize() {
            File file = asFile();
            if (file != null) {
                return file.length();
            }
            try {
                long size = url.openConnection().getContentLengthLong();
                return size < 0 ? 0L : size;
            } catch (IOException e) {
                return 0L;
            }
        }

        /**
         * The file's time; for an archive entry the time the build stored with it (a hex time in
         * the entry's extra field, else the entry's own time).
         */
        public long getTimestamp() {
            File file = asFile();
            if (file != null) {
                return file.lastModified();
            }
            try {
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection) {
                    ZipEntry entry = ((JarURLConnection) connection).getJarEntry();
                    if (entry != null) {
                        return InstallerUtil.getEntryTime(entry);
                    }
                }
                long time = connection.getLastModified();
                return time == 0L ? -1L : time;
            } catch (IOException e) {
                return -1L;
            }
        }

        private File asFile() {
            if (!"file".equals(url.getProtocol())) {
                return null;
            }
            try {
                return new File(url.toURI());
            } catch (Exception e) {
                return new File(url.getPath());
            }
        }
    }
}
