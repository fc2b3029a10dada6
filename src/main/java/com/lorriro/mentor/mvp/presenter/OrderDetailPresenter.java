/*
 * Drives the order detail screen: it loads the order, opens its archive file, requests a room id
 * for the booking under way and closes the room id saved in AuthPreferences. The order matters:
 * load stores orderId, and once a detail arrives applyOrderDetail derives detailId and fileName,
 * which openArchive and enterRoom read; before that all three are null. Like the message
 * presenter, each request either goes straight to the model or, when DateUtils.isSessionExpired()
 * returns true, first fetches and stores a token inside flatMap. All chains run on io, deliver on
 * the main thread and end at activity DESTROY; direct requests report through consumer classes to
 * the package-private handlers.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.OrderDetailContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.OrderDetailBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.im.config.AuthPreferences;
import com.netease.nim.chatroom.demo.im.util.NimUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

// 订单详情页
public class OrderDetailPresenter extends
        BasePresenter<OrderDetailContract.OrderDetailModel, OrderDetailContract.OrderDetailView> {

    private BaseActivity activity;
    private BaseApplication application;
    private OrderDetailContract.OrderDetailModel model;
    private OrderDetailContract.OrderDetailView view;
    /**
     * Set by load and reused by every later request for this screen, including openArchive and
     * enterRoom.
     */
    private String orderId;
    /**
     * Updated only when a loaded detail has a non-empty file_name, so a later load with an empty
     * name keeps the earlier one.
     */
    private String fileName;
    /**
     * Recomputed on every detail load from the services list; null when no booking is in its
     * active window, and passed to getRoomId as is.
     */
    private String detailId;

    public OrderDetailPresenter(BaseActivity activity, BaseApplication application, OrderDetailContract.OrderDetailModel model, OrderDetailContract.OrderDetailView view) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    // 获取数据
    public void load(String orderId) {
        // orderId must be stored before either branch, since both request helpers read the field
        // rather than take a parameter.
        this.orderId = orderId;
        view.showLoading();
        if (DateUtils.isSessionExpired()) {
            requestOrderDetail();
        } else {
            requestOrderDetailNoToken();
        }
    }

    /**
     * Shared by the token and direct paths so both update detailId and fileName before the view
     * sees the data.
     */
    private void applyOrderDetail(OrderDetailBean data) {
        // The active booking is judged against the clock at load time; detailId is not refreshed
        // later unless load runs again.
        detailId = ongoingDetailId(data.services);
        if (StringUtils.isNotEmpty(data.file_name)) {
            fileName = data.file_name;
        }
        view.showOrderDetail(data);
    }

    /**
     * Token path for the detail; its success and failure handling mirror handleOrderDetail and
     * handleOrderDetailError.
     */
    private void requestOrderDetail() {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>,
                        ObservableSource<HttpRes<OrderDetailBean>>>() {

                    @Override
                    public ObservableSource<HttpRes<OrderDetailBean>> apply(@NonNull
                                                                            HttpRes<TokenBean> res)
                            throws Exception {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                            return null;
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.instance, res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.instance, res.getReturnData().ticket);
                            return model.request(orderId);
                        }
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<OrderDetailBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull HttpRes<OrderDetailBean> res) {
                        handleResult(res);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        ToastUtils.show("请求失败");
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(HttpRes<OrderDetailBean> res) {
                        // Loading is hidden before the code check, so a server-side failure does
                        // not leave it showing.
                        view.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                        } else {
                            applyOrderDetail(res.getReturnData());
                        }
                    }
                });

    }

    /**
     * Direct path; it reads orderId from the field set in load.
     */
    private void requestOrderDetailNoToken() {

        model.request(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(OrderDetailConsumer.create(this),
                        OrderDetailErrorConsumer.create(this));
    }

    void handleOrderDetail(HttpRes res) {
        view.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.show(res.getReturnDesc());
        } else {
            // The raw result needs an explicit cast; a payload of another type fails here with
            // ClassCastException.
            applyOrderDetail((OrderDetailBean)res.getReturnData());
        }
    }

    /**
     * No error view here, unlike a failed close; the screen keeps whatever it showed.
     */
    void handleOrderDetailError(Throwable e) {
        ToastUtils.show("请求失败");
        view.hideLoading();
    }

    // 存档
    public void openArchive() {
        // Without a file name from a loaded detail nothing happens, and the user gets no feedback.
        if (StringUtils.isNotEmpty(fileName)) {
            // No loading state or result handling surrounds this call; the model gets both the
            // file name and the order id.
            model.lookArchive(fileName, orderId);
        }
    }

    /**
     * The booking under way, the one room_btn speaks of: status 1, from 5 minutes before its start
     * until its end. Null when there is none.
     */
    private static String ongoingDetailId(List<OrderDetailBean.ServicesEntity> services) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it parses in the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long now = System.currentTimeMillis();
        // The first matching service in list order wins; later matches are not checked.
        for (OrderDetailBean.ServicesEntity service : services) {
            try {
                long start = format.parse(service.service_time).getTime();
                // Example: start 10:00 and hours "2" give a window from 9:55 inclusive to 12:00
                // exclusive, so at 9:54 or exactly 12:00 this service is skipped; the hours
                // product is long because parseLong returns long.
                if ("1".equals(service.status) && now >= start - 5 * 60 * 1000
                        && now < start + Long.parseLong(service.hours) * 60 * 60 * 1000) {
                    return service.detail_id;
                }
            } catch (ParseException e) {
                // A service whose time fails to parse is logged and skipped, and the loop moves on
                // to the next one.
                e.printStackTrace();
            }
        }
        return null;
    }

    // 发起视频: the booking under way gets a room, and the call screen opens for a result
    public void enterRoom() {
        // Shown before the branch; both the success and the error consumer hide it.
        view.showLoading();
        // The account is read once and captured for either path.
        final String account = DemoCache.getAccount();
        // Holds either the token-then-room chain or the direct call, so the scheduling, lifecycle
        // binding and handlers below are written once.
        Observable<HttpRes<RoomIdBean>> request;
        if (DateUtils.isSessionExpired()) {
            request = TokenFactory.INSTANCE.getTokenObservable()
                    .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<RoomIdBean>>>() {
                        @Override
                        public ObservableSource<HttpRes<RoomIdBean>> apply(@NonNull HttpRes<TokenBean> res)
                                throws Exception {
                            if (res.getReturnCode() != 0) {
                                ToastUtils.show(res.getReturnDesc());
                                return null;
                            }
                            UserPrefs.saveOldTime(BaseApplication.instance, res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.instance, res.getReturnData().ticket);
                            // detailId and orderId are read when the token arrives, not when
                            // enterRoom was called.
                            return model.getRoomId(account, detailId, orderId);
                        }
                    });
        } else {
            request = model.getRoomId(account, detailId, orderId);
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpRes<RoomIdBean>>() {
                    @Override
                    public void accept(HttpRes<RoomIdBean> res) {
                        view.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                        } else {
                            // Only a zero return code reaches createChannel; on any failure no
                            // channel is created.
                            NimUtil.createChannel(res.getReturnData().room_id, activity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastUtils.show("请求失败");
                        view.hideLoading();
                    }
                });
    }

    // 关闭聊天室

    public void closeRoom() {
        view.showLoading();
        // The room id comes from AuthPreferences, not from this presenter, and a successful close
        // clears it there.
        String roomId = AuthPreferences.getRoomId();
        if (DateUtils.isSessionExpired()) {
            closeRoomWithToken(roomId);
        } else {
            closeRoomNoToken(roomId);
        }
    }

    /**
     * Token path; its observer repeats handleCloseRoom and handleCloseRoomError, error view
     * included.
     */
    private void closeRoomWithToken(final String roomId) {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>,
                        ObservableSource<HttpRes<CloseRoomBean>>>() {

                    @Override
                    public ObservableSource<HttpRes<CloseRoomBean>> apply(@NonNull
                                                                          HttpRes<TokenBean> res)
                            throws Exception {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                            return null;
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.instance,
                                    res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.instance, res.getReturnData().ticket);
                            return model.closeRoom(roomId);
                        }
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<CloseRoomBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull HttpRes<CloseRoomBean> res) {
                        handleResult(res);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        ToastUtils.show("请求失败");
                        view.hideLoading();
                        view.showErrorView();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResult(HttpRes<CloseRoomBean> res) {
                        view.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.show(res.getReturnDesc());
                        } else {
                            ToastUtils.show("您已结束聊天");
                            // The saved id is cleared only on success, so after a failed close it
                            // is still there when closeRoom is called again.
                            AuthPreferences.ClearRoomId();
                        }
                    }
                });
    }

    private void closeRoomNoToken(String roomId) {

        // Direct path reporting through CloseRoomConsumer and CloseRoomErrorConsumer.
        model.closeRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(CloseRoomConsumer.create(this),
                        CloseRoomErrorConsumer.create(this));
    }

    void handleCloseRoom(HttpRes res) {
        // Loading is hidden before the code check, so both outcomes remove it.
        view.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.show(res.getReturnDesc());
        } else {
            ToastUtils.show("您已结束聊天");
            AuthPreferences.ClearRoomId();
        }
    }

    /**
     * Unlike a failed detail load, a failed close also switches the view to its error state.
     */
    void handleCloseRoomError(Throwable e) {
        ToastUtils.show("请求失败");
        view.hideLoading();
        view.showErrorView();
    }
}
