/*
 * Shows one order's details for the order number in the intent, and lets the user open the order's
 * file and join or end the audio/video class room. onCreate sets the layout and asks the presenter
 * to load the order. The presenter answers through showOrderDetail, which fills the text views,
 * stores the file path and the room flag, and installs the service-time list. The file button goes
 * through PermissionHelper, which calls back into the package-private storage methods at the end
 * of the class. The chat button checks the room flag and the audio/video permissions before the
 * presenter enters the room. Any return from another activity asks whether to end the course.
 */
package com.lorriro.mentor.mvp.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.DialogHelper;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.OrderDetailComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.OrderDetailModule;
import com.lorriro.mentor.mvp.contract.OrderDetailContract;
import com.lorriro.mentor.mvp.model.entity.OrderDetailBean;
import com.lorriro.mentor.mvp.presenter.OrderDetailPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.adapter.ServiceTimeAdapter;
import com.lorriro.mentor.utils.DialogUtils;
import com.lorriro.mentor.utils.StringUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.netease.nim.chatroom.demo.im.util.NimUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.OrderDetailView, OrderDetailPresenter>
        implements OrderDetailContract.OrderDetailView {
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_service_method)
    TextView mTvServiceMethod;
    @BindView(R.id.tv_order_date)
    TextView mTvOrderDate;
    @BindView(R.id.tv_student_info_title)
    TextView mTvStudentInfoTitle;
    @BindView(R.id.view_line_1)
    View mViewLine1;
    @BindView(R.id.tv_student_name)
    TextView mTvStudentName;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_archive_desc)
    TextView mTvArchiveDesc;
    @BindView(R.id.tv_archive)
    TextView mTvArchive;
    @BindView(R.id.tv_archive_btn)
    TextView mTvArchiveBtn;
    @BindView(R.id.tv_remark_desc)
    TextView mTvRemarkDesc;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_service_time)
    LinearLayout mLlServiceTime;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.tv_service_type)
    TextView mTvServiceType;

    /**
     * Read from the "order_num" extra in initParams and reused by the first load and by every
     * retry.
     */
    private String orderNum;

    /**
     * Full path of the order's file as the detail gives it; only its last path segment is shown.
     */
    private String fileName;

    /**
     * End-course confirmation dialog, set in onActivityResult and dismissed by onEndCourseClick
     * for either button.
     */
    private Dialog dialog;

    /**
     * 课程是否已经开始,用于控制音视频聊天时间
     */
    private boolean isCourseReady = false;

    public static void start(Activity activity, String orderNum) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_num", orderNum);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {
        orderNum = getIntent().getStringExtra("order_num");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_order_detail_layout);
        // The order is requested once here; onRetry requests it again with the same order number.
        presenter.load(orderNum);

    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("订单详情");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        presenter.load(orderNum);
    }

    @Override
    public void initView() {
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();

        OrderDetailComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .orderDetailModule(new OrderDetailModule(this))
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

    @OnClick(R.id.tv_archive_btn)
    void look() {
        // Opening the file needs storage access: PermissionHelper either calls
        // onStoragePermissionGranted at once, shows the rationale, or asks the system.
        PermissionHelper.requestStoragePermission(this);
    }

    @OnClick(R.id.tv_chat)
    void beginClass() {

        // Before the course starts, only a toast is shown. Once it has started, the missing
        // audio/video permissions are requested, and with them held the room is opened.
        if (isCourseReady) {
            if(!NimUtil.checkPermission(this)){
                NimUtil.requestPermissions(this);
            } else {
                presenter.enterRoom();
            }
        } else {
            ToastUtils.showToast("开课前5分钟可发起视频");
        }
    }


    @Override
    public void showOrderDetail(OrderDetailBean detail) {
        mTvServiceName.setText(detail.service_name);
        mTvServiceType.setText(detail.order_type_txt);
        mTvOrderId.setText("订单编号：" + detail.order_num);
        mTvServiceMethod.setText("服务方式：" + detail.service_type);
        mTvOrderDate.setText("下单日期：" + detail.order_time);
        // Only the exact string "1" marks the course as started; null or any other value leaves
        // the chat button showing the toast.
        isCourseReady = "1".equals(detail.room_btn);

        String studentName = "用户姓名：" + detail.student_name;
        SpannableString span = new SpannableString(studentName);
        // The colour span starts after the 5-character label and covers only the name, so a
        // 3-character name is coloured from 5 to 8.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_2)), 5, detail.student_name.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStudentName.setText(span);

        String mobile = "联系手机：" + detail.student_phone;
        span = new SpannableString(mobile);
        // The same offset applies to the phone: an 11-digit number is coloured from 5 to 16.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_2)), 5, detail.student_phone.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMobile.setText(span);


        if (StringUtils.isNotEmpty(detail.file_name)) {
            fileName = detail.file_name;
            // The shown name is the text after the last '/', so "docs/2/plan.pdf" shows
            // "plan.pdf". A path without '/' is shown whole, and since split drops trailing empty
            // parts, "docs/plan/" shows "plan".
            String[] arr = fileName.split("/");
            String name = arr[arr.length - 1];
            mTvArchive.setText(name);
            // The view button is shown only when the detail has a file name, and it is hidden
            // again after a load without one.
            mTvArchiveBtn.setVisibility(View.VISIBLE);
        } else {
            mTvArchive.setText("暂无");
            mTvArchiveBtn.setVisibility(View.GONE);
        }

        // A missing or empty description shows the placeholder instead.
        mTvRemark.setText(StringUtils.isNotEmpty(detail.description) ? detail.description : "无");

        setupServiceTimes(detail.services);
    }

    private void setupServiceTimes(List<OrderDetailBean.ServicesEntity> services) {
        // A new adapter is built on every load, so a retry replaces the whole service-time list.
        ServiceTimeAdapter adapter = new ServiceTimeAdapter(this, services, R.layout.item_service_time_layout);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The dialog is shown for every request code and result code, including a cancelled
        // result.
        dialog = DialogHelper.showConfirmDialog("确定结束课程，不再重新发起聊天？",
                "结束", "取消",
                this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onEndCourseClick(view);
                    }
                });
    }

    private void onEndCourseClick(View view) {
        dialog.dismiss();
        // The dialog closes for either button, but only the confirm button makes the presenter
        // close the room.
        if (view.getId() == R.id.tv_confrim_btn) {
            //点击确定 退出课程
            presenter.closeRoom();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 10 is handled here. The permissions are checked again with
            // AVChatManager, and a toast appears if any are still missing. The room is not entered
            // from here, so the user has to tap chat again.
            case 10:
                if (AVChatManager.checkPermission(this).size() != 0) {
                    ToastUtils.showToast("您需要打开所需权限才能使用音视频通话");
                }
                break;
            default:
                // Every other code, including the storage request code 1, goes to
                // PermissionHelper.
                PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
                break;
        }
    }

    /**
     * Called by PermissionHelper once storage access is held, either straight away or after the
     * user grants it.
     */
    void onStoragePermissionGranted() {
        presenter.openArchive();
    }

    void showPermissionRationale(PermissionRequest request) {
        // The request is PermissionHelper's weak callback; the dialog continues or cancels the
        // flow through it.
        DialogUtils.showConfirmDialog(this, R.string.permission_rationale, request);
    }

    void onStoragePermissionDenied() {
        ToastUtils.showToast("deny");
    }

    /**
     * Reached when the user refused and the system will no longer show the rationale.
     */
    void onPermissionNeverAskAgain() {
        ToastUtils.showToast("never ask again");
    }
}
