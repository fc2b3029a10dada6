/*
 * Sends the user's intro text through model.updateIntro and closes the screen when the server
 * accepts it. updateIntro shows loading, asks the view to save its selected images, and then picks
 * a path. If DateUtils.isSessionExpired is true, it first fetches a token through TokenFactory and
 * stores its ticket and expiry time in UserPrefs before calling the model; otherwise it calls the
 * model directly. Both paths run on the io scheduler, deliver on the main thread, stop when the
 * activity is destroyed, and hide loading in both their result and error handlers. goCamera simply
 * forwards to the model.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.IntroContract;
import com.lorriro.mentor.mvp.model.HttpRes;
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

public class IntroPresenter extends BasePresenter<IntroContract.IntroModel,IntroContract.IntroView> {
   /**
    * Supplies bindUntilEvent(DESTROY) to both request chains, so no result reaches the view after
    * the activity is destroyed.
    */
   private BaseActivity activity;
   private BaseApplication application;
   private IntroContract.IntroModel model;
   private IntroContract.IntroView view;
   @Inject
   public IntroPresenter(BaseActivity activity
                        , BaseApplication application
                        , IntroContract.IntroModel model
                        , IntroContract.IntroView view){
      this.activity = activity;
      this.application = application;
      this.model = model;
      this.view = view;
   }

   /**
    * Returns whatever model.goCamera gives for imageName, with no network call or view change
    * here.
    */
   public String goCamera(String imageName){
      return model.goCamera(imageName);
   }

   /**
    * The intro string is passed unchanged to model.updateIntro on either path.
    */
   public void updateIntro(String intro){
      view.showLoading();
      // Called before either request path starts, and on the caller's thread.
      view.saveSelectedImages();
      // an expired session fetches a new token before the request
      if(DateUtils.isSessionExpired()){
         updateIntroWithToken(intro);
      }else{
         requestUpdateIntro(intro);
      }
   }



   /**
    * Direct path for a live session: results go to onUpdateResult and errors to onUpdateError.
    */
   private void requestUpdateIntro(String intro){
      model.updateIntro(intro).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new Consumer<HttpRes<EmptyBean>>(){
                 @Override
                 public void accept(HttpRes<EmptyBean> emptyBeanHttpRes) throws Exception {
                    onUpdateResult(emptyBeanHttpRes);
                 }
              }, new Consumer<Throwable>(){
                 @Override
                 public void accept(Throwable throwable) throws Exception {
                    onUpdateError(throwable);
                 }
              });
   }

   /**
    * Loading is hidden before the return code is checked. Non-zero shows the server's description,
    * while zero shows a success toast and closes the screen with the intro.
    */
   private void onUpdateResult(HttpRes<EmptyBean> emptyBeanHttpRes){
      view.hideLoading();
      if(emptyBeanHttpRes.getReturnCode()!=0){
         ToastUtils.show(emptyBeanHttpRes.getReturnDesc());
      }else{
         ToastUtils.show("更新成功");
         view.finishWithIntro();
      }
   }

   /**
    * throwable is not inspected, so any stream error gives the same fixed failure toast and hides
    * loading.
    */
   private void onUpdateError(Throwable throwable){
      ToastUtils.show("更新失败");
      view.hideLoading();
   }

   /**
    * Token path. The ticket and expiry time are saved only for a zero return code, and only then
    * is model.updateIntro(intro) requested. Its observer must match onUpdateResult and
    * onUpdateError.
    */
   private void updateIntroWithToken(String intro){
      TokenFactory.INSTANCE.getTokenObservable().flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<EmptyBean>>>(){
         @Override
         public ObservableSource<HttpRes<EmptyBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
            // Stays null when the token call fails; in that case only the token's description is
            // toasted and no update request is built.
            ObservableSource<HttpRes<EmptyBean>> observableSource = null;
            if(tokenBeanHttpRes.getReturnCode()!=0){
               ToastUtils.show(tokenBeanHttpRes.getReturnDesc());
            }else{
               UserPrefs.saveOldTime(BaseApplication.context,tokenBeanHttpRes.getReturnData().expireTime);
               UserPrefs.saveToken(BaseApplication.context,tokenBeanHttpRes.getReturnData().ticket);
               observableSource = model.updateIntro(intro);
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
              // Mirrors onUpdateResult, so a change to either outcome must be made in both places.
              view.hideLoading();
              if(emptyBeanHttpRes.getReturnCode()!=0){
                 ToastUtils.show(emptyBeanHttpRes.getReturnDesc());
              }else{
                 ToastUtils.show("更新成功");
                 view.finishWithIntro();
              }
           }

           @Override
           public void onError(Throwable e) {
              ToastUtils.show("更新失败");
              view.hideLoading();
           }

           @Override
           public void onComplete() {

           }
        });
   }
}
