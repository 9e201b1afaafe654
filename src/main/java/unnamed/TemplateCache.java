/*
 * Keeps one process-wide table of TemplateEntry objects, keyed by absolute file path, and stores
 * it as a small XML file under the designer base directory. getInstance creates the instance and
 * loads the file on first use. iterator2 also loads if needed, then drops entries whose file is
 * gone or was modified after the cache timestamp. add and invalidateChanged mark the table dirty,
 * and save rewrites the file only then, keeping a .bak copy to restore if writing fails. Every
 * method that reads or changes the table synchronizes on it, and a separate lock object surrounds
 * reading and writing the file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The TemplateCache manages the template cache
 */
public class TemplateCache
{
    /**
     * Maps absolute path strings to TemplateEntry objects.
     */
    private Map entries = new Hashtable();
    /**
     * Set after the first load attempt, even if parsing failed, so a bad file is not read again.
     */
    private boolean loaded = false;
    /**
     * Set once invalidateChanged has run, so iterator2 validates only once.
     */
    private boolean checked = false;
    /**
     * True when the table differs from what was last read from the file.
     */
    private boolean dirty = false;
    /**
     * Starts as the construction time. load replaces it with the file's timestamp attribute and
     * save sets it to the write time. invalidateChanged compares file modification times against
     * it.
     */
    public Date timestamp = new Date();

    /**
     * Serializes reading and writing the cache file, separately from the lock on entries.
     */
    private Object lock = new Object();

    private static TemplateCache instance = null;
    private static String cachePath = null;

    /**
     * Creates the instance and loads the file on the first call.
     */
    public static TemplateCache getInstance()
    {
        if (instance == null)
        {
            instance = new TemplateCache();
            instance.load();
        }

        return instance;
    }

    private TemplateCache()
    {
    }

    public void load()
    {
        if (loaded)
        {
            return;
        }

        synchronized (lock)
        {
            synchronized (entries)
            {
                // An anonymous SAX handler is created and its own load method called at once. Each
                // parsed entry goes back into this cache through add.
                new DefaultHandler()
                {
                    private TemplateCache cache = TemplateCache.this;

                    public void load()
                    {
                        try
                        {
                            // If the file is missing, the cache stays empty and no error is
                            // reported.
                            if (new File(TemplateCache.getFilePath()).exists())
                            {
                                InputSource i = new InputSource(new FileInputStream(TemplateCache.getFilePath()));
                                SAXParserFactory factory = SAXParserFactory.newInstance();
                                // element names are matched by their local names below
                                factory.setNamespaceAware(true);
                                try
                                {
                                    // the cache file needs no external entities
                                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                }
                                catch (Exception unsupported)
                                {
                                    // parser does not know these features
                                }
                                factory.newSAXParser().parse(i, this);
                            }
                        }
                        catch (Throwable re)
                        {
                            // Any failure, including a parse error partway through, is only
                            // logged. Entries added before the error stay in the cache.
                            StringBuffer buf = new StringBuffer();
                            buf.append("Failed to parse the template cache file '").append(TemplateCache.getFilePath()).append(
                                "' because of error '").append(re.getMessage()).append(" from ").append(
                                re.getClass().getName());

                            System.err.println(buf.toString());
                        }
                    }

                    public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes)
                        throws ElementParseException
                    {
                        // Entry elements are matched ignoring case, but template_cache must match
                        // exactly.
                        if ("entry".equals(localName.toLowerCase()))
                        {
                            // The name attribute is the template's path. readonly is applied only
                            // when present and non-empty, and any value other than true (ignoring
                            // case) gives false.
                            TemplateEntry item = new TemplateEntry(attributes.getValue("name"));
                            item.description = attributes.getValue("description");
                            if (attributes.getValue("readonly") != null && attributes.getValue("readonly").length() > 0)
                            {
                                item.setReadOnly(Boolean.valueOf(attributes.getValue("readonly")).booleanValue());
                            }
                            // add skips duplicate paths and sets dirty, which is cleared again
                            // once parsing ends.
                            cache.add(item);
                        }

                        if ("template_cache".equals(localName))
                        {
                            // A missing or non-numeric timestamp makes parseLong throw. The error
                            // is caught and logged by the handler's load.
                            cache.timestamp = new Date(Long.parseLong(attributes.getValue("timestamp")));
                        }
                    }
                }.load();

                loaded = true;
                // The parsed entries match the file, so nothing needs saving yet.
                dirty = false;
            }
        }
    }

    /**
     * Remove the items if the file was edited after this cache file or if the file does not exist.
     */
    public void invalidateChanged()
    {
        synchronized (entries)
        {
            // Stale keys are collected first and removed afterwards, because removing from the map
            // while iterating its key set would throw.
            List toRemove = new LinkedList();
            for (Iterator i = entries.keySet().iterator(); i.hasNext();)
            {
                String fileName = (String) i.next();
                File file = new File(fileName);
                // An entry is stale if its file is missing or was modified after the cache
                // timestamp. Example: a file modified at 1000 ms against a timestamp of 900 ms is
                // removed.
                if (!file.exists() || file.lastModified() > timestamp.getTime())
                {
                    System.out.println("cache item changed: " + fileName);
                    toRemove.add(fileName);
                }
            }

            for (int i = 0; i < toRemove.size(); i++)
            {
                String fileName = (String) toRemove.get(i);
                entries.remove(fileName);
            }

            if (toRemove.size() > 0)
            {
                // we invalidated some items, need to take note of this so that
                // the save method rewrites the cache file
                dirty = true;
            }

            checked = true;
        }
    }

    public synchronized void save()
    {
        // Nothing is written unless the table is dirty.
        if (dirty)
        {
            synchronized (entries)
            {
                File cacheFile = new File(getFilePath());
                File backupCacheFile = new File(getFilePath() + ".bak");
                // The timestamp is set to the write time before entries are written, so files
                // modified after this save count as changed on a later check.
                timestamp.setTime(System.currentTimeMillis());

                synchronized (lock)
                {
                    try
                    {
                        // backup the existing one
                        if (cacheFile.exists())
                        {
                            // The old file is moved aside to .bak so it can be restored if writing
                            // fails below.
                            cacheFile.renameTo(backupCacheFile);
                        }
                        // the first cache is written into a template folder not made yet
                        cacheFile.getParentFile().mkdirs();
                        // Each entry becomes one element inside a template_cache root, in the same
                        // form load parses: name holds the absolute path, and description and
                        // readonly are also attributes.
                        FileWriter outputWriter = new FileWriter(getFilePath());
                        outputWriter.write("<template_cache timestamp=\"");
                        outputWriter.write(new Long(timestamp.getTime()).toString());
                        outputWriter.write("\" >\n");

                        TemplateEntry item = null;
                        for (Iterator i = entries.keySet().iterator(); i.hasNext();)
                        {
                        	item = (TemplateEntry) entries.get(i.next());
                            
                            outputWriter.write("  ");
                            outputWriter.write("<entry");
                            outputWriter.write(" name=\"");
                            // Escaping keeps quotes, ampersands and angle brackets in paths or
                            // descriptions from breaking the attribute.
                            outputWriter.write(escapeXml(item.file.getAbsolutePath()));
                            outputWriter.write("\"");
                            outputWriter.write(" description=\"");
                            outputWriter.write(escapeXml(item.getDescription()));
                            outputWriter.write("\"");
                            outputWriter.write(" readonly=\"");
                            outputWriter.write(item.isReadOnly() ? "true" : "false");
                            outputWriter.write("\"");
                            outputWriter.write(" />");
                            outputWriter.write("\n");
                        }

                        outputWriter.write("</template_cache>");
                        outputWriter.write("\n");
                        outputWriter.close();
                    }
                    catch (Exception e)
                    {
                        System.err.println("Encountered an error (" + e.getMessage() + ") while writing the"
                            + " template cache... rolling back!");

                        // On failure the partial file is deleted and the backup is renamed back
                        // into place.
                        if (cacheFile.exists())
                        {
                            cacheFile.delete();
                        }
                        if (backupCacheFile.exists())
                        {
                            backupCacheFile.renameTo(cacheFile);
                        }
                    }

                    // After a successful write the backup is deleted. After a rollback it has
                    // already been renamed away, so it exists here only if that rename failed.
                    if (backupCacheFile.exists())
                    {
                        backupCacheFile.delete();
                    }
                }
            }
        }
    }

    // Escapes characters that would break an XML attribute value
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        // Ampersands are replaced first so the entities added by the later replacements are not
        // escaped again. Example: a&"b becomes a&amp;&quot;b.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public void add(TemplateEntry item)
    {
        synchronized (entries)
        {
            // If the path is already present, the first entry is kept and the new one is only
            // logged.
            if (entries.get(item.file.getAbsolutePath()) == null)
            {
                entries.put(item.file.getAbsolutePath(), item);
                dirty = true;
            }
            else
            {
                System.err.println(item.file.getAbsolutePath() + " is a duplicate. not adding it.");
            }
        }
    }

    public boolean contains(String path)
    {
        synchronized (entries)
        {
            // The path must be in the absolute form used for keys, or it will not match.
            return entries.containsKey(path);
        }
    }
    
    /**
     * Triggers loads and validation as needed.
     * 
     * @return An iterator of TemplateEntry objects
     */
    public Iterator iterator2()
    {
        synchronized (entries)
        {
            // Loads and validates on first use, then returns an iterator over the map's values.
            if (loaded == false)
            {
                load();
            }
        
            if (checked == false)
            {
                invalidateChanged();
            }
        
            return entries.values().iterator();
        }
    }
    
    public static String getFilePath()
    {
        // Computed once and reused, so a later change to the base directory is not picked up.
        if (cachePath == null)
        {
            cachePath = DesignerDirectories.getBaseDirectory() + "/iatemplates/tcache.xml";
        }

        return cachePath;
    }
}
