/*
 * Connects AddTagsActivity's annotated fields to views in its inflated layout and routes taps on
 * the add button to its click method; unbind clears all of this again.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.view.ClearEditTextViewInLogin;

public class AddTagsActivity_ViewBinding<T extends AddTagsActivity> implements Unbinder {
  protected T target;

  private View tvAddView;

  /**
   * Each lookup fails if the id is missing or the view has the wrong type. The add button is also
   * kept in tvAddView so that unbind can detach its listener.
   */
  public AddTagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'click'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    // The debouncing listener forwards a tap to target.click, filtering out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mLlTags'", LinearLayout.class);
    target.mCetvTag = Utils.findRequiredViewAsType(source, R.id.cetv_tag, "field 'mCetvTag'", ClearEditTextViewInLogin.class);
  }

  /**
   * A second call throws, because the first call sets target to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAdd = null;
    target.mLlTags = null;
    target.mCetvTag = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;

    this.target = null;
  }
}
