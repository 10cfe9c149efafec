/*
 * Holds process-wide CarLife state as a singleton created on first use: flags for cloud mode,
 * navigation, view readiness and projection readiness, plus the render view, the dialog container,
 * a list of cached dialog objects and a list of connection listeners. The readiness checks build
 * on each other, so isMapReady is true only when cloud mode, navigation, view readiness and
 * projection readiness are all true. Toasts are built only against the stored dialog container.
 * quitNavi empties both lists, drops the render view and container and resets the three readiness
 * flags, but leaves cloud mode as last set.
 */
package com.baidu.navisdk.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.carlifelink.presentation.dialog.SimpleDialogContainer;
import com.baidu.carlifelink.presentation.dialog.Toast;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;
import java.util.List;

/**
 * CarLife相关配置
 */
public class CarLifeStateManager {

    /**
     * 导航状态：导航中
     */
    private boolean naviRunning = false;

    /**
     * CarLife状态：开启了云车联模式
     */
    private boolean cloudCarLifeMode = true;

    /**
     * CarLife状态：画面就绪
     */
    private boolean viewReady = false;

    /**
     * CarLife状态：安全mirror投映就绪
     */
    private boolean projectionReady = false;

    /**
     * CarLife超级渲染区
     */
    private ViewGroup renderView = null;

    /**
     * CarLife，模拟对话框Container
     */
    private SimpleDialogContainer dialogContainer = null;

    /**
     * CarLife，static对象缓存列表
     */
    private List<Object> cachedObjects = null;

    /**
     * CarLife连接状态监听列表
     */
    private List<ConnectionListener> listeners = new ArrayList<>();

    /**
     * The cached list is created here, so addDialog and removeDialog use it without a null check.
     */
    private CarLifeStateManager() {
        cachedObjects = new ArrayList<Object>();
    }

    public static CarLifeStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ViewGroup getRenderView() {
        return renderView;
    }

    /**
     * Returns null unless a dialog container is held, the context is non-null and the text is
     * non-empty; showToast relies on that null to skip showing anything.
     */
    public Toast createToast(Context context, CharSequence text, int duration) {
        if (LogModule.COMMON.isDebugEnabled()) {
            LogModule.COMMON.log("CarLifeConfig", "getCarLifeToast context = " + context + ", text = "
                    + text + ", duration = " + duration + ", dialogContainer = " + dialogContainer);
        }
        if (dialogContainer != null && context != null && !TextUtils.isEmpty(text)) {
            Toast toast = Toast.Companion.makeText(context, dialogContainer, text, duration);
            return toast;
        }
        return null;
    }

    /**
     * 添加连接状态监听器
     */
    public void addListener(ConnectionListener listener) {
        // Null listeners and ones already present by equals are ignored, so each listener is held
        // at most once.
        if (listeners != null && listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    /**
     * 设置云车联模式
     */
    public void setCloudCarLifeMode(boolean mode) {
        if (LogModule.COMMON.isDebugEnabled()) {
            LogModule.COMMON.log("CarLifeConfig", "setCloudCarLifeMode cloudCarLifeMode = " + mode);
        }
        cloudCarLifeMode = mode;
    }

    public void showToast(Context context, CharSequence text, int duration) {
        Toast carLifeToast = createToast(context, text, duration);
        if (LogModule.COMMON.isDebugEnabled()) {
            LogModule.COMMON.log("CarLifeConfig", "showCarLifeToast carLifeToast = " + carLifeToast);
        }
        if (carLifeToast != null) {
            carLifeToast.show();
        }
    }

    /**
     * 移除连接状态监听器
     */
    public void removeListener(ConnectionListener listener) {
        if (listeners != null && listener != null && listeners.contains(listener)){
            listeners.remove(listener);
        }
    }


    /**
     * carlife画面是否就绪
     * @return 就绪状态
     */
    public boolean isRenderReady() {
        return isCarLifeRunning() && viewReady;
    }

    /**
     * carlife连接运行状态
     * @return 运行状态
     */
    public boolean isCarLifeRunning() {
        // Cloud mode starts true and navigation starts false, so for example true and false gives
        // false here, and isRenderReady, isMapReady and isConnected are false with it.
        return cloudCarLifeMode && naviRunning;
    }

    /**
     * 是否可以渲染
     * @return 是否可以渲染
     */
    public boolean isMapReady() {
        return isRenderReady() && projectionReady;
    }

    /**
     * 清除所有
     */
    public void quitNavi() {
        if (LogModule.COMMON.isDebugEnabled()) {
            LogModule.COMMON.log("CarLifeConfig", "quitNavi");
        }
        clearCachedObjects();
        clearListeners();
        removeRenderView();
        // Cloud mode is not reset here, so a later session keeps whatever setCloudCarLifeMode last
        // set.
        projectionReady = false;
        viewReady = false;
        naviRunning = false;
    }


    /**
     * 清除所有listeners
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 清除cachedObjects
     */
    public void clearCachedObjects() {
        if (cachedObjects != null) {
            cachedObjects.clear();
        }
    }

    public void removeRenderView() {
        if (LogModule.COMMON.isDebugEnabled()) {
            LogModule.COMMON.log("CarLifeConfig", "removeRenderView");
        }
        // The dialog container goes with the render view, so createToast returns null and
        // isContainerMode returns false until both are set again.
        renderView = null;
        dialogContainer = null;
    }

    public boolean isConnected() {
        return isCarLifeRunning();
    }

    /** Dialogs go to the CarLife render view while there is one. */
    public boolean isContainerMode() {
        return renderView != null;
    }

    public ViewGroup getContainerGroup() {
        return renderView;
    }

    public void addDialog(Object dialog) {
        // Duplicates are kept; each removeDialog call drops only the first entry that matches by
        // equals.
        cachedObjects.add(dialog);
    }

    public void removeDialog(Object dialog) {
        cachedObjects.remove(dialog);
    }

    public interface ConnectionListener {
    }


    /**
     * 单例持有类，JVM保证线程安全性，懒加载
     */
    static class InstanceHolder {
        /**
         * Created the first time InstanceHolder is initialized, which getInstance triggers; class
         * initialization runs once, so only one instance exists.
         */
        static final CarLifeStateManager INSTANCE = new CarLifeStateManager();
    }


}
