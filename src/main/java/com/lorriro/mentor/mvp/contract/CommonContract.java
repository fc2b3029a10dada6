/*
 * Both interfaces are empty markers, so a presenter typed on them can reach only the BaseView and
 * IModel members.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.view.base.BaseView;

/**
 * A screen that sends no requests of its own (the tag editor): only the shared view and model calls.
 */
public interface CommonContract {

    interface CommonView extends BaseView {
    }

    interface CommonModel extends IModel {
    }
}
