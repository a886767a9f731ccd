// Stand-in for ShareSDK's entry point (not served): one Platform per name, kept for the process.
package cn.sharesdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
	private static final Map<String, Platform> platforms = new LinkedHashMap<String, Platform>();

	public static synchronized Platform getPlatform(String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			p = new Platform(name);
			platforms.put(name, p);
		}
		return p;
	}

	public static synchronized Platform[] getPlatformList() {
		return platforms.values().toArray(new Platform[0]);
	}
}
