/*
 * Assigns each view field of ServiceDetailActivity from the inflated layout and clears them again
 * on unbind.
 */
package com.lorriro.mentor.mvp.view.activity.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.view.FlowLayout;

public class ServiceDetailActivity_ViewBinding<T extends ServiceDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  protected T target;

  public ServiceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or the view is not of the expected
    // class, so a mismatch between layout and fields fails here rather than at first use.
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'mTvServiceType'", TextView.class);
    // mViewLine is a plain View, so it is looked up without a type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvPeopleDesc = Utils.findRequiredViewAsType(source, R.id.tv_people_desc, "field 'mTvPeopleDesc'", TextView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mTvGainDesc = Utils.findRequiredViewAsType(source, R.id.tv_gain_desc, "field 'mTvGainDesc'", TextView.class);
    target.mTvGain = Utils.findRequiredViewAsType(source, R.id.tv_gain, "field 'mTvGain'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    target.mTvServiceIntro = Utils.findRequiredViewAsType(source, R.id.tv_service_intro, "field 'mTvServiceIntro'", TextView.class);
    target.mLlImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'mLlImages'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding.
    target.mTvServiceName = null;
    target.mTvServiceType = null;
    target.mViewLine = null;
    target.mTvPeopleDesc = null;
    target.mTvPeople = null;
    target.mTvGainDesc = null;
    target.mTvGain = null;
    target.mFlowLayout = null;
    target.mLlPackage = null;
    target.mTvServiceIntro = null;
    target.mLlImages = null;

    this.target = null;
  }
}
