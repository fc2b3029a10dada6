/*
 * Personal profile editing screen: it asks the presenter to load the stored profile and fills the
 * form in showInfo. The user can edit tags and introduction on other screens and pick an avatar by
 * camera or gallery; on commit the form goes to the presenter's diffInfo, and saveInfo runs only
 * if that returns a bean. Avatar choice is a chain of activity results: camera (1001) or gallery
 * (1002) leads to a crop request (1008). The cropped bitmap is shown, saved as avatar.jpg in the
 * image directory and reported to the presenter. Permission handling goes through
 * PermissionHelper, which calls the package-private hooks near the end.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.custom.view.ActionSheet;
import com.lorriro.mentor.custom.view.ActionSheet.OnActionSheetSelectListener;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.PersonalInfoComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.PresenterModule;
import com.lorriro.mentor.mvp.contract.PersonalInfoContract;
import com.lorriro.mentor.mvp.presenter.PersonalInfoPresenter;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.utils.DialogUtils;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.ImageListSerializer;
import com.lorriro.mentor.utils.IntentUtils;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.ToastUtils;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * @Desc 个人信息
 */

public class PersonalInfoActivity extends BaseActivity<PersonalInfoContract.PersonalInfoView, PersonalInfoPresenter> implements OnActionSheetSelectListener, PersonalInfoContract.PersonalInfoView {
    @BindView(R.id.iv_avator)
    ImageView mIvAvator;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_enterprise)
    EditText mEtEnterprise;
    @BindView(R.id.et_position)
    EditText mEtPosition;
    @BindView(R.id.et_slogan)
    EditText mEtSlogan;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * Starts the screen without any extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_layout);
        ButterKnife.bind(this);
        // Views are bound before loadInfo because showInfo writes into the bound fields.
        presenter.loadInfo();
        //权限请求
        PermissionHelper.checkPermissions(this);
        //清空缓存
        FileUtils.deleteDir(AppConstants.CACHE_DIR);
    }

    @Override
    protected void initParams() {

    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("个人资料");
    }

    /**
     * Only non-empty values overwrite the form, so blank ones leave whatever the view already
     * shows; the name cursor is moved to the end of the loaded text.
     */
    @Override
    public void showInfo(PersonalInfoBean info) {
        ImageLoader.getInstance().display(info.avatar, R.drawable.default_img, mIvAvator, 4, 0);
        if (StringUtils.isNotEmpty(info.name)) {
            mEtName.setText(info.name);
            mEtName.setSelection(info.name.length());
        }
        if (StringUtils.isNotEmpty(info.company)) {
            mEtEnterprise.setText(info.company);
        }
        if (StringUtils.isNotEmpty(info.job_title)) {
            mEtPosition.setText(info.job_title);
        }
        if (StringUtils.isNotEmpty(info.slogan)) {
            mEtSlogan.setText(info.slogan);
        }
        if (StringUtils.isNotEmpty(info.introduce)) {
            mTvIntro.setText(info.introduce);
        }
        // Tags are joined with a full-width comma, the same separator getFormInfo splits on: for
        // [a, b] the loop builds "a，b，" and the trailing comma is then deleted, giving "a，b".
        if (info.tag != null && info.tag.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < info.tag.size(); i++) {
                builder.append(info.tag.get(i)).append("，");
            }
            builder.delete(builder.length() - 1, builder.length());
            mTvTag.setText(builder);
        }
    }

    /**
     * One handler for all clickable rows; the tag and introduction rows pass their current trimmed
     * text to the editor screen they open.
     */
    @OnClick({R.id.tv_avatar_line, R.id.et_name, R.id.tv_tag_line, R.id.tv_intro_line, R.id.btn_commit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_avatar_line:
                //跳转选择图片
                ActionSheet.show(PersonalInfoActivity.this, this, "拍照", "手机相册");
                break;
            case R.id.et_name:
                mEtName.setCursorVisible(true);
                break;
            case R.id.tv_tag_line:
                AddTagsActivity.start(this, mTvTag.getText().toString().trim());
                break;
            case R.id.tv_intro_line:
                EditIntroActivity.start(this, mTvIntro.getText().toString().trim());
                break;
            case R.id.btn_commit:
                //保存信息
                PersonalInfoBean info = presenter.diffInfo(getFormInfo());
                if (info != null) {
                    presenter.saveInfo(info);
                }
                break;
        }
    }

    @Override
    public void initView() {
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();
        PersonalInfoComponent
                .builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .presenterModule(new PresenterModule(this))
                .build()
                .inject(PersonalInfoActivity.this);
    }

    /**
     * Builds a new bean from the current form, every value trimmed.
     */
    @Override
    public PersonalInfoBean getFormInfo() {
        PersonalInfoBean info = new PersonalInfoBean();
        //1.获取姓名
        info.name = mEtName.getText().toString().trim();
        //2.获取公司
        info.company = mEtEnterprise.getText().toString().trim();
        //3.获取职位
        info.job_title = mEtPosition.getText().toString().trim();
        //4.获取座右铭
        info.slogan = mEtSlogan.getText().toString().trim();
        //5.获取个人介绍
        info.introduce = mTvIntro.getText().toString().trim();
        //6.获取标签
        String tagText = mTvTag.getText().toString().trim();
        // The tag list is created only when the tag text is non-empty, so an empty tag line leaves
        // the bean's tag field at its default.
        if (tagText.length() > 0) {
            // Splits on the same full-width comma showInfo joins with: "a，b" gives [a, b].
            String[] tags = tagText.split("，");
            info.tag = new ArrayList<>();
            for (int i = 0; i < tags.length; i++) {
                info.tag.add(i, tags[i]);
            }
        }
        return info;
    }

    /**
     * The update result is passed on unchanged through postEvent.
     */
    @Override
    public void showUpdateResult(Object info) {
        postEvent(info);
    }

    /**
     * 选择了相机或者从相册中选择图片
     *
     * @param which = 1 拍照
     *              = 2 手机相册中选择
     */
    @Override
    public void onSelect(int which) {
        // Any value other than 1 or 2 does nothing.
        if (which == 1) {
            //启动系统相机
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //FileProvider技术
            Uri uri;
            // The camera app writes the photo there, so the folder must exist.
            FileUtils.createDirectory(AppConstants.IMAGE_DIR);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.lorriro.mentor.fileprovider", new File(AppConstants.IMAGE_DIR, "avatar.jpg"));
            } else {
                uri = Uri.fromFile(new File(AppConstants.IMAGE_DIR, "avatar.jpg"));
            }
            // Lets the receiving camera app read the URI it is given.
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(imageCaptureIntent, 1001);
        } else if (which == 2) {
            Intent dataPickIntent = new Intent(Intent.ACTION_PICK, null);
            dataPickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(dataPickIntent, 1002);
        }
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled camera, gallery or crop, is ignored.
     * Both image sources end in a crop request with code 1008, whose result reaches
     * handleCropResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回OK
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                //标签编辑返回
                case 1:
                    if (data != null) {
                        String tagsString = data.getStringExtra("tags");
                        mTvTag.setText(tagsString);
                    }
                    break;
                //个人介绍编辑返回
                case 2:
                    if (data != null) {
                        String intro = data.getStringExtra("intro");
                        mTvIntro.setText(intro);
                    }
                    break;
                //相册选图返回
                case 1002:
                    //剪切图片
                    //1.获取所选图片的Uri对象
                    if (data.getData() != null) {
                        //FileProvider技术,根据FileProvider路径获取对应path的uri对象
                        uri = FileProvider.getUriForFile(this, "com.lorriro.mentor.fileprovider", new File(FileUtils.getPathFromUri(this, data.getData())));
                        //获取用于裁剪的Intent
                        startActivityForResult(IntentUtils.cropIntent(uri), 1008);
                    }
                    break;
                //拍照返回
                case 1001:
                    //FileProvider技术 根据FileProvider路径获取对应path的uri对象
                    uri = FileProvider.getUriForFile(this, "com.lorriro.mentor.fileprovider", new File(AppConstants.IMAGE_DIR, "avatar.jpg"));
                    // The camera wrote to the fixed avatar.jpg path, so the crop source is rebuilt
                    // from that path rather than read from data.
                    startActivityForResult(IntentUtils.cropIntent(uri), 1008);
                    break;
                //裁剪返回
                case 1008:
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;

            }
        }
    }

    /**
     * 处理截图结果
     */
    private void handleCropResult(Intent intent) {
        // The cropped bitmap is read from the "data" extra. The view shows a compressed copy,
        // while the uncompressed bitmap is written over avatar.jpg before the presenter is told
        // the avatar changed.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            //获取截图的位图
            Bitmap bm = extras.getParcelable("data");
            //显示到ImageView上
            Bitmap bitmap = ImageListSerializer.compressBitmap(bm, 8.0F);
            mIvAvator.setImageBitmap(bitmap);
            ImageListSerializer.saveBitmap(bm, PersonalInfoActivity.this, AppConstants.IMAGE_DIR + File.separator + "avatar.jpg", true);
            presenter.changeAvatar();
        }
    }

    //权限已授予时回调
    void onPermissionGranted() {
    }

    /**
     * Passes the reply to PermissionHelper, which acts only on its own request code 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Hands the PermissionRequest to the confirm dialog; calling proceed on it sends the request,
     * and calling cancel reports denial.
     */
    void showPermissionRationale(PermissionRequest rationale) {
        DialogUtils.showConfirmDialog(this, R.string.permission_rationale, rationale);
    }

    void onPermissionDenied() {
        ToastUtils.show("deny");
    }

    void onPermissionNeverAskAgain() {
        ToastUtils.show("never ask again");
    }

    /**
     * Clears the temporary directory when the screen is destroyed; the cache directory is cleared
     * in onCreate instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileUtils.deleteDir(AppConstants.TEMP_DIR);
    }
}
