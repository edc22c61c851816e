/*
 * Shows a transparent pop-up built from a CommandResultBean and a password read from the launching
 * Intent, and redraws it whenever a new Intent arrives. handleIntent picks a renderer by
 * contentType: the "official" type shows one sized image or redirects at once, while the other
 * types inflate a shared container and fill in a type-specific card. The close button and clicks
 * dismiss the activity, and clicks may first navigate to the bean's redirectUrl. Context, theme,
 * lifecycle and result-start calls are also handed to a PluginPresenter, and some activity starts
 * are reported to ActivityStore.
 */
package com.jalnelix.android.wdb.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvolin.nav.Nav;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.wdb.business.common.base.DefaultActivity;
import com.jalnelix.android.wdb.business.tool.AppUtil;
import com.jalnelix.android.wdb.main.R;
import com.jalnelix.android.wdb.main.collections.NullMap;
import com.jalnelix.android.wdb.main.ui.model.CommandResultBean;
import com.jalnelix.android.wdb.main.util.ImageRatioUtil;
import com.vidan.android.navtomain.ActivityStore;
import com.qualator.framework.bundle.PluginPresenter;
import com.qualator.wdimage.imagelib.fetch.FetchImgForCallback;
import com.qualator.wdimage.imagelib.fetch.WdFetcherBuilder;
import com.qualator.wdimage.imagelib.request.callback.WdImageFetchListener;
import com.qualator.wdimage.imagelib.util.ImageBlurUtils;
import com.qualator.wdimage.imagelib.view.WdImageView;
import com.qualator.wdimage.imagelib.widget.WdImageUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in the fields below, and each renderer reads commandResult directly, so
 * commandResult must be set by handleIntent before any show method or click listener runs.
 */
public class DrainageActivity extends DefaultActivity {

  /**
   * Read from the "password" extra and sent as the "id" page property in onResume.
   */
  private String                            password;
  PluginPresenter                           pluginPresenter  = new PluginPresenter(this);
  /**
   * Payload from the "data" extra; it is replaced on every handleIntent call, so listeners created
   * earlier read the newest value when they fire.
   */
  private CommandResultBean                 commandResult;
  /**
   * Last showImg laid out by showOfficialPassphase; it lets a repeated Intent with the same image
   * skip resizing and reloading, and is cleared whenever that layout is inflated again.
   */
  private String                            lastShowImg;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    // The presenter is started before the base activity's own onCreate runs.
    pluginPresenter.onCreate();
    super.onCreate(savedInstanceState);
    // Zero enter and exit animations, combined with the transparent window background, make the
    // pop-up appear over the previous screen without a transition.
    overridePendingTransition(0, 0);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // No layout is set here; every content view comes from the renderer that handleIntent picks.
    reload();
  }


  @Override
  public void finish() {
    super.finish();
    // Called after super.finish() so the closing transition is also suppressed.
    overridePendingTransition(0, 0);
    ActivityStore.detectAppTask(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Page properties are attached only when a redirect target exists; bizType is added only when
    // present.
    if (!TextUtils.isEmpty(commandResult.redirectUrl)) {
      Map map = new NullMap(2);
      map.put("url", commandResult.redirectUrl);
      map.put("id", password);
      if (!TextUtils.isEmpty(commandResult.bizType)) {
        map.put("bizType", commandResult.bizType);
      }
      WDUT.appendPageProperty(this, map);
    }
  }


  private void reload() {
    handleIntent();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, handleIntent would read the old extras from getIntent() and redraw the
    // previous payload.
    setIntent(intent);
    handleIntent();
  }

  private void handleIntent() {
    // Extras that fail to read (for example, a payload of the wrong type failing the cast) close
    // the activity instead of showing a partial pop-up.
    try {
      commandResult = (CommandResultBean) getIntent().getSerializableExtra("data");
      password = getIntent().getStringExtra("password");
    } catch (Exception e) {
      e.printStackTrace();
      finish();
      return;
    }
    if (commandResult == null) {
      finish();
      return;
    }
    String contentType = commandResult.contentType;
    // Any contentType not matched below, including null, closes the activity.
    if ("passphase_default".equals(contentType)) {
      showDefaultPassphase();
    } else if ("passphase_official".equals(contentType)) {
      showOfficialPassphase();
    } else if ("passphase_creator".equals(contentType)) {
      showPersonPassphase();
    } else if ("passphase_feed_image".equals(contentType) || "passphase_feed_video".equals(contentType)) {
      showDynamicContent();
    } else if ("passphase_item".equals(contentType)) {
      showItemPassphase();
    } else if ("passphase_shop".equals(contentType)) {
      showShopPassphase();
    } else {
      finish();
    }
  }


  private void showDefaultPassphase() {
    // createContainer replaces the whole content view, so a renderer starts from a fresh layout
    // each time.
    final ViewGroup container = createContainer();
    container.addView(LayoutInflater.from(this).inflate(R.layout.wdb_main_view_passphase_common, container, false));
    WdImageView img = container.findViewById(R.id.content_image);
    TextView title = container.findViewById(R.id.title_tv);
    TextView contentTv = container.findViewById(R.id.content_tv);
    TextView jumpToSee = container.findViewById(R.id.jump_to_see);
    //设置顶部装饰图片
    if (TextUtils.isEmpty(commandResult.contentImg)) {
      // content_top is looked up on the activity, not on the inflated child, so it is part of the
      // container layout.
      findViewById(R.id.content_top).setVisibility(View.GONE);
    } else {
      img.load(commandResult.contentImg);
      findViewById(R.id.content_top).setVisibility(View.VISIBLE);
    }
    //默认转赠分享语设置
    String t = TextUtils.isEmpty(commandResult.mainTitle) ? "" : commandResult.mainTitle.trim();
    if (TextUtils.isEmpty(t)) {
      title.setText("");
      title.setVisibility(View.GONE);
    } else {
      title.setText(t);
      title.setVisibility(View.VISIBLE);
    }
    // All whitespace, including line breaks, is stripped, not just trimmed; for example, " a
    // b\r\nc " becomes "abc".
    String c = TextUtils.isEmpty(commandResult.subTitle) ? "" : commandResult.subTitle.trim().replaceAll("(\r\n|\\s)", "");
    if (TextUtils.isEmpty(c)) {
      contentTv.setText("");
      contentTv.setVisibility(View.GONE);
    } else {
      contentTv.setText(c);
      contentTv.setVisibility(View.VISIBLE);
    }
    // The sharer row needs both a head image and a user name in recUserInfo; the button text is
    // overridden only when that row is shown.
    if (commandResult.recUserInfo == null || TextUtils.isEmpty(commandResult.recUserInfo.headImage) || TextUtils.isEmpty(commandResult.recUserInfo.userName)) {
      container.findViewById(R.id.sharer_layout).setVisibility(View.GONE);
    } else {
      WdImageView userHead = container.findViewById(R.id.user_head);
      userHead.load(commandResult.recUserInfo.headImage);
      TextView userName = container.findViewById(R.id.user_name);
      userName.setText(commandResult.recUserInfo.userName);
      if (!TextUtils.isEmpty(commandResult.buttonContent)) {
        jumpToSee.setText(commandResult.buttonContent);
      }
    }
  }

  private void showOfficialPassphase() {
    // With autoRedirect nothing is drawn: the jump is tracked, the trimmed URL is opened, and the
    // activity closes.
    if (commandResult.autoRedirect) {
      Map map = new HashMap(1);
      map.put("url", commandResult.redirectUrl);
      WDUT.trackClickEvent("jump", map);
      Nav.from(AppUtil.getAppContext()).toUri(commandResult.redirectUrl.trim());
      finish();
      return;
    }


    // The layout is replaced only when another one is showing; a fresh layout shows no image yet.
    if (findViewById(R.id.img_drainage) == null) {
      setContentView(R.layout.wdb_main_activity_passphase_default);
      lastShowImg = null;
    }
    final WdImageView drainageImage = findViewById(R.id.img_drainage);
    drainageImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!TextUtils.isEmpty(commandResult.redirectUrl)) {
          Map map = new HashMap(1);
          map.put("url", commandResult.redirectUrl);
          WDUT.trackClickEvent("jump", map);
          Nav.from(AppUtil.getAppContext()).toUri(commandResult.redirectUrl.trim());
        }
        // The pop-up closes on an image click even when there is no URL to open.
        finish();
      }
    });
    findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WDUT.trackClickEvent("close");
        finish();
      }
    });
    final View layoutDrainage = findViewById(R.id.layout_drainage);
    // Both a redirect URL and an image are required; without either one the pop-up closes.
    if (TextUtils.isEmpty(commandResult.redirectUrl) || TextUtils.isEmpty(commandResult.showImg)) {
      finish();
    } else {
      // A new Intent with the same image keeps the current size and loaded picture; only the
      // listeners above are rebound.
      if (commandResult.showImg.equals(lastShowImg)) {
        return;
      } else {
        lastShowImg = commandResult.showImg;
        ViewGroup.LayoutParams layoutParams = drainageImage.getLayoutParams();
        WdImageUrl imgUrl = WdImageUrl.from(commandResult.showImg);
        int w = imgUrl.getWidthInPath();
        int h = imgUrl.getHeightInPath();
        int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Sizes are scaled from a 375-wide design, with the path size halved first; for example, a
        // 1080-px screen gives rate 2.88, and a path width of 600 becomes 600 / 2 * 2.88 = 864.
        double rate = displayWidth * 1.0d / 375;
        w = (int) (w / 2.0d * rate);
        h = (int) (h / 2.0d * rate);
        //超出屏幕时按屏幕宽度的0.8重新计算宽高
        if (w > displayWidth || h > Resources.getSystem().getDisplayMetrics().heightPixels) {
          // Oversized images are refit to 80% of screen width; on a 1080-px screen w becomes 864
          // and h becomes 864 times the path ratio.
          w = (int) Math.round(displayWidth * 0.8);
          h = (int) (w * imgUrl.getRatioInPath(1.0f));
        }
        if (layoutParams == null) {
          layoutParams = new ViewGroup.LayoutParams(w, h);
        } else {
          layoutParams.width = w;
          layoutParams.height = h;
        }
        drainageImage.setLayoutParams(layoutParams);
        // The wrapping layout gets the same width and height as the image, so the two stay the
        // same size.
        layoutParams = layoutDrainage.getLayoutParams();
        if (layoutParams == null) {
          layoutParams = new ViewGroup.LayoutParams(w, h);
        } else {
          layoutParams.width = w;
          layoutParams.height = h;
        }
        layoutDrainage.setLayoutParams(layoutParams);
        drainageImage.load(WdFetcherBuilder.newBuilderWithString(commandResult.showImg).setCallBack(new WdImageFetchListener() {
          @Override
          public void onFetchSuccess(String path, Bitmap bitmap) {
            // The image is made visible only once its bitmap arrives; a failed load closes the
            // pop-up, and a cancel leaves it as it is.
            drainageImage.setVisibility(View.VISIBLE);
          }

          @Override
          public void onFetchFailed(String path) {
            finish();
          }

          @Override
          public void onCanceled(String path) {

          }
        }));
      }
    }
  }


  private ViewGroup createContainer() {
    // Swapping in this layout removes any view from an earlier renderer, including img_drainage,
    // which makes showOfficialPassphase inflate its own layout again.
    setContentView(R.layout.wdb_main_activity_passphase);
    final ViewGroup container = findViewById(R.id.container);
    findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A click anywhere on the card opens the untrimmed redirectUrl, then closes.
        Nav.from(v.getContext()).toUri(commandResult.redirectUrl);
        finish();
      }
    });
    return container;
  }

  private void showDynamicContent() {
    final ViewGroup container = createContainer();
    container.addView(LayoutInflater.from(this).inflate(R.layout.wdb_main_view_passphase_dynamic_content, container, false));
    WdImageView img = container.findViewById(R.id.content_image);
    TextView content = container.findViewById(R.id.content_tv);
    //设置顶部装饰图片
    if (TextUtils.isEmpty(commandResult.contentImg)) {
      findViewById(R.id.content_top).setVisibility(View.GONE);
    } else {
      // Only in this renderer is the image's scale type chosen before loading.
      bindContentImage(img);
      findViewById(R.id.content_top).setVisibility(View.VISIBLE);
    }
    //内容描述
    String c = TextUtils.isEmpty(commandResult.contentTitle) ? "" : commandResult.contentTitle.trim().replaceAll("(\r\n|\\s)", "");
    if (TextUtils.isEmpty(c)) {
      content.setText("");
      content.setVisibility(View.GONE);
    } else {
      content.setText(c);
      content.setVisibility(View.VISIBLE);
    }
    bindSharer(container);
  }

  private void bindContentImage(WdImageView img) {
    // A video cover whose ratio from ImageRatioUtil is below 1.0f is fitted whole; every other
    // image is cropped to fill the view.
    if ("passphase_feed_video".equals(commandResult.contentType)) {
      float ratio = ImageRatioUtil.getImageRatio(commandResult.contentImg);
      if (ratio < 1.0f) {
        img.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      } else {
        img.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
      }
    } else {
      img.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }
    img.load(commandResult.contentImg);
  }


  private void showPersonPassphase() {
    final ViewGroup container = createContainer();
    container.addView(LayoutInflater.from(this).inflate(R.layout.wdb_main_view_passphase_person, container, false));
    WdImageView personImg = container.findViewById(R.id.person_image);
    personImg.load(commandResult.contentImg);
    TextView name = container.findViewById(R.id.person_name);
    name.setText(commandResult.contentName);
    final View personLayout = container.findViewById(R.id.person_layout);
    // The same image is fetched a second time as a raw bitmap, only to build the blurred card
    // background; failure and cancel pass null so the layout still gets a background.
    WdFetcherBuilder.newBuilderWithString(commandResult.contentImg).setCallBack(new WdImageFetchListener() {
      @Override
      public void onFetchSuccess(String path, Bitmap bitmap) {
        applyBlurredBackground(personLayout, bitmap);
      }

      @Override
      public void onFetchFailed(String path) {
        applyBlurredBackground(personLayout, null);
      }

      @Override
      public void onCanceled(String path) {
        applyBlurredBackground(personLayout, null);
      }
    }).setFetchBehavior(new FetchImgForCallback()).build().performFetch();
    TextView content = container.findViewById(R.id.content_tv);
    //内容描述
    String c = TextUtils.isEmpty(commandResult.contentTitle) ? "" : commandResult.contentTitle.trim().replaceAll("(\r\n|\\s)", "");
    if (TextUtils.isEmpty(c)) {
      content.setText("");
      content.setVisibility(View.GONE);
    } else {
      content.setText(c);
      content.setVisibility(View.VISIBLE);
    }
    bindSharer(container);
  }

  private void showItemPassphase() {
    // The item card needs itemInfo for the price, so without it the pop-up closes before any
    // layout is set.
    if (commandResult.itemInfo == null) {
      finish();
      return;
    }
    final ViewGroup container = createContainer();
    container.addView(LayoutInflater.from(this).inflate(R.layout.wdb_main_view_passphase_item, container, false));
    WdImageView itemImg = container.findViewById(R.id.content_image);
    itemImg.load(commandResult.contentImg);
    TextView content = container.findViewById(R.id.content_tv);
    //内容描述
    String c = TextUtils.isEmpty(commandResult.contentTitle) ? "" : commandResult.contentTitle.trim().replaceAll("(\r\n|\\s)", "");
    if (TextUtils.isEmpty(c)) {
      content.setText("");
      content.setVisibility(View.GONE);
    } else {
      content.setText(c);
      content.setVisibility(View.VISIBLE);
    }
    TextView price = container.findViewById(R.id.item_price);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("￥");
    builder.append(commandResult.itemInfo.price);
    // The currency sign (index 0) is drawn at 12dp and the price after it at 15dp; for price
    // "9.90" the second span covers indexes 1 to 5.
    builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    builder.setSpan(new AbsoluteSizeSpan(15, true), 1, commandResult.itemInfo.price.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    price.setText(builder);
    bindSharer(container);
  }

  private void showShopPassphase() {
    final ViewGroup container = createContainer();
    container.addView(LayoutInflater.from(this).inflate(R.layout.wdb_main_view_passphase_shop, container, false));
    WdImageView cover = container.findViewById(R.id.cover);
    // The shop card uses contentCover for the large image and contentImg for the shop icon; the
    // title is shown without trimming.
    cover.load(commandResult.contentCover);
    WdImageView shopIv = container.findViewById(R.id.shop_iv);
    shopIv.load(commandResult.contentImg);
    TextView shopTv = container.findViewById(R.id.shop_tv);
    shopTv.setText(commandResult.contentTitle);
    bindSharer(container);
  }

  private void bindSharer(ViewGroup container) {
    // Unlike the default card, which reads recUserInfo, this helper uses the top-level shareUser
    // fields, and both must be present for the row to show.
    if (TextUtils.isEmpty(commandResult.shareUserImg) || TextUtils.isEmpty(commandResult.shareUserNickname)) {
      container.findViewById(R.id.sharer_layout).setVisibility(View.GONE);
    } else {
      WdImageView userHead = container.findViewById(R.id.user_head);
      userHead.load(commandResult.shareUserImg);
      TextView userName = container.findViewById(R.id.user_name);
      userName.setText(commandResult.shareUserNickname);
    }
  }

  private void applyBlurredBackground(final View view, Bitmap bitmap) {
    // The bitmap is blurred with radius 25, then cropped to a 270 x 135 dp card with 9dp corners;
    // if either step gives no bitmap, the placeholder drawable is used.
    Bitmap blur = ImageBlurUtils.rsBlur(this, bitmap, 25, false);
    if (blur == null) {
      view.setBackgroundResource(R.drawable.wdb_main_default_place_holder);
    } else {
      Bitmap round = roundCornerBitmap(blur, AppUtil.DensityUtil.dip2px(getApplicationContext(), 9), AppUtil.DensityUtil.dip2px(getApplicationContext(), 270f), AppUtil.DensityUtil.dip2px(getApplicationContext(), 135f));
      if (round == null) {
        view.setBackgroundResource(R.drawable.wdb_main_default_place_holder);
      } else {
        view.setBackground(new BitmapDrawable(getResources(), round));
      }
    }
  }


  /**
   * Scales the bitmap to cover targetW x targetH and rounds only the top corners; the second
   * drawRect repaints everything below radius square, so the bottom corners stay sharp.
   */
  public Bitmap roundCornerBitmap(Bitmap bitmap, int radius, int targetW, int targetH) {
    if (bitmap == null) {
      return null;
    }
    BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    float scaleW = targetW * 1.f / bitmap.getWidth();
    float scaleH = targetH * 1.f / bitmap.getHeight();
    // Taking the larger scale fills both dimensions and clamps the overflow; for example, a 100 x
    // 100 bitmap into 270 x 135 scales by 2.7, and the lower part beyond 135 is cut off.
    float scale = Math.max(scaleW, scaleH);
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    bitmapShader.setLocalMatrix(matrix);
    Bitmap roundBitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(roundBitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(bitmapShader);
    canvas.drawRoundRect(new RectF(0, 0, targetW, targetH), radius, radius, paint);
    canvas.drawRect(new RectF(0, radius, targetW, targetH), paint);
    return roundBitmap;
  }


  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is the presenter's wrapped context, so resources resolve through it from
    // the start.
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
  public void setTheme(int resid) {
    int theme = pluginPresenter.getTheme(resid);
    // A theme of 0 from the presenter means it has no replacement, and the requested resid is
    // kept.
    super.setTheme(theme == 0 ? resid : theme);
  }

  @Override
  public void startActivities(Intent[] intents, Bundle options) {
    super.startActivities(intents, options);
    ActivityStore.recordStartNext(this);
  }



  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // This two-argument form notifies the presenter before starting and records the start
    // afterwards; the three-argument form below only notifies the presenter.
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
    // The start is recorded before the request is made, whether or not the activity is actually
    // started.
    ActivityStore.recordStartNext(this);
    return super.startActivityIfNeeded(intent, requestCode, options);
  }
}
