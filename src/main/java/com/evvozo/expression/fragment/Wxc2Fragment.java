/*
 * Shows a grid of emoji tabs for one page, loaded from a SQLite database that ships as a raw
 * resource. initData runs LoadEmojiTabTask with the current page, first at activity creation and
 * again after refreshTab changes the page. openDatabase copies the bundled file into the app
 * folder on first use and opens it.
 */
package com.evvozo.expression.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.Wxc2Adapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Wxc2Fragment extends BaseFragment {
	GridView gridView ;
	Wxc2Adapter adapter ;
	/**
	 * Starts at 1; refreshTab replaces it before reloading.
	 */
	private int page = 1 ;
	private final String dbDir = MyApplication.mAppPath + "/ywz";
	private final String dbName = "ywz.db";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wx_c2_container, null);
		gridView = (GridView) view.findViewById(R.id.c2_grid);
		gridView.setOnItemClickListener(new TabItemClickListener(this));
		
		return view ;
	}
	
	/**
	 * 打开数据库，不存在时从资源文件复制
	 */
	final SQLiteDatabase openDatabase() {
		// Returns null if creating, copying or opening fails; the error message is only printed.
		SQLiteDatabase db = null;
		try {
			String dbPath = dbDir + "/" +dbName;
			File file = new File(dbDir);
			if (!file.exists())
				file.mkdir();
			// Copied only when no database file exists, so an existing file is never overwritten;
			// the copy goes to a temporary file that takes the database name only once complete.
			if (!new File(dbPath).exists()) {
				InputStream is = getResources().openRawResource(R.raw.ywz);
				File tmp = new File(dbPath + ".tmp");
				FileOutputStream fos = new FileOutputStream(tmp);
				byte[] buffer = new byte[8192];
				int count;
				// Copies in 8 KB chunks until read reports no more bytes.
				while ((count = is.read(buffer)) > 0)
					fos.write(buffer, 0, count);
				fos.close();
				is.close();
				if (!tmp.renameTo(new File(dbPath)))
					throw new IOException("rename failed: " + dbPath);
			}

			// Opens the file that was already there or the one just copied.
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return db;
	}
	
	public void initData()
	{
		new LoadEmojiTabTask(this).execute(page);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	public void refreshTab(int page)
	{
		this.page = page;
		initData();
	}
}
