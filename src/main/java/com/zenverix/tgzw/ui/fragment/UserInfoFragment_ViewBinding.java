/*
 * Binds the user-info screen's views to its fragment fields, wires their click handlers and undoes
 * both in unbind. The constructor looks up each view by id in the inflated layout. It stores the
 * typed view on the target and keeps an untyped reference to each clickable view, so unbind can
 * detach its listener. Three different views (the portrait, the user-info row and the setting row)
 * all call onSettingClicked. The constructor runs once on an inflated layout, and unbind may then
 * run only once.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private UserInfoFragment target;

  /**
   * Held only so unbind can clear the listener; each of these view fields pairs with one clickable
   * view bound below.
   */
  private View view1362;

  private View view1351;

  private View view1350;

  private View view1349;

  private View view1356;

  private View view1346;

  private View view1347;

  private View view1348;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from this
    // description, when the id is missing from the layout, so a layout without this id fails at
    // bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onSettingClicked'");
    // castView throws if the found view is not an ImageView, using the same description.
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    view1362 = view;
    // ButterKnife's debouncing listener drops a click that arrives while another bound click is
    // still being handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onCheckUpdate'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    view1351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_proposal, "field 'llProposal' and method 'onProposalClicked'");
    target.llProposal = Utils.castView(view, R.id.ll_proposal, "field 'llProposal'", LinearLayout.class);
    view1350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProposalClicked();
      }
    });
    // Bound fourth but kept in view1348; unbind clears it last, and the order of clearing has no
    // effect.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onSettingClicked'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    view1348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onCleanClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    view1349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClicked();
      }
    });
    // The three text views only get fields and no listeners, so they need no view field to clear.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_company_select, "field 'ivCompanySelect' and method 'onCompanySelect'");
    target.ivCompanySelect = Utils.castView(view, R.id.iv_company_select, "field 'ivCompanySelect'", ImageView.class);
    view1356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanySelect();
      }
    });
    // Bound for its click only; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onSettingClicked'");
    view1346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onProtocolClicked'");
    view1347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a destroyed layout.
    target.ivPortrait = null;
    target.llUpdate = null;
    target.llProposal = null;
    target.rlUserInfo = null;
    target.llClean = null;
    target.tvName = null;
    target.tvPost = null;
    target.tvCompany = null;
    target.ivCompanySelect = null;

    // Removing each listener drops the anonymous classes that reference the fragment, so the views
    // no longer keep it reachable.
    view1362.setOnClickListener(null);
    view1362 = null;
    view1351.setOnClickListener(null);
    view1351 = null;
    view1350.setOnClickListener(null);
    view1350 = null;
    view1349.setOnClickListener(null);
    view1349 = null;
    view1356.setOnClickListener(null);
    view1356 = null;
    view1346.setOnClickListener(null);
    view1346 = null;
    view1347.setOnClickListener(null);
    view1347 = null;
    view1348.setOnClickListener(null);
    view1348 = null;
  }
}
