/*
 * Drives the message list screen: loading a page, marking a message read and deleting one or all
 * messages. Each public entry point checks DateUtils.isSessionExpired(); when it returns true the
 * call first fetches a token through TokenFactory, stores its expiry time and ticket in UserPrefs,
 * then runs the model request inside flatMap, and otherwise it calls the model directly. Every
 * chain subscribes on the io scheduler, delivers on the Android main thread and is bound to the
 * activity so it stops at DESTROY. Direct requests report through the small consumer classes to
 * package-private handlers here, while token paths use inline observers that repeat the same view
 * logic.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.MessageContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.MessageBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息模块
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageModel, MessageContract.MessageView> {

    /**
     * Its bindUntilEvent supplies the lifecycle binding for every request chain, so no result
     * reaches the view after the activity is destroyed.
     */
    private BaseActivity activity;
    private BaseApplication application;
    /**
     * Source of the requestMessage, updateReadStatus and deleteMessage observables used by both
     * the direct and the token paths.
     */
    private MessageContract.MessageModel model;
    /**
     * Receives loading, list, empty and error states; because of observeOn, every call to it runs
     * on the main thread.
     */
    private MessageContract.MessageView view;

    /**
     * Dependencies arrive through the constructor as MessagePresenterFactory supplies them; none
     * is checked for null.
     */
    public MessagePresenter(BaseActivity activity, BaseApplication application, MessageContract.MessageModel model, MessageContract.MessageView view) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    // 加载数据
    public void loadMessages(int currentPage) {
        // Loading is shown before the branch, and each path hides it on both success and error, so
        // the helpers must not show it again.
        view.showLoading();
        // Both branches request the same page; the expired branch only puts the token refresh in
        // front of it.
        if (DateUtils.isSessionExpired()) {
            requestMessagesWithToken(currentPage);
        } else {
            requestMessages(currentPage);
        }
    }

    // 已读
    public void markAsRead(String messageId) {
        // Marking read shows no loading and reports no errors; only a nonzero return code produces
        // a toast.
        if (DateUtils.isSessionExpired()) {
            markAsReadWithToken(messageId);
        } else {
            updateReadStatus(messageId);
        }
    }

    // 标记为已读-不需要更新token
    private void updateReadStatus(String messageId) {

        // Success goes to the shared ReadResultConsumer and errors to IgnoreErrorConsumer, both
        // singletons since neither keeps per-call state.
        model.updateReadStatus(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ReadResultConsumer.getInstance(), IgnoreErrorConsumer.getInstance());
    }

    /**
     * Static so the stateless ReadResultConsumer singleton can call it without a presenter; a
     * return code of 0 means success and nothing is shown.
     */
    static void handleReadResult(HttpRes res) {
        if (res.getReturnCode() != 0) {
            ToastUtils.show(res.getReturnDesc());
        }
    }

    /**
     * Called by IgnoreErrorConsumer; read-status errors end here with no toast and no view change.
     */
    static void ignoreError(Throwable e) {
        //不处理异常
    }

    // 标记为已读-需要更新token
    private void markAsReadWithToken(final String messageId) {
        // Token chain for mark-as-read: a successful token response is saved to UserPrefs before
        // updateReadStatus is called, so the stored token is up to date when the follow-up request
        // is built.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<EmptyBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<EmptyBean>> apply(@NonNull
                                                                      HttpRes<TokenBean> res)
                            throws Exception {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                            return null;
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.instance,
                                    res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.instance,
                                    res.getReturnData().ticket);
                            return model.updateReadStatus(messageId);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<EmptyBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull HttpRes<EmptyBean> res) {
                        handleResult(res);
                    }

                    // Errors are dropped, the same outcome IgnoreErrorConsumer gives on the direct
                    // path.
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // 标记已读，忽略掉异常处理
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Same rule as handleReadResult: a toast only when the return code is nonzero.
                    public void handleResult(HttpRes<EmptyBean> res) {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                        }
                    }
                });

    }

    // 删除消息，"-1" 时清空
    public void deleteMessages(final String messageId) {
        // Loading is shown here; handleDeleteResult, handleDeleteError and the token path's
        // observer each hide it again.
        view.showLoading();
        if (DateUtils.isSessionExpired()) {
            deleteMessageWithToken(messageId);
        } else {
            deleteMessage(messageId);
        }
    }

    // 删除-不需要刷新token
    private void deleteMessage(String messageId) {

        // messageId is captured in DeleteResultConsumer so the success handler knows whether a
        // clear or a single delete finished.
        model.deleteMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(DeleteResultConsumer.create(this, messageId),
                        DeleteErrorConsumer.create(this));
    }

    /**
     * messageId must not be null, or equals() throws. Loading is hidden before the code check, so
     * it also goes away when the server reports failure. "-1" refreshes the list, and any other id
     * removes the selected row.
     */
    final void handleDeleteResult(String messageId, HttpRes res) {
        view.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.show(res.getReturnDesc());
            return;
        }
        //清空所有消息
        if (messageId.equals("-1")) {
            view.refreshMessages();
            view.showNoData();
            ToastUtils.show("清空成功");
        } else {
            view.removeSelectedMessage();
            ToastUtils.show("删除成功");
        }

    }

    /**
     * Called by DeleteErrorConsumer for a failed delete request; it shows a fixed failure toast
     * and hides loading but leaves the list as it was.
     */
    void handleDeleteError(Throwable e) {
        ToastUtils.show("删除失败");
        view.hideLoading();
    }

    // 删除-刷新token
    private void deleteMessageWithToken(final String messageId) {
        // Token path for deletion; its observer duplicates handleDeleteResult and
        // handleDeleteError, so a change to one needs the same change in the other.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<EmptyBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<EmptyBean>> apply(@NonNull
                                                                HttpRes<TokenBean> res)
                            throws Exception {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                            return null;
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.instance,
                                    res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.instance,
                                    res.getReturnData().ticket);
                            return model.deleteMessage(messageId);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<EmptyBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull HttpRes<EmptyBean> res) {
                        handleResult(res);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        ToastUtils.show("删除失败");
                        // Same outcome as handleDeleteError: a fixed toast, loading hidden, list
                        // unchanged.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Mirrors handleDeleteResult step for step, using the messageId captured from
                    // the enclosing method.
                    public void handleResult(HttpRes<EmptyBean> res) {
                        view.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                            return;
                        }
                        //清空所有消息
                        if (messageId.equals("-1")) {
                            view.refreshMessages();
                            view.showNoData();
                            ToastUtils.show("清空成功");
                        } else {
                            view.removeSelectedMessage();
                            ToastUtils.show("删除成功");
                        }
                    }
                });

    }

    // 请求所有消息-需要刷新token
    private void requestMessagesWithToken(final int currentPage) {
        // Token path for the list; its observer repeats handleMessagesResult and
        // handleMessagesError, including the error view on failure.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<MessageBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<MessageBean>> apply(@NonNull
                                                                        HttpRes<TokenBean> res)
                            throws Exception {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                            return null;
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.instance, res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.instance, res.getReturnData().ticket);
                            return model.requestMessage(currentPage);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<MessageBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull HttpRes<MessageBean> res) {
                        handleResult(res);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Unlike the delete paths, a list failure also switches the view to its
                        // error state.
                        ToastUtils.show("请求失败");
                        view.showErrorView();
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(HttpRes<MessageBean> res) {
                        view.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                        } else {
                            // Example: a count of 0 shows the empty state and skips the list; a
                            // count of 25 passes 25 to setTotalCount, then the page's list to
                            // showMessages.
                            if (res.getReturnData().count == 0) {
                                view.showNoData();
                            } else {
                                view.setTotalCount(res.getReturnData().count);
                                view.showMessages(res.getReturnData().list);
                            }
                        }
                    }
                });

    }

    // 请求所有消息-不需要刷新token
    private void requestMessages(int currentPage) {

        // MessagesConsumer and MessagesErrorConsumer route the outcome back to
        // handleMessagesResult and handleMessagesError on the main thread.
        model.requestMessage(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(MessagesConsumer.create(this), MessagesErrorConsumer.create(this));
    }


    /**
     * The raw response is treated as HttpRes<MessageBean>. This holds only because
     * MessagesConsumer is subscribed to requestMessage alone. A count of 0 calls showNoData and
     * leaves the list untouched. Otherwise setTotalCount gets the count before showMessages gets
     * the list.
     */
    void handleMessagesResult(HttpRes res) {
        view.hideLoading();
        // A nonzero return code only toasts; the list, empty state and error view stay as they
        // were.
        if (res.getReturnCode() != 0) {
            ToastUtils.show(res.getReturnDesc());
        } else {
            // Raw-to-generic assignment compiles as an unchecked conversion; the cast to
            // MessageBean happens only when getReturnData's fields are read, so a payload of
            // another type fails there with ClassCastException.
            HttpRes<MessageBean> response = res;
            if (response.getReturnData().count == 0) {
                view.showNoData();
            } else {
                view.setTotalCount(response.getReturnData().count);
                view.showMessages(response.getReturnData().list);
            }
        }
    }

    /**
     * Called through MessagesErrorConsumer: toast first, then the error view, then loading hidden.
     */
    void handleMessagesError(Throwable e) {
        ToastUtils.show("请求失败");
        view.showErrorView();
        view.hideLoading();
    }
}
