/*
 * Backs the order detail screen. It builds parameter maps for the order info request and for
 * opening and closing a video room, and returns the Retrofit observables for a caller to subscribe
 * to. It also opens the file attached to an order. lookArchive stores the file URI and the order's
 * folder in fields that downloadResume and preview then read, so lookArchive must run before
 * either of them. A file already on disk goes straight to preview. Otherwise it is downloaded
 * behind a progress dialog, and onDownloadFinish calls preview once the download ends.
 */
package com.lorriro.mentor.mvp.model;

import android.content.Intent;

import com.lorriro.mentor.constants.AppConstants;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.DownloadProgressDialog;
import com.lorriro.mentor.mvp.contract.OrderDetailContract;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.OrderDetailBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.OrderDetailService;
import com.lorriro.mentor.net.api.VideoRoomService;
import com.lorriro.mentor.utils.FileIntentUtils;
import com.lorriro.mentor.utils.FileUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.DemoCache;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailModel implements OrderDetailContract.OrderDetailModel, FileUtils.DownloadListener {
    private BaseActivity mContext;
    private BaseApplication mApplication;
    /**
     * Remote URI of the file last passed to lookArchive. Its last path segment becomes the local
     * file name in every method that builds the file path.
     */
    private String mFileUri;
    /**
     * Per-order download folder set by lookArchive. It is null until lookArchive has run, so
     * preview and downloadResume depend on that call.
     */
    private File mFiledir;
    /**
     * A new dialog is created for each download and handed to FileUtils.download together with the
     * URL and target path.
     */
    private DownloadProgressDialog progressDialog;

    public OrderDetailModel(BaseActivity context, BaseApplication application) {
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpRes<OrderDetailBean>> request(String orderNum) {
        // The service is created on every call. The map carries the stored token and account id
        // with the order number, and the observable is returned without being subscribed.
        OrderDetailService service = RetrofitClient.INSTANCE.getRetrofit().create(OrderDetailService.class);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserPrefs.getToken(mContext));
        map.put("instructor_id", UserPrefs.getAccountId(mContext));
        map.put("order_num", orderNum);
        return service.orderInfo(map);
    }

    /**
     * Opens the attached file if it was already downloaded for this order, otherwise downloads it first.
     */
    @Override
    public void lookArchive(String fileUri, String orderNum) {
        mFileUri = fileUri;
        // Each order has its own folder, e.g. DOWNLOAD_PATH + "A123". The file counts as
        // downloaded when that folder holds it under the name preview opens.
        String path = AppConstants.DOWNLOAD_PATH + orderNum;
        mFiledir = new File(path);
        String[] split = fileUri.split("/");
        if (new File(mFiledir, split[split.length - 1]).exists()) {
            preview();
        } else {
            downloadResume();
        }
    }

    /**
     * Prepares the folder and target file, then starts the download through FileUtils with a
     * progress dialog that runs from 0 to a maximum of 100.
     */
    private void downloadResume() {
        progressDialog = new DownloadProgressDialog(mContext);
        progressDialog.setMessage("正在下载");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // mkdirs also creates any missing parent folders of the per-order folder.
        if (!mFiledir.exists())
            mFiledir.mkdirs();
        String[] split = mFileUri.split("/");
        String fileName = split[split.length - 1];
        File file = new File(mFiledir, fileName);
        // Removes anything already at the target path so the download writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        FileUtils.download(progressDialog, mFileUri, file.getAbsolutePath());
        FileUtils fileUtils = new FileUtils();
        fileUtils.setDownloadListener(this);
    }

    /**
     * Picks a viewer intent by extension: .pdf, .doc or .docx, and .xls or .xlsx each use their
     * own FileIntentUtils builder. The activity starts only when isIntentAvailable finds a
     * handler, and otherwise a toast asks the user to install a reader. The match is
     * case-sensitive, so "plan.PDF" matches no branch and nothing happens, as with any other
     * extension.
     */
    private void preview() {
        String[] split = mFileUri.split("/");
        String fileName = split[split.length - 1];
        File file = new File(mFiledir, fileName);
        if (fileName.endsWith(".pdf")) {
            Intent pdfIntent = FileIntentUtils.getPdfIntent(file.getAbsolutePath(), mContext);
            if (FileIntentUtils.isIntentAvailable(mContext, pdfIntent)) {
                mContext.startActivity(pdfIntent);
            } else {
                ToastUtils.showToast("请先安装pdf阅读器！");
            }
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            Intent wordIntent = FileIntentUtils.getWordIntent(file.getAbsolutePath(), mContext);
            if (FileIntentUtils.isIntentAvailable(mContext, wordIntent)) {
                mContext.startActivity(wordIntent);
            } else {
                ToastUtils.showToast("请先安装word阅读器！");
            }
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            Intent excelIntent = FileIntentUtils.getExcelIntent(file.getAbsolutePath(), mContext);
            if (FileIntentUtils.isIntentAvailable(mContext, excelIntent)) {
                mContext.startActivity(excelIntent);
            } else {
                ToastUtils.showToast("请先安装excel阅读器！");
            }
        }
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Called when a download ends. It opens the new file through preview, which reads the same
     * mFileUri and mFiledir that lookArchive set, then returns true.
     */
    @Override
    public boolean onDownloadFinish() {
        preview();
        return true;
    }

    /**
     * Requests the video room for one order detail. The accid sent is taken from
     * DemoCache.getAccount(), alongside the token, detail id and order number.
     */
    public Observable<HttpRes<RoomIdBean>> getRoomId(String accid, String detailId, String orderNum) {
        VideoRoomService videoRoomService = RetrofitClient.INSTANCE.getRetrofit().create(VideoRoomService.class);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserPrefs.getToken(mContext));
        map.put("accid", DemoCache.getAccount());
        map.put("detail_id", detailId);
        map.put("order_num", orderNum);
        return videoRoomService.pullVideoService(map);
    }

    @Override
    public Observable<HttpRes<CloseRoomBean>> closeRoom(String roomId) {
        // Closes a room by id. It sends the token, the DemoCache account, the stored instructor id
        // and the room id.
        VideoRoomService offService = RetrofitClient.INSTANCE.getRetrofit().create(VideoRoomService.class);
        Map<String, String> param = new HashMap<>();
        param.put("ticket", UserPrefs.getToken(mContext));
        param.put("accid", DemoCache.getAccount());
        param.put("instructor_id", UserPrefs.getAccountId(mContext));
        param.put("room_id", roomId);
        return offService.offVideoService(param);
    }
}
