/*
 * AssetOpener over the folder that DensityUtil.getStorageDir returns for "/.exp/" plus the variety
 * id, the same path form PetActionTask checks; each name opens a fresh file stream.
 */
package com.evvozo.expression.ui.widget.anim;

import android.content.Context;

import com.evvozo.expression.util.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 已解压到 /.exp/&lt;varietyId&gt;/ 的植物素材。
 */
public class AssetSource implements AssetOpener {

	private final File dir;

	public AssetSource(Context context, String varietyId) {
		dir = DensityUtil.getStorageDir(context, "/.exp/" + varietyId);
	}

	@Override
	public InputStream openAsset(String name) throws IOException {
		return new FileInputStream(new File(dir, name));
	}
}
