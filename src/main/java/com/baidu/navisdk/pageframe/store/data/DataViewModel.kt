/*
 * Holds a reference to a UiComponent page for a ViewModel and pushes data into LiveData. setModel
 * stores the page, onInit is a hook for subclasses to load data after that, and releaseModel drops
 * the page, which onCleared also calls when the ViewModel is cleared.
 */
package com.baidu.navisdk.pageframe.store.data

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.navisdk.uiframe.framework.UiComponent
import com.baidu.navisdk.util.common.LogModule

open class DataViewModel<T : UiComponent> : ViewModel() {
    /**
     * 页面实例引用
     */
    private var model: T? = null

    /**
     * 获取页面实例
     *
     * @return 页面实例
     */
    protected fun getModel(): T? = model

    fun <T> notifyDataChange(mutableLiveData: MutableLiveData<T>?, value: T) {
        if (mutableLiveData == null) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.logError(
                    javaClass.simpleName,
                    "notifyDataChange liveData == null: $value"
                )
            }
            return
        }
        // LiveData.setValue must run on the main thread, so other threads use postValue, which
        // delivers later and keeps only the latest pending value.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mutableLiveData.value = value
        } else {
            mutableLiveData.postValue(value)
        }
    }

    /**
     * 注册页面实例, 将页面实例引用设置到model中
     * 重载该方法，需要有super.setModel(model)调用
     *
     * @param component 页面实例
     */
    open fun setModel(component: T?) {
        this.model = component
    }

    /**
     * 注入页面实例后, 初始化相关数据
     */
    open fun onInit() {}

    /**
     * 释放资源
     * 重载该接口方法，需要有super.releaseModel()调用
     */
    open fun releaseModel() {
        model = null
    }

    override fun onCleared() {
        super.onCleared()

        // 释放资源
        releaseModel()
    }
}
