/*
 * Tests PersonalInfoActivity: loading the profile, saving only the changed fields, uploading a
 * cropped avatar from the camera or the gallery, the permission rationale dialog, and editing tags
 * in AddTagsActivity. It also holds static helpers that EditIntroTest shares: opening the screen,
 * reading a TextView, fetching the server's profile, writing a PNG, adding a device picture and
 * resetting the phone's storage. Each test signs in as 740 and resets the storage first. Intents
 * for the camera, the gallery, the crop app and the sub-screens are captured with
 * getNextStartedActivity and answered with receiveResult, and settle follows every action that
 * reaches the server.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.bus.event.SessionEvent;
import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.db.dao.UserInfoDao;
import com.lorriro.mentor.event.EventBusManager;
import com.lorriro.mentor.mvp.model.PersonalInfoModel;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.UserInfoService;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends ServerTest {
    /**
     * The permissions the avatar flow asks for; the rationale test expects them requested in
     * exactly this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static PersonalInfoActivity open() {
        // setup runs the activity through resume, and settling lets the profile load arrive.
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The server's profile of the signed-in account, read with the app's own service. */
    static PersonalInfoBean serverProfile() {
        Map<String, String> params = new HashMap<>();
        // The token comes from signIn, and the account id is fixed to the signed-in account 740.
        params.put("ticket", UserPrefs.getToken(BaseApplication.context));
        params.put("instructor_id", "740");
        // blockingFirst waits for the first response, so tests read the server's state directly
        // instead of through the UI.
        return RetrofitClient.INSTANCE.getRetrofit().create(UserInfoService.class).getUserInfo(params)
                .blockingFirst().getReturnData();
    }

    /** A small PNG, as a camera or a gallery would hold it. */
    static void png(OutputStream out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3C9D5A);
        // The stream is closed here, so callers pass in a fresh stream and need not close it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** A picture on the device and its MediaStore row, as the media scanner leaves them. */
    static Uri devicePicture(String dir, String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), name);
        // Creates subfolders such as Camera under the public directory, which phoneStorage points
        // at the test storage.
        file.getParentFile().mkdirs();
        png(new FileOutputStream(file));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // Only the file path is set on the row; the returned content Uri is what the gallery test
        // hands back as the picked picture.
        return BaseApplication.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Before
    public void signIn() {
        signIn("740");
        phoneStorage();
    }

    /**
     * The phone's storage, mounted, as the root of the app's folders (AppConstants keeps the
     * folders of the first test of the JVM, so each test's storage is put where they are), and
     * its media store.
     */
    static void phoneStorage() {
        // Four parent steps up from CACHE_DIR; for example a CACHE_DIR of /s/a/b/c/d gives /s.
        Path storage = new File(AppConstants.CACHE_DIR).getParentFile().getParentFile().getParentFile().getParentFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the storage lets counts such as the pictures folder's file count start from
        // nothing in each test.
        FileUtils.deleteDir(storage.toString());
        // Registers MediaProvider under the media authority so that MediaStore URIs resolve in
        // tests.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void showsTheLoadedProfile() {
        PersonalInfoActivity activity = open();
        assertEquals("王明", text(activity, R.id.et_name));
        assertEquals("启航教育", text(activity, R.id.et_enterprise));
        assertEquals("升学规划师", text(activity, R.id.et_position));
        assertEquals("帮每个孩子找到方向", text(activity, R.id.et_slogan));
        assertEquals("升学，志愿，规划", text(activity, R.id.tv_tag));
        assertEquals("十年升学规划经验，专注初升高与高考志愿填报。", text(activity, R.id.tv_intro));
        // The loaded profile is also written to the local database under the account id.
        assertEquals("王明", UserInfoDao.queryBasicInfo("740").name);
        // The profile load leaves two files in the pictures folder, which starts empty after
        // phoneStorage.
        assertEquals(2, new File(AppConstants.picturesDir).list().length);

        // an account the server does not know: its refusal shows and the loading goes away
        UserPrefs.saveAccountId(BaseApplication.context, "799");
        open();
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        // The loading dialog is dismissed even when the load fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveSendsOnlyTheChangedFields() {
        PersonalInfoActivity activity = open();
        List<SessionEvent> events = new ArrayList<>();
        EventBusManager.getInstance().register(SessionEvent.class).subscribe(events::add);
        activity.findViewById(R.id.btn_commit).performClick();
        settle();
        // An unchanged form sends no update request.
        assertEquals(0, server.hits("/InsInput/updateUser"));

        ((EditText) activity.findViewById(R.id.et_enterprise)).setText("新东方");
        ((TextView) activity.findViewById(R.id.tv_tag)).setText("规划，升学，志愿");
        // diffInfo compares the form with the loaded profile: changed fields are set and unchanged
        // ones stay null, so only they are sent.
        PersonalInfoBean diff = new PersonalInfoModel(activity, BaseApplication.instance).diffInfo(activity.getFormInfo());
        assertEquals("新东方", diff.company);
        // The tag text is split on the full-width comma into a list that keeps the displayed
        // order.
        assertEquals(Arrays.asList("规划", "升学", "志愿"), diff.tag);
        assertNull(diff.name);
        assertNull(diff.slogan);
        activity.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // A successful save posts exactly one SessionEvent.
        assertEquals(1, events.size());
        PersonalInfoBean profile = serverProfile();
        assertEquals("新东方", profile.company);
        assertEquals(Arrays.asList("规划", "升学", "志愿"), profile.tag);
        // The name was not sent, so the server keeps its old value.
        assertEquals("王明", profile.name);

        activity.findViewById(R.id.btn_commit).performClick();
        settle();
        // Saving again with nothing changed sends nothing, so the count stays at 1.
        assertEquals(1, server.hits("/InsInput/updateUser"));

        // a changed intro is sent with the save
        ((TextView) activity.findViewById(R.id.tv_intro)).setText("新的简介");
        activity.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的简介", serverProfile().introduce);
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedAndUploaded() throws IOException {
        // With the permissions granted up front, no rationale dialog appears and the options start
        // their intents at once.
        shadowOf(BaseApplication.instance).grantPermissions(PERMISSIONS);
        PersonalInfoActivity activity = open();
        String avatar = serverProfile().avatar;

        Intent camera = pickAvatar(activity, R.id.btn_select_one);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        png(activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        crop(activity);
        // The assignment inside the assertion stores the new avatar for the gallery comparison
        // below.
        assertNotEquals(avatar, avatar = serverProfile().avatar);

        Uri picture = devicePicture(Environment.DIRECTORY_DCIM, "Camera/me.png");
        Intent gallery = pickAvatar(activity, R.id.btn_select_two);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery's answer carries the picked picture's Uri as its data.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        crop(activity);
        assertNotEquals(avatar, serverProfile().avatar);
        // One upload per crop.
        assertEquals(2, server.hits("/InsInput/updateAvatar"));
    }

    private static Intent pickAvatar(PersonalInfoActivity activity, int option) {
        activity.findViewById(R.id.tv_avatar_line).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The crop app gets the picture and hands back the cropped bitmap. */
    private static void crop(PersonalInfoActivity activity) throws IOException {
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Opening the stream proves the crop request's data Uri is readable.
        activity.getContentResolver().openInputStream(crop.getData()).close();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        settle();
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rationaleDialogAsksForThePermissionsOrDenies() {
        // With a rationale due for every permission, opening the screen shows the rationale
        // dialog.
        for (String permission : PERMISSIONS) {
            shadowOf(BaseApplication.instance.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        PersonalInfoActivity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_rationale),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines and shows the deny toast.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("deny", ShadowToast.getTextOfLatestToast());

        activity = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void tagsAreAddedRefusedDeletedAndReturned() {
        PersonalInfoActivity info = open();
        info.findViewById(R.id.tv_tag_line).performClick();
        settle();
        Intent intent = shadowOf(info).getNextStartedActivity();
        AddTagsActivity tags = Robolectric.buildActivity(AddTagsActivity.class, intent).setup().get();
        LinearLayout list = tags.findViewById(R.id.ll_tags);
        // The profile's three tags arrive as three rows.
        assertEquals(3, list.getChildCount());

        // A tag of only spaces is refused; the " 高考 " tag below is accepted after trimming.
        addTag(tags, "  ", "请填写标签");
        // Six characters is one over the five-character limit.
        addTag(tags, "六个字的标签", "最多只能填写5个字");
        addTag(tags, "志愿", "标签已存在");
        addTag(tags, " 高考 ", null);
        addTag(tags, "中考", null);
        addTag(tags, "留学", null);
        // A seventh tag is refused at the limit of six.
        addTag(tags, "竞赛", "最多只能添加6个标签");
        assertEquals(6, list.getChildCount());
        // Deleting row 1 removes 志愿, the second of the original tags, which is why it is missing
        // from the returned set.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(5, list.getChildCount());

        ((Toolbar) tags.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_complete, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // Compared as sets, because the order of the returned tags is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("升学", "规划", "高考", "中考", "留学")),
                new HashSet<>(Arrays.asList(text(info, R.id.tv_tag).split("，"))));
    }

    private static void addTag(AddTagsActivity activity, String tag, String refusal) {
        // Resetting the toasts makes a null refusal mean that no toast was shown.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.cetv_tag)).setText(tag);
        activity.findViewById(R.id.tv_add).performClick();
        settle();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }
}
