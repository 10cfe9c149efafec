/*
 * Fetches the current car logo from a server and reports it to one stored listener in one of four
 * ways: a local id, a 2D bitmap with its cache file path, a 3D model path with a material name, or
 * a failure. requestCurrentLogoInfo stores the listener and sends a signed text request from a
 * background task. parseLogoJson then branches on the logo id and type into the 2D path (cache,
 * then download) or the 3D path (cache, then download). The notify methods call the listener
 * directly on the main thread and post the call there otherwise. They read the listener field at
 * delivery time, so clearing or replacing it also affects results not yet delivered.
 */
package com.baidu.navisdk.module.carlogo.control;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.navisdk.NaviSwitches;
import com.baidu.navisdk.function.FunctionSwitch;
import com.baidu.navisdk.model.NaviDataCenter;
import com.baidu.navisdk.module.carlogo.CarLogoCache;
import com.baidu.navisdk.module.carlogo.listeners.CarLogoDownloadListener;
import com.baidu.navisdk.module.carlogo.listeners.CarLogoListener;
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2;
import com.baidu.navisdk.util.common.DeviceIdUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.Md5Util;
import com.baidu.navisdk.util.http.HttpParamSigner;
import com.baidu.navisdk.util.http.HttpUrlConfig;
import com.baidu.navisdk.util.http.center.ByteArrayCallback;
import com.baidu.navisdk.util.http.center.HttpCallback;
import com.baidu.navisdk.util.http.center.HttpCenter;
import com.baidu.navisdk.util.http.center.HttpOptions;
import com.baidu.navisdk.util.http.center.HttpQueryBuilder;
import com.baidu.navisdk.util.worker.BackgroundTask;
import com.baidu.navisdk.util.worker.BackgroundWorker;
import com.baidu.navisdk.util.worker.TaskOptions;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.baidu.navisdk.util.worker.lite.WorkerTask;
import com.baidu.navisdk.vi.VDeviceAPI;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 当前车标信息管理类，提供获取当前车标信息的接口
 */
public final class CurrentCarLogoManager {
	/**
	 * The only receiver of results. Each requestCurrentLogoInfo call replaces it, so callbacks
	 * from an earlier request still in flight go to the newer listener.
	 */
	private CarLogoListener listener;

	/**
	 * After this, every notify call is a no-op, including those already posted to the main thread,
	 * because they read the field when they run.
	 */
	public void clearListener() {
		this.listener = null;
	}

	/**
	 * carlogoId is only logged. The request parameters are built without it.
	 */
	public void requestCurrentLogoInfo(final int carlogoId, CarLogoListener listener) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "requestCurrentLogoInfo: " + carlogoId);
		}
		this.listener = listener;

		// The HTTP call is only started inside this task, and the task returns null. The outcome
		// arrives solely through the HttpCallback below.
		BackgroundWorker.getInstance().submitTask(new BackgroundTask<String,String>("requestCurrentLogoInfo", null) {
			@Override
			protected String execute() {
				HttpOptions httpOptions = new HttpOptions();
				httpOptions.useCache = false;
				HttpCenter.getInstance().requestText(HttpUrlConfig.getInstance().getUrl("carLogoCurrent"), CurrentCarLogoManager.this.buildRequestParams(), new HttpCallback() {
					@Override
					public void onSuccess(int statusCode, String responseString) {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("CurrentCarLogoManager", "onSuccess: " + statusCode
									+ ", responseString: " + responseString);
						}

						// Parsing runs on whatever thread delivers the callback. The notify
						// methods take care of moving to the main thread.
						parseLogoJson(responseString);
					}

					@Override
					public void onFailure(int statusCode, String responseString, Throwable error) {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("CurrentCarLogoManager", "onFailure: " + statusCode
									+ ", responseString: " + responseString);
							error.printStackTrace();
						}

						notifyFailed();
					}
				}, httpOptions);

				return null;
			}
		}, new TaskOptions(99, 0));
	}

	/**
	 * Builds the device and app fields, then adds common params via HttpParamSigner, then a sign
	 * entry computed over everything added. debugBuffer holds a URL-encoded copy that is used only
	 * for logging. If a step throws, the entries added so far are still signed and returned, so a
	 * partial parameter set is sent.
	 */
	private HashMap<String, String> buildRequestParams() {
		StringBuffer debugBuffer = new StringBuffer();
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Stays 0 when no current city is known, and 0 is then sent as cityCode.
			int cityCode = 0;
			if (NaviDataCenter.getInstance().getCurrentCity() != null) {
				cityCode = NaviDataCenter.getInstance().getCurrentCity().cityCode;
			}
			params.put("cityCode", cityCode + "");
			debugBuffer.append("&cityCode=");
			debugBuffer.append(URLEncoder.encode(cityCode + "", "utf-8"));

			params.put("cuid", DeviceIdUtils.getCuid());
			debugBuffer.append("&cuid=");
			debugBuffer.append(URLEncoder.encode(DeviceIdUtils.getCuid(), "utf-8"));

			params.put("mb", VDeviceAPI.getPhoneType());
			debugBuffer.append("&mb=");
			debugBuffer.append(URLEncoder.encode(VDeviceAPI.getPhoneType(), "utf-8"));

			params.put("os", "android");
			debugBuffer.append("&os=");
			debugBuffer.append(URLEncoder.encode("android", "utf-8"));

			params.put("osv", VDeviceAPI.getOsVersion());
			debugBuffer.append("&osv=");
			debugBuffer.append(URLEncoder.encode(VDeviceAPI.getOsVersion(), "utf-8"));

			// Sends 1 when NaviSwitches.isMapApp() is true and 2 otherwise.
			params.put("sid", NaviSwitches.isMapApp() ? "1" : "2");
			debugBuffer.append("&sid=");
			debugBuffer.append(URLEncoder.encode(NaviSwitches.isMapApp() ? "1" : "2", "utf-8"));

			params.put("sv", DeviceIdUtils.getVersionName());
			debugBuffer.append("&sv=");
			debugBuffer.append(URLEncoder.encode(DeviceIdUtils.getVersionName(), "utf-8"));

			HttpParamSigner.addCommonParams(params);
		} catch (Exception e) {
			LogUtil.printCallStack();
			if (LogUtil.LOGGABLE) {
				LogUtil.e("CurrentCarLogoManager", "getMethodParams: " + e.getMessage());
			}
		}

		// The query string covers every entry put so far, including the common params. sign is
		// added afterwards, so it is not part of the signed text.
		String toSign = HttpQueryBuilder.buildQuery(params);
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "getMethodParams: " + debugBuffer);
		}
		// Lower-case hex MD5 of a fixed prefix, the query string and a fixed suffix, concatenated
		// in that order.
		params.put("sign", Md5Util.md5("mop" + "" + toSign + "YOUR_SIGN_SECRET").toLowerCase());

		return params;
	}

	/**
	 * 解析返回的json数据
	 */
	private void parseLogoJson(final String jsonString) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "parseJsonData: " + jsonString);
		}

		// A null or empty body is treated as a failed request.
		if (TextUtils.isEmpty(jsonString)) {
			notifyFailed();
			return;
		}

		try {
			JSONObject json = new JSONObject(jsonString);
			// A missing errno reads as -1, so only an explicit 0 lets parsing continue.
			int errno = json.optInt("errno", -1);
			if (LogUtil.LOGGABLE) {
				LogUtil.e("CurrentCarLogoManager", "parseJsonData: " + errno + ", msg:" + json.optString("errmsg", ""));
			}
			if (errno != 0) {
				notifyFailed();
				return;
			}

			JSONObject dataJson = json.optJSONObject("data");
			if (dataJson == null) {
				if (LogUtil.LOGGABLE) {
					LogUtil.e("CurrentCarLogoManager", "parseJsonData ataJson == null");
				}
				notifyFailed();
				return;
			}
			// Defaults matter here: a missing type becomes -1, which takes the unknown-type
			// branch, and a missing id becomes 0, which takes the local branch below before type
			// is even checked.
			int carType = dataJson.optInt("type", -1);
			int mCarLogoId = dataJson.optInt("id", 0);
			if (LogUtil.LOGGABLE) {
				LogUtil.e("CurrentCarLogoManager", "parseJsonData mCarLogoId:" + mCarLogoId);
			}
			if(mCarLogoId == 0 || mCarLogoId == 227) {
				// 本地车标，直接回调
				notifyLocalSuccess(mCarLogoId);
				return;
			}
			// Type 0 passes the icon URL to the 2D lookup. A missing icon arrives there as null
			// and ends in failure.
			if (carType == 0) { // 2D 车标
				String imgUrl = dataJson.optString("icon", null);
				fetch2DCarLogo(imgUrl);
				return;
			} else if (carType == 1) {
				// 3D is attempted only when both the cloud config flag and the function switch are
				// on. Otherwise the listener gets on2DSuccess with a null bitmap and a null path,
				// not a failure.
				if(CloudConfigManager2.getInstance().carLogoConfig.enable3D && FunctionSwitch.FUNC_CAR_LOGO_3D_SELECT.isEnabled()) {
					JSONObject extraJson = dataJson.optJSONObject("extra");
					if (null != extraJson) {
						// The color id is read from data, not from extra. For example, "c1" gives
						// the material name "c1.mtl", which is passed along with the zip URL.
						String mtlNameBase = dataJson.optString("used_color_id", null);
						if (LogUtil.LOGGABLE) {
							LogUtil.e("CurrentCarLogoManager", "parseJsonData 3d carlogo used_color_id:" + mtlNameBase);
						}
						if (!TextUtils.isEmpty(mtlNameBase)) {
							String mtlName = mtlNameBase + ".mtl";
							String zipUrl = extraJson.optString("3d_zip", null);
							download3DLogo2(mCarLogoId, zipUrl, mtlName);
							return;
						}
					} else {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("CurrentCarLogoManager", "parseJsonData extraJson == null");
						}
					}
				} else {
					notify2DSuccess((Bitmap) null, (String) null);
					return;
				}

			} else {
				if (LogUtil.LOGGABLE) {
					LogUtil.e("CurrentCarLogoManager", "parseJsonData carType: " + carType);
				}
			}
			// Reached when type is 1 but extra is missing or used_color_id is empty, or when type
			// is neither 0 nor 1.
			notifyFailed();
		} catch (Exception e) {
			// Any exception, such as a body that is not a JSON object, ends in failure.
			e.printStackTrace();
			LogUtil.printCallStack();
			if (LogUtil.LOGGABLE) {
				LogUtil.e("CurrentCarLogoManager", "parseJsonData: " + e);
			}
			notifyFailed();
		}
	}

	/**
	 * 获取2D 车标信息
	 */
	private void fetch2DCarLogo(final String imgUrl) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "get2DCarLogo: " + imgUrl);
		}
		if (TextUtils.isEmpty(imgUrl)) {
			notifyFailed();
			return;
		}

		// The same (url, "") pair is passed to getBitmap, save and getFilePath throughout the 2D
		// path, so a hit here and a fresh download report the same file path.
		Bitmap bitmap =CarLogoCache.getBitmap(imgUrl, "");
		if (bitmap != null) {
			if (LogUtil.LOGGABLE) {
				LogUtil.e("CurrentCarLogoManager", "get2DCarLogo bitmap != null ");
			}
			notify2DSuccess(bitmap, CarLogoCache.getFilePath(imgUrl, ""));
		} else {
			// Cache miss, so the image is downloaded and cached.
			load2DCarLogo(imgUrl);
		}
	}

	/**
	 * 下载2D 车标信息
	 */
	private void load2DCarLogo(final String url) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "load2DCarLogo: " + url);
		}

		HttpOptions httpOptions = new HttpOptions();
		httpOptions.useCache = false;

		// The URL is requested with no extra parameters and without the HTTP cache. The bytes are
		// stored in CarLogoCache rather than decoded directly.
		HttpCenter.getInstance().requestBinary(url, null, new ByteArrayCallback() {
			@Override
			public void onSuccess(int statusCode, byte[] binaryData) {
				if (LogUtil.LOGGABLE) {
					LogUtil.e("CurrentCarLogoManager", "onSuccess: " + statusCode);
				}

				if (binaryData != null) {
					CarLogoCache.save(url, "", binaryData);

					// Re-reading from the cache after saving means data that does not decode into
					// a bitmap is reported as a failure.
					Bitmap bitmap = CarLogoCache.getBitmap(url, "");
					if (bitmap != null) {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("CurrentCarLogoManager", "get2DCarLogo bitmap != null ");
						}
						notify2DSuccess(bitmap, CarLogoCache.getFilePath(url, ""));
					} else {
						if (LogUtil.LOGGABLE) {
							LogUtil.e("CurrentCarLogoManager", "get2DCarLogo bitmap == null ");
						}
						notifyFailed();
					}
				} else {
					if (LogUtil.LOGGABLE) {
						LogUtil.e("CurrentCarLogoManager", "onSuccess binaryData ==null");
					}
					notifyFailed();
				}
			}

			@Override
			public void onFailure(int statusCode, byte[] binaryData, Throwable error) {
				if (LogUtil.LOGGABLE) {
					LogUtil.e("CurrentCarLogoManager", "onFailure().statusCode=" + statusCode);
				}
				notifyFailed();
			}
		}, httpOptions);
	}

	/**
	 * A non-empty cached model path skips the download. Otherwise CarLogoDownloader fetches by id
	 * and URL, and the file path it returns is reported with the same material name.
	 */
	private void download3DLogo2(int carLogoId, final String url, final String modelMaterialName) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "download3DLogo: " + url + ", id:" + carLogoId + ", configName:" + modelMaterialName);
		}

		String path = CarLogoCache.getModelPath(url, "");
		if(!TextUtils.isEmpty(path)) {
			notify3DSuccess(path, modelMaterialName);
		} else {
			CarLogoDownloader.getInstance().download(carLogoId, url, new CarLogoDownloadListener() {
				@Override
				public void onProgress(int progress, String url) {
					// Progress is only logged and never reaches the listener.
					if (LogUtil.LOGGABLE) {
						LogUtil.e("CurrentCarLogoManager", "download3DLogo(), url = " + url + " progress = " + progress);
					}
				}
				@Override
				public void onFailed(String errorDesc) {
					if (LogUtil.LOGGABLE) {
						LogUtil.e("CurrentCarLogoManager", "download3DLogo.onFailed: " + errorDesc);
					}
					notifyFailed();
				}

				@Override
				public void onSuccess(String originalUrl, String filePath) {
					if (LogUtil.LOGGABLE) {
						LogUtil.e("CurrentCarLogoManager", "download3DLogo(), filePath = " + filePath + " url = " + originalUrl);
					}
					notify3DSuccess(filePath, modelMaterialName);
				}
			}, false, 200);
		}
	}

	/**
	 * 已获取到3D车标数据，回调通知
	 */
	private void notify3DSuccess(final String modelPath, final String modelMtlName) {
		// The same rule holds in every notify method: a direct call when already on the main
		// thread, otherwise a main-thread task whose null check runs at execution time.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			if (listener != null) {
				listener.on3DSuccess(modelPath, modelMtlName);
			}
		} else {
			BackgroundWorker.getInstance().submitMainThreadTask(new BackgroundTask<String, String>("currentCarLogo.on3DSuccess", null) {

				@Override
				protected String execute() {
					if (listener != null) {
						listener.on3DSuccess(modelPath, modelMtlName);
					}
					return null;
				}
			}, new TaskOptions(2, 0));
		}
	}

	/**
	 * 已获取到2D车标，回调通知
	 */
	private void notify2DSuccess(final Bitmap bitmap, final String url) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "on2DSuccess: " + url);
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			if (listener != null) {
				listener.on2DSuccess(bitmap, url);
			}
		} else {
			BackgroundWorker.getInstance().submitMainThreadTask(new BackgroundTask<String, String>("currentCarLogo.on2DSuccess", null) {

				@Override
				protected String execute() {
					if (listener != null) {
						listener.on2DSuccess(bitmap, url);
					}
					return null;
				}
			}, new TaskOptions(2, 0));
		}
	}

	/**
	 * 已获取到车标，回调通知
	 */
	private void notifyLocalSuccess(final int carlogoId) {
		if (LogUtil.LOGGABLE) {
			LogUtil.e("CurrentCarLogoManager", "onLocalSuccess: " + carlogoId);
		}
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			if (listener != null) {
				listener.onLocalSuccess(carlogoId);
			}
		} else {
			// Posted through LiteWorker instead of BackgroundWorker, but with the same main-thread
			// delivery and late null check as the other notify methods.
			LiteWorker.postToMainThread(new WorkerTask("currentCarLogo.onLocalSuccess") {

				@Override
				public void run() {
					if (listener != null) {
						listener.onLocalSuccess(carlogoId);
					}
				}
			});
		}
	}

	/**
	 * 回调通知请求失败
	 */
	private void notifyFailed() {
		// Every failure path in this class, including network errors, bad JSON and download
		// errors, ends here.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			if (listener != null) {
				listener.onFailed();
			}
		} else {
			BackgroundWorker.getInstance().submitMainThreadTask(new BackgroundTask<String, String>("currentCarLogo.onFailed", null) {

				@Override
				protected String execute() {
					if (listener != null) {
						listener.onFailed();
					}
					return null;
				}
			}, new TaskOptions(2, 0));
		}
	}
}
