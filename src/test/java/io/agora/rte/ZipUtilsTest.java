/*
 * Checks the zip helper on a folder tree, a single file and null arguments. Each archive is
 * reopened with java.util.zip and its entry names, comments and contents are compared.
 */
package io.agora.rte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads one entry whole as UTF-8 text.
     */
    private static String read(ZipFile zip, String name) throws Exception {
        return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void zipsAFolderTreeWithItsEmptyFolderAndComment() throws Exception {
        File logs = folder.newFolder("logs");
        Files.write(new File(logs, "a.txt").toPath(), "first".getBytes(StandardCharsets.UTF_8));
        // sub gets a file and an empty child, deep, while empty stays fully empty.
        new File(logs, "sub/deep").mkdirs();
        Files.write(new File(logs, "sub/b.txt").toPath(), "second".getBytes(StandardCharsets.UTF_8));
        new File(logs, "empty").mkdir();
        File zipped = new File(folder.getRoot(), "logs.zip");

        // The helper is reached through INSTANCE; the third argument becomes every entry's
        // comment.
        assertTrue(ZipUtils.INSTANCE.zipFile(logs, zipped, "note"));
        try (ZipFile zip = new ZipFile(zipped)) {
            TreeSet<String> names = new TreeSet<>();
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
                assertEquals("note", entry.getComment());
            }
            // Entries carry the root folder name as a prefix. Only empty folders get their own
            // entry ending in a slash, so logs/empty/ and logs/sub/deep/ appear, while logs/ and
            // logs/sub/ show up only through the files inside them.
            assertEquals(new TreeSet<>(java.util.Arrays.asList(
                    "logs/a.txt", "logs/empty/", "logs/sub/b.txt", "logs/sub/deep/")), names);
            assertEquals("first", read(zip, "logs/a.txt"));
            assertEquals("second", read(zip, "logs/sub/b.txt"));
        }
    }

    @Test
    public void zipsASingleFile() throws Exception {
        File file = folder.newFile("one.txt");
        Files.write(file.toPath(), "only".getBytes(StandardCharsets.UTF_8));
        File zipped = new File(folder.getRoot(), "one.zip");

        assertTrue(ZipUtils.INSTANCE.zipFile(file, zipped));
        try (ZipFile zip = new ZipFile(zipped)) {
            assertEquals(1, zip.size());
            // A single file is stored under its bare name, with no folder prefix.
            assertNotNull(zip.getEntry("one.txt"));
            assertEquals("only", read(zip, "one.txt"));
        }
    }

    @Test
    public void nullArgumentsReturnFalseAndCreateNothing() throws Exception {
        File zipped = new File(folder.getRoot(), "none.zip");
        // A null source or a null target returns false rather than throwing, and no archive is
        // written at the target path.
        assertFalse(ZipUtils.INSTANCE.zipFile(null, zipped));
        assertFalse(ZipUtils.INSTANCE.zipFile(folder.newFile("x.txt"), null, "c"));
        assertFalse(zipped.exists());
    }
}
