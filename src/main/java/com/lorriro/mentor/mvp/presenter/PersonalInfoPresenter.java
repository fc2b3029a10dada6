/*
 * Loads, saves and uploads the user's personal info for the personal info view. Each public action
 * checks DateUtils.isSessionExpired. If the session has expired, it first requests a token from
 * TokenFactory, stores its expire time and ticket in UserPrefs and then chains the model call;
 * otherwise it calls the model directly. Work runs on the io scheduler, results arrive on the main
 * thread and the stream ends at activity DESTROY. A successful load shows the info and hands it to
 * saveLocalInfo, which downloads introduction images and writes the database row. A successful
 * info update writes the view's form data to the database and sends SessionEvent(1) to the view.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.db.dao.UserInfoDao;
import com.lorriro.mentor.bus.event.SessionEvent;
import com.lorriro.mentor.mvp.contract.PersonalInfoContract.PersonalInfoModel;
import com.lorriro.mentor.mvp.contract.PersonalInfoContract.PersonalInfoView;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the download listener so onDownloadFinish can hide loading once images arrive.
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoModel, PersonalInfoView> implements FileUtils.DownloadListener {
    private BaseActivity activity;
    private BaseApplication application;
    private PersonalInfoModel model;
    private PersonalInfoView infoView;

    public PersonalInfoPresenter(BaseActivity activity, BaseApplication application, PersonalInfoModel model, PersonalInfoView infoView) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.infoView = infoView;
    }

    /**
     * Shows loading first; it is hidden on an error code, on failure, or later by saveLocalInfo or
     * onDownloadFinish.
     */
    public void loadInfo() {
        infoView.showLoading();
        if (DateUtils.isSessionExpired()) {
            fetchInfoWithToken();
        } else {
            fetchInfo();
        }
    }

    /**
     * basicInfo goes to model.updateInfo, but the database write on success takes
     * infoView.getFormInfo() instead.
     */
    public void saveInfo(PersonalInfoBean basicInfo) {
        infoView.showLoading();
        if (DateUtils.isSessionExpired()) {
            updateInfoWithToken(basicInfo);
        } else {
            updateInfo(basicInfo);
        }
    }

    /**
     * Unlike loadInfo and saveInfo this shows no loading state, though both result paths still
     * call hideLoading.
     */
    public void changeAvatar() {
        if (DateUtils.isSessionExpired()) {
            uploadAvatarWithToken();
        } else {
            uploadAvatar();
        }
    }

    /**
     * Returns whatever model.diffInfo returns for basicInfo; the presenter adds nothing.
     */
    public PersonalInfoBean diffInfo(PersonalInfoBean basicInfo) {
        return model.diffInfo(basicInfo);
    }

    /**
     * Token-first fetch, used when DateUtils reports the session expired.
     */
    private void fetchInfoWithToken() {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap((Function<HttpRes<TokenBean>, ObservableSource<HttpRes<PersonalInfoBean>>>) res -> {
                    if (res.getReturnCode() != 0) {
                        ToastUtils.showToast(res.getReturnDesc());
                        return null;
                    } else {
                        // Token data is saved before model.requestInfo is called, so the info
                        // request is created after the new ticket is stored.
                        UserPrefs.saveOldTime(BaseApplication.context, res.getReturnData().expireTime);
                        UserPrefs.saveToken(BaseApplication.context, res.getReturnData().ticket);
                        return model.requestInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<PersonalInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpRes<PersonalInfoBean> res) {
                        // On an error code loading is hidden here; on success it stays until
                        // saveLocalInfo or the download callback hides it.
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());
                            infoView.hideLoading();
                            return;
                        } else {
                            PersonalInfoBean info = res.getReturnData();
                            infoView.showInfo(info);
                            saveLocalInfo(info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed token or info request shows a toast and hides loading; nothing
                        // is saved locally.
                        ToastUtils.showToast("请求失败");
                        infoView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates the image directory before any download. Each file is named after the last "/"
     * segment, e.g. "a/b/pic.jpg" saves as picturesDir + separator + "pic.jpg". String.split
     * drops trailing empty parts, so "a/b/" yields "b". The database insert runs whether or not
     * downloads are pending, keyed by the stored account id.
     */
    private void saveLocalInfo(PersonalInfoBean returnData) {
        FileUtils.createDirectory(AppConstants.picturesDir);
        // 下载新的讲介照片
        if (returnData.introduce_image != null && returnData.introduce_image.size() > 0) {
            for (int i = 0; i < returnData.introduce_image.size(); i++) {
                String uri = returnData.introduce_image.get(i);
                String[] split = uri.split("/");
                FileUtils.downloadFile(uri, AppConstants.picturesDir + File.separator + split[split.length - 1]);
                // Each pass registers this presenter as listener on a newly created FileUtils
                // object.
                new FileUtils().setDownloadListener(this);
            }
        } else {
            // With no images to fetch no download starts, so loading is hidden here instead of in
            // onDownloadFinish.
            infoView.hideLoading();
        }
        // 插入数据库
        UserInfoDao.insertBasicInfo(returnData, UserPrefs.getAccountId(activity));
    }

    private void fetchInfo() {
        // Direct path for a live session; handleInfoResponse repeats the token path's onNext
        // logic.
        model.requestInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(res -> handleInfoResponse(res),
                        throwable -> handleInfoError(throwable));
    }

    /**
     * Raw HttpRes; the payload is cast to PersonalInfoBean and goes to showInfo before
     * saveLocalInfo, so the view updates before files and the database are touched.
     */
    private void handleInfoResponse(HttpRes res) {
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            infoView.hideLoading();
            return;
        } else {
            PersonalInfoBean info = (PersonalInfoBean) res.getReturnData();
            infoView.showInfo(info);
            saveLocalInfo(info);
        }
    }

    /**
     * Only a toast and hideLoading; unlike the order list there is no error view.
     */
    private void handleInfoError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        infoView.hideLoading();
    }

    /**
     * basicInfo is captured by the mapper and sent only after the token step succeeds.
     */
    private void updateInfoWithToken(PersonalInfoBean basicInfo) {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap((Function<HttpRes<TokenBean>, ObservableSource<HttpRes<EmptyBean>>>) res -> {
                    if (res.getReturnCode() != 0) {
                        ToastUtils.showToast(res.getReturnDesc());

                        return null;
                    } else {
                        // Same token storage as the fetch path, done before updateInfo is called.
                        UserPrefs.saveOldTime(BaseApplication.context, res.getReturnData().expireTime);
                        UserPrefs.saveToken(BaseApplication.context, res.getReturnData().ticket);
                        return model.updateInfo(basicInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<EmptyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpRes<EmptyBean> res) {
                        // Hidden before the code check so both branches clear loading.
                        infoView.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());
                            return;
                        } else {
                            ToastUtils.showToast("更新成功");
                            // On success, the database is refreshed with what
                            // infoView.getFormInfo() returns for the current account, and then the
                            // view receives SessionEvent(1).
                            UserInfoDao.insertBasicInfo(infoView.getFormInfo(), UserPrefs.getAccountId(activity));
                            infoView.showUpdateResult(new SessionEvent(1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure leaves the database untouched; only a toast and hideLoading
                        // follow.
                        ToastUtils.showToast("更新失败");
                        infoView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateInfo(PersonalInfoBean basicInfo) {
        // Direct update for a live session, with results handled by handleUpdateResponse or
        // handleUpdateError.
        model.updateInfo(basicInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(res -> handleUpdateResponse(res),
                        throwable -> handleUpdateError(throwable));
    }

    private void handleUpdateResponse(HttpRes res) {
        infoView.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            return;
        } else {
            ToastUtils.showToast("更新成功");
            // Mirrors the token path's success branch: form data goes to the database first, then
            // the event goes to the view.
            UserInfoDao.insertBasicInfo(infoView.getFormInfo(), UserPrefs.getAccountId(activity));
            infoView.showUpdateResult(new SessionEvent(1));
        }
    }

    private void handleUpdateError(Throwable throwable) {
        ToastUtils.showToast("更新失败");
        infoView.hideLoading();
    }

    /*******************************更新头像*****************************/
    private void uploadAvatarWithToken() {
        // updateAvatar takes no argument from the presenter, so whatever it uploads comes from the
        // model itself.
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<EmptyBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<EmptyBean>> apply(HttpRes<TokenBean> res) throws Exception {
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());

                            return null;
                        } else {
                            // The ticket is saved before updateAvatar is called, as in the other
                            // token paths.
                            UserPrefs.saveOldTime(BaseApplication.context, res.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.context, res.getReturnData().ticket);
                            return model.updateAvatar();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<EmptyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpRes<EmptyBean> res) {
                        infoView.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());
                            return;
                        } else {
                            ToastUtils.showToast("更新头像成功");
                            // Avatar success sends SessionEvent(1) but writes nothing to the
                            // database, unlike an info update.
                            infoView.showUpdateResult(new SessionEvent(1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("更新头像失败");
                        infoView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void uploadAvatar() {
        // Direct avatar upload for a live session.
        model.updateAvatar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(res -> handleAvatarResponse(res),
                        throwable -> handleAvatarError(throwable));
    }

    /**
     * Same handling as the token path's onNext: hide loading, toast the description on an error
     * code, otherwise toast success and send SessionEvent(1).
     */
    private void handleAvatarResponse(HttpRes res) {
        infoView.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            return;
        } else {
            ToastUtils.showToast("更新头像成功");
            infoView.showUpdateResult(new SessionEvent(1));
        }
    }

    private void handleAvatarError(Throwable throwable) {
        ToastUtils.showToast("更新头像失败");
        infoView.hideLoading();
    }

    /**
     * Hides loading whenever FileUtils reports a finished download, and returns true to it.
     */
    @Override
    public boolean onDownloadFinish() {
        infoView.hideLoading();
        return true;
    }
}
