/*
 * Edits a text intro of up to 800 characters and a set of at most three pictures, then returns the
 * intro to the caller. On creation, loadImages fills selectedImages from files already in the
 * pictures folder and keeps a copy in initialImages. refreshImageViews redraws the thumbnails from
 * selectedImages after every change. New pictures arrive from the camera or a picture picker
 * through onSelect and onActivityResult. The complete menu item hands the intro to the presenter,
 * while the IntroView callbacks saveSelectedImages and finishWithIntro store the list, replace the
 * folder if the list changed, and return the intro with RESULT_OK.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorriro.mentor.R;
import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.component.DaggerPresenterComponent;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.custom.view.ActionSheet;
import com.lorriro.mentor.custom.view.ClearEditTextViewInLogin;
import com.lorriro.mentor.custom.view.FlowLayout;
import com.lorriro.mentor.custom.view.MaxLengthTextWatcher;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.EditIntroModule;
import com.lorriro.mentor.mvp.contract.IntroContract;
import com.lorriro.mentor.mvp.presenter.IntroPresenter;
import com.lorriro.mentor.mvp.model.entity.SelectedImageBean;
import com.lorriro.mentor.mvp.view.activity.SelectPictureActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.ImageListSerializer;
import com.lorriro.mentor.utils.ImageUtils;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class EditIntroActivity extends BaseActivity<IntroContract.IntroView, IntroPresenter> implements
		ActionSheet.OnActionSheetSelectListener, IntroContract.IntroView {

	@BindView(R.id.tv_total_words)
	TextView mTvTotalWords;
	@BindView(R.id.tv_words_num)
	TextView mTvWordsNum;
	@BindView(R.id.cetv_intro)
	ClearEditTextViewInLogin mCetvIntro;
	@BindView(R.id.tv_total_pic)
	TextView mTvTotalPic;
	@BindView(R.id.tv_pic_num)
	TextView mTvPicNum;
	@BindView(R.id.image_item)
	ImageView mImageItem;
	@BindView(R.id.image_delete)
	ImageView mImageDelete;
	@BindView(R.id.layout_delete)
	RelativeLayout mLayoutDelete;
	@BindView(R.id.frameLayout_item)
	FrameLayout mFrameLayoutItem;
	@BindView(R.id.fl_image)
	FlowLayout mFlImage;

	/**
	 * Path returned by presenter.goCamera; the 1001 result adds it as a picture.
	 */
	private String compressedPath;
	private String intro;
	/**
	 * The pictures shown, at most three; stays null until a picture is loaded or chosen.
	 */
	private ArrayList<SelectedImageBean> selectedImages;
	/**
	 * Full camera file path, passed to ImageUtils.scanFile after the 1001 result.
	 */
	private String cameraFilePath;
	/**
	 * Starting list captured by loadImages; stays null when the pictures folder does not exist.
	 */
	private ArrayList<SelectedImageBean> initialImages;

	/**
	 * Opens with request code 2, passing the current intro under "intro"; the result returns the
	 * edited intro under the same key.
	 */
	public static void start(BaseActivity activity, String intro) {
		Intent intent = new Intent(activity, EditIntroActivity.class);
		intent.putExtra("intro", intro);
		activity.startActivityForResult(intent, 2);

	}

	@Override
	protected void initParams() {
		intro = getIntent().getStringExtra("intro");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_intro_layout);
		ButterKnife.bind(this);
		// Must run after ButterKnife.bind, because it fills mFlImage and mTvPicNum.
		loadImages();
	}

	/**
	 * Takes only the first three files in the folder, numbered 1 to 3. With five files,
	 * selectedImages gets three entries; the count label is first set to 5 and then overwritten
	 * with 3 by refreshImageViews.
	 */
	private void loadImages() {
		ImageUtils.scanFile(this, AppConstants.picturesDir);
		mFlImage.removeAllViews();
		File picturesDir = new File(AppConstants.picturesDir);
		if (picturesDir.exists()) {
			String[] pictures = picturesDir.list();
			mTvPicNum.setText(pictures.length + "");
			for (int i = 0; i < pictures.length; i++) {
				ImageUtils.scanFile(this, AppConstants.picturesDir + File.separator + pictures[i]);
				if (selectedImages == null) {
					selectedImages = new ArrayList<>(0);
				}
				if (selectedImages.size() < 3) {
					selectedImages.add(new SelectedImageBean(AppConstants.picturesDir + File.separator + pictures[i], selectedImages.size() + 1, true));
				}
			}
			// A separate copy of the starting list. finishWithIntro compares it with selectedImages
			// to decide whether the stored pictures need replacing.
			initialImages = new ArrayList<>();
			if (selectedImages != null) {
				initialImages.addAll(selectedImages);
			}
			refreshImageViews();
		} else {
			View inflate = createImageItemView();
			mFlImage.addView(inflate);
			inflate.setOnClickListener(v -> showPhotoSheet(v));
		}
	}

    final void showPhotoSheet(View v) {
		ActionSheet.show(EditIntroActivity.this, this, "拍照", "手机相册");
	}

	/**
	 * Rebuilds every tile from scratch, so each delete layout's tag always equals the current
	 * index of its picture. An add tile follows the thumbnails only while fewer than three are
	 * shown. With no pictures, a single add tile is shown and the count reads 0.
	 */
	private void refreshImageViews() {
		View inflate;
		ImageItemHolder holder;
		mFlImage.removeAllViews();
		if (selectedImages != null && selectedImages.size() > 0) {
			mTvPicNum.setText(selectedImages.size() + "");
			for (int i = 0; i < selectedImages.size(); i++) {
				inflate = createImageItemView();
				holder = createImageHolder(inflate);
				ImageLoader.getInstance().displayImage(selectedImages.get(i).getPath(),
						R.drawable.default_img, holder.imageView, 4, 0);
				holder.deleteLayout.setTag(i);
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.deleteLayout.setOnClickListener(v -> removeImage(v));
				mFlImage.addView(inflate);
			}
			if (selectedImages.size() < 3) {
				inflate = createImageItemView();
				mFlImage.addView(inflate);
				inflate.setOnClickListener(v -> showAddPhotoSheet(v));
			}
		} else {
			mTvPicNum.setText("0");
			inflate = createImageItemView();
			mFlImage.addView(inflate);
			inflate.setOnClickListener(v -> showEmptyPhotoSheet(v));
		}
	}

    /**
     * Removes by the position stored in the tag, then redraws. With three pictures, deleting index
     * 0 leaves two, re-tagged 0 and 1, followed by an add tile.
     */
    final void removeImage(View v) {
		int indexToRemove = (int) v.getTag();
		selectedImages.remove(indexToRemove);
		refreshImageViews();
	}

    private void showAddPhotoSheet(View v){
		ActionSheet.show(EditIntroActivity.this, EditIntroActivity.this, "拍照", "手机相册");
	}

    private void showEmptyPhotoSheet(View v){
		ActionSheet.show(EditIntroActivity.this, EditIntroActivity.this, "拍照", "手机相册");
	}

	private View createImageItemView() {
		return LayoutInflater.from(this).inflate(R.layout.item_add_image, null);
	}

	/**
	 * Picks out the thumbnail and the delete layout of an item_add_image tile.
	 */
	public ImageItemHolder createImageHolder(View view) {
		ImageItemHolder holder = new ImageItemHolder();
		holder.imageView = (ImageView) view
				.findViewById(R.id.image_item);
		holder.deleteLayout = (RelativeLayout) view
				.findViewById(R.id.layout_delete);
		return holder;
	}

	class ImageItemHolder {
		ImageView imageView;
		RelativeLayout deleteLayout;
	}

	@Override
	public void bindViews() {
		super.bindViews();
		toolbarTitle.setText("填写简介");
		// Prefills the intro with the cursor at the end and shows its length in the counter.
		if (intro != null && intro.length() > 0) {
			mCetvIntro.setText(intro);
			mCetvIntro.setSelection(intro.length());
			mTvWordsNum.setText(intro.length() + "");
		}
		mCetvIntro.addTextChangedListener(new MaxLengthTextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Each edit delegates to enforceMaxLength with the 800 limit, the counter view and
				// the edit field.
				enforceMaxLength(800, mTvWordsNum, mCetvIntro, "800字");
			}
		});
	}

	/**
	 * For which 1, builds a unique camera file path from the current time and stores the path that
	 * goCamera returns. For which 2, opens the picker with request code 1002 and the current list.
	 */
	@Override
	public void onSelect(int which) {
		if (which == 1) {
			cameraFilePath = AppConstants.cameraDir + File.separator + System.currentTimeMillis() + ".jpg";
			compressedPath = presenter.goCamera(cameraFilePath);
		} else if (which == 2) {
			SelectPictureActivity.start(this, 1002, 3, selectedImages);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled captures or picks leave selectedImages as
		// it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001:
					// An empty compressedPath skips the camera result entirely. If three pictures
					// are already held, the new one is refused with a message, but the view is
					// still redrawn and the camera file still scanned.
					if (!StringUtils.isEmpty(compressedPath)) {
						if (selectedImages == null) {
							selectedImages = new ArrayList<>(0);
						}
						if (selectedImages.size() < 3) {
							selectedImages.add(new SelectedImageBean(compressedPath, selectedImages.size() + 1, true));
						} else {
							ToastUtils.show("最多添加3张照片，您已添加3张照片");
						}
						refreshImageViews();
						ImageUtils.scanFile(this, cameraFilePath);
					}
					break;
				case 1002:
					// The picker's list replaces selectedImages outright rather than being added
					// to it.
					selectedImages = (ArrayList<SelectedImageBean>) data.getSerializableExtra("selectedPicture");
					refreshImageViews();
					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the tags screen's menu, which holds the complete item.
		getMenuInflater().inflate(R.menu.menu_add_tags, menu);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The trimmed text goes to the presenter; this activity does not finish here but in
		// finishWithIntro.
		switch (item.getItemId()) {
			case R.id.action_complete:
				String intro = mCetvIntro.getText().toString().trim();
				presenter.updateIntro(intro);
				break;
		}
		return true;
	}

	@Override
	public void saveSelectedImages() {
		try {
			// Writes the pictures the upload sends, changed or not. The old folder is deleted
			// before saving, and an IOException is only logged.
			FileUtils.delete(AppConstants.imageListFile);
			ImageListSerializer.save(selectedImages, AppConstants.imageListFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();
		DaggerPresenterComponent
				.builder()
				.appComponent(appComponent)
				.activityModule(new ActivityModule(this))
				.editIntroModule(new EditIntroModule(this))
				.build()
				.inject(this);
	}

	@Override
	public void showLoading() {
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		loadingDialog.dismiss();
	}


	@Override
	public void finishWithIntro() {
		// Objects.equals compares the lists element by element and treats two nulls as equal. So
		// if the folder never existed and no picture was added, nothing is copied; otherwise the
		// folder is replaced from the saved list file.
		if (!Objects.equals(initialImages, selectedImages)) {
			FileUtils.delete(AppConstants.picturesDir);
			FileUtils.copy(AppConstants.imageListFile, AppConstants.picturesDir);
		}
		Intent intent = new Intent();
		intent.putExtra("intro", mCetvIntro.getText().toString().trim());
		setResult(RESULT_OK, intent);
		finish();
	}
}
