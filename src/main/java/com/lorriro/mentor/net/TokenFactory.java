/*
 * Builds the ticket request from the account id and mobile saved in UserPrefs plus
 * DateUtils.getHourKey, and returns the TokenService call as an Observable.
 */
package com.lorriro.mentor.net;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.net.api.TokenService;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Asks the server for a new ticket for the stored account, with the hour's time key.
 */
public enum TokenFactory {
    INSTANCE;

    public Observable<HttpRes<TokenBean>> getTokenObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("instructor_id", UserPrefs.getAccountId(BaseApplication.context));
        params.put("mobile", UserPrefs.getMobile(BaseApplication.context));
        params.put("time", DateUtils.getHourKey());
        // Nothing is sent here: the RxJava 2 call adapter sends the request only when the returned
        // Observable is subscribed, once per subscription.
        return RetrofitClient.INSTANCE.getRetrofit().create(TokenService.class).authIndex(params);
    }
}
