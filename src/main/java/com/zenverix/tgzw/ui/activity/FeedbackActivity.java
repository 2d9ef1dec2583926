/*
 * Collects feedback text and an optional contact and rejects blank text before anything is sent.
 * Both are handed to the presenter under a fixed title. The presenter reports success through
 * sendFeedbackSuc, which shows a toast and closes the screen. The two text fields are filled by
 * the Butter Knife binding.
 */
package com.zenverix.tgzw.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.FeedbackContract;
import com.zenverix.tgzw.presenter.FeedbackPresenter;
import com.zenverix.tgzw.utils.ToastUtil;

/**
 * 意见反馈: the text and an optional way to reach the sender go to the server.
 */
public class FeedbackActivity extends MVPActivity<FeedbackContract.Presenter> implements FeedbackContract.FeedbackView {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_contact)
    EditText etContact;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        // Trimmed, so text made only of whitespace counts as empty and never reaches the
        // presenter.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("内容不能为空！");
            return;
        }
        // Arguments go in the order title, content, contact; the contact is trimmed but may be
        // empty.
        presenter.setFeedback("意见反馈", content, etContact.getText().toString().trim());
    }

    @Override
    public void sendFeedbackSuc() {
        ToastUtil.showShortToast("提交成功！");
        finish();
    }
}
