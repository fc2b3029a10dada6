/*
 * Drives three server requests: loading a paged reserve list, getting a room id and opening a
 * channel with it, and closing the stored room. Each public entry point shows the loading view and
 * then branches on DateUtils.isSessionExpired(): when it returns true, the request is chained
 * after TokenFactory's token observable, whose code-0 response is saved to UserPrefs first;
 * otherwise the repository is called at once. Both paths run on the io scheduler, deliver on the
 * Android main thread and stop when the activity is destroyed. Return code 0 updates the view,
 * other codes toast the server's description, and stream errors show the error view.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.StudentReserveContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.demo.im.util.NimUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 学生预约页面
 */
public class RoomPresenter extends BasePresenter<StudentReserveContract.StudentReserveModel, StudentReserveContract.StudentReserveView> {

    private BaseApplication app;
    /**
     * Set once in the constructor. It supplies the lifecycle binding for every request and is
     * passed to NimUtil.createChannel when a room opens.
     */
    private BaseActivity activity;
    private StudentReserveContract.StudentReserveView view;
    private StudentReserveContract.StudentReserveModel repository;

    public RoomPresenter(BaseActivity activity, BaseApplication app, StudentReserveContract.StudentReserveModel repository, StudentReserveContract.StudentReserveView view) {
        this.activity = activity;
        this.app = app;
        this.repository = repository;
        this.view = view;
    }

    /**
     * 获取学生预约列表
     */
    public void reserve(final String page, final String status) {
        // showLoading comes before the branch so both paths start in the loading state; the result
        // and error handlers below each call hideLoading to undo it.
        view.showLoading();
        // True means a token request runs first and the list request follows it; false calls the
        // repository directly.
        if (DateUtils.isSessionExpired()) {
            reserveWithToken(page, status);
        } else {
            reserveDirect(page, status);
        }
    }

    /**
     * 带Token的获取学生预约列表
     */
    private void reserveWithToken(final String page, final String status) {
        // flatMap makes getReserveList start only after a token response arrives, and the list
        // response is what the Observer below receives.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<StudentReserveBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<StudentReserveBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
                        return fetchReserveList(tokenBeanHttpRes);
                    }

                    public ObservableSource<HttpRes<StudentReserveBean>> fetchReserveList(HttpRes<TokenBean> tokenBeanHttpRes) {
                        // Only a token response with return code 0 saves the values and goes on to
                        // the list request; with any other code the server's description is shown
                        // as a toast.
                        if (tokenBeanHttpRes.getReturnCode() == 0) {
                            // The expiry time and the ticket are both saved before the repository
                            // call is made.
                            UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                            return repository.getReserveList(page, status);
                        } else {
                            ToastUtils.showToast(tokenBeanHttpRes.getReturnDesc());
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<StudentReserveBean>>() {
                               // The Disposable is not kept because bindUntilEvent above ends the
                               // stream on DESTROY.
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(HttpRes<StudentReserveBean> httpRes) {
                                   handleReserveResult(httpRes);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Errors from either the token request or the list request end
                                   // here: a failure toast, then the loading view is hidden and
                                   // the error view shown.
                                   ToastUtils.showToast("请求失败");
                                   view.hideLoading();
                                   view.showErrorView();
                               }

                               @Override
                               public void onComplete() {

                               }

                               // This follows the same steps as onReserveResult. hideLoading runs
                               // first so it clears for any return code, then code 0 shows the
                               // list and any other code toasts getReturnDesc.
                               public void handleReserveResult(HttpRes<StudentReserveBean> httpRes) {
                                   view.hideLoading();
                                   if (httpRes.getReturnCode() == 0)
                                       showReserveList(httpRes.getReturnData());
                                   else
                                       ToastUtils.showToast(httpRes.getReturnDesc());
                               }
                           }
                );
    }

    /**
     * 直接获取学生预约列表
     */
    private void reserveDirect(String page, String status) {
        // Sends the list request with no token step; the two consumer objects route success to
        // onReserveResult and errors to onReserveError.
        repository.getReserveList(page, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ReserveSuccessConsumer.create(this), ReserveErrorConsumer.create(this));
    }

    /**
     * Package-private so ReserveSuccessConsumer in this package can call it. For example, return
     * code 0 with count 3 sets total 3 and shows the list, while return code 1 only toasts the
     * description.
     */
    void onReserveResult(HttpRes<StudentReserveBean> httpRes) {
        view.hideLoading();
        if (httpRes.getReturnCode() == 0)
            showReserveList(httpRes.getReturnData());
        else
            ToastUtils.showToast(httpRes.getReturnDesc());
    }

    /**
     * Reached through ReserveErrorConsumer. The throwable is not inspected, so every failure gives
     * the same toast and error view.
     */
    void onReserveError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
        view.showErrorView();
    }

    /**
     * A count of 0 calls showEmptyView instead of showing an empty list. Otherwise the count goes
     * to setTotalCount before the list is shown.
     */
    private void showReserveList(StudentReserveBean dataBean) {
        if (dataBean.count == 0) {
            view.showEmptyView();
        } else {
            view.setTotalCount(dataBean.count);
            view.showReserves(dataBean.list);
        }
    }

    /**
     * 教师进入聊天命令
     */
    public void enterRoom(String detailId, String orderNum) {
        // The account is read from DemoCache once, before the branch, and both paths send that
        // same value.
        String account = DemoCache.getAccount();
        view.showLoading();
        if (DateUtils.isSessionExpired()) {
            enterRoomWithToken(account, detailId, orderNum);
        } else {
            enterRoomDirect(account, detailId, orderNum);
        }
    }

    private void enterRoomWithToken(String account, String detailId, String orderNum) {
        // This is the same token-then-request chain as reserveWithToken, ending in getRoomId with
        // the captured account, detailId and orderNum.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<RoomIdBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<RoomIdBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
                        return fetchRoomId(tokenBeanHttpRes);
                    }

                    public ObservableSource<HttpRes<RoomIdBean>> fetchRoomId(HttpRes<TokenBean> tokenBeanHttpRes) {
                        // On return code 0 the new expiry time and ticket are saved before
                        // getRoomId is subscribed; other codes toast the description.
                        if (tokenBeanHttpRes.getReturnCode() == 0) {
                            UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                            return repository.getRoomId(account, detailId, orderNum);
                        } else {
                            ToastUtils.showToast(tokenBeanHttpRes.getReturnDesc());
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<RoomIdBean>>() {
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(HttpRes<RoomIdBean> httpRes) {
                                   handleRoomIdResult(httpRes);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Any error in the token or room-id request hides loading and
                                   // shows the error view after the failure toast.
                                   ToastUtils.showToast("请求失败");
                                   view.hideLoading();
                                   view.showErrorView();
                               }

                               @Override
                               public void onComplete() {

                               }

                               // hideLoading runs first. On return code 0 the returned room_id and
                               // the activity go to NimUtil.createChannel; otherwise the
                               // description is toasted, as in onEnterRoomResult.
                               public void handleRoomIdResult(HttpRes<RoomIdBean> httpRes) {
                                   view.hideLoading();
                                   if (httpRes.getReturnCode() == 0)
                                       NimUtil.createChannel(httpRes.getReturnData().room_id, activity);
                                   else
                                       ToastUtils.showToast(httpRes.getReturnDesc());
                               }
                           }
                );
    }

    /**
     * The arguments arrive from enterRoom in the order account, detailId, orderNum and are passed
     * to getRoomId in that same order.
     */
    private void enterRoomDirect(String account, String detailId, String orderNum) {
        // EnterRoomSuccessConsumer and EnterRoomErrorConsumer forward the outcome to
        // onEnterRoomResult and onEnterRoomError.
        repository.getRoomId(account, detailId, orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(EnterRoomSuccessConsumer.create(this), EnterRoomErrorConsumer.create(this));
    }

    /**
     * Package-private so EnterRoomSuccessConsumer can call it. With code 0 the room_id from the
     * response opens the channel; any other code only toasts.
     */
    void onEnterRoomResult(HttpRes<RoomIdBean> httpRes) {
        view.hideLoading();
        if (httpRes.getReturnCode() == 0)
            NimUtil.createChannel(httpRes.getReturnData().room_id, activity);
        else
            ToastUtils.showToast(httpRes.getReturnDesc());
    }

    /**
     * Reached through EnterRoomErrorConsumer; it shows the same failure toast and error view as
     * the other error handlers.
     */
    void onEnterRoomError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
        view.showErrorView();
    }


    /**
     * 离开聊天室命令
     */
    public void leaveRoom() {
        view.showLoading();
        // The room id is read once, before the branch, so both paths close the id that was stored
        // when leaveRoom was called.
        String roomId = AuthPreferences.getRoomId();
        if (DateUtils.isSessionExpired()) {
            closeRoomWithToken(roomId);
        } else {
            closeRoomDirect(roomId);
        }
    }

    private void closeRoomWithToken(String roomId) {
        // This is the token-then-request chain used by the other two requests, ending in closeRoom
        // with the captured roomId.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<CloseRoomBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<CloseRoomBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
                        return fetchCloseRoom(tokenBeanHttpRes);
                    }

                    public ObservableSource<HttpRes<CloseRoomBean>> fetchCloseRoom(HttpRes<TokenBean> tokenBeanHttpRes) {
                        if (tokenBeanHttpRes.getReturnCode() == 0) {
                            // The expiry time and ticket from a code-0 token response are saved
                            // before closeRoom is subscribed.
                            UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                            return repository.closeRoom(roomId);
                        } else {
                            ToastUtils.showToast(tokenBeanHttpRes.getReturnDesc());
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<CloseRoomBean>>() {
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(HttpRes<CloseRoomBean> httpRes) {
                                   handleCloseRoomResult(httpRes);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   ToastUtils.showToast("请求失败");
                                   view.hideLoading();
                                   view.showErrorView();
                               }

                               @Override
                               public void onComplete() {

                               }

                               public void handleCloseRoomResult(HttpRes<CloseRoomBean> httpRes) {
                                   view.hideLoading();
                                   // Only return code 0 shows the confirmation toast and clears
                                   // the stored room id. Any other code leaves the id in
                                   // AuthPreferences, so a later leaveRoom reads it again.
                                   if (httpRes.getReturnCode() == 0) {
                                       ToastUtils.showToast("您已结束聊天");
                                       AuthPreferences.ClearRoomId();
                                   } else {
                                       ToastUtils.showToast(httpRes.getReturnDesc());
                                   }
                               }
                           }
                );
    }

    private void closeRoomDirect(String roomId) {
        // Closes without a token step; LeaveRoomSuccessConsumer and LeaveRoomErrorConsumer forward
        // to onLeaveRoomResult and onLeaveRoomError.
        repository.closeRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(LeaveRoomSuccessConsumer.create(this), LeaveRoomErrorConsumer.create(this));
    }

    /**
     * Package-private so LeaveRoomSuccessConsumer can reach it; it takes the same steps as
     * handleCloseRoomResult in the token path.
     */
    void onLeaveRoomResult(HttpRes<CloseRoomBean> httpRes) {
        view.hideLoading();
        if (httpRes.getReturnCode() == 0) {
            ToastUtils.showToast("您已结束聊天");
            AuthPreferences.ClearRoomId();
        } else {
            ToastUtils.showToast(httpRes.getReturnDesc());
        }
    }

    /**
     * Errors do not touch AuthPreferences, so the stored room id stays for a retry of leaveRoom.
     */
    void onLeaveRoomError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
        view.showErrorView();
    }
}
