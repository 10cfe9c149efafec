/*
 * Writes a Retrofit response body to a file on whichever thread runs it, and reports start,
 * progress, success or failure through DownloadCallback. The body is streamed in 1024-byte chunks,
 * and both streams are closed in finally.
 */
package com.syrevan.snail.base.request;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadRunnable implements Runnable {

	private final Response<ResponseBody> mResponse;

	private final String destFileDir;
	private final String destFileName;

	private final DownloadCallback mCallback;

	public DownloadRunnable(Response<ResponseBody> response, String destFileDir, String destFileName, DownloadCallback callback) {
		mResponse = response;
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
		mCallback = callback;
	}

	@Override
	public void run() {
		// A null body, as Retrofit gives for an unsuccessful HTTP status, goes straight to onFail
		// with the status message, and onStart is not called.
		ResponseBody body = mResponse.body();
		if (body != null) {
			mCallback.onStart();
			Log.e("Download PDF","response=="+mResponse.toString());
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				File dir = new File(destFileDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				File file = new File(dir, destFileName);
				// FileOutputStream truncates an existing file, so an earlier download with the
				// same name is overwritten.
				if (!file.exists()) {
					file.createNewFile();
				}

				long sum = 0;
				byte[] buf = new byte[1024];
				int len;
				is = body.byteStream();
				fos = new FileOutputStream(file);
				// contentLength is -1 when the length is unknown, so progress handlers may receive
				// a total of -1.
				long total = body.contentLength();
				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
					sum += len;
					// Called once per chunk on the worker thread; e.g. a 3000-byte body whose
					// reads fill the buffer gives sums of 1024, 2048 and 3000.
					mCallback.onProgress(sum, total);
				}

				fos.flush();
				Log.e("Download PDF","onSuccess=="+file.getAbsolutePath());
				mCallback.onSuccess(file);
			} catch (Exception e) {
				Log.e("Download PDF","onFail=="+e.getMessage());
				mCallback.onFail(e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			mCallback.onFail(new Throwable(mResponse.message()));
		}
	}

	public interface DownloadCallback {

		void onStart();

		void onSuccess(File file);

		void onFail(Throwable e);

		void onProgress(long sum, long total);
	}
}
