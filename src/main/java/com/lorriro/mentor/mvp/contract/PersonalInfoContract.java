/*
 * The profile comes in through requestInfo and showInfo. An edit reads the form with getFormInfo
 * and is checked by diffInfo before updateInfo sends it. A null from diffInfo means there is
 * nothing to send.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * Personal info screen: the profile, its update and the avatar upload.
 */
public interface PersonalInfoContract {

    interface PersonalInfoView extends BaseView {
        void showInfo(PersonalInfoBean info);

        /** Receives the event to post once the profile or the avatar is saved. */
        void showUpdateResult(Object info);

        /** The form as the user left it. */
        PersonalInfoBean getFormInfo();
    }

    interface PersonalInfoModel extends IModel {
        Observable<HttpRes<PersonalInfoBean>> requestInfo();

        /**
         * The answer is an EmptyBean, so success is judged from the HttpRes fields alone.
         */
        Observable<HttpRes<EmptyBean>> updateInfo(PersonalInfoBean bean);

        /**
         * Takes no argument, so the picture to upload must already be known to the model.
         */
        Observable<HttpRes<EmptyBean>> updateAvatar();

        /** The fields of newData that differ from the stored profile, or null when none can be sent. */
        PersonalInfoBean diffInfo(PersonalInfoBean newData);
    }
}
