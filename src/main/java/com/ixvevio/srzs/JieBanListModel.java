/*
 * Holds one entry of the friends' posts list in public fields. It has no behavior, and list code
 * fills and reads the fields directly.
 */
package com.ixvevio.srzs;

/**
 * 好友动态列表单元数据
 */
public class JieBanListModel {
    public int list_jbmodel_sort;
    public String list_jbmodel_jbid;
    public String list_jbmodel_user;
    public String list_jbmodel_userpic;
    public String list_jbmodel_username;
    public String list_jbmodel_usersex;
    public int list_jbmodel_userrz;
    public String list_jbmodel_title;
    public String list_jbmodel_text;
    public String list_jbmodel_pic;
    public String list_jbmodel_pic2;
    public String list_jbmodel_pic3;
    public String list_jbmodel_date;
    public String list_jbmodel_hfcount;
    public String list_jbmodel_showflag;
    public int list_jbmodel_read;
}
