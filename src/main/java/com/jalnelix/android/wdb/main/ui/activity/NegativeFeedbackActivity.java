/*
 * Shows a bottom sheet of negative-feedback choices, either for a feed item or, when fromSource is
 * "guess_you_like", for a recommended product. onCreate reads string parameters from mParams,
 * builds the option rows with initOptions and addOptionViews, prepares the keyword grid, and
 * slides the sheet up once it has been laid out. Content choices end in returnResult, which packs
 * the non-empty ids into the result Intent and finishes. Product choices finish at once, post a
 * commodity event through WDMessager and show a delayed toast. The keyword panel swaps with the
 * first-level list through animateBlockWordPanel, which depends on heights captured by
 * global-layout listeners.
 */
package com.jalnelix.android.wdb.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenvolin.Globals;
import com.jalnelix.androd.lib.toast.ToastManager;
import com.jalnelix.android.lib.ut.IForbidPage;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.api.UTEventInfo;
import com.jalnelix.android.messager.WDMessager;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.common.recommend.message.CommodityNegativeEvent;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.ui.model.TagKeyBean;
import com.jalnelix.android.wdb.main.ui.model.SpacingItemDecoration;
import com.jalnelix.lib.pulltorefresh.recyclerview.layoutmanager.WdGridLayoutManager;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;
import main.adapter.TagKeyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NegativeFeedbackActivity extends DefaultActivity implements IForbidPage {

    /**
     * Created as a field initializer, so it exists before attachBaseContext runs, and that method
     * needs it to wrap the base context.
     */
    PluginPresenter pluginPresenter = new PluginPresenter(this);

    private ImageView closeButton;
    private LinearLayout firstClassLayout;
    private RecyclerView blockWordRecycler;
    private View bottomViewContainer;
    private View bottomLayout;

    /**
     * Pixel heights of the keyword panel and the first-level list, 0 until measured.
     * animateBlockWordPanel uses them as the start and end heights of the bottom container.
     */
    private int secondLayoutHeight = 0;
    private int firstLayoutHeight = 0;
    /**
     * Starts as an empty list and is replaced by the parsed JSON only when the "tags" parameter is
     * non-empty. It decides whether the keyword row exists and which form that row takes.
     */
    private List<TagKeyBean> tags = new ArrayList<>();
    private TagKeyAdapter blockWordAdapter;

    private String feedId;
    private String authorId;
    private String authorName;
    private String spoor;
    private String fromSource;

    private String itemId;
    private String source;
    private String callActivityString;

    private String isRecommendChannel;

    /**
     * Set by returnResult so that finish() keeps the Intent it built instead of replacing it with
     * an empty cancel result.
     */
    private boolean resultSet;

    /**
     * Rebuilt by initOptions; each entry becomes one row in firstClassLayout.
     */
    private List<OptionItem> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pluginPresenter.onCreate();
        // Zero transitions suppress the window animation, because showBottomPanel slides the sheet
        // in itself; the transparent window background lets the calling screen show around the
        // sheet.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.wdb_main_activity_nav_feedback);
        // Each value is cast to String, so a parameter of another type throws ClassCastException.
        // The catch below then stops the remaining assignments, leaving those fields null and tags
        // as the empty list.
        try {
            feedId = (String) mParams.get("feedId");
            authorId = (String) mParams.get("authorId");
            authorName = (String) mParams.get("authorName");
            spoor = (String) mParams.get("spoor");
            fromSource = (String) mParams.get("fromSource");
            itemId = (String) mParams.get("itemId");
            source = (String) mParams.get("source");
            callActivityString = (String) mParams.get("callActivityString");
            isRecommendChannel = (String) mParams.get("isRecommendChannel");
            if (!TextUtils.isEmpty((CharSequence) mParams.get("tags"))) {
                tags = JSON.parseArray((String) mParams.get("tags"), TagKeyBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cancel button and the area above the sheet both close without a choice. finish()
        // runs first and, with resultSet still false, sets an empty RESULT_CANCELED result before
        // the close is tracked.
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                trackClose();
            }
        });

        findViewById(R.id.layout_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                trackClose();
            }
        });
        bottomViewContainer = findViewById(R.id.layout_bottom_view);
        firstClassLayout = findViewById(R.id.layout_first_class);
        // This order is needed because initOptions reads fromSource and tags, which are parsed
        // above, and addOptionViews inflates rows from the list it builds.
        initOptions();
        addOptionViews(options);
        initBlockWordList();

        // Records the first-level list's height once, on the first layout pass. The listener
        // removes itself, so later layouts during the height animation cannot overwrite the value.
        bottomViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                firstLayoutHeight = firstClassLayout.getHeight();
                bottomViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        bottomLayout = findViewById(R.id.layout_bottom);
        // showBottomPanel needs the sheet's measured height for its start offset, so it waits for
        // the first layout and then detaches the listener.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showBottomPanel();
            }
        });

        // Exposure event for the sheet; spoor, authorId and feedId may be null if they were absent
        // or parsing failed.
        HashMap<String, String> map = new HashMap<>();
        map.put("spoor", spoor);
        map.put("authorId", authorId);
        map.put("feedId", feedId);
        map.put("arg1", "neg_feedback");
        WDUT.trackEvent(new UTEventInfo.Builder()
                .setEventId(2201)
                .setArgs(map)
                .setPage("hotPage")
                .setArg1("neg_feedback")
                .build());
    }

    /**
     * Product mode yields exactly three rows with actionType 4–6 and logs its own exposure event.
     * Otherwise there are rows for actionType 1 and 2, plus a keyword row (actionType 3) only when
     * tags has at least one element.
     */
    private void initOptions() { //初始化选项
        options.clear();
        if (fromSource != null && fromSource.equals("guess_you_like")) {
            OptionItem optionItem1 = new OptionItem();
            optionItem1.iconRes = R.drawable.wdb_main_no_insterested;
            optionItem1.actionType = 4;
            optionItem1.title = "商品不感兴趣";
            optionItem1.subtitle = "";
            optionItem1.showArrow = false;
            options.add(optionItem1);
            OptionItem optionItem2 = new OptionItem();
            optionItem2.iconRes = R.drawable.wdb_main_no_show;
            optionItem2.actionType = 5;
            optionItem2.title = "屏蔽更多同类";
            optionItem2.subtitle = "";
            optionItem2.showArrow = false;
            options.add(optionItem2);
            OptionItem optionItem3 = new OptionItem();
            optionItem3.iconRes = R.drawable.wdb_main_pic_unfit;
            optionItem3.actionType = 6;
            optionItem3.title = "图片引起不适";
            optionItem3.subtitle = "";
            optionItem3.showArrow = false;
            options.add(optionItem3);

            WDUT.trackEvent(new UTEventInfo.Builder()
                    .setEventId(2201)
                    .setArg1("negativeFeedback")
                    .build());
        } else {
            OptionItem optionItem1 = new OptionItem();
            optionItem1.iconRes = R.drawable.wdb_main_no_insterested;
            optionItem1.actionType = 1;
            optionItem1.title = "不想看该内容";
            optionItem1.subtitle = "";
            optionItem1.showArrow = false;
            options.add(optionItem1);
            OptionItem optionItem2 = new OptionItem();
            optionItem2.iconRes = R.drawable.wdb_main_no_see;
            optionItem2.actionType = 2;
            optionItem2.title = "不想看该作者";
            optionItem2.subtitle = "";
            optionItem2.showArrow = false;
            options.add(optionItem2);
            if (tags != null && tags.size() > 0) {
                OptionItem optionItem3 = new OptionItem();
                optionItem3.iconRes = R.drawable.wdb_main_no_show;
                optionItem3.actionType = 3;
                // With tags [A, B, C], the row gets the multi-keyword title, the subtitle "A、B等"
                // and an arrow, and tapping it opens the keyword grid. With tags [A] alone, the
                // title names A directly, no arrow is shown, and a tap blocks A immediately.
                if (tags.size() > 1) {
                    optionItem3.title = "屏蔽关键词";
                    optionItem3.subtitle = tags.get(0).getTagName() + "、" + tags.get(1).getTagName() + "等";
                    optionItem3.showArrow = true;
                } else {
                    optionItem3.title = "屏蔽：" + tags.get(0).getTagName();
                    optionItem3.subtitle = "";
                    optionItem3.showArrow = false;
                }
                options.add(optionItem3);
            }
        }
    }

    /**
     * Inflates one row per item without attaching it, so the parent's layout params still apply,
     * and adds it at the end of the loop in list order. Only the first row gets the rounded
     * selector background.
     */
    private void addOptionViews(List<OptionItem> items) {
        for (int i = 0; i < items.size(); i++) {
            View optionView = LayoutInflater.from(this).inflate(R.layout.wdb_main_view_bottom_button, firstClassLayout, false);
            OptionItem item = items.get(i);
            bindOptionView(optionView, item.title, item.subtitle, item.iconRes);
            if (i == 0) {
                optionView.setBackground(ContextCompat.getDrawable(this, R.drawable.wdb_main_selector_item_round9_color));
            }
            if (item.showArrow) {
                optionView.findViewById(R.id.ivIconArrow).setVisibility(View.VISIBLE);
            } else {
                optionView.findViewById(R.id.ivIconArrow).setVisibility(View.GONE);
            }
            // actionType selects the click behaviour: 1 returns feedId and authorId, 2 only
            // authorId, 3 a keyword, and 4–6 run the product flow. Any other value leaves the row
            // without a click listener.
            switch (item.actionType) {
                case 1:
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackOptionClick("not_like");
                            returnResult(feedId, authorId, "", "");
                        }
                    });
                    break;
                case 2:
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackOptionClick("not_see");
                            returnResult("", authorId, "", "");
                        }
                    });
                    break;
                case 3:
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This row only exists when tags is non-empty, so get(0) has an
                            // element here. More than one tag opens the grid instead of returning.
                            if (tags.size() > 1) {
                                trackBlockWordClick(2);
                                findViewById(R.id.layout_block_word).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the earlier measurement in initBlockWordList left the
                                        // height at 0, the first-level list is hidden and the
                                        // panel is made INVISIBLE rather than GONE. That way it
                                        // still takes part in layout and gets a real height before
                                        // the open animation starts.
                                        if (secondLayoutHeight == 0) {
                                            final View layoutBlockWord = findViewById(R.id.layout_block_word);
                                            layoutBlockWord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    secondLayoutHeight = findViewById(R.id.layout_block_word).getHeight();
                                                    layoutBlockWord.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    animateBlockWordPanel(false);
                                                }
                                            });
                                            findViewById(R.id.layout_first_class).setVisibility(View.GONE);
                                            layoutBlockWord.setVisibility(View.INVISIBLE);
                                        } else {
                                            animateBlockWordPanel(false);
                                        }
                                    }
                                });
                            } else {
                                // This local shadows the loop's item and is the single tag that
                                // gets blocked.
                                TagKeyBean item = tags.get(0);
                                returnResult("", "", item.getTagName(), item.getTagId());
                                trackBlockWordClick(1);
                            }
                        }
                    });
                    break;
                case 4:
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Finishes before posting the event and logging the click; the toast
                            // is scheduled 500 ms later on the clicked view and uses the
                            // application context rather than the finishing activity.
                            finish();
                            postCommodityNegativeEvent(callActivityString, itemId);
                            HashMap map = new HashMap(1);
                            map.put("itemId", itemId);
                            WDUT.commitClickEvent("uninterestingItem", map);
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.appDefaultToast(Globals.getApplication(), "将减少类似商品推荐");
                                }
                            }, 500L);
                        }
                    });
                    break;
                case 5:
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            finish();
                            // Same flow as actionType 4, differing only in the click event name.
                            postCommodityNegativeEvent(callActivityString, itemId);
                            HashMap map = new HashMap(1);
                            map.put("itemId", itemId);
                            WDUT.commitClickEvent("shieldSimilar", map);
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.appDefaultToast(Globals.getApplication(), "将减少类似商品推荐");
                                }
                            }, 500L);
                        }
                    });
                    break;
                case 6:
                    optionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            finish();
                            // Same flow as actionType 4, differing only in the click event name.
                            postCommodityNegativeEvent(callActivityString, itemId);
                            HashMap map = new HashMap(1);
                            map.put("itemId", itemId);
                            WDUT.commitClickEvent("discomfortPhg", map);
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.appDefaultToast(Globals.getApplication(), "将减少类似商品推荐");
                                }
                            }, 500L);
                        }
                    });
                    break;
            }
            firstClassLayout.addView(optionView);
        }
    }


    /**
     * Sends the product id and the caller's activity string under the "event_commodity_negative"
     * key; the activity itself does nothing else with the event.
     */
    private void postCommodityNegativeEvent(String callActivityString, String itemId) {
        CommodityNegativeEvent commodityNegativeEvent = new CommodityNegativeEvent();
        commodityNegativeEvent.itemId = itemId;
        commodityNegativeEvent.activityString = callActivityString;
        WDMessager.getInstance().post("event_commodity_negative", commodityNegativeEvent);
    }

    /**
     * Sets up a two-column grid of tags, where tapping a tag returns that tag's name and id
     * through returnResult. The dp spacings 7.5 and 6.0 are converted to pixels for the item
     * decoration.
     */
    private void initBlockWordList() {
        blockWordRecycler = findView(R.id.recyclerBlockWord);
        WdGridLayoutManager gridLayoutManager = new WdGridLayoutManager(this, 2);
        blockWordRecycler.setLayoutManager(gridLayoutManager);
        blockWordAdapter = new TagKeyAdapter();
        if (tags != null) {
            blockWordAdapter.setNewData(tags);
        }
        blockWordAdapter.setListener(new TagKeyAdapter.TagClickListener() {
            @Override
            public void onTagClick(TagKeyBean tagKey) {
                returnResult("", "", tagKey.getTagName(), tagKey.getTagId());
            }
        });
        blockWordRecycler.setAdapter(blockWordAdapter);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(2);
        itemDecoration.setSpacing(AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 7.5f), AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 7.5f), AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 6.0f), AppUtil.DensityUtil.dip2px(AppUtil.getAppContext(), 6.0f));
        blockWordRecycler.addItemDecoration(itemDecoration);

        closeButton = findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true reverses the panel, returning to the first-level list.
                animateBlockWordPanel(true);
            }
        });
        final View blockWordLayout = findViewById(R.id.layout_block_word);
        // Measures the keyword panel on its first layout and then hides it. The panel therefore
        // starts GONE, but secondLayoutHeight is already known for the first open.
        blockWordLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                secondLayoutHeight = findViewById(R.id.layout_block_word).getHeight();
                blockWordLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                blockWordLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The subtitle row is hidden whenever the subtitle is null or empty, which holds for every
     * option except the multi-keyword one. The icon's bounds are set to a 24 dp square converted
     * to pixels.
     */
    private void bindOptionView(View optionView, String title, String subtitle, int icon) {
        TextView tvTitle = optionView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = optionView.findViewById(R.id.tvSubTitle);
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subtitle);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        ImageView ivIcon = optionView.findViewById(R.id.ivIcon);
        Drawable iconDrawable = ContextCompat.getDrawable(this, icon);
        int iconSize = AppUtil.DensityUtil.dip2px(this, 24.0f);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        ivIcon.setImageDrawable(iconDrawable);
    }


    /**
     * show=true returns to the first-level list and show=false opens the keyword panel. The
     * container height animates between the two stored heights over 300 ms, the first-level list
     * fades over 100 ms, and the panel slides horizontally by its own width over 300 ms, all
     * started together.
     */
    private void animateBlockWordPanel(final boolean show) {
        final View firstClassView = findViewById(R.id.layout_first_class);
        final View blockWordView = findViewById(R.id.layout_block_word);
        final View bottomView = findViewById(R.id.layout_bottom_view);
        final int height1 = firstLayoutHeight;
        final int height2 = secondLayoutHeight;
        Log.i("playAnimation", "---firstLayoutHeight " + height1 + "---secondHeight " + height2);
        ValueAnimator va;
        // Example: with firstLayoutHeight 300 and secondLayoutHeight 500, opening animates the
        // container height from 300 to 500 while the panel moves from translationX equal to its
        // width to 0. Closing runs 500 to 300 while the panel moves from 0 back to its width.
        if (show) {
            va = ValueAnimator.ofInt(height2, height1);
        } else {
            va = ValueAnimator.ofInt(height1, height2);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curValue = (int) valueAnimator.getAnimatedValue();
                // Changing the layout params alone does not resize the view; requestLayout makes
                // each animated value take effect.
                bottomView.getLayoutParams().height = curValue;
                bottomView.requestLayout();
            }
        });
        va.setDuration(300);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(firstClassView, "alpha", show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        alphaAnim.setDuration(100);

        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(blockWordView, "translationX", show ? 0.0f : blockWordView.getWidth(), show ? blockWordView.getWidth() : 0.0f);
        translationAnim.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, translationAnim, va);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both start and end apply the same final visibilities: the first-level list is
                // visible only when show is true, and the panel only when it is false.
                firstClassView.setVisibility(show ? View.VISIBLE : View.GONE);
                blockWordView.setVisibility(show ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                blockWordView.setVisibility(show ? View.GONE : View.VISIBLE);
                firstClassView.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Starts the sheet shifted down by its own height, which places it just below its laid-out
     * position, and slides it to 0 over 300 ms.
     */
    private void showBottomPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getHeight(), 0.0f);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Only non-empty arguments become extras, and isRecommendChannel is passed through when set.
     * The result code stays RESULT_CANCELED, so a chosen option differs from a plain close only by
     * its extras. Example: the "author" option yields just authorId, plus isRecommendChannel if
     * present.
     */
    private void returnResult(String feedId, String authorId, String tagName, String tagId) {
        try {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(feedId)) {
                intent.putExtra("feedId", feedId);
            }
            if (!TextUtils.isEmpty(authorId)) {
                intent.putExtra("authorId", authorId);
            }
            if (!TextUtils.isEmpty(tagName)) {
                intent.putExtra("tagName", tagName);
            }
            if (!TextUtils.isEmpty(tagId)) {
                intent.putExtra("tagId", tagId);
            }
            if (!TextUtils.isEmpty(isRecommendChannel)){
                intent.putExtra("isRecommendChannel", isRecommendChannel);
            }
            // Marked before setResult so that finish(), called from the finally block even if
            // building the Intent throws, does not overwrite this result.
            resultSet = true;
            setResult(Activity.RESULT_CANCELED, intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    /**
     * Sets an empty RESULT_CANCELED result only when returnResult has not set one. After that it
     * finishes with no exit transition and lets ActivityStore inspect the task.
     */
    @Override
    public void finish() {
        if (!resultSet) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
        }
        super.finish();
        overridePendingTransition(0, 0);
        ActivityStore.detectAppTask(this);
    }

    /**
     * Android's JSONObject.put drops a key whose value is null, so a missing authorId or feedId is
     * left out of the event rather than sent as null.
     */
    private void trackClose() {
        try {
            JSONObject params = new JSONObject();
            params.put("arg1", "close");
            params.put("authorId", authorId);
            params.put("feedId", feedId);
            params.put("tabName", "推荐");
            WDUT.trackClickEvent("close", params, "hotPage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * type 1 is a direct block of the single tag and also records that tag's name; type 2 means
     * the keyword grid was opened. For type 1 this runs after returnResult has already requested
     * finish.
     */
    private void trackBlockWordClick(int type) {
        try {
            JSONObject params = new JSONObject();
            params.put("arg1", "blockword");
            params.put("authorId", authorId);
            params.put("feedId", feedId);
            params.put("type", type);
            params.put("tabName", "推荐");
            if (type == 1) {
                params.put("blockword", tags.get(0).getTagName());
            }
            WDUT.trackClickEvent("blockword", params, "hotPage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same string serves as both the event name and the arg1 field.
     */
    private void trackOptionClick(String arg1) {
        try {
            JSONObject params = new JSONObject();
            params.put("arg1", arg1);
            params.put("authorId", authorId);
            params.put("feedId", feedId);
            params.put("tabName", "推荐");
            WDUT.trackClickEvent(arg1, params, "hotPage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The presenter wraps the context before the framework attaches it.
        super.attachBaseContext(pluginPresenter.createContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pluginPresenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pluginPresenter.onPause();
    }

    @Override
    public void setTheme(int id) {
        // A returned 0 means the presenter supplies no replacement theme, so the requested id is
        // used unchanged.
        int defaultTheme = pluginPresenter.getTheme(id);
        if (defaultTheme == 0) {
            defaultTheme = id;
        }
        super.setTheme(defaultTheme);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        // Tells ActivityStore that this activity launched another one.
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form notifies the presenter and records the launch with ActivityStore;
        // the three-argument form below only notifies the presenter.
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode);
        ActivityStore.recordStartNext(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        pluginPresenter.startActivityForResult(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // The launch is recorded before the framework decides whether to start anything, so it is
        // recorded even when this returns false.
        ActivityStore.recordStartNext(this);
        return super.startActivityIfNeeded(intent, requestCode, options);
    }

    /**
     * Describes one first-level row: actionType picks the click behaviour in addOptionViews (1–6),
     * showArrow toggles the arrow icon, and an empty subtitle hides the subtitle line.
     */
    public class OptionItem {
        public int iconRes;
        public String title;
        public String subtitle;
        public boolean showArrow;
        public int actionType;
    }
}
