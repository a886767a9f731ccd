/*
 * Builds small zips whose entries hold their own names as UTF-8 and unpacks them with
 * ZipUtils.unzip. One goes into a .exp/1003 folder that doesn't exist yet. The other has an entry
 * pointing above the target, which must throw IOException and leave no file behind.
 */
package com.evvozo.expression.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A downloaded animation zip is unpacked into the plant's folder, as the download handlers do it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipUtilsTest {

    static File zip(File dir, String... entries) throws IOException {
        // Always the same anim.zip in dir, overwritten by each call.
        File zip = new File(dir, "anim.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipWritesEachEntryIntoANewFolder() throws IOException {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The folder isn't made beforehand, so unzip must create it.
        File target = new File(files, ".exp/1003");
        ZipUtils.unzip(zip(files, "plant_p", "p1.png"), target);
        assertArrayEquals("plant_p".getBytes("UTF-8"), Files.readAllBytes(new File(target, "plant_p").toPath()));
        assertArrayEquals("p1.png".getBytes("UTF-8"), Files.readAllBytes(new File(target, "p1.png").toPath()));
    }

    @Test
    public void anEntryOutsideTheFolderStopsTheUnzip() throws IOException {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        try {
            ZipUtils.unzip(zip(files, "../evil"), new File(files, "target"));
            // fail() throws AssertionError, which the catch below doesn't take, so an unzip that
            // returns normally fails the test.
            fail();
        } catch (IOException expected) {
            // "../evil" unpacked into files/target would land at files/evil.
            assertFalse(new File(files, "evil").exists());
        }
    }
}
