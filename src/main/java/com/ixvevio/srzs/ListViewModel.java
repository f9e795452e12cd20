/*
 * Holds one row of the app's lists in public fields and has no methods. Each list writes only the
 * fields it needs, and the rest keep Java defaults of null or zero.
 */
package com.ixvevio.srzs;

import android.net.Uri;

/**
 * 列表单元数据：各列表按需使用其中的字段
 */
public class ListViewModel {
    public int list_model_sort;
    public int list_model_lmlb;
    public int list_model_isms;
    public int list_model_isys;
    public String list_model_id;
    public String list_model_hlid;
    public String list_model_lb;
    public String list_model_title;
    public String list_model_user;
    public String list_model_usersex;
    public String list_model_wxid;
    public String list_model_http;
    /**
     * Nine picture slots, list_model_pic through list_model_pic9.
     */
    public String list_model_pic;
    public String list_model_pic2;
    public String list_model_pic3;
    public String list_model_pic4;
    public String list_model_pic5;
    public String list_model_pic6;
    public String list_model_pic7;
    public String list_model_pic8;
    public String list_model_pic9;
    public String list_model_price;
    public String list_model_monery;
    public String list_model_kyjf;
    public String list_model_yyjf;
    public String list_model_count;
    public String list_model_remark;
    public String list_model_tag;
    public String list_model_area;
    public String list_model_areaname;
    public String list_model_date;
    public String list_model_sdate;
    public String list_model_edate;
    public String list_model_isfs;
    public String list_model_isfx;
    public String list_model_istj;
    /**
     * This Uri and the two longs below are the only non-string fields besides the ints above. They
     * start as null and 0.
     */
    public Uri list_model_uri;
    public long list_model_size;
    public long list_model_dura;
}
