/*
 * Shows one picture full screen in a zoomable PhotoView, fetched over the network or, for status 4
 * or 5, read from a local file path. Clicking the picture finishes the host activity. A long press
 * scans the shown picture for a QR code and opens a dialog whose buttons open the decoded link,
 * save the picture, or jump to the chat holding the message. Only imageUrl and status survive a
 * recreate through the saved state, and initData may rewrite imageUrl before saves and dialog
 * actions read it.
 */
package com.zenverix.tgzw.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseFragment;
import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.ui.activity.ChatGroupActivity;
import com.zenverix.tgzw.ui.activity.ChatUserActivity;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.ui.widget.SavePhotoDialog;
import com.zenverix.tgzw.utils.ImageUtil;
import com.zenverix.tgzw.utils.IntentUtil;
import com.zenverix.tgzw.utils.QRCodeUtil;

import java.io.File;

public class PhotoFragment extends BaseFragment {
    @BindView(R.id.iv_content)
    PhotoView ivContent;
    private String imageUrl;
    private Message message;
    /**
     * Not written to the state bundle, so a recreated page passes false to the dialog.
     */
    boolean isToChat;
    private int status;
    private String codeUrl = "";

    public PhotoFragment(String imageUrl, int status, Message message, boolean isToChat) {
        this.imageUrl = imageUrl;
        this.message = message;
        this.status = status;
        this.isToChat = isToChat;
    }

    /**
     * For the system, which makes the page again after rotation or process restore; onCreate then
     * takes the picture and its status back from the saved state. The message is not kept, so
     * such a page offers no way to its chat.
     */
    public PhotoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("imageUrl");
            status = savedInstanceState.getInt("status");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
        outState.putInt("status", status);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    protected void initData() {
        // Status 4 and 5 take imageUrl as a file path; any other value takes it as a web address.
        if (status != 4 && status != 5) {
            if (!imageUrl.substring(0, 4).equals("http")) {
                imageUrl = "https:" + imageUrl;
            }
            try {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // GIFs go straight into the view so Glide can animate them; still images are
                // decoded as a bitmap instead.
                if (isGif(imageUrl)) {
                    Glide.with(Application.getInstance())
                            .load(imageUrl)
                            .format(DecodeFormat.PREFER_ARGB_8888).into(ivContent);
                } else {
                    // The bitmap target asks Glide for half the screen size, so on a 1080 by 2340
                    // display the picture is sampled for about 540 by 1170 rather than at full
                    // size.
                    Glide.with(Application.getInstance())
                            .asBitmap()
                            .load(imageUrl)
                            .format(DecodeFormat.PREFER_ARGB_8888).into(new CustomTarget<Bitmap>(dm.widthPixels / 2, dm.heightPixels / 2) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ivContent.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                }

            } catch (Exception e) {
                // Reached when the metrics lookup or the load setup throws, for example when the
                // fragment has no activity; the picture then goes straight into the view at
                // Glide's default sizing.
                Glide.with(Application.getInstance())
                        .load(imageUrl)
                        .format(DecodeFormat.PREFER_ARGB_8888).into(ivContent);
            }
        } else {
            Glide.with(Application.getInstance()).load(Uri.fromFile(new File(imageUrl))).into(ivContent);
        }
    }

    //判断文件是gif文件
    private boolean isGif(String url) {
        try {
            if (TextUtils.isEmpty(url))
                return false;
            // The text after the last dot is compared case-sensitively, so "a/b.gif" is true and
            // "a/b.GIF" or "a/b.gif?x=1" are false. A URL with no dot makes substring throw on
            // index -1, which the catch turns into false.
            String extension = url.substring(url.lastIndexOf('.'));
            if (TextUtils.isEmpty(extension))
                return false;
            return extension.equals(".gif");
        } catch (Exception e) {
            return false;
        }
    }


    @OnLongClick(R.id.iv_content)
    public void onContentLongClicked() {
        // The scan runs on whatever ivContent shows right now, and the result goes to the field,
        // which the QR callback reads when it is tapped.
        codeUrl = QRCodeUtil.checkQRCode(ivContent);
        SavePhotoDialog dialog = new SavePhotoDialog(codeUrl);
        dialog.setIsToChat(isToChat).setDimAmount(0.6f).show(getParentFragmentManager());
        dialog.setOnQCodeClick(new SavePhotoDialog.BaseOnQCodeClickListener() {
            @Override
            public void OnQCodeClick() {

                // Links on Constant.URL's host open in the in-app WebView with a bottom slide-in
                // animation; any other link goes to IntentUtil.startExternalViewer.
                if (isInternalUrl(codeUrl)) {
                    // 内部
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("BUNDLE_KEY_WEB_URL", codeUrl);
                    intent.putExtra("title","天工造物");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                } else {
                    IntentUtil.startExternalViewer(getActivity(), codeUrl);
                }
                dialog.dismiss();
            }

            @Override
            public void OnSaveClick() {
                // Saves imageUrl as initData left it, so a scheme-relative address is saved with
                // its added "https:" prefix and a local picture by its file path.
                ImageUtil.savePhoto(getActivity(), imageUrl);
                dialog.dismiss();
            }

            @Override
            public void OnToChatClick() {
                toChat();
                dialog.dismiss();
            }
        });
    }

    /**
     * If Constant.URL parses without a host, a plain prefix match decides. Otherwise the link must
     * use http or https and name the same host in any letter case. A link without a host never
     * matches, because equalsIgnoreCase(null) is false.
     */
    private boolean isInternalUrl(String url) {
        Uri base = Uri.parse(Constant.URL);
        if (base.getHost() == null) {
            return url.startsWith(Constant.URL);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    private void toChat() {
        // A group id takes precedence over a sender id; for one's own message the chat is with its
        // receiver. Both branches pass the message id along.
        if (message.getGroupId() != null) {
            // 群组
            Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
            intent.putExtra("BUNDLE_KEY_RECEIVER_ID", message.getGroupId());
            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
            startActivity(intent);
        } else if (message.getSenderId() != null) {
            // 个人
            Intent intent = new Intent(getActivity(), ChatUserActivity.class);
            intent.putExtra("BUNDLE_KEY_RECEIVER_ID", message.getOtherId());
            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
            startActivity(intent);
        } else if (message.getSystemId() != null) { }
    }

    @OnClick(R.id.iv_content)
    public void onContentClicked() {
        // The tap closes the whole host activity, not just this fragment.
        getActivity().finish();
    }


}
