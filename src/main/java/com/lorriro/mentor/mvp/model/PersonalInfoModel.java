/*
 * Loads and saves the instructor's own profile. requestInfo fetches the profile, updateInfo posts
 * the non-empty fields of a bean, and updateAvatar uploads a fixed local image as multipart form
 * data. diffInfo compares an edited bean with the copy stored through UserInfoDao, so a caller can
 * send only the fields that changed. Every request carries the stored token and instructor account
 * id.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.db.dao.UserInfoDao;
import com.lorriro.mentor.mvp.contract.PersonalInfoContract;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.UserInfoService;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalInfoModel implements PersonalInfoContract.PersonalInfoModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    public PersonalInfoModel(BaseActivity context, BaseApplication application) {
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<HttpRes<PersonalInfoBean>> requestInfo() {
        UserInfoService infoService = RetrofitClient.INSTANCE.getRetrofit().create(UserInfoService.class);
        Map<String, String> param = new HashMap<>();
        param.put("ticket", UserPrefs.getToken(mContext));
        param.put("instructor_id", UserPrefs.getAccountId(mContext));
        return infoService.getUserInfo(param);
    }

    @Override
    public Observable<HttpRes<EmptyBean>> updateInfo(PersonalInfoBean bean) {
        UserInfoService updateService = RetrofitClient.INSTANCE.getRetrofit().create(UserInfoService.class);
        Map<String, String> param = new HashMap<>();
        param.put("ticket", UserPrefs.getToken(mContext));
        param.put("instructor_id", UserPrefs.getAccountId(mContext));
        if (StringUtils.isNotEmpty(bean.name)) param.put("name", bean.name);
        if (StringUtils.isNotEmpty(bean.company)) param.put("company", bean.company);
        if (StringUtils.isNotEmpty(bean.job_title)) param.put("job_title", bean.job_title);
        if (StringUtils.isNotEmpty(bean.slogan)) param.put("slogan", bean.slogan);
        if (StringUtils.isNotEmpty(bean.introduce)) param.put("introduce", bean.introduce);
        if (bean.tag != null && bean.tag.size() > 0) {
            // tags are sent as one comma-separated value
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bean.tag.size(); i++) {
                builder.append(bean.tag.get(i)).append(",");
            }
            // Drops the trailing comma, e.g. tags a and b build "a,b," and become "a,b". The size
            // check above ensures at least one tag was appended before this runs.
            builder.delete(builder.length() - 1, builder.length());
            param.put("tag", builder.toString());
        }
        return updateService.updateUser(param);
    }

    @Override
    public Observable<HttpRes<EmptyBean>> updateAvatar() {
        UserInfoService avatarService = RetrofitClient.INSTANCE.getRetrofit().create(UserInfoService.class);
        File file = new File(AppConstants.AVATAR_PATH, "avatar.jpg");
        RequestBody head = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("headpic", file.getName(), head);
        RequestBody ticket = RequestBody.create(MediaType.parse("multipart/form-data"), UserPrefs.getToken(mContext));
        RequestBody instructorId = RequestBody.create(MediaType.parse("multipart/form-data"), UserPrefs.getAccountId(mContext));
        return avatarService.updateAvatar(ticket, instructorId, filePart);
    }

    /**
     * Returns a bean holding only the fields that differ from the stored info, or null if nothing can be compared
     * or nothing changed.
     */
    @Override
    public PersonalInfoBean diffInfo(PersonalInfoBean newData) {
        PersonalInfoBean pInfo = null;
        PersonalInfoBean oldData = UserInfoDao.queryBasicInfo(UserPrefs.getAccountId(mContext));
        if (oldData == null || newData == null) return pInfo;
        // Returns null when equals reports no change, so a caller gets null for both "nothing
        // comparable" and "nothing changed".
        if (oldData.equals(newData)) return pInfo;
        // Only differing fields are copied, so a changed slogan alone yields a bean where just
        // slogan is assigned.
        pInfo = new PersonalInfoBean();
        if (!oldData.name.equals(newData.name)) pInfo.name = newData.name;
        if (!oldData.company.equals(newData.company)) pInfo.company = newData.company;
        if (!oldData.job_title.equals(newData.job_title)) pInfo.job_title = newData.job_title;
        if (!oldData.slogan.equals(newData.slogan)) pInfo.slogan = newData.slogan;
        if (!oldData.tag.equals(newData.tag)) pInfo.tag = newData.tag;
        if (!oldData.introduce.equals(newData.introduce)) pInfo.introduce = newData.introduce;
        return pInfo;
    }
}
