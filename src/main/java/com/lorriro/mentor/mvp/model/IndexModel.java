/*
 * Issues two requests through one index service. requestData posts the stored token and account id
 * to the index endpoint, and requestNimAccount posts the token, the account id and a fixed type to
 * the register endpoint. Both read credentials from UserPrefs on each call and keep no state, so
 * their order does not matter.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.IndexContract;
import com.lorriro.mentor.mvp.model.entity.IndexBean;
import com.lorriro.mentor.mvp.model.entity.NimAccountBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.IndexService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class IndexModel implements IndexContract.IndexModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public IndexModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public Observable<HttpRes<IndexBean>> requestData() {
        IndexService service = RetrofitClient.INSTANCE.getRetrofit().create(IndexService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));

        return service.index(requestBody);
    }

    @Override
    public Observable<HttpRes<NimAccountBean>> requestNimAccount() {
        IndexService service = RetrofitClient.INSTANCE.getRetrofit().create(IndexService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        // Here the account id goes under "id", not "instructor_id" as in requestData, so the two
        // maps cannot be shared.
        requestBody.put("id", UserPrefs.getAccountId(mContext));
        // The type is always sent as the literal string "2".
        requestBody.put("type", "2");

        return service.register(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
