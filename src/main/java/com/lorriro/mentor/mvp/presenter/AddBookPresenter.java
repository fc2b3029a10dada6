/*
 * Sends a new book name and time through the model and turns the reply into view and activity
 * updates. submitAddBook stores both values, shows loading, then picks a path: when
 * DateUtils.isSessionExpired() is true it first fetches a token, saves its expiry and ticket
 * through UserPrefs, and only then issues the add request; otherwise it issues the add request at
 * once. Both chains do their work on the io scheduler, deliver on the main thread and are bound to
 * the activity's DESTROY event.
 */
package com.lorriro.mentor.mvp.presenter;

import android.app.Activity;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.AddBookTimeContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.AddBookTimeBean;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for adding a book entry. The model and view passed in are held in model and view,
 * and every call in this class goes through those two fields.
 */
public class AddBookPresenter extends BasePresenter<AddBookTimeContract.AddBookTimeModel, AddBookTimeContract.AddBookTimeView> {
    /**
     * Used for lifecycle binding and, on success, for setResult and finish.
     */
    private BaseActivity activity;
    private BaseApplication application;
    private AddBookTimeContract.AddBookTimeModel model;
    private AddBookTimeContract.AddBookTimeView view;
    
    /**
     * Holds the latest submitted values because the token path reads them inside flatMap, after
     * the token reply arrives, not at submit time.
     */
    private String bookName;
    private String bookTime;
    
    public AddBookPresenter(BaseActivity activity,
                           BaseApplication application,
                           AddBookTimeContract.AddBookTimeModel model,
                           AddBookTimeContract.AddBookTimeView view) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }
    
    public void submitAddBook(String bookName, String bookTime) {
        this.bookName = bookName;
        this.bookTime = bookTime;
        // Loading is shown before either path, and onAddBookResult and onAddBookError hide it
        // again.
        view.showLoading();
        if (DateUtils.isSessionExpired()) {
            requestWithToken();
        } else {
            addBook();
        }
    }
    
    private void requestWithToken() {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<AddBookTimeBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<AddBookTimeBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) throws Exception {
                        // Any nonzero return code from the token request counts as failure, and
                        // its description is shown before the stream is failed.
                        if (tokenBeanHttpRes.getReturnCode() != 0) {
                            ToastUtils.show(tokenBeanHttpRes.getReturnDesc());
                            // a null source makes flatMap fail, which ends in onError
                            return null;
                        }
                        // Expiry and ticket are saved before model.addBookTime is called, so the
                        // add request is built only after the new token is stored.
                        UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                        UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                        return model.addBookTime(bookName, bookTime);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<AddBookTimeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
            
                    }
        
                    @Override
                    public void onNext(HttpRes<AddBookTimeBean> res) {
                        onAddBookResult(res);
                    }
        
                    @Override
                    public void onError(Throwable e) {
                        onAddBookError(e);
                    }
        
                    @Override
                    public void onComplete() {
            
                    }
                });
    }
    
    private void addBook() {
        model.addBookTime(bookName, bookTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onAddBookResult, ErrorConsumer.create(this));
    }
    
    /**
     * Takes a raw HttpRes so both paths can share it; for example, code 0 toasts, sets RESULT_OK
     * and closes the screen, while code 1 shows the server's returnDesc and keeps the screen open
     * for another try.
     */
    private void onAddBookResult(HttpRes res) {
        view.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.show(res.getReturnDesc());
        } else {
            ToastUtils.show("添加成功");
            // RESULT_OK is set before finish so the result reaches the activity that started this
            // one.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
    
    /**
     * The throwable is not read: any error routed here shows the same fixed toast before loading
     * is hidden.
     */
    void onAddBookError(Throwable throwable) {
        ToastUtils.show("请求失败");
        view.hideLoading();
    }
}
