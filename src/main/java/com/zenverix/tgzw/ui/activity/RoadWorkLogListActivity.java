/*
 * Shows one project's construction logs, with a horizontal row of month chips above a vertical log
 * list. Loading makes two presenter calls: the log tree feeds the month chips and the log list
 * feeds the lower list, each arriving in its own success callback. The selected month lives in
 * yearMonthId, which the chip adapter reads for highlighting and loadLogs hands to the presenter
 * before each list request. Deleting a log, or receiving a RoadWorkLogListReloadEvent, reloads
 * both parts while keeping the chosen month.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.RoadWorkLogListContract;
import com.zenverix.tgzw.data.event.RoadWorkLogListReloadEvent;
import com.zenverix.tgzw.data.response.RoadWorkLogListResponse;
import com.zenverix.tgzw.data.response.RoadWorkLogTreeResponse;
import com.zenverix.tgzw.presenter.RoadWorkLogListPresenter;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.DialogNegativeButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个项目的施工日志：上方是按年月的筛选（来自日志树），下方是日志列表；可删除、可新增，新增成功后收到
 * RoadWorkLogListReloadEvent 重新加载。
 */
public class RoadWorkLogListActivity extends MVPActivity<RoadWorkLogListContract.Presenter>
        implements RoadWorkLogListContract.RoadWorkLogListView {

    /**
     * Project id, name and log type come from the launching bundle and are passed on unchanged to
     * RoadWorkLogAddActivity.
     */
    private String projectGuid;
    private String projectName;
    private String type;
    /** 选中的年月节点 id，null 为全部 */
    private String yearMonthId;

    /**
     * Flattened month chips, with a synthetic "全部" entry at index 0; rebuilt from scratch on each
     * tree response.
     */
    private final List<RoadWorkLogTreeResponse.DataBean> months = new ArrayList<>();
    /**
     * Backing list for LogAdapter, replaced wholesale on each list response.
     */
    private final List<RoadWorkLogListResponse.DataBean> logs = new ArrayList<>();
    private MonthAdapter monthAdapter;
    private LogAdapter logAdapter;
    private TextView tvEmpty;

    @Override
    protected BaseContract.Presenter initPresenter() {
        // Relies on initArgs having set projectGuid already; the presenter gets the project id
        // here rather than with each call.
        return new RoadWorkLogListPresenter(this, projectGuid);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_road_work_log_list;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Name and type may be missing; only a non-empty project id gives true.
        if (bundle == null) {
            return false;
        }
        projectGuid = bundle.getString(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_ID);
        projectName = bundle.getString(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_NAME);
        type = bundle.getString(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_TYPE);
        return !TextUtils.isEmpty(projectGuid);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registered here and unregistered in onDestroy, so reload events reach the page only
        // while it is alive.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText(projectName);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add page receives the same three extras this page was started with.
                Intent intent = new Intent(RoadWorkLogListActivity.this, RoadWorkLogAddActivity.class);
                intent.putExtra(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_TYPE, type);
                intent.putExtra(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_ID, projectGuid);
                intent.putExtra(RoadWorkProjectListActivity.BUNDLE_KEY_ROADWORK_PROJECT_NAME, projectName);
                startActivity(intent);
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvMonth = findViewById(R.id.rv_month);
        // Month chips scroll sideways; the log list below uses the default vertical layout.
        rvMonth.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        monthAdapter = new MonthAdapter();
        rvMonth.setAdapter(monthAdapter);
        RecyclerView rvLog = findViewById(R.id.rv_log);
        rvLog.setLayoutManager(new LinearLayoutManager(this));
        logAdapter = new LogAdapter();
        rvLog.setAdapter(logAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        reload();
    }

    /**
     * Tree and list are requested back to back; each callback updates only its own adapter, so
     * neither depends on the other having returned.
     */
    private void reload() {
        presenter.getWorkLogTree(null);
        loadLogs();
    }

    private void loadLogs() {
        ((RoadWorkLogListPresenter) presenter).setYearMonthId(yearMonthId);
        presenter.getRoadWorkLogList(null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(RoadWorkLogListReloadEvent event) {
        reload();
    }

    @Override
    public void getWorkLogTreeSuccess(List<RoadWorkLogTreeResponse.DataBean> data) {
        // Each year's children become chips named year name plus month name, but the total comes
        // from the year nodes themselves, so a year with null children still adds its count.
        // Example: years with counts 5 and 3 give a "全部" chip of 8.
        months.clear();
        int total = 0;
        if (data != null) {
            for (RoadWorkLogTreeResponse.DataBean year : data) {
                total += year.getCount();
                if (year.getChildren() == null) {
                    continue;
                }
                for (RoadWorkLogTreeResponse.DataBean month : year.getChildren()) {
                    RoadWorkLogTreeResponse.DataBean node = new RoadWorkLogTreeResponse.DataBean();
                    node.setId(month.getId());
                    node.setName(year.getName() + month.getName());
                    node.setCount(month.getCount());
                    months.add(node);
                }
            }
        }
        // The all-months chip has no id; a null id matches a null yearMonthId in TextUtils.equals,
        // so it is highlighted when no month is chosen and tapping it clears the filter.
        RoadWorkLogTreeResponse.DataBean all = new RoadWorkLogTreeResponse.DataBean();
        all.setName("全部");
        all.setCount(total);
        // Inserted after the loop so it lands first; with a null or empty tree it is the only
        // chip.
        months.add(0, all);
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRoadWorkLogListSuccess(List<RoadWorkLogListResponse.DataBean> data) {
        logs.clear();
        if (data != null) {
            logs.addAll(data);
        }
        logAdapter.notifyDataSetChanged();
        // A null or empty response shows the empty hint instead of the list.
        tvEmpty.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteRoadWorkLogSuccess(int id) {
        ToastUtil.showShortToast("删除成功");
        // Reloads the tree as well, so the month counts drop along with the removed log; the
        // chosen month is kept.
        reload();
    }

    private void confirmDelete(final RoadWorkLogListResponse.DataBean log) {
        // Only the positive button deletes; the negative listener does nothing of its own.
        new InfoDialog(this)
                .setTitle("删除施工日志")
                .setMessage("确定删除 " + log.getLogTime() + " 的施工日志吗？")
                .setPositiveButtonText("删除")
                .setPositiveButtonClick(new DialogButtonListener() {
                    @Override
                    public void onButtonClick() {
                        presenter.deleteRoadWorkLog(log.getId());
                    }
                })
                .setNegativeButtonText("取消")
                .setNegativeButtonClick(new DialogNegativeButtonListener() {
                    @Override
                    public void onNegativeButtonClick() {
                    }
                })
                .setCancelable(true)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching a page that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MonthHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_road_work_month, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            final RoadWorkLogTreeResponse.DataBean month = months.get(position);
            holder.tvMonth.setText(month.getName() + "(" + month.getCount() + ")");
            // The highlight comes from the view's selected state, set by comparing this chip's id
            // with yearMonthId.
            holder.tvMonth.setSelected(TextUtils.equals(month.getId(), yearMonthId));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole strip is redrawn so the previously chosen chip loses its
                    // highlight, then only the log list is refetched; month counts stay as they
                    // are.
                    yearMonthId = month.getId();
                    notifyDataSetChanged();
                    loadLogs();
                }
            });
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    private static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView tvMonth;

        MonthHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.tv_month_name);
        }
    }

    private class LogAdapter extends RecyclerView.Adapter<LogHolder> {

        @NonNull
        @Override
        public LogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LogHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_road_work_log, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LogHolder holder, int position) {
            final RoadWorkLogListResponse.DataBean log = logs.get(position);
            holder.tvTime.setText(log.getLogTime());
            // Empty parts are dropped, so a log with only wind power set shows just that value
            // with no stray separators.
            holder.tvWeather.setText(joinText(" ", log.getWeather(), log.getWindDirection(), log.getWindPower()));
            holder.tvProgress.setText(log.getProgressWork());
            // Force, machines and materials share one line, separated by a full-width semicolon.
            holder.tvForce.setText(joinText("；", log.getFieldForce(), log.getMechanical(), log.getMaterial()));
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion always goes through the confirmation dialog first.
                    confirmDelete(log);
                }
            });
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }
    }

    /**
     * Joins the non-empty parts with separator, treating null and "" alike as absent. Example:
     * separator " " with parts "", "A", "B" gives "A B"; all parts empty give "".
     */
    private static String joinText(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    private static class LogHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvWeather;
        final TextView tvProgress;
        final TextView tvForce;
        final View btnDelete;

        LogHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_log_time);
            tvWeather = view.findViewById(R.id.tv_log_weather);
            tvProgress = view.findViewById(R.id.tv_log_progress);
            tvForce = view.findViewById(R.id.tv_log_force);
            btnDelete = view.findViewById(R.id.btn_delete);
        }
    }
}
