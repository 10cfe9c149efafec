package com.baidu.navisdk.comapi.ugc;

import android.os.Bundle;

/**
 * UGC接口类
 */
public abstract class UgcListener {

    /**
     * 保存数据
     */
    public abstract void onSave(Bundle outState);
    
    /**
     * 保存数据，带回调；默认不做处理
     */
    public void onSaveWithCallback(Bundle outState, SaveCallback callback) {
    }

    /**
     * 恢复数据
     */
    public abstract void onRestore(Bundle savedInstanceState);

}
