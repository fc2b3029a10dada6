/*
 * Launches the camera to save a photo at a given path and sends the intro update as a multipart
 * request. goCamera returns the absolute path of the target file, or null after a toast when
 * external storage is not mounted. updateIntro adds every file found in AppConstants.imageListFile
 * at call time as an image part, alongside the token, account id and intro text. The two methods
 * share no fields.
 */
package com.lorriro.mentor.mvp.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.mvp.contract.IntroContract;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.UserInfoService;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Edits the intro text and uploads the pictures found in the folder of intro pictures being saved.
 */
public class EditIntroModel implements IntroContract.IntroModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public EditIntroModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public String goCamera(String imageName) {
        String cameraFilePath = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = new File(imageName);

            FileUtils.createDir(imageName);

            if (!imageFile.exists()) {
                // Creating the parent directories lets the camera app write the file at this path.
                imageFile.getParentFile().mkdirs();
            }

            Uri imageUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                imageUri = FileProvider.getUriForFile(mContext, "com.lorriro.mentor.fileprovider",
                        imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }

            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // The photo result comes back to mContext's onActivityResult with request code 1001.
            mContext.startActivityForResult(imageCaptureIntent, 1001);

            cameraFilePath = imageFile.getAbsolutePath();
        } else {
            ToastUtils.showToast("请确认插入SD卡");
        }

        return cameraFilePath;
    }

    @Override
    public Observable<HttpRes<EmptyBean>> updateIntro(String intro) {
        UserInfoService service = RetrofitClient.INSTANCE.getRetrofit().create(UserInfoService
                .class);

        //String string转换RequestBody
        RequestBody token = RequestBody.create(MediaType.parse("form-data"), UserPrefs.getToken(mContext));
        RequestBody instructorId = RequestBody.create(MediaType.parse("form-data"), UserPrefs.getAccountId(mContext));
        RequestBody introBody = RequestBody.create(MediaType.parse("form-data"), intro);

        Map<String, RequestBody> requestBody = new HashMap<>();

        // list() gives null if the path is not a readable directory; null or an empty array leaves
        // the map empty, so only the three text parts are sent.
        File file = new File(AppConstants.imageListFile);
        String[] fileNames = file.list();

        if (fileNames == null || fileNames.length <= 0) {

        } else {
            for (int i = 0, size = fileNames.length; i < size; i++) {
                File tempFile = new File(file, fileNames[i]);

                // The key splices a filename clause into the part name: the second file,
                // photo.jpg, gives headpic1"; filename="photo.jpg. Indexes follow File.list()
                // order, which is unspecified.
                requestBody.put("headpic" + i + "\"; filename=\"" + tempFile.getName(), RequestBody
                        .create(MediaType.parse("image/jpg"), tempFile));
            }
        }

        return service.updateUserMultipart(token, instructorId, introBody, requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
