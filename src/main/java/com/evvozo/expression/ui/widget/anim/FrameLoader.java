/*
 * Parses one frame group file at a time into a FrameGroup, which is kept until the next load;
 * isValid and nextGroup reuse load and getFrameGroup.
 */
package com.evvozo.expression.ui.widget.anim;

import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取帧组文件。一株植物的素材目录里，plant_p（Properties）是索引：
 * plant_&lt;id&gt;_&lt;等级&gt;_h_n / _s_n 是正常 / 生病时循环播放的帧组文件（逗号分隔），
 * _h_t / _s_t 是喂水时播放的帧组，_d 是静止图片，以 _m 结尾的键是底边距（320 dpi 像素）；
 * 除 _m 外的值都是目录里的文件名。帧组文件每行一帧："图片 时长毫秒 x y"。
 */
public class FrameLoader {

	private final AssetOpener assets;
	private FrameGroup group;

	public FrameLoader(AssetOpener assets) {
		this.assets = assets;
	}

	public boolean load(String name) {
		// Cleared first, so a failed load leaves no group from the previous call.
		group = null;
		if (name == null) {
			return false;
		}
		try {
			FrameGroup frames = new FrameGroup();
			BufferedReader reader = new BufferedReader(new InputStreamReader(assets.openAsset(name.trim()), "UTF-8"));
			for (String line; (line = reader.readLine()) != null; ) {
				String[] f = line.trim().split("\\s+");
				// Lines with fewer than four fields, such as blank ones, are skipped.
				if (f.length < 4) {
					continue;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Reads only the image header for width and height, without decoding pixels.
				options.inJustDecodeBounds = true;
				InputStream in = assets.openAsset(f[0]);
				BitmapFactory.decodeStream(in, null, options);
				in.close();
				// E.g. "a.png 100 10 20" on a 50×60 image gives a frame at (10, 20), sized 50×60,
				// lasting 100 ms; a field that is not a number fails the whole load.
				frames.getFrames().add(new Frame(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]),
						Integer.parseInt(f[3]), options.outWidth, options.outHeight));
			}
			reader.close();
			if (!frames.getFrames().isEmpty()) {
				group = frames;
			}
		} catch (Exception e) {
			return false;
		}
		return group != null;
	}

	public FrameGroup getFrameGroup() {
		return group;
	}

	public boolean isValid(String name) {
		return load(name);
	}

	public FrameGroup nextGroup() {
		return getFrameGroup();
	}
}
