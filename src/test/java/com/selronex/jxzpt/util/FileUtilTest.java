/*
 * Tests of FileUtil.unpackedFile on zips built in a temporary folder. The first builds a zip of
 * two folder entries and two file entries, unpacks it over a file already present, and checks the
 * progress callbacks, the overwritten content and a parent folder that had no entry of its own.
 * The second checks that a file which is not a zip gives false.
 */
package com.selronex.jxzpt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * FileUtil.unpackedFile, as InitConfigTask and AdvTask use it: folders and files under the target
 * folder, progress in percent of entries, false for a file that is no zip.
 */
public class FileUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void unpacksFoldersAndFilesReportingProgress() throws IOException {
		File zip = temp.newFile("510100.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Four entries, so each one counts for a quarter of the progress: 1/4 = 25, then 50, 75
		// and 100.
		for (String name : new String[] { "510100/", "510100/Lines/", "510100/Lines/Line1.xml", "510100/SystemConfig/Road.xml" }) {
			out.putNextEntry(new ZipEntry(name));
			if (!name.endsWith("/")) {
				// Each file's content is its own entry name, which lets the overwrite check
				// compare against a known string.
				out.write(name.getBytes("UTF-8"));
			}
			out.closeEntry();
		}
		out.close();
		File dir = temp.newFolder("storage");
		// A file left from an earlier unpacking is overwritten.
		new File(dir, "510100/Lines").mkdirs();
		// The old content is longer than the new one, so a write that did not truncate would leave
		// a tail behind and fail the equality check.
		Files.write(new File(dir, "510100/Lines/Line1.xml").toPath(), "old, longer content".getBytes("UTF-8"));
		final List<Integer> progress = new ArrayList<Integer>();

		assertTrue(FileUtil.unpackedFile(zip, dir, new FileUtil.DeCompressionListener() {
			@Override
			public void updateDeCompressionProgress(int percent) {
				progress.add(percent);
			}
		}));
		assertEquals("[25, 50, 75, 100]", progress.toString());
		assertEquals("510100/Lines/Line1.xml", new String(Files.readAllBytes(new File(dir, "510100/Lines/Line1.xml").toPath()), "UTF-8"));
		// A file entry whose folder has no entry of its own gets its folder made.
		assertTrue(new File(dir, "510100/SystemConfig/Road.xml").isFile());
	}

	@Test
	public void aFileThatIsNoZipGivesFalse() throws IOException {
		File zip = temp.newFile("broken.zip");
		Files.write(zip.toPath(), "not a zip".getBytes("UTF-8"));
		// The listener is null; the test expects false back, not an exception.
		assertFalse(FileUtil.unpackedFile(zip, temp.newFolder("out"), null));
	}
}
