/*
 * Forwards navigation engine calls to one JNINavControlInterface owned by a single instance that
 * is created when the class loads. Each method passes its arguments straight to the engine and
 * returns the engine's result unchanged, so return codes and filled Bundles keep the engine's
 * meaning. The getters hand out the engine's sub-interfaces for cloud data, guidance, map, search,
 * statistics, trajectory and others. Only init and unInit are synchronized, so those two cannot
 * overlap on this instance, while every other call runs without a lock.
 */
package com.baidu.navisdk.jni.nativecontrol;

import android.os.Bundle;

import com.baidu.navisdk.jni.nativeif.JNICloudDataInterface;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceInterface;
import com.baidu.navisdk.jni.nativeif.JNIIdssInterface;
import com.baidu.navisdk.jni.nativeif.JNIMapInterface;
import com.baidu.navisdk.jni.nativeif.JNINavControlInterface;
import com.baidu.navisdk.jni.nativeif.JNIOfflineDataInterface;
import com.baidu.navisdk.jni.nativeif.JNISDKMap;
import com.baidu.navisdk.jni.nativeif.JNISearchInterface;
import com.baidu.navisdk.jni.nativeif.JNIStatisticsInterface;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryInterface;

public class DefaultJniNavControl {

	private static final String TAG = "JNINaviManager";

	/**
	 * 该类实现简单的单例模式
	 */
	public static DefaultJniNavControl sInstance = new DefaultJniNavControl();

	/**
	 * 底层Navi引擎接口类
	 */
	private final JNINavControlInterface engine = new JNINavControlInterface();

	/**
	 * The private constructor leaves sInstance as the only instance, so every caller shares the
	 * same engine object.
	 */
	private DefaultJniNavControl() {
	}

	/**
	 * The engine writes the result into paramBundle; the boolean is the engine's own success flag.
	 */
	public boolean getABTestResultById(int key, Bundle paramBundle) {
		return engine.getABTestResultById(key, paramBundle);
	}

	public JNICloudDataInterface getCloudDataInterface() {
		return engine.getCloudDataInterface();
	}

	public boolean getConfigParamFromEngine(int key, Bundle paramBundle) {
		return engine.getConfigParamFromEngine(key, paramBundle);
	}

	public JNIGuidanceInterface getGuidanceInterface() {
		return engine.getGuidanceInterface();
	}

	public String getIPByHost(String host) {
		return engine.getIPByHost(host);
	}

	public JNIIdssInterface getIdssInterface() {
		return engine.getIdssInterface();
	}

	public String getInitLogPath(int mode) {
		return engine.getInitLogPath(mode);
	}

	/**
	 * The raw native engine address, returned as the engine reports it.
	 */
	public long getJniEngineAddr() {
		return engine.getJniEngineAddr();
	}

	public JNIMapInterface getMapInterface() {
		return engine.getMapInterface();
	}

	public JNIOfflineDataInterface getOfflineDataInterface() {
		return engine.getOfflineDataInterface();
	}

	public JNISDKMap getSdkMapInterface() {
		return engine.getSdkMapInterface();
	}

	public JNISearchInterface getSearchInterface() {
		return engine.getSearchInterface();
	}

	public JNIStatisticsInterface getStatisticsInterface() {
		return engine.getStatisticsInterface();
	}

	public JNITrajectoryInterface getTrajectoryInterface() {
		return engine.getTrajectoryInterface();
	}

	/**
	 * Synchronized with unInit on this instance, so a concurrent init and unInit run one after the
	 * other rather than interleaving.
	 */
	public synchronized int init(Object paramObject) {
		return engine.init(paramObject);
	}

	/**
	 * Pairs with uninitNaviStatistics; both forward the call without checking whether the engine
	 * is initialized.
	 */
	public void initNaviStatistics(int paramInt) {
		engine.initNaviStatistics(paramInt);
	}

	/**
	 * Pairs with uninitSubSystem on the same moduleId; this one returns the engine's result code,
	 * while the uninit call returns nothing.
	 */
	public int initSubSystem(int moduleId) {
		return engine.initSubSystem(moduleId);
	}

	public int reInitSearchEngine(int appMode, Object otherArgs) {
		return engine.reInitSearchEngine(appMode, otherArgs);
	}

	public int reloadNaviManager(int moduleType, String moduleName) {
		return engine.reloadNaviManager(moduleType, moduleName);
	}

	public boolean setABTestBuffer(String abTestBuffer) {
		return engine.setABTestBuffer(abTestBuffer);
	}

	/**
	 * Holds the same lock as init and returns the engine's result code unchanged.
	 */
	public synchronized int unInit() {
		return engine.unInit();
	}

	public void uninitNaviStatistics() {
		engine.uninitNaviStatistics();
	}

	public void uninitSubSystem(int moduleId) {
		engine.uninitSubSystem(moduleId);
	}

	public int updateAppSource(int sourceFrom) {
		return engine.updateAppSource(sourceFrom);
	}
}
