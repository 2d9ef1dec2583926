/*
 * Collects a construction log for the project passed in the extras and submits it through
 * RoadWorkLogAddPresenter. Labour, material and machine choices are made on separate picker
 * screens, which this screen opens with the project id. The selections arrive through three
 * EventBus handlers that replace the held lists and their summary texts. Photos are picked from
 * the gallery and uploaded at once by a second presenter. The returned URLs fill the photo strip
 * and, joined by commas, go into the request. onDestroy undoes the EventBus registration made in
 * initWidget and destroys the upload presenter.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.baselibrary.utils.GlideEngine;
import com.zenverix.tgzw.contract.RoadWorkLogAddContract;
import com.zenverix.tgzw.contract.RoadWorkLogSourceUploadContract;
import com.zenverix.tgzw.data.event.ForceSelectedEvent;
import com.zenverix.tgzw.data.event.MaterialSelectedEvent;
import com.zenverix.tgzw.data.event.MechanicalSelectedEvent;
import com.zenverix.tgzw.data.event.RoadWorkLogListReloadEvent;
import com.zenverix.tgzw.data.request.AddRoadWorkLogRequest;
import com.zenverix.tgzw.data.response.EquipmentListResponse;
import com.zenverix.tgzw.data.response.ForceInfoListResponse;
import com.zenverix.tgzw.data.response.MaterialListResponse;
import com.zenverix.tgzw.presenter.RoadWorkLogAddPresenter;
import com.zenverix.tgzw.presenter.RoadWorkLogSourceUploadPresenter;
import com.zenverix.tgzw.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新增施工日志：日期、天气、进度等，劳动力/材料/机械从各自的选择页经事件带回，图片选好即上传，提交成功后通知列表重新加载。
 */
public class RoadWorkLogAddActivity extends MVPActivity<RoadWorkLogAddContract.Presenter>
        implements RoadWorkLogAddContract.RoadWorkLogAddView {

    /**
     * Upper bound on photos per log; it caps each gallery pick and appears in the counter.
     */
    private static final int MAX_PHOTOS = 9;

    private String projectGuid;
    private String projectName;

    private TextView tvLogTime;
    private EditText etWeather;
    private EditText etWindDirection;
    private EditText etWindPower;
    private EditText etTemperatureMax;
    private EditText etTemperatureMin;
    private EditText etProgressWork;
    private EditText etQuality;
    private EditText etAddress;
    private EditText etOtherContent;
    private TextView tvForce;
    private TextView tvMaterial;
    private TextView tvMechanical;
    private LinearLayout llPhotos;

    /**
     * Replaced whole by the selection events rather than filled in place, hence not final. submit
     * sends both the summary text and the list itself.
     */
    private List<ForceInfoListResponse.DataBean> forces = new ArrayList<>();
    private List<MaterialListResponse.DataBean> materials = new ArrayList<>();
    private List<EquipmentListResponse.DataBean> machines = new ArrayList<>();
    /**
     * URLs returned by the upload, in upload order. The strip, the counter and imgSrc are all
     * built from this list.
     */
    private final List<String> photoUrls = new ArrayList<>();

    /**
     * A separate presenter for photo uploads, which reports to a SourceUploadView rather than to
     * the activity.
     */
    private RoadWorkLogSourceUploadPresenter uploadPresenter;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new RoadWorkLogAddPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_road_work_log_add;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        projectGuid = bundle.getString(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_ID);
        projectName = bundle.getString(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_NAME);
        // Without a bundle or a project id, initArgs fails. The project name may be null, and then
        // the name field stays empty.
        return !TextUtils.isEmpty(projectGuid);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registered here so the selection handlers below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        uploadPresenter = new RoadWorkLogSourceUploadPresenter(new SourceUploadView());
        ((TextView) findViewById(R.id.tv_title)).setText("新增施工日志");
        ((TextView) findViewById(R.id.tv_project_name)).setText(projectName);
        tvLogTime = findViewById(R.id.tv_log_time);
        etWeather = findViewById(R.id.et_weather);
        etWindDirection = findViewById(R.id.et_wind_direction);
        etWindPower = findViewById(R.id.et_wind_power);
        etTemperatureMax = findViewById(R.id.et_temperature_max);
        etTemperatureMin = findViewById(R.id.et_temperature_min);
        etProgressWork = findViewById(R.id.et_progress_work);
        etQuality = findViewById(R.id.et_quality);
        etAddress = findViewById(R.id.et_address);
        etOtherContent = findViewById(R.id.et_other_content);
        tvForce = findViewById(R.id.tv_force);
        tvMaterial = findViewById(R.id.tv_material);
        tvMechanical = findViewById(R.id.tv_mechanical);
        llPhotos = findViewById(R.id.ll_photos);

        // Prefilled with today's date in year-month-day form, so a log can be submitted without
        // opening the date picker.
        tvLogTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLogTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoadWorkPickerActivity.pickDate(RoadWorkLogAddActivity.this, tvLogTime);
            }
        });
        findViewById(R.id.ll_force).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(RoadWorkLogForceActivity.class);
            }
        });
        findViewById(R.id.ll_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(RoadWorkLogMaterialActivity.class);
            }
        });
        findViewById(R.id.ll_mechanical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(RoadWorkLogMechanicalActivity.class);
            }
        });
        findViewById(R.id.ll_material_usage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(RoadWorkLogMaterialUsageActivity.class);
            }
        });
        findViewById(R.id.iv_photo_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Each picker gets only the project id; its selection comes back as an event, not as an
     * activity result.
     */
    private void openPicker(Class<?> picker) {
        Intent intent = new Intent(this, picker);
        intent.putExtra(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_ID, projectGuid);
        startActivity(intent);
    }

    private void openAlbum() {
        // Once the cap is reached, the gallery is not opened.
        if (photoUrls.size() >= MAX_PHOTOS) {
            ToastUtil.showShortToast("最多上传" + MAX_PHOTOS + "张图片");
            return;
        }
        // Only the remaining slots can be picked: with 3 photos already uploaded, at most 6 more,
        // and at least one.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMinSelectNum(1)
                .setMaxSelectNum(MAX_PHOTOS - photoUrls.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<File> files = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // The real path is preferred; the media path is used only when the
                            // real path is empty.
                            files.add(new File(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath()));
                        }
                        uploadPhotos(files);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** 选好的图片交给上传 */
    public void uploadPhotos(List<File> files) {
        // An empty pick starts no upload.
        if (!files.isEmpty()) {
            uploadPresenter.uploadSource(files);
        }
    }

    private void showPhotos() {
        // The strip is rebuilt from photoUrls each time, so it mirrors the list after every upload
        // or removal.
        llPhotos.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.work_photo_size);
        for (final String url : photoUrls) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The gap between thumbnails is a tenth of the thumbnail size.
            params.rightMargin = size / 10;
            Glide.with(this).load(url).into(imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press removes the first occurrence of that URL and redraws the strip.
                    // The photo is only dropped from this log; no request is made.
                    photoUrls.remove(url);
                    showPhotos();
                    return true;
                }
            });
            llPhotos.addView(imageView, params);
        }
        ((TextView) findViewById(R.id.tv_photo_count)).setText(photoUrls.size() + "/" + MAX_PHOTOS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceSelected(ForceSelectedEvent event) {
        // The event's list replaces the previous selection entirely, and the summary text is
        // rebuilt from it.
        forces = event.getForceList();
        tvForce.setText(forceText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialSelected(MaterialSelectedEvent event) {
        materials = event.getMaterialList();
        tvMaterial.setText(materialText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechanicalSelected(MechanicalSelectedEvent event) {
        machines = event.getMechanicalList();
        tvMechanical.setText(mechanicalText());
    }

    /**
     * Joins "name(work type)" for each worker with "、". An empty list gives "", which is also what
     * submit then sends.
     */
    private String forceText() {
        List<String> parts = new ArrayList<>();
        for (ForceInfoListResponse.DataBean force : forces) {
            parts.add(force.getUserName() + "(" + force.getWorkType() + ")");
        }
        return TextUtils.join("、", parts);
    }

    private String materialText() {
        List<String> parts = new ArrayList<>();
        for (MaterialListResponse.DataBean material : materials) {
            // A quantity of 2.5 with unit "t" gives "sand 2.5t", while 3.0 gives "3t", because
            // formatNumber drops a zero fraction.
            parts.add(material.getMaterialName() + " " + formatNumber(material.getQuantity()) + material.getUnit());
        }
        return TextUtils.join("、", parts);
    }

    private String mechanicalText() {
        List<String> parts = new ArrayList<>();
        for (EquipmentListResponse.DataBean machine : machines) {
            // There is no separator between name and count here, so a count of 2 reads "roller2台".
            parts.add(machine.getEquipmentName() + machine.getQuantity() + "台");
        }
        return TextUtils.join("、", parts);
    }

    /**
     * Keeps at most two decimals and drops trailing zeros: 3.0 gives "3", 1.5 gives "1.5" and
     * 1.234 gives "1.23". It is package-private, so other classes in the package can use it.
     */
    static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    private void submit() {
        String logTime = tvLogTime.getText().toString();
        // The date is prefilled, so this check stops a submit only if the date text has been
        // emptied.
        if (TextUtils.isEmpty(logTime)) {
            ToastUtil.showShortToast("请选择日志日期");
            return;
        }
        // The progress text is the one required field, and whitespace alone counts as empty.
        if (TextUtils.isEmpty(etProgressWork.getText().toString().trim())) {
            ToastUtil.showShortToast("请填写施工进度");
            return;
        }
        AddRoadWorkLogRequest request = new AddRoadWorkLogRequest();
        request.setProjectGuId(projectGuid);
        request.setLogTime(logTime);
        request.setWeather(textOf(etWeather));
        request.setWindDirection(textOf(etWindDirection));
        request.setWindPower(textOf(etWindPower));
        // Blank or non-numeric temperatures are sent as 0, so an unfilled field cannot be told
        // apart from zero degrees.
        request.setTemperatureMax(numberOf(etTemperatureMax));
        request.setTemperatureMin(numberOf(etTemperatureMin));
        request.setProgressWork(textOf(etProgressWork));
        request.setQuality(textOf(etQuality));
        request.setAddress(textOf(etAddress));
        request.setOtherContent(textOf(etOtherContent));
        // Workers and machines go out both as readable summaries and as raw lists; materials go
        // out only as a summary and ids.
        request.setFieldForce(forceText());
        request.setJsonData(forces);
        request.setMechanical(mechanicalText());
        request.setMachinesTools(machines);
        List<String> machineIds = new ArrayList<>();
        for (EquipmentListResponse.DataBean machine : machines) {
            machineIds.add(machine.getId());
        }
        // Ids are joined with commas: machines with ids a and b give "a,b", and no machines give
        // "".
        request.setEquipmentList(TextUtils.join(",", machineIds));
        request.setMaterial(materialText());
        List<String> materialIds = new ArrayList<>();
        for (MaterialListResponse.DataBean material : materials) {
            materialIds.add(material.getId());
        }
        request.setUsageMaterials(TextUtils.join(",", materialIds));
        request.setImgSrc(TextUtils.join(",", photoUrls));
        // The result comes back through addRoadWorkLogSuccess or addRoadWorkLogFail.
        presenter.addRoadWorkLog(request);
    }

    private static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    private static double numberOf(EditText editText) {
        try {
            return Double.parseDouble(textOf(editText));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void addRoadWorkLogSuccess() {
        // Posted before finishing, so the log list reloads and shows the new entry.
        EventBus.getDefault().post(new RoadWorkLogListReloadEvent());
        ToastUtil.showShortToast("施工日志已保存");
        finish();
    }

    @Override
    public void addRoadWorkLogFail(String msg) {
        showErrorDialog(msg);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initWidget; without it, the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        uploadPresenter.destroy();
        super.onDestroy();
    }

    /** 图片上传的结果；它和添加日志是两个契约，各有自己的视图 */
    private class SourceUploadView implements RoadWorkLogSourceUploadContract.RoadWorkSourceUploadView {

        @Override
        public void uploadSourceSuccess(List<String> url) {
            // Appends the new URLs and redraws the strip and the counter.
            photoUrls.addAll(url);
            showPhotos();
        }

        @Override
        public void showLoadingDialog() {
            // Dialogs are forwarded to the activity, so uploads and the log submission share the
            // same loading and error dialogs.
            RoadWorkLogAddActivity.this.showLoadingDialog();
        }

        @Override
        public void dismissLoadingDialog() {
            RoadWorkLogAddActivity.this.dismissLoadingDialog();
        }

        @Override
        public void showErrorDialog(String msg) {
            RoadWorkLogAddActivity.this.showErrorDialog(msg);
        }
    }
}
