package com.baidu.navisdk.framework.interfaces.pronavi;

import android.graphics.Bitmap;

/**
 * 引导引擎在发生相应事件的时候，回调下述方法。
 */
public interface ProNaviCallback {

    /**
     * 准备回调
     */
    void onPrepare();

    /**
     * 图片就绪的回调
     */
    void onBitmapReady(Bitmap bitmap);

    /**
     * 校验资源文件
     * @param dir 资源文件的文件夹地址
     * @param file 资源文件中的文件名
     * @return true：放行 false：拦截
     */
    boolean onPathChecked(String dir, String file);

    /**
     * 结束的回调
     */
    void onFinish();

    /**
     * 销毁的回调
     */
    void onDestroy();
}
