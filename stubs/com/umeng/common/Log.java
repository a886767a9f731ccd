// Stand-in for Umeng's common.Log switch (not served).
package com.umeng.common;

public class Log {
	public static boolean LOG;
}
