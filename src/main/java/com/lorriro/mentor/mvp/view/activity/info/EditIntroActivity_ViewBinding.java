/*
 * Connects EditIntroActivity's ten annotated fields to views in its inflated layout and clears
 * them again on unbind. No click listeners are set here; the activity wires its own in code.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.view.ClearEditTextViewInLogin;
import com.lorriro.mentor.custom.view.FlowLayout;

public class EditIntroActivity_ViewBinding<T extends EditIntroActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is missing from source or the view is not of the given type, so
   * every one of these ids must exist in the layout being bound.
   */
  public EditIntroActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTotalWords = Utils.findRequiredViewAsType(source, R.id.tv_total_words, "field 'mTvTotalWords'", TextView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
    target.mCetvIntro = Utils.findRequiredViewAsType(source, R.id.cetv_intro, "field 'mCetvIntro'", ClearEditTextViewInLogin.class);
    target.mTvTotalPic = Utils.findRequiredViewAsType(source, R.id.tv_total_pic, "field 'mTvTotalPic'", TextView.class);
    target.mTvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'mTvPicNum'", TextView.class);
    target.mImageItem = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'mImageItem'", ImageView.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'mImageDelete'", ImageView.class);
    target.mLayoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'mLayoutDelete'", RelativeLayout.class);
    target.mFrameLayoutItem = Utils.findRequiredViewAsType(source, R.id.frameLayout_item, "field 'mFrameLayoutItem'", FrameLayout.class);
    target.mFlImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mFlImage'", FlowLayout.class);
  }

  /**
   * A second call throws, because the first call sets target to null. Nulling the fields means the
   * activity no longer holds these views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTotalWords = null;
    target.mTvWordsNum = null;
    target.mCetvIntro = null;
    target.mTvTotalPic = null;
    target.mTvPicNum = null;
    target.mImageItem = null;
    target.mImageDelete = null;
    target.mLayoutDelete = null;
    target.mFrameLayoutItem = null;
    target.mFlImage = null;

    this.target = null;
  }
}
