/*
 * The view and model meet through stored state: the view saves the chosen pictures, then
 * updateIntro, given only the text, sends them along. finishWithIntro closes the screen after that
 * upload.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * Intro screen: the camera and the upload of the intro text with its pictures.
 */
public interface IntroContract {

    /**
     * The view has no method for showing a failed upload beyond what BaseView offers.
     */
    interface IntroView extends BaseView {
        /** Writes the chosen pictures where the upload reads them, before the request. */
        void saveSelectedImages();

        /** Closes the screen with the saved intro. */
        void finishWithIntro();
    }

    /**
     * goCamera returns at once with a plain String, not an Observable, so callers must handle its
     * null result themselves.
     */
    interface IntroModel extends IModel {
        /** Opens the camera to write imageName; returns its path, or null without storage. */
        String goCamera(String imageName);

        /**
         * Carries only the intro text; the pictures are not passed here.
         */
        Observable<HttpRes<EmptyBean>> updateIntro(String intro);
    }
}
