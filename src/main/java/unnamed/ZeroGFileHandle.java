package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A handle on one path of the target system, made by ZeroGFileHandles. It opens the file for
 * reading, writes a stream into it and deletes it. A forced handle clears a read-only flag that is
 * in the way of a write or delete.
 */
public class ZeroGFileHandle {
    public final String path;
    private boolean force = false;

    public ZeroGFileHandle(String path) {
        this.path = path;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setForced(boolean force) {
        setForce(force);
    }

    public boolean isForced() {
        return force;
    }

    public InputStream open() throws FileNotFoundException {
        return new FileInputStream(path);
    }

    /**
     * Writes the whole stream into the file, replacing what was there, and closes the stream.
     */
    public ZeroGWriteResult write(InputStream in) throws ZeroGInstallException {
        File file = new File(path);
        if (file.isDirectory()) {
            throw new FileOperationException("Cannot replace directory with a file: " + path, path, true);
        }
        if (file.exists() && !file.canWrite()) {
            if (!force) {
                throw new FileOperationException("File is read-only: " + path, path, true);
            }
            file.setWritable(true);
        }
        long count = 0;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
        } catch (IOException e) {
            throw new FileOperationException("Could not write " + path + ": " + e.getMessage(), path, true);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return new ZeroGWriteResult(file.getAbsolutePath(), count);
    }

    /**
     * Opens the file for writing, replacing what was there. A read-only file is made writable
     * first when the handle is forced; otherwise it cannot be opened.
     */
    public OutputStream getOutputStream() throws IOException {
        File file = new File(path);
        if (file.exists() && !file.canWrite()) {
            if (!force) {
                throw new IOException("File is read-only: " + path);
            }
            file.setWritable(true);
        }
        return new FileOutputStream(file);
    }

    public void delete() throws FileOperationException {
        deletePath(new File(path));
    }

    /**
     * Deletes the path and, when it is a directory, everything below it.
     */
    public void deleteRecursively() throws FileOperationException {
        deleteTree(new File(path));
    }

    private void deleteTree(File file) throws FileOperationException {
        if (file.isDirectory() && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
            String[] names = file.list();
            for (int i = 0; names != null && i < names.length; i++) {
                deleteTree(new File(file, names[i]));
            }
        }
        deletePath(file);
    }

    private void deletePath(File file) throws FileOperationException {
        if (!file.exists() && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
            return;
        }
        if (force && !file.canWrite()) {
            file.setWritable(true);
        }
        if (!file.delete()) {
            throw new FileOperationException("Could not delete " + file.getPath(), file.getPath(), true);
        }
    }
}
