package com.lorriro.mentor.mvp.view.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.DialogHelper;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.MessageComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.MessageModule;
import com.lorriro.mentor.mvp.contract.MessageContract;
import com.lorriro.mentor.mvp.model.entity.MessageBean;
import com.lorriro.mentor.mvp.presenter.MessagePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseItemDeleteRecyclerViewActivity;
import com.lorriro.mentor.mvp.view.adapter.MessageAdapter;

import java.util.List;

/**
 * Notification list with per-item delete. Each deletion is a two-step round trip: onItemSelected
 * asks the presenter, and removeSelectedMessage removes the row once the presenter answers.
 */
public class MessageActivity extends BaseItemDeleteRecyclerViewActivity<MessageBean.ListEntity, MessageContract.MessageView, MessagePresenter>
        implements View.OnClickListener, MessageContract.MessageView {


    private Dialog clearDialog;
    /**
     * Position of the row whose delete request is in flight. removeSelectedMessage removes exactly
     * this index, so it must be set before deleteMessages is called.
     */
    private int selectedIndex = 0;

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter.loadMessages(pageIndex);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        toolbarTitle.setText("通知");
    }

    @Override
    public void initAdapter() {
        // The adapter wraps dataList itself. Later remove() and clear() calls on dataList
        // therefore reach the adapter, but only after the matching notify call.
        adapter = new MessageAdapter(this, dataList, R.layout.item_message_list_layout);
    }

    @Override
    public void resetPage() {
        super.resetPage();
        presenter.loadMessages(pageIndex);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMessages(pageIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return true;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // The confirm dialog is only offered when there is something to clear. onClick
                // relies on clearDialog having been created here, because its buttons belong to
                // this dialog.
                if (dataList != null && dataList.size() > 0)
                    clearDialog = DialogHelper.showConfirmDialog("是否确定清空消息", "清空", "取消", this, this);
                break;
        }
        return true;
    }


    @Override
    public void onItemClick(View item, int position) {
        // The description is greyed at once, without waiting for the mark-as-read request to
        // finish, and the row's data says read, so a rebind keeps it grey.
        presenter.markAsRead(dataList.get(position).pkid);
        dataList.get(position).is_read = "1";
        ((TextView) item.findViewById(R.id.tv_desc)).setTextColor(getResources().getColor(R.color.grey_2));
        MessageDetailActivity.start(this, dataList.get(position).url, dataList.get(position).order_num);
    }

    @Override
    public void onItemSelected(int position) {
        // Recorded before the request so removeSelectedMessage removes the same row the request was
        // sent for.
        selectedIndex = position;
        presenter.deleteMessages(dataList.get(position).pkid);
    }

    @Override
    public void removeSelectedMessage() {
        // With 5 rows and index 1 removed, the 3 rows from index 1 on are rebound so their
        // positions match the shortened list.
        dataList.remove(selectedIndex);
        adapter.notifyItemRemoved(selectedIndex);
        adapter.notifyItemRangeChanged(selectedIndex, dataList.size() - selectedIndex);

        // Removing the last row switches to the empty state.
        if (dataList == null || dataList.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void refreshMessages() {
        // Called after clearing all messages: the list and the adapter are emptied together, then
        // the empty state is shown.
        dataList.clear();
        adapter.notifyDataSetChanged();
        showNoData();
    }

    @Override
    public void showMessages(List<MessageBean.ListEntity> data) {
        onDataLoaded(data);
    }

    @Override
    public void setTotalCount(int count) {
        // Only the total used for paging is updated; the list itself is not touched here.
        this.totalCount = count;
    }

    @Override
    protected void onEmptyViewShown() {
        noDataDesc.setText("暂无通知");
        noDataDesc.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_none_data_4, 0, 0);
    }

    @Override
    public void showNoData() {
        showEmptyState();
    }


    @Override
    public void initView() {
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();

        MessageComponent.builder().appComponent(appComponent).activityModule(new ActivityModule(this))
                .messageModule(new MessageModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confrim_btn:
                // "-1" clears all messages
                presenter.deleteMessages("-1");
                clearDialog.dismiss();
                break;
            case R.id.tv_cancel_btn:
                clearDialog.dismiss();
                break;
        }
    }
}
