/*
 * The notice list has three model requests and one view method for each outcome. The view can show
 * a page of rows, the total, one removed row, a cleared list, the empty state or the error state.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.MessageBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The notice list: what MessagePresenter asks of its screen and of its model.
 */
public interface MessageContract {

    interface MessageView extends BaseView {
        /**
         * Takes the page's rows, already unwrapped from the MessageBean answer.
         */
        void showMessages(List<MessageBean.ListEntity> data);

        /** Takes the total number of notices, used for paging. */
        void setTotalCount(int count);

        /** Removes the row whose delete was just confirmed by the server. */
        void removeSelectedMessage();

        /** Empties the list after all notices were deleted. */
        void refreshMessages();

        void showNoData();

        void showErrorView();
    }

    interface MessageModel extends IModel {
        /**
         * page is an int here, unlike the String page of the order and service lists.
         */
        Observable<HttpRes<MessageBean>> requestMessage(int page);

        /**
         * Deletes one notice by id; no argument tells the view which row, which is why
         * removeSelectedMessage takes none.
         */
        Observable<HttpRes<EmptyBean>> deleteMessage(String msgId);

        /**
         * Marks one notice as read, keyed by the same msgId as deleteMessage.
         */
        Observable<HttpRes<EmptyBean>> updateReadStatus(String msgId);
    }
}
