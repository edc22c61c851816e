/*
 * Holds the text, image references and redirect link for one piece of drainage content, plus the
 * sharing user's avatar and nickname, as plain strings with no logic.
 */
package com.jalnelix.android.wdb.main.ui.model;

import java.io.Serializable;

/**
 * Serializable lets whole instances go through Java serialization; every field is a public,
 * mutable String that starts as null until set.
 */
public class DrainageBean implements Serializable {
    /**
     * 导流内容类型
     */
    public String contentType;
    /**
     *  导流内容标题
     */
    public String contentTitle;
    /**
     *  导流内容名称
     */
    public String contentName;
    /**
     * 导流内容图片
     */
    public String contentImg;
    /**
     * 导流内容点击跳转链接
     */
    public String redirectUrl;
    /*
    分享用户头像
     */
    public String shareUserImg;
    /**
     * 分享用户昵称
     */
    public String shareUserNickname;
    /**
     * 展示图片
     */
    public String showImg;


}
