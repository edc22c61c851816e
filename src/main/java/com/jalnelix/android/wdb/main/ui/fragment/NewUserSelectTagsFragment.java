package com.jalnelix.android.wdb.main.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvolin.nav.Nav;
import com.fenvolin.qualator.buyer.util.FileUtil;
import com.jalnelix.androd.lib.toast.ToastCompat;
import com.jalnelix.android.lib.protocol.thor.ThorCallback;
import com.jalnelix.android.lib.protocol.thor.ThorException;
import com.jalnelix.android.lib.protocol.thor.ThorLifecycleCallback;
import com.jalnelix.android.lib.protocol.thor.ThorManager;
import com.jalnelix.android.lib.protocol.thor.ThorStatus;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.api.UTEventInfo;
import com.jalnelix.android.wdb.business.common.util.FastJsonConverUtil;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.thor.model.TagListRequest;
import com.jalnelix.android.wdb.main.ui.model.GridSpacingItemDecoration;
import com.jalnelix.android.wdb.main.ui.model.NewUserSelectTag;
import com.jalnelix.android.wdb.main.ui.model.NewUserTagResult;
import com.jalnelix.android.wdb.main.ui.model.RecUserByTag;
import com.jalnelix.android.wdb.main.ui.model.RecUserByTagResult;
import com.jalnelix.lib.pulltorefresh.base.WdPullToRefreshBase;
import com.jalnelix.lib.pulltorefresh.recyclerview.WdRecyclerView;
import com.jalnelix.lib.pulltorefresh.recyclerview.layoutmanager.WdGridLayoutManager;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import main.service.TagService;
import main.adapter.TagAdapter;
import main.adapter.UserAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserSelectTagsFragment extends DialogFragment implements Animator.AnimatorListener {
    //state:1 表示正在选标签; state:2 表示正在选用户
    private int state = -1;

    //是否已提交选中的标签
    private boolean tagsSubmitted = false;

    //是否已确认关注用户
    private boolean followConfirmed = false;

    private TextView tagTitle;
    private TextView tagTitleDesc;

    private View tagStub;

    private TextView userTitle;
    private TextView userTitleDesc;

    private View userStub;

    private FrameLayout layoutFrame;

    private WdRecyclerView tagList;
    private WdRecyclerView userList;

    private TagAdapter tagAdapter;
    private UserAdapter userAdapter;

    private View closeButton;
    private View okButton;
    private TextView skipText;
    private ProgressBar loadingBar;
    private TextView confirmText;

    private NewUserTagResult tagResult;
    private RecUserByTagResult userResult;

    private AnimatorSet animatorSet;

    //当前是否已经有标签选择对话框显示
    private static AtomicBoolean tagPromptShowing = new AtomicBoolean(false);

    public static void showIfNeeded(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        boolean hasShowSelectTag = FileUtil.loadBoolean(activity, "has_show_select_tag", false);
        if (hasShowSelectTag) {
            return;
        }

        if (tagPromptShowing.getAndSet(true)) {
            return;   // 有其他标签选择提示正在显示，不再显示
        }
        loadTags(activity);
    }

    private static void loadTags(final FragmentActivity activity) {
        final WeakReference<FragmentActivity> weakActivity = new WeakReference<>(activity);
        TagService tagService = ThorManager.getInstance().getService(TagService.class);
        tagService.fetchTagList(new ThorLifecycleCallback<NewUserTagResult>(weakActivity.get()) {
            @Override
            public void onSuccessWithLifecycle(ThorStatus status, NewUserTagResult result) {
                handleTagResult(status, result);
            }

            // Set once the prompt's fragment is added; until then this request holds the prompt.
            private boolean fragmentAdded;

            @Override
            public void onFailureWithLifecycle(ThorException exception) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (!fragmentAdded) {
                    tagPromptShowing.set(false);
                }
            }

            private void handleTagResult(ThorStatus status, NewUserTagResult tagResult) {
                if (tagResult == null || tagResult.getTagList() == null || tagResult.getTagList().isEmpty()) {
                    return;
                }

                if (weakActivity == null || weakActivity.get() == null || weakActivity.get().isFinishing()) {
                    return;
                }

                if (activity.getSupportFragmentManager() == null || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }

                try {
                    NewUserSelectTagsFragment tagsFragment = new NewUserSelectTagsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tag_result", tagResult);
                    tagsFragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().add(tagsFragment, "new_user_tag_select").commitAllowingStateLoss();
                    fragmentAdded = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> args = new HashMap<>(2);
                args.put("preferenceChoice", "preferenceChoice");
                WDUT.trackExposure("preferenceChoice", args);
            }
        });

    }

    private void requestUsersByTags(List<String> tagList) {
        okButton.setEnabled(false);
        okButton.setClickable(false);
        okButton.setSelected(false);
        skipText.setEnabled(false);
        skipText.setClickable(false);
        loadingBar.setVisibility(View.VISIBLE);

        TagService tagService = ThorManager.getInstance().getService(TagService.class);
        TagListRequest request = new TagListRequest(tagList);
        tagService.fetchRecUsers(request, new ThorCallback<RecUserByTagResult>() {
            @Override
            public void onSuccess(ThorStatus status, RecUserByTagResult result) {
                handleUserResult(status, result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                okButton.setEnabled(true);
                okButton.setSelected(true);
                okButton.setClickable(true);
                skipText.setEnabled(true);
                skipText.setClickable(true);
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ThorException exception) {
            }


            private void handleUserResult(ThorStatus status, RecUserByTagResult result) {
                if (result == null || result.getRecUserInfoList() == null || result.getRecUserInfoList().isEmpty()) {
                    FileUtil.saveBoolean(getContext(), "has_show_select_tag", true);
                    dismissAllowingStateLoss();
                    return;
                }
                userResult = result;

                showUserStep(true);

                StringBuilder userStr = new StringBuilder();
                List<RecUserByTag> users = result.getRecUserInfoList();
                for (RecUserByTag user : users) {
                    userStr.append(user.getAuthorId());
                    userStr.append("_");
                }
                userStr.deleteCharAt(userStr.length() - 1);
                HashMap<String, String> args = new HashMap<>();
                args.put("user_id", userStr.toString());
                args.put("arg1", "new_user_follow");
                UTEventInfo eventInfo = new UTEventInfo.Builder()
                    .setEventId(2201)
                    .setArgs(args)
                    .setPage("preferenceChoice")
                    .setArg1("new_user_follow")
                    .build();
                WDUT.trackEvent(eventInfo);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.fenvolin.qualator.buyer.R.style.wdb_dialog_bottom2top);
        if (getArguments() != null && getArguments().containsKey("tag_result")) {
            tagResult = (NewUserTagResult) getArguments().getSerializable("tag_result");
            state = 1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return inflater.inflate(R.layout.wdb_main_new_user_select_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followConfirmed = false;
                WDUT.trackClickEvent("close_follow", null, "preferenceChoice", "");
                FileUtil.saveBoolean(getContext(), "has_show_select_tag", true);
                closeAndDismiss();
            }
        });

        okButton = view.findViewById(R.id.btn_ok);
        okButton.setEnabled(false);
        okButton.setSelected(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    tagsSubmitted = true;
                    submitTags();
                    WDUT.trackClickEvent("ok", null, "preferenceChoice", "");
                } else if (state == 2) {
                    if (!userAdapter.hasSelection()) {
                        ToastCompat.makeText(getContext(), "至少关注1个作者哦", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    followConfirmed = true;
                    //如果选用户阶段有选中用户，则当做标签选择阶段已完成
                    FileUtil.saveBoolean(getContext(), "has_show_select_tag", true);

                    try {
                        StringBuilder userStr = new StringBuilder();
                        List<RecUserByTag> users = userAdapter.getSelectedUsers();
                        for (RecUserByTag user : users) {
                            userStr.append(user.getAuthorId());
                            userStr.append("_");
                        }
                        userStr.deleteCharAt(userStr.length() - 1);

                        JSONObject properties = new JSONObject();
                        properties.put("userId", userStr.toString());
                        WDUT.trackClickEvent("follow_click", properties, "preferenceChoice", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    closeAndDismiss();
                }
            }
        });
        skipText = view.findViewById(R.id.tvSkip);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WDUT.trackClickEvent("close", null, "preferenceChoice", "");
                tagsSubmitted = false;
                List<String> tags = new ArrayList<>();
                requestUsersByTags(tags);
            }
        });
        confirmText = view.findViewById(R.id.tv_ok);

        tagStub = view.findViewById(R.id.stub_tag);
        userStub = view.findViewById(R.id.stub_user);

        layoutFrame = view.findViewById(R.id.layout_frame);

        loadingBar = view.findViewById(R.id.pb_loading);

        if (tagResult != null) {
            showTagStep();
        }
    }

    private void showTagStep() {
        skipText.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        tagStub.setVisibility(View.VISIBLE);

        // Create content view
        tagTitle = tagStub.findViewById(R.id.title);
        tagTitleDesc = tagStub.findViewById(R.id.title_desc);

        tagList = tagStub.findViewById(R.id.content_layout);
        tagList.setMode(WdPullToRefreshBase.Mode.DISABLED);

        tagTitle.setText("选择你感兴趣的内容吧");

        SpannableString spannableString = new SpannableString("选择兴趣即可领取最高188元红包");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFF2263F);
        spannableString.setSpan(foregroundColorSpan, 8, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tagTitleDesc.setText(spannableString);

        tagAdapter = new TagAdapter(new TagAdapter.TagSelectListener() {
            @Override
            public void onTagSelected(NewUserSelectTag tag) {

                //标签点击量
                if (tag.isSelect()) {
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("tagName", tag.getTagName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    WDUT.trackClickEvent("tagName", properties, "preferenceChoice", "");
                }

                if (tagAdapter.isSelectionValid()) {
                    okButton.setSelected(true);
                    okButton.setEnabled(true);
                    confirmText.setText("选好啦");
                } else {
                    okButton.setSelected(false);
                    okButton.setEnabled(false);
                    confirmText.setText("建议至少选择4个哦");
                }
            }
        });

        WdGridLayoutManager gridLayoutManager = new WdGridLayoutManager(getContext(), 3);
        tagList.setLayoutManager(gridLayoutManager);
        tagList.setAdapter(tagAdapter);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3);
        itemDecoration.setSpacing(AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 7.5f),
            AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 7.5f),
            AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 5.5f),
            AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 5.5f));
        tagList.addItemDecoration(itemDecoration);

        tagList.setMode(WdPullToRefreshBase.Mode.DISABLED);
        tagAdapter.addData(tagResult.getTagList());
    }

    private void showUserStep(boolean animated) {
        //更新状态
        state = 2;

        loadingBar.setVisibility(View.GONE);
        confirmText.setVisibility(View.VISIBLE);
        okButton.setEnabled(true);
        okButton.setSelected(true);

        userStub.setVisibility(View.VISIBLE);

        // Create content view
        userTitle = userStub.findViewById(R.id.title);
        userTitleDesc = userStub.findViewById(R.id.title_desc);

        userList = userStub.findViewById(R.id.content_layout);
        userList.setMode(WdPullToRefreshBase.Mode.DISABLED);

        if (userResult != null) {
            String title = userResult.getSubTitle();
            String desc = userResult.getTitle();
            if (!TextUtils.isEmpty(title)) {
                userTitleDesc.setText(title);
            }
            if (!TextUtils.isEmpty(desc)) {
                userTitle.setText(desc);
            }
        }

        userAdapter = new UserAdapter();
        userList.setLayoutManager(new LinearLayoutManager(getContext()));
        userList.setAdapter(userAdapter);
        userAdapter.addData(userResult.getRecUserInfoList());

        if (animated) { //需要显示选用户的动画
            animateIn();
        } else { //不需要显示动画, 直接隐藏第一个部分
            hideTagStub();
        }

        skipText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        confirmText.setText("关注一下");
    }

    private void animateIn() {
        if (tagStub == null || userStub == null) {
            return;
        }

        float offset = layoutFrame.getWidth();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tagStub, "alpha", tagStub.getAlpha(), 0f);
        alphaAnimator.setDuration(100);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(userStub, "translationX", offset, 0);
        translationAnimator.setDuration(300);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, translationAnimator);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    private void hideTagStub() {
        if (tagStub != null) {
            tagStub.setVisibility(View.GONE);
            layoutFrame.removeView(tagStub);
            tagStub = null;
            tagResult = null;
        }
    }

    private void submitTags() {
        List<NewUserSelectTag> tags = tagAdapter.getSelectedTags();

        List<String> tagList = new ArrayList<>();
        for (NewUserSelectTag tag : tags) {
            tagList.add("" + tag.getTagId());
        }

        //获取用户列表
        requestUsersByTags(tagList);
    }

    private void closeAndDismiss() {
        okButton.setSelected(false);
        okButton.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
        dismissAllowingStateLoss();
    }

    private void navigateWithSelection() {
        Context context = getContext();

        FileUtil.saveBoolean(context, "has_show_select_tag", true);

        boolean updated = false;

        List<NewUserSelectTag> selectedTags = new ArrayList<>();
        if (tagAdapter != null && tagsSubmitted) {
            selectedTags = tagAdapter.getSelectedTags();
            for (NewUserSelectTag tag : selectedTags) {
                tag.setTagIcon("");   //清空选中的Tag图片引用
            }
        }

        List<String> userIds = new ArrayList<>();
        if (userAdapter != null && followConfirmed) {
            for (RecUserByTag tag : userAdapter.getSelectedUsers()) {
                userIds.add(tag.getAuthorId());
            }
        }

        try {
            StringBuilder uriBuilder = new StringBuilder("weidianbuyer://wdb/follow?groupId=1");
            if (selectedTags.size() > 0) {
                String tagString = URLEncoder.encode(FastJsonConverUtil.ObjectToJsonString(selectedTags), "utf-8");
                uriBuilder.append("&tagList=");
                uriBuilder.append(tagString);
                updated = true;
            }
            if (userIds.size() > 0) {
                String userString = URLEncoder.encode(FastJsonConverUtil.ObjectToJsonString(userIds), "utf-8");
                uriBuilder.append("&selectUserList=");
                uriBuilder.append(userString);
                updated = true;
            }

            if (updated) {
                Nav.from(AppUtil.getAppContext()).toUri(uriBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        navigateWithSelection();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction currentTransaction = manager.beginTransaction();
        currentTransaction.add(this, tag);
        currentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }

        tagPromptShowing.set(false);   //显示结束
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hideTagStub();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
