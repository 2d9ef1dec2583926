/*
 * Shared base for the log pickers and the read-only usage list: subclasses supply the title,
 * whether the filter bar, type box and confirm button appear, how each row reads, and the query to
 * run. initWidget looks up all views and builds the adapter, initData runs the first load, and the
 * search button reruns load with whatever the filter views hold. Subclasses deliver results
 * through showList; on confirm the adapter's selection goes to onConfirm and the page closes. The
 * project id is read from the launching bundle.
 */
package com.zenverix.tgzw.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.ui.adapter.RoadWorkSelectAdapter;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 施工日志里的选择页（劳动力、材料、机械）和领用材料列表共用的页面：可选的筛选栏（关键字、类型、起止日期）、
 * 列表和确定按钮。项目 GUID 来自启动它的页面。
 */
public abstract class RoadWorkPickerActivity<P extends BaseContract.Presenter, T> extends MVPActivity<P> {

    /**
     * Set by initArgs; subclasses pass it either to their presenter or into each query.
     */
    protected String projectGuid;
    protected RoadWorkSelectAdapter<T> adapter;
    /**
     * Looked up in initWidget whether or not the filter bar is shown; load implementations read
     * them through valueOf.
     */
    protected EditText etKeys;
    protected EditText etTypes;
    protected TextView tvStartTime;
    protected TextView tvEndTime;
    private TextView tvEmpty;

    protected abstract String getTitleText();

    /** 是否可勾选并带确定按钮 */
    protected abstract boolean isSelectable();

    /** 是否显示筛选栏，及其中的类型输入框 */
    protected abstract boolean hasFilter();

    /**
     * Controls only the type box, which stays hidden when this is false even if hasFilter is true.
     */
    protected boolean hasTypeFilter() {
        return false;
    }

    protected abstract String getItemTitle(T item);

    protected abstract String getItemDesc(T item);

    /** 按当前筛选条件查询 */
    protected abstract void load();

    /** 确定：把选中的项交回 */
    protected void onConfirm(List<T> selected) {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_road_work_picker;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        projectGuid = bundle.getString(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_ID);
        // Only the project id is read here; an empty one gives false.
        return !TextUtils.isEmpty(projectGuid);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etKeys = findViewById(R.id.et_keys);
        etTypes = findViewById(R.id.et_types);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEmpty = findViewById(R.id.tv_empty);
        // The filter bar and the type box inside it are switched separately.
        findViewById(R.id.ll_filter).setVisibility(hasFilter() ? View.VISIBLE : View.GONE);
        etTypes.setVisibility(hasTypeFilter() ? View.VISIBLE : View.GONE);
        bindDatePicker(tvStartTime);
        bindDatePicker(tvEndTime);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        View btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setVisibility(isSelectable() ? View.VISIBLE : View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked a toast is shown and the page stays open; otherwise
                // onConfirm runs before finish so the subclass posts its result while the page is
                // still alive.
                List<T> selected = adapter.getSelected();
                if (selected.isEmpty()) {
                    ToastUtil.showShortToast("请至少选择一项");
                    return;
                }
                onConfirm(selected);
                finish();
            }
        });
        RecyclerView rvSelect = findViewById(R.id.rv_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(this));
        // isSelectable is handed to the adapter, and its row text is delegated to the subclass
        // hooks getItemTitle and getItemDesc.
        adapter = new RoadWorkSelectAdapter<T>(isSelectable()) {
            @Override
            protected String getTitle(T item) {
                return getItemTitle(item);
            }

            @Override
            protected String getDesc(T item) {
                return getItemDesc(item);
            }
        };
        rvSelect.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // load reads the filter views, so they must already have been assigned by initWidget.
        load();
    }

    protected void showList(List<T> data) {
        adapter.setList(data);
        // The empty hint follows the adapter's count after setList rather than the raw data.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 空字符串按未填处理 */
    protected static String valueOf(TextView textView) {
        // Trims first, so a field holding only spaces counts as unset; e.g. " ab " gives "ab" and
        // "  " gives null.
        String text = textView.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    /** A date dialog starting today; the date picked is written into target as yyyy-MM-dd. */
    static void pickDate(Context context, final TextView target) {
        // The dialog opens at today's date each time, not at the date already shown in target.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker reports months from 0, hence the +1; e.g. month 0, day 5 gives text
                // ending in "-01-05".
                target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void bindDatePicker(final TextView target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(RoadWorkPickerActivity.this, target);
            }
        });
        target.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press clears the date so valueOf returns null and that bound is left out
                // of the next query; returning true consumes the press so no click follows.
                target.setText("");
                return true;
            }
        });
    }
}
