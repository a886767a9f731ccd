package com.evvozo.expression.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.model.Exprn;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.MoMaUtil;
import com.evvozo.expression.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MoreEmojiAdapter$DownloadTask extends AsyncTask {
	final MoreEmojiAdapter adapter;
	Exprn exprn;

	public MoreEmojiAdapter$DownloadTask(MoreEmojiAdapter adapter, Exprn exprn) {
		this.adapter = adapter;
		this.exprn = exprn;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadEmoji();
	}

	ProgressBar progressBar;
	TextView progressText;
	Button cancelButton;

	@Override
	protected void onPreExecute() {
		adapter.pd = new Dialog(adapter.context, R.style.CustomProgressDialog);
		adapter.pd.setTitle(adapter.context.getString(R.string.isGetingemoji));
		adapter.pd.setCancelable(true);
		adapter.pd.setCanceledOnTouchOutside(false);
		adapter.pd.show();
		View view = LayoutInflater.from(adapter.context).inflate(R.layout.download_expression_layout, null);
		progressBar = (ProgressBar) view
				.findViewById(R.id.download_apk_progressbar);
		progressText = (TextView) view
				.findViewById(R.id.download_apk_progress_text);
		cancelButton = (Button) view.findViewById(R.id.cancel_download_apk_Btn);
		cancelButton.setOnClickListener(new CancelDownloadClickListener(
				this));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		adapter.pd.setContentView(view, params);
		adapter.pd.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		Integer[] num = (Integer[]) values;
		progressBar.setProgress(num[0]);
		int percent = (int) (((float) progressBar.getProgress()/ (float) progressBar.getMax()) * 100);
		progressText.setText(percent + "%");
		super.onProgressUpdate(num);
	}

	@Override
	protected void onPostExecute(Object value) {
		Integer result = (Integer) value;
		if (adapter.pd.isShowing()) {
			adapter.pd.dismiss();
		}
		if (result == -1) {
			adapter.showMsg(adapter.context.getString(R.string.down_load));
		} else if (result == -2) {
			adapter.showMsg(adapter.context.getString(R.string.upzip_is_fail));
		} else {
			//add to db 
			ContentValues values = new ContentValues();
			values.put("id", exprn.getAbcId());
			values.put("tabName", exprn.getAbcName());
			values.put("contentType", 1);
			values.put("updateTime", System.currentTimeMillis());
			SDCardDBHelper dbHelper = new SDCardDBHelper(adapter.context);
			dbHelper.addEmoji(values);
			//tab list && gridview
			TabModel tab = new TabModel();
			tab.setId(exprn.getAbcId());
			tab.setTabName(exprn.getAbcName());
			tab.setContentType(1);
			adapter.emojiFragment.addTab(tab);
			
			adapter.notifyDataSetChanged();
			adapter.showMsg(adapter.context.getString(R.string.downalod_success));
		}
		super.onPostExecute(result);
	}

	// 0 为正常，-1 为下载失败，-2 为解压失败
	private Integer downloadEmoji() {
		int msg = 0;
		String expressionId = exprn.getAbcId();
		String filePath = MyApplication.mAppPath + "/.temp/download/";
		try {
			if (!isInside(new File(filePath), new File(filePath + expressionId + ".expn"))
					|| !isInside(new File(MyApplication.mAppPath + "/local/"),
							new File(MyApplication.mAppPath + "/local/." + expressionId + "/"))) {
				return -1;
			}
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(new HttpGet(exprn
					.getDownURL()));
			int reponseCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK == reponseCode) {
				HttpEntity entity = response.getEntity();
				if (null != entity
						&& entity.getContentLength() != 0) {
					long totalSize = entity.getContentLength();
					progressBar.setMax((int) (totalSize * 2));
					// 保存下载的数据
					File dirF = new File(filePath);
					if (!dirF.exists()) {
						dirF.mkdirs();
					}
					File f = new File(filePath + expressionId + ".expn");
					FileOutputStream fos = new FileOutputStream(f);
					InputStream is = entity.getContent();

					byte[] bys = new byte[1024];
					int size = -1;

					long finishSize = 0;

					while (1 > 0) {
						size = is.read(bys);
						if (size <= 0) {
							break;
						}
						finishSize += size;
						fos.write(bys, 0, size);
						publishProgress(new Integer[]{(int) (finishSize)});
					}
					fos.close();
					is.close();
					
					try {
						MoMaUtil.delFolder(MyApplication.mAppPath + "/local/." +  expressionId + "/");
						publishProgress(new Integer[]{(int) (totalSize / 2 + totalSize)});
						ZipUtils.unzip(f, new File(MyApplication.mAppPath + "/local/." +  expressionId + "/"));
					} catch (ZipException e) {
						msg = -2;
					}
					if(f.exists()){
						f.delete();
					}
					
					publishProgress(new Integer[]{(int) (totalSize * 2)});
				} else {
					msg = -1;
				}
			} else {
				msg = -1;
			}
		} catch (Exception e) {
			msg = -1;
		}
		return msg;

	}

	private static boolean isInside(File base, File child) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return child.getCanonicalPath().startsWith(basePath);
	}
}
