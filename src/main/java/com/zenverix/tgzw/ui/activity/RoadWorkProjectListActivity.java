/*
 * Shows the road-work projects of one kind and opens the log list of a tapped project. initArgs
 * stores and checks the kind from BUNDLE_KEY_ROADWORK_TYPE. initWidget builds the title and the
 * list, and initData uses the stored kind to ask the presenter for the matching list. The answer
 * comes back through getProjectListSuccess, which refills the projects list the adapter reads by
 * position. A tap passes the kind, project guid and project name on to RoadWorkLogListActivity
 * under the three keys declared here.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.zenverix.tgzw.contract.RoadWorkProjectListContract;
import com.zenverix.tgzw.data.response.RoadWorkProjectListResponse;
import com.zenverix.tgzw.presenter.RoadWorkProjectListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工项目列表：BUNDLE_KEY_ROADWORK_TYPE 为 "ZY"（直营）或 "LY"（联营），点项目进入它的施工日志。
 */
public class RoadWorkProjectListActivity extends MVPActivity<RoadWorkProjectListContract.Presenter>
        implements RoadWorkProjectListContract.RoadWorkProjectListView {

    /**
     * The same keys are used for the log list: openProject writes all three into its Intent.
     */
    public static final String BUNDLE_KEY_ROADWORK_TYPE = "BUNDLE_KEY_ROADWORK_TYPE";
    public static final String BUNDLE_KEY_ROADWORK_PROJECT_ID = "BUNDLE_KEY_ROADWORK_PROJECT_ID";
    public static final String BUNDLE_KEY_ROADWORK_PROJECT_NAME = "BUNDLE_KEY_ROADWORK_PROJECT_NAME";

    /**
     * Holds "ZY" or "LY" whenever initArgs has returned true; any other value makes initArgs
     * return false.
     */
    private String type;
    /**
     * One list for the life of the screen, read by ProjectAdapter; getProjectListSuccess replaces
     * its content in place, so the adapter always reads this same object.
     */
    private final List<RoadWorkProjectListResponse.DataBean> projects = new ArrayList<>();
    private ProjectAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new RoadWorkProjectListPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_road_work_project_list;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing bundle means there is no kind, so the arguments are rejected.
        if (bundle == null) {
            return false;
        }
        type = bundle.getString(BUNDLE_KEY_ROADWORK_TYPE);
        // True only for the two exact kinds; null or "zy" fail, because equals is case-sensitive.
        return "ZY".equals(type) || "LY".equals(type);
    }

    @Override
    protected void initWidget() {
        // The title below treats every value other than "ZY" as 联营, which matches only because
        // initArgs lets just "ZY" and "LY" through.
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText("ZY".equals(type) ? "直营施工日志" : "联营施工日志");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvProject = findViewById(R.id.rv_project);
        rvProject.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectAdapter();
        rvProject.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Same split as the title: "ZY" asks for the direct-run list, and every other value asks
        // for the LY list.
        if ("ZY".equals(type)) {
            presenter.getZYProjectList();
        } else {
            presenter.getLYProjectList();
        }
    }

    @Override
    public void getProjectListSuccess(List<RoadWorkProjectListResponse.DataBean> data) {
        // Clearing first makes each answer replace the list rather than add to it; a null answer
        // leaves it empty.
        projects.clear();
        if (data != null) {
            projects.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // The empty note shows for both a null and an empty answer; for example, zero projects
        // makes tv_empty VISIBLE and the list blank.
        tvEmpty.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The kind travels with the guid and name, so the next screen gets the same "ZY" or "LY" value
     * this one was started with.
     */
    private void openProject(RoadWorkProjectListResponse.DataBean project) {
        Intent intent = new Intent(this, RoadWorkLogListActivity.class);
        intent.putExtra(BUNDLE_KEY_ROADWORK_TYPE, type);
        intent.putExtra(BUNDLE_KEY_ROADWORK_PROJECT_ID, project.getProjectGuid());
        intent.putExtra(BUNDLE_KEY_ROADWORK_PROJECT_NAME, project.getProjectName());
        startActivity(intent);
    }

    private class ProjectAdapter extends RecyclerView.Adapter<ProjectHolder> {

        @NonNull
        @Override
        public ProjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProjectHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_road_work_project, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProjectHolder holder, int position) {
            // Final so the click listener set below opens this row's project; each bind sets a new
            // listener, so a reused holder never opens the project it showed before.
            final RoadWorkProjectListResponse.DataBean project = projects.get(position);
            holder.tvName.setText(project.getProjectName());
            holder.tvCode.setText(project.getProjectCode());
            holder.tvAddress.setText(project.getAddress());
            holder.tvManager.setText(project.getManager());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProject(project);
                }
            });
        }

        @Override
        public int getItemCount() {
            return projects.size();
        }
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets text.
     */
    private static class ProjectHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvCode;
        final TextView tvAddress;
        final TextView tvManager;

        ProjectHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_project_name);
            tvCode = view.findViewById(R.id.tv_project_code);
            tvAddress = view.findViewById(R.id.tv_project_address);
            tvManager = view.findViewById(R.id.tv_project_manager);
        }
    }
}
