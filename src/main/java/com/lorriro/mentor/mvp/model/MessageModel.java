/*
 * Backs the message list with three requests to one notice service: requestMessage loads one page,
 * deleteMessage removes one message, and updateReadStatus changes its read state. Every body
 * starts with the stored token under "ticket" and the account id under "instructor_id". The two
 * per-message calls then add the same "msg_id" key and differ only in the endpoint. Nothing is
 * kept between calls.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.MessageContract;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.MessageBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.NoticeService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MessageModel implements MessageContract.MessageModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public MessageModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public Observable<HttpRes<MessageBean>> requestMessage(int page) {
        NoticeService service = RetrofitClient.INSTANCE.getRetrofit().create(NoticeService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        // The int page is sent as its decimal string; for example, page 3 becomes "3". No range
        // check is done here, so zero or negative values are sent as is.
        requestBody.put("page", page + "");

        return service.noticeList(requestBody);
    }

    @Override
    public Observable<HttpRes<EmptyBean>> deleteMessage(String msgId) {
        NoticeService service = RetrofitClient.INSTANCE.getRetrofit().create(NoticeService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        // msgId goes out unchanged, with no check here.
        requestBody.put("msg_id", msgId);

        return service.delNotice(requestBody);
    }

    @Override
    public Observable<HttpRes<EmptyBean>> updateReadStatus(String msgId) {
        NoticeService service = RetrofitClient.INSTANCE.getRetrofit().create(NoticeService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        requestBody.put("msg_id", msgId);

        return service.updateMsgStat(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
