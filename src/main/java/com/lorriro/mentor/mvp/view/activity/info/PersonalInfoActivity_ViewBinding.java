/*
 * Binds PersonalInfoActivity's view fields to the layout by id and sends clicks on five views to
 * its click method. The constructor fills the fields and attaches the listeners. The views that
 * got listeners are also kept here so unbind can detach them; unbind then nulls every field, both
 * here and on the target. A required lookup throws when its id is missing or has the wrong view
 * type, and the message names the field or method involved.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  private View etNameView;

  private View tvIntroLineView;

  private View btnCommitView;

  private View tvAvatarLineView;

  private View tvTagLineView;

  /**
   * The name field and the commit button are both stored on the target and given listeners; the
   * three row views only get listeners. Each listener is a debouncing one, so a second click
   * arriving right after the first is dropped.
   */
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'mIvAvator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'click'");
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    etNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mEtEnterprise = Utils.findRequiredViewAsType(source, R.id.et_enterprise, "field 'mEtEnterprise'", EditText.class);
    target.mEtPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'mEtPosition'", EditText.class);
    target.mEtSlogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'mEtSlogan'", EditText.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'click'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro_line, "method 'click'");
    tvIntroLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_avatar_line, "method 'click'");
    tvAvatarLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_line, "method 'click'");
    tvTagLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared at the end of the first.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvator = null;
    target.mEtName = null;
    target.mEtEnterprise = null;
    target.mEtPosition = null;
    target.mEtSlogan = null;
    target.mTvTag = null;
    target.mTvIntro = null;
    target.mBtnCommit = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the target.
    etNameView.setOnClickListener(null);
    etNameView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvIntroLineView.setOnClickListener(null);
    tvIntroLineView = null;
    tvAvatarLineView.setOnClickListener(null);
    tvAvatarLineView = null;
    tvTagLineView.setOnClickListener(null);
    tvTagLineView = null;

    this.target = null;
  }
}
