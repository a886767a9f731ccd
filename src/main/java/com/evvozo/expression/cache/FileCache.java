/*
 * Keeps downloaded sticker and animation images in a directory under the application path and
 * trims it when it grows too large or free space runs low. Creating an instance trims first;
 * getFile maps a URL to a local name and either touches an existing file or downloads it over
 * HTTP. Trimming deletes the oldest-modified files first, so touching on each hit keeps recently
 * used entries longest.
 */
package com.evvozo.expression.cache;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.evvozo.expression.MyApplication;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 文件缓存
 *
 */
public class FileCache {

	public static final String STICKER_SUFFIX = ".stk";
	public static final String ANIMATION_SUFFIX = ".anm";

    public FileCache() {
        // force trim cache
        trimCache(getCacheDirectory());
    }

    /**
     * @return Available memory on SD card in megabytes
     */
    private static int getAvailableMegabytes() {

        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Multiplies as doubles so a large card does not overflow int before dividing down to
        // mebibytes; the cast truncates, so 10.9 reads as 10.
        return (int) ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()
                / (1024d * 1024d));
    }

    private boolean trimCache(String path) {
        final int MIN_FREE_SPACE_IN_MB = 10;
        final int MAX_CACHE_SIZE_IN_BYTES = 10 * 1024 * 1024;
        final double PERCENTAGE = 0.4;

        File directory = new File(path);
        File[] files = directory.listFiles();

        // A missing or unreadable directory yields null from listFiles and counts as nothing to
        // trim.
        if (files == null) {
            return true;
        } else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        int fileCount;
        int currentCacheSize = 0;

        for (fileCount = 0; fileCount < files.length; fileCount++) {
        	String name = files[fileCount].getName();
        	// only count cached sticker and animation files
        	if(!name.contains(STICKER_SUFFIX) && !name.contains(ANIMATION_SUFFIX) ){
        		continue ;
        	}
            currentCacheSize += files[fileCount].length();
        }
        // Trims when cached files exceed 10 MiB or the card has under 10 MB free.
        if (currentCacheSize > MAX_CACHE_SIZE_IN_BYTES ||
                MIN_FREE_SPACE_IN_MB > getAvailableMegabytes()) {
            // The count is taken over every listed file, not only cache files: 20 entries give
            // (int)(20 * 0.4 + 1) = 9, and non-matching names among the oldest nine use up slots
            // without being deleted.
            int filesToDelete = (int) (files.length * PERCENTAGE + 1);
            // sort files
            Arrays.sort(files, new ModifiedTimeComparator());
            // delete first n files
            for (int i = 0; i < filesToDelete && i < files.length; i++) {
            	
            	String name = files[i].getName();
            	// only delete cached sticker and animation files
            	if(name.contains(STICKER_SUFFIX) || name.contains(ANIMATION_SUFFIX)){
            		files[i].delete();
            	}
            	

            }
        }

        // recheck available memory and return status
        return (getAvailableMegabytes() > MIN_FREE_SPACE_IN_MB) ? true : false ;
    }
    
    /**
     * Orders files oldest first by modification time, so the trim loop removes the least recently
     * written or touched entries.
     */
    private static class ModifiedTimeComparator implements Comparator<File> {
        public int compare(File file1, File file2) {
            // Millisecond timestamps are compared as longs, so any gap between them orders
            // correctly.
            long time1 = file1.lastModified();
            long time2 = file2.lastModified();
            return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
        }
    }

    private static String getCacheDirectory() { 
    	String cacheDirectory = MyApplication.mAppPath + ".mood/";
        return cacheDirectory;
    }

    /**
     * 获取缓存后的文件,看本地有么有, 如果没有就创建并网络下载图片
     * @param url 图片地址
     * @return 缓存文件, 服务器返回非200时为null
     */
    public File getFile(String url) {
   
		File file;
		String fileName, filePath;

		filePath = getCacheDirectory() + "/";
		String[] terms = url.split("/");
		// The last path segment, lower-cased, becomes the name; a URL ending in Smile.PNG gives
		// smile.png and then smile.stk, while other extensions keep their name and are never
		// counted or removed by the trim.
		fileName = terms[terms.length - 1].toLowerCase();

		if (fileName.endsWith(".gif")) {
			fileName = fileName.replace(".gif", ANIMATION_SUFFIX);
		} else if (fileName.endsWith(".png")) {
			fileName = fileName.replace(".png", STICKER_SUFFIX);
		} else if (fileName.endsWith(".jpg")) {
			fileName = fileName.replace(".jpg", STICKER_SUFFIX);
		} else if (fileName.endsWith(".jpeg")) {
			fileName = fileName.replace(".jpeg", STICKER_SUFFIX);
		}

		filePath += fileName;

		file = new File(filePath);
		if (file.exists()) {
			// A hit refreshes the modification time so the entry sorts as newest in the next trim.
			updateFileTime(filePath);
		} else {
			// Creates the cache directory on first use; a miss always goes to the network, so this
			// call blocks on I/O.
			file.getParentFile().mkdirs();

			HttpClient client = new DefaultHttpClient();
			HttpGet       get    = new HttpGet(url);

			try {
			    HttpResponse response = client.execute(get);
			    int             status   = response.getStatusLine().getStatusCode();
			    // A non-200 status returns null before any file is opened, so nothing is left on
			    // disk.
			    if (status != HttpStatus.SC_OK) {
			        Log.w(FileCache.class.getSimpleName(), "Error " + status + " while retrieving bitmap from " + url);
			        return null;
			    }
			    HttpEntity entity = response.getEntity();
			    if (entity != null) {
			        InputStream inputStream = entity.getContent();
			        try {
			            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 32 * 1024);
			            try {
			                IoUtils.copyStream(inputStream, outputStream);
			            } finally {
			                IoUtils.closeSilently(outputStream);
			            }
			        } finally {
			            IoUtils.closeSilently(inputStream);
			            entity.consumeContent();

			        }
			    }
			} catch (IOException e) {
			    // Each failure branch aborts the request, deletes any partial file so a later call
			    // downloads again instead of treating it as a hit, and returns null.
			    get.abort();
			    Log.w(FileCache.class.getSimpleName(), "I/O error while retrieving bitmap from " + url, e);
			    file.delete();
			    return null;

			} catch (IllegalStateException e) {
			    get.abort();
			    Log.w(FileCache.class.getSimpleName(), "Incorrect URL: " + url);
			    file.delete();
			    return null;

			} catch (Exception e) {
			    get.abort();
			    Log.w(FileCache.class.getSimpleName(), "Error while retrieving bitmap from " + url, e);
			    file.delete();
			    return null;

			} finally {
			    // Every call makes its own client, so its connection manager is shut down here on
			    // success and failure alike.
			    client.getConnectionManager().shutdown();
			}
		}
		return file;
    }

    
    
    /**
     * 更新文件修改时间
     * @param path 文件路径
     */
    public void updateFileTime(String path) {
        File file = new File(path);
        file.setLastModified(System.currentTimeMillis());
    }
}
