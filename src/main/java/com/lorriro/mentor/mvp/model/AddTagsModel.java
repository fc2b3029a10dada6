/*
 * Holds the activity and application handed in by its Dagger factory and issues no requests;
 * onDestroy, called from BasePresenter.detachView, has nothing to release.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.CommonContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

public class AddTagsModel implements CommonContract.CommonModel{
        private BaseActivity mContext;
        private BaseApplication mApplication;

        /**
         * 构造方法，Dagger2通过该构造方法给Model对象提供参数
         */
        public AddTagsModel(BaseActivity context, BaseApplication application) {
                mContext = context;
                mApplication = application;
        }

        @Override
        public void onDestroy() {

        }
}
