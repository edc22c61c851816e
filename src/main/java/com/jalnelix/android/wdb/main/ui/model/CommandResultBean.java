package com.jalnelix.android.wdb.main.ui.model;

/**
 * The result of a passphrase command: the drainage fields of DrainageBean plus what each
 * content type shows. autoRedirect sends the official type straight to redirectUrl.
 */
public class CommandResultBean extends DrainageBean {
    public String bizType;
    /**
     * 主标题
     */
    public String mainTitle;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 推荐用户
     */
    public RecUserInfo recUserInfo;
    /**
     * 按钮文案
     */
    public String buttonContent;
    /**
     * 自动跳转
     */
    public boolean autoRedirect;
    /**
     * 商品信息
     */
    public ItemInfo itemInfo;
    /**
     * 店铺封面
     */
    public String contentCover;

    public static class RecUserInfo implements java.io.Serializable {
        public String headImage;
        public String userName;
    }

    public static class ItemInfo implements java.io.Serializable {
        public String price;
    }
}
