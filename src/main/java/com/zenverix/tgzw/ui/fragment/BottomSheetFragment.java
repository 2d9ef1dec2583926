/*
 * Shows the discussion replies for one message in a bottom sheet and lets the user post a new
 * reply. msgType selects the repository calls: switchType loads the list, and the submit button
 * posts through the matching add call. A zero response code on a post runs sendSuccess, which
 * reloads the list and resets the input and the reply target. Tapping a list item stores that
 * item's guid in replyRGUIDs, so the next post goes out as a reply to it. onStart sizes the sheet
 * and reads view, so onCreateView must already have run.
 */
package com.zenverix.tgzw.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.internal.TextWatcherAdapter;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.data.repository.MessageRepository;
import com.zenverix.tgzw.data.response.BaseResponse;
import com.zenverix.tgzw.data.response.DiscussResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.ui.adapter.DiscussAdapter;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private Context mContext;
    private DiscussAdapter adapter;
    private View view;
    private TextView tvCount;
    private EditText editContent;
    private Button btnSubmit;
    /**
     * Starts empty. It is cleared at the start of each switchType and replaced by the response
     * data on each successful load.
     */
    private List<DiscussResponse.DataBean> list=new ArrayList<>();
    /**
     * Created along with the fragment; every load and every post goes through this one instance.
     */
    private MessageRepository messageRepository=new MessageRepository();
    private String msgId;
    private String msgType;
    /**
     * Null until a list item is tapped, and sent unchanged with every post. sendSuccess sets it to
     * "", so a later post without a tap sends "" rather than null.
     */
    private String replyRGUIDs;
    /**
     * Both values are kept in fields, and every load and submit reads them. msgType must be
     * non-null because equals is called on it.
     */
    public BottomSheetFragment(String msgId,String msgType){
        this.msgId=msgId;
        this.msgType=msgType;
    }

    /**
     * For the system, which makes the sheet again after rotation or process restore; onCreate
     * then takes both values back from the saved state.
     */
    public BottomSheetFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the fragment is being recreated, in which case the no-arg constructor
        // ran and both fields are still null until they are read back here.
        if (savedInstanceState != null) {
            msgId = savedInstanceState.getString("msgId");
            msgType = savedInstanceState.getString("msgType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or a recreated sheet loses its message
        // and type.
        outState.putString("msgId", msgId);
        outState.putString("msgType", msgType);
    }

    /**
     * Only calls the two-argument constructor. Nothing goes into the arguments bundle, so the
     * values survive recreation only through onSaveInstanceState.
     */
    public static BottomSheetFragment getInstance(String msgId,String msgType){
        return new BottomSheetFragment(msgId,msgType);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // A plain BottomSheetDialog; DialogFragment places the view returned by onCreateView
        // inside it.
        return new BottomSheetDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast relies on onCreateDialog always returning a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clears the background of the sheet container, so only the inflated layout draws anything
        // there.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Looks up the same container again through the delegate. The null check guards the sizing
        // and the close button below.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Gives the sheet a fixed height equal to the peek height, e.g. 1280 px on a 1920 px
            // screen.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // view is the layout inflated in onCreateView. The listener is set again on every
            // onStart, replacing the earlier one.
            ImageView ivSheetClose=view.findViewById(R.id.re_back_img);
            ivSheetClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the sheet through its behavior. BottomSheetDialog treats the hidden
                    // state as a cancel and closes the dialog.
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }
    }

    /**
     * 获取peekHeight
     *
     * @return peekHeight
     */
    protected int getPeekHeight() {
        // Returns the screen height minus a third of it, using integer division; e.g. 2400 px
        // gives 2400 - 800 = 1600.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        return screenHeight - screenHeight / 3;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.mContext = getContext();
        this.view = inflater.inflate(R.layout.fragment_bottomsheet, container, false);
        // initViews must run first: initEditContent uses editContent and btnSubmit, and initData
        // uses adapter and tvCount.
        initViews(view);
        initEditContent();
        initData();

        return view;
    }
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.fragment_share_recyclerView);
        tvCount=view.findViewById(R.id.tv_count);
        editContent=view.findViewById(R.id.edit_content);
        btnSubmit=view.findViewById(R.id.btn_submit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new DiscussAdapter(mContext);
        // Tapping an item makes the next post a reply to that item and brings up the keyboard on
        // the input.
        adapter.setOnItemClick(new DiscussAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String guid) {
                replyRGUIDs=guid;
                showKeyboard(editContent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Any touch on the list hides the keyboard. Returning false leaves scrolling and item
        // clicks to the list as usual.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                hideSoftInput();
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }
    //隐藏虚拟键盘
    private void hideSoftInput() {
        // mContext, not getContext(): a reply's answer can arrive after the sheet is dismissed.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The RecyclerView is in the same window as the input, so its token is enough to close
            // the keyboard.
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    }

    /**
     * 显示虚拟键盘
     */
    public void showKeyboard(EditText editText) {
        //设置可获得焦点
        if (editText != null) {
            // The view is made focusable and given focus before showSoftInput, which acts on the
            // focused view. getActivity must be non-null here.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    private void initEditContent() {
        editContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty for the button style. This only changes how
                // the button looks; the click handler runs its own check.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_send);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_canel);
                }
            }
        });
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, so text with spaces alone is still posted.
                String content=editContent.getText().toString();
                if(TextUtils.isEmpty(content)){
                    return;
                }
                // A new UUID for each click, passed as the first argument of the add call.
                String uuid= UUID.randomUUID().toString();
                // The same type strings as switchType pick one of four add calls, all with 0 as
                // the last argument. Any other type posts nothing.
                if(msgType.equals("我的消息")){//我的消息
                           messageRepository.getAddMessageRevert(uuid,msgId,content,replyRGUIDs,0, new BaseObserver<BaseResponse>() {
                               @Override
                               public void onNext(BaseResponse response) {
                                   // Code 0 means the post was accepted; any other code shows the
                                   // server's message.
                                   if(response.getCode()==0){
                                        sendSuccess();
                                   }
                                   else {
                                       ToastUtil.showShortToast(response.getMsg());
                                   }
                               }
                               @Override
                               public void onError(Throwable e) {
                                   // Errors are left to BaseObserver's handling.
                                   super.onError(e);
                               }
                           });
                }
                else if(msgType.equals("公司新闻")){//公司新闻
                    messageRepository.getNewsAddRevert(uuid,msgId,content,replyRGUIDs,0, new BaseObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            if(response.getCode()==0){
                                sendSuccess();
                            }
                            else {
                                ToastUtil.showShortToast(response.getMsg());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }
                else if(msgType.equals("公司通知")){//公司通知
                    messageRepository.getNoticeAddRevert(uuid,msgId,content,replyRGUIDs,0, new BaseObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            if(response.getCode()==0){
                                sendSuccess();
                            }
                            else {
                                ToastUtil.showShortToast(response.getMsg());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }
                else if(msgType.equals("互动家园")){//互动家园
                    messageRepository.getHomeAddRevert(uuid,msgId,content,replyRGUIDs,0, new BaseObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            if(response.getCode()==0){
                                sendSuccess();
                            }
                            else {
                                ToastUtil.showShortToast(response.getMsg());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
                }

            }
        });
    }
    //评论成功执行的步骤
    public void sendSuccess(){
        // Reloads the list first, then hides the keyboard. Clearing the text also fires
        // afterTextChanged, which switches the button back to bg_btn_canel.
        ToastUtil.showShortToast("发表成功");
        switchType(msgType);//重新数据初始化
        hideSoftInput();
        editContent.setText("");
        // Resets the reply target, so the next post is not a reply unless an item is tapped again.
        replyRGUIDs="";
    }

    private void initData() {
        // The first load, run from onCreateView once the views exist.
        switchType(msgType);
    }

    /**
     * 在此切换数据类型
     * @param type
     */
    public void switchType(String type){
        // The count text and the adapter keep their old contents until a response arrives. An
        // unknown type clears the list and requests nothing.
        list.clear();
        // Type to code: "我的消息" sends "0", "公司新闻" sends "1", "公司通知" sends "2" and "互动家园" sends
        // "10". Each branch handles its result the same way.
        if(type.equals("我的消息")){//我的消息
            messageRepository.getMyRevert(msgId,"0", new BaseObserver<DiscussResponse>() {
                @Override
                public void onNext(DiscussResponse response) {
                    if(response.getCode()==0){
                        // The field now refers to the response list; e.g. 5 entries set tvCount to
                        // "5条讨论" and pass that list to the adapter.
                        list=response.getData();
                        tvCount.setText(list.size()+"条讨论");
                        adapter.setList(list);
                    }
                    else {
                        ToastUtil.showShortToast(response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
        else if(type.equals("公司新闻")){//公司新闻
            messageRepository.getNewsRevert(msgId,"1", new BaseObserver<DiscussResponse>() {
                @Override
                public void onNext(DiscussResponse response) {
                    if(response.getCode()==0){
                        list=response.getData();
                        tvCount.setText(list.size()+"条讨论");
                        adapter.setList(list);
                    }
                    else {
                        ToastUtil.showShortToast(response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
        else if(type.equals("公司通知")){//公司通知
            messageRepository.getNoticeRevert(msgId,"2", new BaseObserver<DiscussResponse>() {
                @Override
                public void onNext(DiscussResponse response) {
                    if(response.getCode()==0){
                        list=response.getData();
                        tvCount.setText(list.size()+"条讨论");
                        adapter.setList(list);
                    }
                    else {
                        ToastUtil.showShortToast(response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
        else if(type.equals("互动家园")){//互动家园
            messageRepository.getHomeRevert(msgId,"10", new BaseObserver<DiscussResponse>() {
                @Override
                public void onNext(DiscussResponse response) {
                    if(response.getCode()==0){
                        list=response.getData();
                        tvCount.setText(list.size()+"条讨论");
                        adapter.setList(list);
                    }
                    else {
                        ToastUtil.showShortToast(response.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }

    }

}
