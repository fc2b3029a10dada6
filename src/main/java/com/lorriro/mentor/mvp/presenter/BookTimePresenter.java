/*
 * Drives a booking-time screen. It loads a calendar, loads the booked times for one date and
 * deletes one time slot, reporting each outcome to the view. Each public entry point checks
 * DateUtils.isSessionExpired and then takes one of two paths. One first fetches a token through
 * TokenFactory, saves its ticket and expiry time to UserPrefs, and chains the model request with
 * flatMap; the other calls the model directly. Both paths run on the io scheduler, deliver on the
 * main thread and are disposed when the activity is destroyed. They end by hiding loading, then
 * either toasting a failure or passing the result to the view, and a return code of zero means
 * success throughout.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.BookTimeContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.BookTimeBean;
import com.lorriro.mentor.mvp.model.entity.CalendarBean;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BookTimePresenter extends BasePresenter<BookTimeContract.BookTimeModel,BookTimeContract.BookTimeView> {
   /**
    * Supplies bindUntilEvent(DESTROY) to every request chain in this class, so results stop
    * reaching the view once the activity is destroyed.
    */
   private BaseActivity activity;
   private BaseApplication application;
   private BookTimeContract.BookTimeModel model;
   private BookTimeContract.BookTimeView view;
   /**
    * Built by dependency injection: the four collaborators are stored as given, and no request is
    * started here.
    */
   @Inject
   public BookTimePresenter(BaseActivity activity
                          , BaseApplication application
                          , BookTimeContract.BookTimeModel model
                          , BookTimeContract.BookTimeView view){
      this.activity = activity;
      this.application = application;
      this.model = model;
      this.view = view;
   }

   public void loadCalendar(){
      // Loading is shown before either branch, and both paths hide it in their result handler and
      // in their error handler.
      view.showLoading();
      // an expired session fetches a new token before the request
      if(DateUtils.isSessionExpired()){
         requestCalendar();
      }else{
         requestCalendarDate();
      }
   }

   /**
    * No loading indicator is shown here. date goes unchanged to model.requestBookTime on either
    * path, and a zero return code sends the data to view.showBookTime.
    */
   public void loadBookTime(String date){
      if(DateUtils.isSessionExpired()){
         requestBookTimeWithToken(date);
      }else {
         requestBookTime(date);
      }
   }

   /**
    * Shows loading here. A successful delete removes the slot's row, and any failure only shows a
    * toast.
    */
   public void deleteBookTime(String timeId){
      view.showLoading();
      if(DateUtils.isSessionExpired()){
         deleteBookTimeWithToken(timeId);
      }else{
         requestDeleteBookTime(timeId);
      }
   }

   private void requestCalendar(){
      // Token path. The token response is handled in flatMap, and only a zero return code goes on
      // to the calendar request. Work runs on the io scheduler and results arrive on the main
      // thread because they touch the view and toasts. bindUntilEvent(DESTROY) disposes the chain
      // when the activity is destroyed.
      TokenFactory.INSTANCE.getTokenObservable().flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<CalendarBean>>>(){
         @Override
         public ObservableSource<HttpRes<CalendarBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
            // Stays null unless the token call returned code zero, so only a successful token
            // response builds the calendar request.
            ObservableSource<HttpRes<CalendarBean>> observableSource = null;
            if(tokenBeanHttpRes.getReturnCode()!=0){
               ToastUtils.show(tokenBeanHttpRes.getReturnDesc());
            }else{
               // The new expiry time and ticket are stored before model.requestDate() is called,
               // so the follow-up request is built only after the token is saved.
               UserPrefs.saveOldTime(BaseApplication.context,tokenBeanHttpRes.getReturnData().expireTime);
               UserPrefs.saveToken(BaseApplication.context,tokenBeanHttpRes.getReturnData().ticket);
               observableSource = model.requestDate();
            }
            return observableSource;
         }
      }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new Observer<HttpRes<CalendarBean>>(){
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(HttpRes<CalendarBean> calendarBeanHttpRes) {
                    // Loading is hidden before the code is checked, so a server-side failure still
                    // clears the indicator.
                    view.hideLoading();
                    if(calendarBeanHttpRes.getReturnCode()!=0){
                       ToastUtils.show(calendarBeanHttpRes.getReturnDesc());
                    }else{
                       view.showCalendar(calendarBeanHttpRes.getReturnData());
                    }
                 }

                 @Override
                 public void onError(Throwable e) {
                    // Network or other stream errors get a fixed failure toast instead of the
                    // server's description.
                    ToastUtils.show("请求失败");
                    view.hideLoading();
                 }

                 @Override
                 public void onComplete() {

                 }
              });
   }

   /**
    * Direct path for a live session. It uses the same scheduling and lifecycle binding as
    * requestCalendar and hands results to onCalendarResult and onCalendarError.
    */
   private void requestCalendarDate(){
      model.requestDate().subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new Consumer<HttpRes<CalendarBean>>(){
                 @Override
                 public void accept(HttpRes<CalendarBean> calendarBeanHttpRes) throws Exception {
                    onCalendarResult(calendarBeanHttpRes);
                 }
              }, new Consumer<Throwable>(){
                 @Override
                 public void accept(Throwable throwable) throws Exception {
                    onCalendarError(throwable);
                 }
              });
   }

   /**
    * Used only by the direct path. The token path in requestCalendar repeats this logic inline, so
    * any change here must also be made there.
    */
   private void onCalendarResult(HttpRes<CalendarBean> calendarBeanHttpRes){
      view.hideLoading();
      if(calendarBeanHttpRes.getReturnCode()!=0){
         ToastUtils.show(calendarBeanHttpRes.getReturnDesc());
      }else{
         view.showCalendar(calendarBeanHttpRes.getReturnData());
      }
   }

   /**
    * throwable is not inspected, so any stream error gives the same toast and hides loading.
    */
   private void onCalendarError(Throwable throwable){
      ToastUtils.show("请求失败");
      view.hideLoading();
   }

   /**
    * Token path for one date's times. It has the same shape as requestCalendar, with date captured
    * by the flatMap function and passed to model.requestBookTime.
    */
   private void requestBookTimeWithToken(String date){
      TokenFactory.INSTANCE.getTokenObservable().flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<BookTimeBean>>>(){
         @Override
         public ObservableSource<HttpRes<BookTimeBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
            ObservableSource<HttpRes<BookTimeBean>> observableSource = null;
            if(tokenBeanHttpRes.getReturnCode()!=0){
               ToastUtils.show(tokenBeanHttpRes.getReturnDesc());
            }else{
               UserPrefs.saveOldTime(BaseApplication.context,tokenBeanHttpRes.getReturnData().expireTime);
               UserPrefs.saveToken(BaseApplication.context,tokenBeanHttpRes.getReturnData().ticket);
               observableSource = model.requestBookTime(date);
            }
            return observableSource;
         }
      }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<HttpRes<BookTimeBean>>(){
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(HttpRes<BookTimeBean> bookTimeBeanHttpRes) {
              // Keep in step with onBookTimeResult, which handles the direct path the same way.
              view.hideLoading();
              if(bookTimeBeanHttpRes.getReturnCode()!=0){
                 ToastUtils.show(bookTimeBeanHttpRes.getReturnDesc());
              }else{
                 view.showBookTime(bookTimeBeanHttpRes.getReturnData());
              }
           }

           @Override
           public void onError(Throwable e) {
              ToastUtils.show("请求失败");
              view.hideLoading();
           }

           @Override
           public void onComplete() {

           }
        });
   }

   /**
    * Direct path for loadBookTime: results go to onBookTimeResult and errors to onBookTimeError.
    */
   private void requestBookTime(String date){
      model.requestBookTime(date).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new Consumer<HttpRes<BookTimeBean>>(){
                 @Override
                 public void accept(HttpRes<BookTimeBean> bookTimeBeanHttpRes) throws Exception {
                    onBookTimeResult(bookTimeBeanHttpRes);
                 }
              }, new Consumer<Throwable>(){
                 @Override
                 public void accept(Throwable throwable) throws Exception {
                    onBookTimeError(throwable);
                 }
              });
   }

   /**
    * A non-zero code toasts the server's description, and zero hands the BookTimeBean data to
    * view.showBookTime.
    */
   private void onBookTimeResult(HttpRes<BookTimeBean> bookTimeBeanHttpRes){
      view.hideLoading();
      if(bookTimeBeanHttpRes.getReturnCode()!=0){
         ToastUtils.show(bookTimeBeanHttpRes.getReturnDesc());
      }else{
         view.showBookTime(bookTimeBeanHttpRes.getReturnData());
      }
   }

   private void onBookTimeError(Throwable throwable){
      ToastUtils.show("请求失败");
      view.hideLoading();
   }

   /**
    * Token path for deletion. It has the same shape as requestCalendar, with timeId passed
    * through to model.deleteBookTime.
    */
   private void deleteBookTimeWithToken(String timeId){
      TokenFactory.INSTANCE.getTokenObservable().flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<EmptyBean>>>(){
         @Override
         public ObservableSource<HttpRes<EmptyBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
            // Only a zero token code leads to model.deleteBookTime(timeId). Otherwise the token's
            // description is toasted and no delete request is built.
            ObservableSource<HttpRes<EmptyBean>> observableSource = null;
            if(tokenBeanHttpRes.getReturnCode()!=0){
               ToastUtils.show(tokenBeanHttpRes.getReturnDesc());
            }else{
               UserPrefs.saveOldTime(BaseApplication.context,tokenBeanHttpRes.getReturnData().expireTime);
               UserPrefs.saveToken(BaseApplication.context,tokenBeanHttpRes.getReturnData().ticket);
               observableSource = model.deleteBookTime(timeId);
            }
            return observableSource;
         }
      }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Observer<HttpRes<EmptyBean>>(){
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(HttpRes<EmptyBean> emptyBeanHttpRes) {
              view.hideLoading();
              // Unlike the load paths, a non-zero delete code shows fixed failure text rather than
              // the server's description.
              if(emptyBeanHttpRes.getReturnCode()!=0){
                 ToastUtils.show("删除失败");
              }else{
                 ToastUtils.show("删除成功");
                 // A successful delete removes the row rather than refreshing the data.
                 view.removeBookTime();
              }
           }

           @Override
           public void onError(Throwable e) {
              ToastUtils.show("删除失败");
              view.hideLoading();
           }

           @Override
           public void onComplete() {

           }
        });
   }

   /**
    * Direct delete path. Outcomes go to onDeleteResult and onDeleteError, which mirror the token
    * path's observer.
    */
   private void requestDeleteBookTime(String timeId){
      model.deleteBookTime(timeId).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new Consumer<HttpRes<EmptyBean>>(){
                 @Override
                 public void accept(HttpRes<EmptyBean> emptyBeanHttpRes) throws Exception {
                    onDeleteResult(emptyBeanHttpRes);
                 }
              }, new Consumer<Throwable>(){
                 @Override
                 public void accept(Throwable throwable) throws Exception {
                    onDeleteError(throwable);
                 }
              });
   }

   /**
    * Same outcomes as the token path: fixed failure text, or a success toast followed by
    * removeBookTime.
    */
   private void onDeleteResult(HttpRes<EmptyBean> emptyBeanHttpRes){
      view.hideLoading();
      if(emptyBeanHttpRes.getReturnCode()!=0){
         ToastUtils.show("删除失败");
      }else{
         ToastUtils.show("删除成功");
         view.removeBookTime();
      }
   }

   /**
    * Stream errors get the same fixed failure text as a non-zero return code, and loading is
    * hidden afterwards.
    */
   private void onDeleteError(Throwable throwable){
      ToastUtils.show("删除失败");
      view.hideLoading();
   }
}
