/*
 * Lets the user pick pictures from the device's image folders, up to a limit, or take a new one
 * with the camera, and returns the chosen list to the caller. The caller launches it through
 * start, which packs the limit and any earlier picks into extras that initViews reads back. An
 * ImageGridAdapter shows the current folder and reports count changes and camera paths back
 * through the two listener interfaces, while the folder list inside filterLayout swaps the grid to
 * another folder. Both the Complete text and a successful camera shot end in finishWithResult,
 * which hands back selectedImages.
 */
package com.lorriro.mentor.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorriro.mentor.R;
import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.custom.view.DialogHelper;
import com.lorriro.mentor.mvp.model.entity.ImageFloder;
import com.lorriro.mentor.mvp.model.entity.ImageItem;
import com.lorriro.mentor.mvp.model.entity.SelectedImageBean;
import com.lorriro.mentor.mvp.view.adapter.DirListAdapter;
import com.lorriro.mentor.mvp.view.adapter.ImageGridAdapter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseSingleActivity;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.ImageFolderScanner;
import com.lorriro.mentor.utils.ScreenUtils;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class SelectPictureActivity extends BaseSingleActivity implements View.OnClickListener, ImageGridAdapter.SelectCountListener, ImageGridAdapter.ItemSelectListener {

    /**
     * Static, so the limit read from the intent in initViews is shared by every instance of this
     * screen; 4 is also the fallback when the extra is absent.
     */
    private static int maxSelectCount = 4;
    private TextView completeText;
    private Button selectButton;
    private GridView gridView;

    private FrameLayout filterLayout;
    private ListView dirListView;
    private ImageGridAdapter gridAdapter;
    private DirListAdapter dirAdapter;
    private int itemSize;
    /**
     * The same list is passed to every ImageGridAdapter built here and is what finishWithResult
     * returns.
     */
    private ArrayList<SelectedImageBean> selectedImages = new ArrayList<>();
    /**
     * The caller receives the result under requestCode; the two extra keys must match the ones
     * initViews reads.
     */
    public static void start(BaseActivity activity, int requestCode, int maxNum, ArrayList<SelectedImageBean> selectedImages){
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra("intent_max_num", maxNum);
        intent.putExtra("selectImages", selectedImages);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 拍照路径
     */
    private String cameraFilePath;
    /**
     * Absolute path of the photo file, set in openCamera or through setCameraPaths;
     * onActivityResult only adds a picture when it is non-empty.
     */
    private String cameraAbsolutePath;

    private ImageFolderScanner imageScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before the layout is set, so both fields hold the caller's values
        // before anything below builds on them.
        initViews();
        setContentView(R.layout.activity_select_picture);
        // Calls notifyDataSetChanged on gridAdapter, which onContentViewSet creates, so it has to
        // come after the layout is in place.
        loadImages();
    }

    @Override
    protected void initViews() {
        // A missing extra leaves the limit at 4, and a missing list is replaced with an empty one
        // so later size() calls work.
        maxSelectCount = getIntent().getIntExtra("intent_max_num", 4);
        selectedImages = (ArrayList<SelectedImageBean>) getIntent().getSerializableExtra("selectImages");
        if (selectedImages ==  null) {
            selectedImages = new ArrayList<>(0);
        }
    }

    @Override
    public void onContentViewSet() {
        super.onContentViewSet();
        titleView.setText("相片");

        allFolder = new ImageFloder();
        allFolder.setDir("/所有图片");
        currentFolder = new ImageFloder();
        currentFolder = allFolder;
        // allFolder sits at index 0 of folders. loadImages relies on this and starts
        // collecting at index 1.
        folders.add(allFolder);

        completeText = (TextView) findViewById(R.id.text_complete);
        completeText.setText("完成" + selectedImages.size() + "/" + maxSelectCount);
        completeText.setOnClickListener(this);

        selectButton = (Button) findViewById(R.id.btn_select);
        gridView = (GridView) findViewById(R.id.gridview);
        // Three columns share the screen width less 6dp of spacing: on a 1080px screen where 6dp
        // is 18px, each item is (1080 - 18) / 3 = 354px.
        itemSize = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(this, 6.0F))/3.0);
        gridAdapter = new ImageGridAdapter(this, currentFolder.getImageList(),R.layout.grid_item_picture,selectedImages, maxSelectCount, itemSize);
        gridAdapter.setItemSelectListener(this);
        gridAdapter.setSelectCountListener(this);
        gridView.setAdapter(gridAdapter);

        filterLayout = (FrameLayout) findViewById(R.id.filter_layout);
        dirListView = (ListView) findViewById(R.id.listview);
        initListeners();
        // Touching the dimmed area slides the folder list out; returning false leaves the touch
        // unconsumed.
        filterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                DialogHelper.slideOutAndHide(filterLayout, View.GONE);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_complete:
                // Reads the selection back from the adapter so the result matches what the grid
                // holds.
                selectedImages = gridAdapter.getSelectedImages();
                finishWithResult();
                break;
        }
    }

    public void initListeners(){
        // Only position 0 is handled here; other cells do nothing in this listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {  //如果是0，说明点击了第一个Item相机
                    openCamera();
                }
            }
        });

        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes folders directly, the same list given to dirAdapter in select.
                currentFolder = folders.get(position);
                dirAdapter.setCurrentFolder(currentFolder);
                DialogHelper.slideOutAndHide(filterLayout, View.GONE);
                gridAdapter.notifyDataSetChanged();
                // A new adapter is built over the chosen folder's images, with the same
                // selectedImages list and limit.
                gridAdapter = new ImageGridAdapter(SelectPictureActivity.this, currentFolder.getImageList(),R.layout.grid_item_picture,selectedImages, maxSelectCount, itemSize);
                // The new adapter reports to this screen like the first one, so the count keeps showing.
                gridAdapter.setItemSelectListener(SelectPictureActivity.this);
                gridAdapter.setSelectCountListener(SelectPictureActivity.this);
                gridView.setAdapter(gridAdapter);
                // A folder with no bucket name falls back to the fixed label.
                selectButton.setText(currentFolder.getBucketName() != null ? currentFolder.getBucketName(): "所有照片");
            }
        });
    }


    /**
     * allFolder collects the images of every folder; currentFolder is the one the grid shows and
     * starts as allFolder.
     */
    private ImageFloder allFolder;
    private ImageFloder currentFolder;
    /**
     * Replaced by the scanner's list in loadImages; the grid's folder switch and the folder picker
     * both index it by position.
     */
    private ArrayList<ImageFloder> folders = new ArrayList<>();
    private ArrayList<ImageItem> allImages;



    public void loadImages() {
        // getInstance returns a shared scanner, which init is handed the folder objects created in
        // onContentViewSet.
        imageScanner = ImageFolderScanner.getInstance();
        imageScanner.init(this, allFolder, currentFolder, folders);
        folders = (ArrayList<ImageFloder>) imageScanner.getFolders(false);
        allImages = new ArrayList<>();
        // Starts at 1 to skip allFolder itself: with folders [all, A of 3 images, B of 2],
        // allImages ends with 5 entries.
        for (int i = 1; i < folders.size(); i++) {
            allImages.addAll(folders.get(i).imageList);
        }

        allFolder.imageList.addAll(allImages);

        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner comes from getInstance and outlives this screen, so it is reset here.
        imageScanner.reset();
    }

    public static Bitmap thumbnail;

    public void finishWithResult() {
        Intent intent = new Intent();
        // The caller reads the list under this key together with RESULT_OK.
        intent.putExtra("selectedPicture", selectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void select(View view) {
        // Toggles the folder picker: hides it when shown, otherwise builds a fresh DirListAdapter
        // over the current folders, marked with currentFolder, and slides it in.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            DialogHelper.slideOutAndHide(filterLayout, View.GONE);
        }else{
            dirAdapter = new DirListAdapter(this, folders, R.layout.list_dir_item,currentFolder);
            dirListView.setAdapter(dirAdapter);
            filterLayout.setVisibility(View.VISIBLE);
            DialogHelper.slideIn(filterLayout);
            dirAdapter.notifyDataSetChanged();
        }
    }

    protected void openCamera() {
        // Counts the photo about to be taken: with 4 already chosen and a limit of 4, 5 > 4, so a
        // toast is shown and the camera is not opened.
        if(selectedImages.size() + 1 > maxSelectCount){
            Toast.makeText(this, "最多选择" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();

        }else {
            // 跳转到系统照相机
            String state = Environment.getExternalStorageState();
            // The name uses the current time in milliseconds, so each shot gets its own .jpg under
            // AppConstants.IMAGE_DIR.
            cameraFilePath = AppConstants.IMAGE_DIR + File.separator + System.currentTimeMillis() + ".jpg";
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 设置系统相机拍摄照片完成后图片文件的存放地址
                File file = new File(cameraFilePath);
                FileUtils.prepareFile(cameraFilePath);
                if (!file.exists()) {
                    file.getParentFile().mkdir();
                }
                Uri fileUri;
                //兼容android7.0 使用共享文件的形式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android 7.0 a file Uri may not be passed to another app, so a content
                    // Uri from FileProvider is used; the authority must match a provider declared
                    // in the manifest or getUriForFile throws.
                    fileUri = FileProvider.getUriForFile(this, "com.lorriro.mentor.fileprovider", file);
                    // Grants the receiving app read access to the content Uri.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                cameraAbsolutePath = file.getAbsolutePath();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // Request code 1001 is what onActivityResult matches to pick up the shot.
                startActivityForResult(cameraIntent, 1001);
            } else {
                ToastUtils.show("请确认插入SD卡");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果是直接从相机获取
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (!StringUtils.isEmpty(cameraAbsolutePath)) {
                if (selectedImages == null) {
                    selectedImages = new ArrayList<>(0);
                }
                // The second argument is one more than the count before the add, e.g. 3 when two
                // pictures were already chosen.
                selectedImages.add(new SelectedImageBean(cameraAbsolutePath, selectedImages.size() + 1, true));
                //发送广播通知图片增加了
                scanMediaFile();
                // A successful shot ends the screen at once, returning the earlier picks plus the
                // new photo.
                finishWithResult();
            }
        }
    }

    public void scanMediaFile(){
        // Asks the media scanner to index the new file so it shows up in galleries. The scanner
        // reads a file path, on every version.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(cameraFilePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }
    @Override
    public void onSelectCountChanged(int count) {
        // Complete is disabled at zero; the label reads e.g. 完成2/4 for two picks out of four.
        completeText.setEnabled(count > 0);
        completeText.setText("完成" + count + "/" + maxSelectCount);
    }

    @Override
    public void setCameraPaths(String absolutePath, String filePath) {
        cameraAbsolutePath = absolutePath;
        cameraFilePath = filePath;
    }
}
