/*
 * Shows one service by its id. start puts the id in the intent under "serviceId", initParams reads
 * it back, and onCreate and onRetry ask the presenter to load the detail. The presenter returns a
 * ServiceDetailBean to showServiceDetail, which fills the text fields and builds the package-title
 * rows and image views from the bean's lists.
 */
package com.lorriro.mentor.mvp.view.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.ServiceDetailComponent;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.custom.imageloader.ImageLoaderCleanup;
import com.lorriro.mentor.custom.imageloader.ImageLoaderConfig;
import com.lorriro.mentor.custom.view.FlowLayout;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.ServiceDetailModule;
import com.lorriro.mentor.mvp.contract.ServiceDetailContract;
import com.lorriro.mentor.mvp.presenter.ServiceDetailPresenter;
import com.lorriro.mentor.mvp.model.entity.ServiceDetailBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

public class ServiceDetailActivity extends BaseActivity<ServiceDetailContract.ServiceDetailView,ServiceDetailPresenter> implements ServiceDetailContract.ServiceDetailView {


    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_type)
    TextView mTvServiceType;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_people_desc)
    TextView mTvPeopleDesc;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tv_gain_desc)
    TextView mTvGainDesc;
    @BindView(R.id.tv_gain)
    TextView mTvGain;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.tv_service_intro)
    TextView mTvServiceIntro;
    @BindView(R.id.ll_images)
    LinearLayout mLlImages;

    /**
     * Read from the intent extra that start writes. It is passed unchanged to every loadDetail
     * call.
     */
    private String serviceId;

    public static void start(BaseActivity activity,String serviceId){

        Intent intent = new Intent(activity, ServiceDetailActivity.class);
        intent.putExtra("serviceId",serviceId);
        activity.startActivity(intent);
    }


    @Override
    protected void initParams() {

        // The key must match the one used in start. A missing extra gives null.
        serviceId = getIntent().getStringExtra("serviceId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_detail_layout);
        // Loads the detail once the layout is set.
        presenter.loadDetail(serviceId);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        toolbarTitle.setText("服务详情");
    }

    @Override
    public void initView() {

        AppComponent appComponent = ((BaseApplication)getApplication()).getAppComponent();
        ServiceDetailComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .serviceDetailModule(new ServiceDetailModule(this))
                .build().inject(this);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // The retry repeats the same request with the stored id.
        presenter.loadDetail(serviceId);
    }

    @Override
    public void showServiceDetail(ServiceDetailBean detail) {

        // 服务名称
        mTvServiceName.setText(detail.name);
        // 服务类型
        mTvServiceType.setText(detail.package_txt);
        // 服务介绍
        mTvServiceIntro.setText(detail.introduce);
        // 适合人群
        mTvPeople.setText(detail.suitable);
        // 你将获得
        mTvGain.setText(detail.gain);

        // A packageX of "1" hides the package section. Any other value shows one title row per
        // entry in services.
        if (detail.packageX.equals("1")){

            mLlPackage.setVisibility(View.GONE);
        }else {

            mLlPackage.setVisibility(View.VISIBLE);
            for (int i=0;i<detail.services.size();i++){

                String name = detail.services.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.item_service_package_title,null);
                View viewLine = view.findViewById(R.id.view_line);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);

                // Only the last row hides its divider. For three services, rows 0 and 1 show a
                // line and row 2 does not.
                if (i == detail.services.size()-1){
                    viewLine.setVisibility(View.GONE);
                }else {
                    viewLine.setVisibility(View.VISIBLE);
                }

                tvName.setText(name);
                // Rows are added to whatever mFlowLayout already holds, and nothing here clears it
                // first.
                mFlowLayout.addView(view);
            }
        }

        for (int i=0;i<detail.images.size();i++){

            // Each image gets its own ImageView from R.layout.image, appended to mLlImages in list
            // order.
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.image, null);

            ImageLoader.getInstance().init(new ImageLoaderConfig());
            // default_image_banner is shown as the placeholder for this URL.
            ImageLoader.getInstance().displayImage(detail.images.get(i).image, R.drawable.default_image_banner,imageView);

            mLlImages.addView(imageView);
        }
        // Called once, after every image has been queued.
        ImageLoader.getInstance().release(new ImageLoaderCleanup());
    }
}
