/*
 * Presenter on CommonContract's model and view that receives an activity, the application, a
 * repository and a view through its constructor and keeps each in a private field, declaring no
 * methods of its own beyond what BasePresenter supplies.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.CommonContract;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

public class ChatPresenter extends BasePresenter<CommonContract.CommonModel, CommonContract.CommonView> {

    private BaseActivity activity;
    private BaseApplication app;
    private CommonContract.CommonModel repository;
    private CommonContract.CommonView view;

    public ChatPresenter(BaseActivity activity, BaseApplication app, CommonContract.CommonModel repository, CommonContract.CommonView view) {
        this.activity = activity;
        this.app = app;
        this.repository = repository;
        this.view = view;
    }

}
