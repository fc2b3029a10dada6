package com.lorriro.mentor.mvp.model.base;

/**
 * Model 的基类
 */
public interface IModel {
    /**
     * 销毁时的清理工作
     */
    void onDestroy();
}
