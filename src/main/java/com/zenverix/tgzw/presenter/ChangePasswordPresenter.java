/*
 * Checks a password change locally, then submits it through AccountRepository and tells the view
 * on success.
 */
package com.zenverix.tgzw.presenter;

import android.text.TextUtils;

import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChangePasswordContract;
import com.zenverix.tgzw.data.repository.AccountRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.ToastUtil;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract.Presenter {
	private final AccountRepository repository;
	public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordView view) {
		super(view);
		repository = new AccountRepository();
	}

	@Override
	public void changePassword(String oldPass, String pass, String repeatPass) {
		// Blank fields are reported first, then a mismatch between new and repeated password, e.g.
		// new "abc" with repeat "abd" shows the mismatch toast; neither case sends a request.
		if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(repeatPass)) {
			ToastUtil.showLongToast("账户名密码不能为空！");
		} else if (!pass.equals(repeatPass)) {
			ToastUtil.showLongToast("密码输入不一致！");
		} else {
			repository.changePass(oldPass, pass, repeatPass, new BaseObserver<BaseResponse>() {
				@Override
				public void onNext(BaseResponse baseResponse) {
					// A non-zero server code shows the server's message instead of completing.
					if (baseResponse.getCode() == 0) {
						view.changePasswordSuccess();
					} else {
						ToastUtil.showShortToast(baseResponse.getMsg());
					}
				}
			});

		}

	}
}
