/*
 * Shows a student's reservations as a paged list filtered by one status. A bottom sheet built from
 * the reserve_type string array lets the user pick a type, and updateStatusCode turns that choice
 * into statusCode. statusCode and pageIndex go to presenter.reserve on create, on reset, on
 * load-more and on every type choice. Results come back through showReserves, setTotalCount and
 * showEmptyView, which pass them to the base list handling. Tapping a row opens the order detail,
 * and a result from any started activity makes the presenter leave its room.
 */
package com.lorriro.mentor.mvp.view.activity.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.StudentReserveComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.StudentReserveModule;
import com.lorriro.mentor.mvp.contract.StudentReserveContract;
import com.lorriro.mentor.mvp.presenter.RoomPresenter;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;
import com.lorriro.mentor.mvp.model.entity.TypeBean;
import com.lorriro.mentor.mvp.view.adapter.base.ClickRecyclerAdapter;
import com.lorriro.mentor.mvp.view.adapter.ReserveTypeAdapter;
import com.lorriro.mentor.mvp.view.adapter.StudentReserveAdapter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseCustomRecyclerViewActivity;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;
import com.lorriro.mentor.utils.ToastUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.ArrayList;
import java.util.List;

public class StudentReserveListActivity
        extends BaseCustomRecyclerViewActivity<StudentReserveBean.ListEntity, StudentReserveContract.StudentReserveView, RoomPresenter>
        implements StudentReserveContract.StudentReserveView {

    // 学生预约类型
    private BottomSheetDialog typeSheet;
    /**
     * One TypeBean per sheet entry, in array order, shared with ReserveTypeAdapter. Exactly one
     * entry has is_selected 1 at a time.
     */
    private ArrayList<TypeBean>typeList;
    /**
     * Sent with every reserve request and changed only by updateStatusCode. The start value "1" is
     * the code that method gives to "未开始".
     */
    private String statusCode = "1";

    public static void start(BaseActivity activity) {

        Intent intent = new Intent(activity,StudentReserveListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_reserve_pullrefresh_recyclerview_layout);
        // The first request goes out with the default statusCode, before the type sheet exists.
        presenter.reserve(pageIndex+"",statusCode);

        // selectType calls typeSheet.show(), and typeSheet is only created here, so this call must
        // stay in onCreate.
        setupTypeSheet();
    }

    @Override
    public void bindViews() {

        super.bindViews();
        toolbarTitle.setText("学生预约");
    }

    @Override
    public void initAdapter() {

        // The adapter also gets the presenter.
        adapter = new StudentReserveAdapter(this,dataList,R.layout.item_student_reserve_list_layout,presenter);
    }

    @OnClick(R.id.btn_reserve_type)
    void selectType(){

        typeSheet.show();
    }

    /*
     * 方法描述：设置 类型选择 的 动态菜单
     */
    private void setupTypeSheet() {

        // Array order fixes each entry's grid position, and the entry at index 0 starts selected.
        String[] strings = getResources().getStringArray(R.array.reserve_type);
        typeList = new ArrayList<>();
        for (int i=0;i<strings.length;i++){

            TypeBean bean = new TypeBean();
            bean.name = strings[i];
            // 1是选中状态 2是没选中
            if (i == 0){
                bean.is_selected = 1;
            }else {

                bean.is_selected = 2;
            }
            // Because i always equals the current size, add(i, bean) just appends.
            typeList.add(i,bean);
        }

        typeSheet = new BottomSheetDialog(this);

        View contentView = LayoutInflater.from(this).inflate(R.layout.reserve_type_bottom_sheet,null);
        RecyclerView rvType = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                typeSheet.dismiss();
            }
        });

        rvType.setItemAnimator(new DefaultItemAnimator());
        // Three columns per row, so five entries would lay out as rows of 3 and 2.
        rvType.setLayoutManager(new GridLayoutManager(this,3));
        // Declared final so the click listener below can refresh it after the selection changes.
        final ReserveTypeAdapter adapter = new ReserveTypeAdapter(this,typeList,R.layout.item_reserve_type);
        rvType.setAdapter(adapter);
        typeSheet.setContentView(contentView);

        // The steps run in this order: hide the empty state, reset and mark the selection, update
        // statusCode, refresh and close the sheet, then reload from page 1. For example, tapping
        // "已取消" sends reserve("1", "5").
        adapter.setItemClickListener(new ClickRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 隐藏 缺省页面
                StudentReserveListActivity.this.hideEmptyState();
                // 全部置为 未选中 2
                for (int i=0;i<typeList.size();i++){

                    typeList.get(i).is_selected = 2;
                }
                // 先设置选中状态
                typeList.get(position).is_selected = 1;

                // 根据选中的类型名称设置状态码
                StudentReserveListActivity.this.updateStatusCode(typeList.get(position).name);

                adapter.notifyDataSetChanged();
                typeSheet.dismiss();
                // Without this reset, the new type would be requested at the page number the old
                // type had reached by paging.
                StudentReserveListActivity.this.pageIndex = 1;
                presenter.reserve(pageIndex+"",statusCode);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Maps a sheet entry's text to its status code. Text that matches no case leaves statusCode
     * unchanged, so the next request reuses the previous code.
     */
    private void updateStatusCode(String typeString){

        // 1:未开始 3:已完成 4：未预约 5:已取消 6:已过期
        switch (typeString){

            case "未开始":
                this.statusCode = "1";
                break;
            case "已完成":
                this.statusCode = "3";
                break;
            case "未预约":
                this.statusCode = "4";
                break;
            case "已取消":
                this.statusCode = "5";
                break;
            case "已过期":
                this.statusCode = "6";
                break;
        }
    }

    @Override
    protected void onEmptyViewShown(){

        // Text and icon shown when the presenter reports no reservations.
        noDataDesc.setText("暂无预约");
        noDataDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_none_data_3, 0, 0);
    }
    // 依赖注入
    @Override
    public void initView() {

        // Builds the activity's Dagger component from the application-wide component and injects
        // this activity, which fills presenter.
        AppComponent appComponent = ((BaseApplication)getApplication()).getAppComponent();
        StudentReserveComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .studentReserveModule(new StudentReserveModule(this))
                .build().inject(this);
    }

    // 加载好后加载所有数据
    @Override
    public void showReserves(List<StudentReserveBean.ListEntity> data) {

        // Hands the page to the base class, which adds it to dataList.
        onDataLoaded(data);
    }

    @Override
    public void setTotalCount(int count) {

        // Stored for the base class's paging.
        totalCount = count;
    }

    @Override
    public void showEmptyView() {

        showEmptyState();
    }

    @Override
    public void resetPage() {

        super.resetPage();
        // Refetches with the current statusCode, so a refresh stays on the selected type.
        presenter.reserve(pageIndex+"",statusCode);
    }

    @Override
    public void loadMore() {

        // The base appends the load-more row. Sends the current pageIndex and statusCode, so
        // paging stays within the selected type.
        super.loadMore();
        presenter.reserve(pageIndex+"",statusCode);
    }

    @Override
    public void onItemClick(View view, int position) {

        // 跳转到订单详情
        OrderDetailActivity.start(this,dataList.get(position).order_num);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, whatever requestCode or resultCode.
        presenter.leaveRoom();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 10 is handled here and is not passed to super. Every other code goes to the
        // base class.
        boolean granted = false;
        switch (requestCode) {
            case 10:
                // Permissions count as granted only when checkPermission returns an empty list.
                // Otherwise the user is told that audio and video calls need them.
                granted = AVChatManager.checkPermission(this).size() == 0;
                if (!granted) {
                    ToastUtils.show("您需要打开所需权限才能使用音视频通话");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
