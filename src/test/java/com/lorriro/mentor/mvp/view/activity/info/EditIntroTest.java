/*
 * Exercises EditIntroActivity: the intro's word count and limit, adding pictures from the camera
 * and from the album up to three, deleting one, and saving the intro and pictures to the server,
 * plus SelectPictureActivity's folder browsing and selection. Each test signs in as 740 and resets
 * the phone's storage and media store through PersonalInfoTest.phoneStorage, and it borrows that
 * class's text, png, devicePicture and serverProfile helpers. The camera, the album and the
 * profile screen are never really launched: the intents they would get are captured, and their
 * answers are fed back with receiveResult.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.ServerTest;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.model.entity.ImageFloder;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;
import com.lorriro.mentor.mvp.model.entity.SelectedImageBean;
import com.lorriro.mentor.mvp.view.activity.SelectPictureActivity;
import com.lorriro.mentor.utils.ImageFolderScanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorriro.mentor.mvp.view.activity.info.PersonalInfoTest.png;
import static com.lorriro.mentor.mvp.view.activity.info.PersonalInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EditIntroTest extends ServerTest {

    @Before
    public void signIn() {
        signIn("740");
        // A mounted storage and a registered media provider are needed for camera output URIs and
        // MediaStore rows to resolve.
        PersonalInfoTest.phoneStorage();
    }

    private static EditIntroActivity openIntro(Intent intent) {
        EditIntroActivity activity = Robolectric.buildActivity(EditIntroActivity.class, intent).setup().get();
        // Settling lets anything the screen loads on start arrive before the test reads it.
        settle();
        return activity;
    }

    private static ViewGroup pictures(Activity activity) {
        return activity.findViewById(R.id.fl_image);
    }

    /** Taps the add slot and an option of its sheet; returns the screen it opens. */
    private static Intent addPicture(EditIntroActivity activity, int option) {
        ViewGroup pictures = pictures(activity);
        // The add slot is always the last child of fl_image; 3 children means two pictures and the
        // add slot.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        settle();
        // Returns null when the chosen option started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void introTextIsCountedAndHeldToItsLimit() {
        // The four characters of the intro extra give a counter of "4".
        EditIntroActivity activity = openIntro(new Intent().putExtra("intro", "十年经验"));
        assertEquals("4", text(activity, R.id.tv_words_num));
        // 801 characters is one over the limit, which should trigger truncation and the limit
        // toast.
        char[] text = new char[801];
        Arrays.fill(text, '字');
        ((EditText) activity.findViewById(R.id.cetv_intro)).setText(new String(text));
        // The field keeps only the first 800 characters, the counter shows 800, and the limit
        // toast appears.
        assertEquals(800, text(activity, R.id.cetv_intro).length());
        assertEquals("800", text(activity, R.id.tv_words_num));
        assertEquals("最多输入800字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotosAreAddedUpToThreeAndSavedWithTheIntro() throws IOException {
        PersonalInfoActivity info = PersonalInfoTest.open();
        // Opening from the profile screen makes the intent carry the profile's current intro and
        // pictures.
        info.findViewById(R.id.tv_intro_line).performClick();
        settle();
        Intent intent = shadowOf(info).getNextStartedActivity();
        EditIntroActivity activity = openIntro(intent);
        // Two saved pictures plus the add slot give 3 children, matching the counter's "2".
        assertEquals(3, pictures(activity).getChildCount());
        assertEquals("2", text(activity, R.id.tv_pic_num));

        // Two taps on the add slot before the camera answers: the second photo would be a fourth.
        Intent first = addPicture(activity, R.id.btn_select_one);
        Intent second = addPicture(activity, R.id.btn_select_one);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, first.getAction());
        // The photo is written through the second request's output URI before either answer comes
        // back.
        png(activity.getContentResolver().openOutputStream(second.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The first answer fills the third place; at three pictures the add slot is no longer a
        // child, so the count stays 3.
        shadowOf(activity).receiveResult(first, Activity.RESULT_OK, null);
        assertEquals("3", text(activity, R.id.tv_pic_num));
        assertEquals(3, pictures(activity).getChildCount());
        // The second answer is refused with a toast and the count is unchanged.
        shadowOf(activity).receiveResult(second, Activity.RESULT_OK, null);
        assertEquals("最多添加3张照片，您已添加3张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(activity, R.id.tv_pic_num));

        // Removing a picture brings the add slot back, so the counter drops to 2 while the
        // children stay at 3.
        pictures(activity).getChildAt(0).findViewById(R.id.layout_delete).performClick();
        assertEquals("2", text(activity, R.id.tv_pic_num));
        assertEquals(3, pictures(activity).getChildCount());
        // The server's picture list is captured before saving so the deleted picture can be
        // checked as gone afterwards.
        List<String> before = PersonalInfoTest.serverProfile().introduce_image;
        ((EditText) activity.findViewById(R.id.cetv_intro)).setText("专注高考志愿");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_complete, 0);
        settle();

        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        PersonalInfoBean profile = PersonalInfoTest.serverProfile();
        assertEquals("专注高考志愿", profile.introduce);
        // Two pictures remain: one of the originals plus the camera photo, and the deleted
        // original is absent.
        assertEquals(2, profile.introduce_image.size());
        assertFalse(profile.introduce_image.contains(before.get(0)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The editor's result intent carries the new intro back, and the profile screen shows it.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("专注高考志愿", text(info, R.id.tv_intro));
    }

    @Test
    public void albumPicksUpToTheLimitAcrossFoldersAndReplacesThePictures() throws IOException {
        // Four pictures in two DCIM folders: three in Camera and one in Screenshots.
        for (String name : new String[]{"Camera/a.png", "Camera/b.png", "Camera/c.png", "Screenshots/s.png"}) {
            PersonalInfoTest.devicePicture(Environment.DIRECTORY_DCIM, name);
        }
        // A thumbnail row keyed to image id 1 gives the scanner a thumbnail to pair with a
        // picture.
        ContentValues thumbnail = new ContentValues();
        thumbnail.put(MediaStore.Images.Thumbnails.IMAGE_ID, 1);
        thumbnail.put(MediaStore.Images.Thumbnails.DATA, "/thumbnails/a.png");
        BaseApplication.context.getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail);
        EditIntroActivity activity = openIntro(new Intent());
        Intent pick = addPicture(activity, R.id.btn_select_two);
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        settle();
        GridView grid = picker.findViewById(R.id.gridview);
        // Five items are the four pictures plus one leading item that is not a picture, which is
        // why the taps start at position 1.
        assertEquals(5, grid.getAdapter().getCount());
        // Taps 1, 2 and 3 select three pictures; tap 4 is refused at the limit with a toast;
        // tapping 1 again deselects it, leaving 2 of 3.
        for (int position : new int[]{1, 2, 3, 4, 1}) {
            tapPicture(grid, position);
        }
        assertEquals("最多选择3张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成2/3", text(picker, R.id.text_complete));

        picker.findViewById(R.id.btn_select).performClick();
        ListView folders = picker.findViewById(R.id.listview);
        // Three entries: the first one plus the Camera and Screenshots folders.
        assertEquals(3, folders.getAdapter().getCount());
        // a rescan finds each picture and thumbnail once more, not twice over
        List<ImageFloder> rescan = ImageFolderScanner.getInstance().getFolders(true);
        // The first entry is checked through getImages and the folders after it through
        // getImageList; Camera must hold 3 and the other folder 1 on this second scan.
        assertEquals(1, rescan.get(0).getImages().size());
        for (ImageFloder folder : rescan.subList(1, rescan.size())) {
            assertEquals("Camera".equals(folder.getBucketName()) ? 3 : 1, folder.getImageList().size());
        }
        // The search starts after the first entry and finds the Screenshots position, because the
        // folder order is not fixed.
        int screenshots = 1;
        while (!"Screenshots".equals(((ImageFloder) folders.getAdapter().getItem(screenshots)).getBucketName())) {
            screenshots++;
        }
        // A null view is enough, since the folder is taken from the position.
        folders.performItemClick(null, screenshots, screenshots);
        assertEquals("Screenshots", text(picker, R.id.btn_select));
        grid = picker.findViewById(R.id.gridview);
        // The leading item plus s.png.
        assertEquals(2, grid.getAdapter().getCount());
        // The selection made in the Camera folder survives the switch of folder, so this tap takes
        // the count from 2 to 3.
        tapPicture(grid, 1);
        assertEquals("完成3/3", text(picker, R.id.text_complete));
        picker.findViewById(R.id.text_complete).performClick();

        ArrayList<SelectedImageBean> chosen = (ArrayList<SelectedImageBean>)
                shadowOf(picker).getResultIntent().getSerializableExtra("selectedPicture");
        assertEquals(3, chosen.size());
        // The selection keeps the order of the taps, so the picture picked last, s.png, is at
        // index 2.
        assertEquals("s.png", chosen.get(2).getPath().substring(chosen.get(2).getPath().lastIndexOf('/') + 1));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("3", text(activity, R.id.tv_pic_num));
        // The three picked pictures replace the editor's pictures, and at three the add slot is
        // gone.
        assertEquals(3, pictures(activity).getChildCount());
    }

    private static void tapPicture(GridView grid, int position) {
        // Builds a fresh item view from the adapter instead of reading the grid's children, which
        // may not be laid out; its click acts on the adapter's selection state.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_picture).performClick();
    }
}
