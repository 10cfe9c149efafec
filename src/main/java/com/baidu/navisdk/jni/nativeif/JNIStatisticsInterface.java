/*
 * Wraps the native statistics calls of the navigation engine. Every public method first checks
 * getJniEngineAddr(); when it is 0, no native call is made, int methods return -1 and void methods
 * return at once. Otherwise the address is passed as the first argument to the matching private
 * native method. Results that come back through a Bundle are written into the caller's Bundle by
 * the native side.
 */
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

public final class JNIStatisticsInterface extends JniInterface {

	public JNIStatisticsInterface(long eg) {
		super(eg);
	}

	/**
	 * The native methods are private, so callers reach them only through the public wrappers
	 * below, which check the address first.
	 */
	private final native void clearOldNetWorkDataRecord(long eg);

	private final native void getAllNetWorkDataSize(long eg, Bundle paramBundle);

	private final native int getStatisticsResult(long eg, String paramString, Bundle paramBundle);

	private final native int recordStatisticsItem(long eg, String paramString);

	private final native int setLogHeaderParam(long eg, Bundle paramBundle);

	private final native void setMapClientPageStatistics(long eg, String paramString);

	private final native int setTTSTextPlayResult(long eg, String paramString1, String paramString2);

	private final native int upLoadStatistics(long eg);

	private final native int writeTmpLogFile(long eg);

	public final void clearOldNetWorkDataRecord() {
		if(getJniEngineAddr() == 0)
			return;
		clearOldNetWorkDataRecord(getJniEngineAddr());
	}

	/**
	 * With no engine address the caller's Bundle is not touched here, so callers should not read
	 * sizes from it in that case.
	 */
	public final void getAllNetWorkDataSize(Bundle paramBundle) {
		if(getJniEngineAddr() == 0)
			return;
		getAllNetWorkDataSize(getJniEngineAddr(), paramBundle);
	}

	/**
	 * Returns -1 when there is no engine; otherwise returns the native code, and the native side
	 * fills paramBundle with any output.
	 */
	public final int getStatisticsResult(String paramString, Bundle paramBundle) {
		if(getJniEngineAddr() == 0)
			return -1;
		return getStatisticsResult(getJniEngineAddr(), paramString, paramBundle);
	}

	/**
	 * Guarded like the other int methods: -1 with no engine, otherwise the native result for this
	 * item string.
	 */
	public final int recordStatisticsItem(String paramString) {
		if(getJniEngineAddr() == 0)
			return -1;
		return recordStatisticsItem(getJniEngineAddr(), paramString);
	}

	public final int setLogHeaderParam(Bundle paramBundle) {
		if(getJniEngineAddr() == 0)
			return -1;
		return setLogHeaderParam(getJniEngineAddr(), paramBundle);
	}

	public final void setMapClientPageStatistics(String paramString) {
		if(getJniEngineAddr() == 0)
			return;
		setMapClientPageStatistics(getJniEngineAddr(), paramString);
	}

	public final int setTTSTextPlayResult(String paramString1, String paramString2) {
		if(getJniEngineAddr() == 0)
			return -1;
		return setTTSTextPlayResult(getJniEngineAddr(), paramString1, paramString2);
	}

	/**
	 * Upload starts only when an engine address exists; -1 tells the caller that nothing was
	 * attempted.
	 */
	public final int upLoadStatistics() {
		if(getJniEngineAddr() == 0)
			return -1;
		return upLoadStatistics(getJniEngineAddr());
	}

	public final int writeTmpLogFile() {
		if(getJniEngineAddr() == 0)
			return -1;
		return writeTmpLogFile(getJniEngineAddr());
	}
}
