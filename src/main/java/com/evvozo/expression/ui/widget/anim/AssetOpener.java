/*
 * Opens a plant asset by name, whether from a folder or from a zip.
 */
package com.evvozo.expression.ui.widget.anim;

import java.io.IOException;
import java.io.InputStream;

/**
 * 打开一株植物的素材文件（plant_p 索引、帧组、图片）。
 */
public interface AssetOpener {
	InputStream openAsset(String name) throws IOException;
}
