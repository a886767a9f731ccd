/*
 * AssetOpener over the zip packaged as assets/<id>.exp: each open reads the archive again from the
 * start and scans entries until a name matches exactly.
 */
package com.evvozo.expression.ui.widget.anim;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 打包在 assets/&lt;id&gt;.exp（zip）里的植物素材，不解压直接读取。
 */
public class PlantAssets implements AssetOpener {

	private final Context context;
	private final String id;

	public PlantAssets(Context context, String id) {
		this.context = context;
		this.id = id;
	}

	@Override
	public InputStream openAsset(String name) throws IOException {
		ZipInputStream zip = new ZipInputStream(context.getAssets().open(id + ".exp"));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
			if (entry.getName().equals(name)) {
				// The stream now sits at that entry's data, so reading it yields the entry and
				// closing it closes the archive.
				return zip;
			}
		}
		zip.close();
		throw new FileNotFoundException(id + ".exp/" + name);
	}
}
