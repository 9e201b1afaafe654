/*
 * Round-trips an Installer through InstallScriptWriter and InstallScriptReader. It checks that an
 * install set referenced both from the set list and as the default comes back as one shared
 * object, and that writing the copy again gives the same XML once ids are blanked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class InstallScriptReaderTest {
    private static byte[] write(Object root) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InstallScriptWriter.write(root, out);
        return out.toByteArray();
    }

    /**
     * Every id attribute gets an empty value, so two writes can be compared text for text. The
     * pattern stops at the first closing quote.
     */
    private static String withoutIds(byte[] xml) throws Exception {
        return new String(xml, "UTF-8").replaceAll("id=\"[^\"]*\"", "id=\"\"");
    }

    @Test
    public void anObjectReferencedTwiceReadsBackAsOneObject() throws Exception {
        Installer installer = new Installer();
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        InstallSet minimal = new InstallSet();
        minimal.setInstallSetName("Minimal");
        installer.installSets.addElement(typical);
        installer.installSets.addElement(minimal);
        installer.setDefaultInstallSet(minimal);

        byte[] written = write(installer);
        Installer read = InstallScriptReader.read(new ByteArrayInputStream(written));

        assertEquals(2, read.installSets.size());
        // This uses assertSame rather than assertEquals, so a reader that built a second Minimal
        // set for the default reference would fail here even though its name matches.
        assertSame(read.installSets.elementAt(1), read.getDefaultInstallSet());
        assertEquals("Minimal", read.getDefaultInstallSet().getInstallSetName());
        // In one VM the first objects keep their reference ids, so the copy is given fresh ones.
        assertEquals(withoutIds(written), withoutIds(write(read)));
    }
}
