/*
 * Extracts a zip archive into a directory one entry at a time, and copyStream does the byte
 * copying. unzip throws an IOException for any entry whose canonical path falls outside the target
 * directory, before anything is written for that entry.
 */
package com.evvozo.expression.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * 解压缩zip文件的工具
 *
 */
public class ZipUtils {
	/**
	 * Missing target directories and entry folders are created. Each entry is written to its own file under the
	 * target directory.
	 */
	public static void unzip(File zipFile, File targetDirectory) throws IOException {
		ZipInputStream input = null;
		try {
			if(!targetDirectory.exists())
				targetDirectory.mkdirs();

			input = new ZipInputStream(new FileInputStream(zipFile));
			// The trailing separator makes the prefix check exact. With target /a/out, an entry
			// that resolves to /a/outside fails, because that path does not start with /a/out/.
			String targetPath = targetDirectory.getCanonicalPath() + File.separator;
			ZipEntry ze = null;
			while ((ze = input.getNextEntry()) != null) {
				String fileName = ze.getName();
				File file = new File(targetDirectory, fileName);
				if (!file.getCanonicalPath().startsWith(targetPath)) {
					throw new IOException("Zip entry is outside of the target directory: " + fileName);
				}
				if (ze.isDirectory()) {
					file.mkdirs();
					input.closeEntry();
					continue;
				}
				// Parent folders are created here because an archive need not list directory
				// entries before its files.
				file.getParentFile().mkdirs();
				// copyStream is told not to close its streams, because closing this wrapper would
				// also close the ZipInputStream and end the loop.
				BufferedInputStream bi = new BufferedInputStream(input);
				FileOutputStream output = new FileOutputStream(file);

				try {
					copyStream(bi, output, false);
				} finally {
					output.close();
				}

				input.closeEntry();
			}
			input.close();
		} finally {
			// Closes the stream if an exception left it open. Errors from close are swallowed so
			// that the first exception is the one that propagates.
			if(input != null)
				try {
					input.close();
				} catch (Exception e) {
				}
		}
	}
	public static void copyStream(InputStream input, OutputStream output, boolean closeStreams) throws IOException
	{
		// Copies in 2048-byte chunks until read returns -1. Only bytesRead bytes are written each
		// time, because a read can fill less than the whole buffer.
		byte[] dataBuffer = new byte[2048];
		int bytesRead = input.read(dataBuffer);
		while(bytesRead != -1)
		{
			output.write(dataBuffer, 0, bytesRead);
			bytesRead = input.read(dataBuffer);
		}
		if(closeStreams)
		{
			input.close();
			output.close();
		}
	}
}
