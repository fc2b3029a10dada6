/*
 * Lets the user edit a set of short text tags and hands them back to the calling activity as one
 * string joined with full-width commas. initParams reads the incoming string. bindViews splits it
 * into one removable tag view per entry in mLlTags and records each entry in tagSet. click and
 * removeTag then keep tagSet and the views in step. Choosing the complete menu item joins tagSet
 * and returns it under "tags" with RESULT_OK.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.ClearEditTextViewInLogin;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.DaggerAppComponentBuilder;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.AddTagsModule;
import com.lorriro.mentor.mvp.contract.CommonContract;
import com.lorriro.mentor.mvp.presenter.ChatPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.utils.ToastUtils;

import java.util.HashSet;
import java.util.Iterator;

public class AddTagsActivity extends BaseActivity<CommonContract.CommonView, ChatPresenter>
		implements CommonContract.CommonView {

	@BindView(R.id.tv_add)
	TextView mTvAdd;
	@BindView(R.id.ll_tags)
	LinearLayout mLlTags;
	@BindView(R.id.cetv_tag)
	ClearEditTextViewInLogin mCetvTag;

	private String tags;
	/**
	 * Holds the text of every tag view in mLlTags; it is what gets returned, and it drives the
	 * duplicate and count checks in click.
	 */
	private HashSet<String> tagSet = new HashSet<>();

	/**
	 * Opens this screen for a result with request code 1, passing the current tags under "tags";
	 * the caller gets the edited string back under the same key.
	 */
	public static void start(BaseActivity activity, String content) {
		Intent intent = new Intent(activity, AddTagsActivity.class);
		intent.putExtra("tags", content);
		activity.startActivityForResult(intent, 1);
	}

	@Override
	protected void initParams() {
		tags = getIntent().getStringExtra("tags");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tags_layout);
		// Binding must follow setContentView, because the bound views are looked up in the
		// inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	public void bindViews() {
		super.bindViews();
		toolbarTitle.setText("填写标签");
		// Relies on initParams having filled tags first. A null or empty string leaves the list
		// empty; otherwise "a，b" becomes two tag views and two set entries.
		if (tags != null && tags.length() > 0) {
			String[] strings = tags.split("，");
			tagSet.clear();
			for (int i = 0; i < strings.length; i++) {
				FrameLayout frameLayout = createTagView(strings[i]);
				mLlTags.addView(frameLayout);
				tagSet.add(strings[i]);
			}
		}
	}

	/**
	 * Inflates one tag tile from item_tag_layout with the given text and wires its delete view to
	 * removeTag; the caller adds the tile to mLlTags.
	 */
	private FrameLayout createTagView(String content) {
		FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_tag_layout, null);
		TextView textView = (TextView) frameLayout.findViewById(R.id.tv_tag);
		textView.setText(content);
		View tvDelete = frameLayout.findViewById(R.id.tv_delete);
		tvDelete.setOnClickListener(v -> removeTag(v));
		return frameLayout;
	}

    /**
     * The tile removed from mLlTags is the delete view's grandparent, while the label is looked up
     * under its parent; the label's text is what leaves tagSet, so the view and the set stay
     * matched.
     */
    private void removeTag(View v) {
		mLlTags.removeView((View) v.getParent().getParent());
		TextView tvTag = (TextView) ((View) v.getParent()).findViewById(R.id.tv_tag);
		tagSet.remove(tvTag.getText().toString());
	}

	@OnClick(R.id.tv_add)
	void click(View view) {
		String tag = mCetvTag.getText().toString().trim();
		if (tag.length() == 0) {
			ToastUtils.show("请填写标签");
		} else if (tag.length() > 5) {
			ToastUtils.show("最多只能填写5个字");
		} else if (tagSet.contains(tag)) {
			ToastUtils.show("标签已存在");
		} else if (tagSet.size() >= 6) {
			ToastUtils.show("最多只能添加6个标签");
		} else {
			tagSet.add(tag);
			FrameLayout frameLayout = createTagView(tag);
			mLlTags.addView(frameLayout);
			mCetvTag.setText("");
		}
	}

	@Override
	public void initView() {
		// Builds a Dagger component from the application's AppComponent plus this activity's two
		// modules, then injects this activity.
		AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();
		DaggerAppComponentBuilder.builder()
				.appComponent(appComponent)
				.activityModule(new ActivityModule(this))
				.addTagsModule(new AddTagsModule(this))
				.build()
				.inject(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_tags, menu);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch(item.getItemId()){
			case R.id.action_complete:
				Intent intent = new Intent();
				// Join the tags with full-width commas
				StringBuilder builder = new StringBuilder();
				// The joined order follows the set's iteration, which need not match the order
				// shown on screen.
				Iterator iterator = tagSet.iterator();
				while (tagSet.size() != 0 && iterator.hasNext()){
					builder.append(iterator.next()).append("，");
				}
				// Drops the trailing separator: {"a","b"} builds "a，b，" and returns "a，b"; an
				// empty set returns an empty string.
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				intent.putExtra("tags", builder.toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
		return true;
	}

	@Override
	public void showLoading() {
		// loadingDialog comes from BaseActivity.
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		loadingDialog.dismiss();
	}
}
