/*
 * Shows a form for adding or editing one dated record of type 1, 2 or 3 and saves it locally, then
 * optionally to the web and as a reminder. onCreate reads the launching intent, onInit looks up
 * and wires the views and dialogs, and readlocsrdate fills the form when a local row id is passed.
 * Saving runs savelocsrtxdata on a worker thread started by load_Thread. That method updates or
 * inserts the wyx_srtxlist row, uploads it through savewebsrzsdata when a user is signed in, and
 * may add a notification row, an alarm and a WeChat reminder. Messages to load_handler then
 * broadcast the change, hide the loading overlay and finish with RESULT_OK. Choosing a reminder
 * first passes through the WeChat authorisation and follow checks kept in the shared
 * pubapplication state, which onResume picks up again after the user returns.
 */
package com.ixvevio.srzs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.bdts.AlarmTimerUtil;
import com.ixvevio.srzs.bdts.NotifyObject;
import com.ixvevio.srzs.selcalendar.DateDayDialog;
import com.ixvevio.srzs.selcalendar.TimeUtils;
import com.ixvevio.srzs.tools.ChkMobRom;
import com.ixvevio.srzs.tools.DateTimePickDialogUtil;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MD5;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.othershe.calendarview.utils.ChinaDate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Every piece of form state lives in instance fields that are read by both the UI thread and the
 * save worker thread started in load_Thread.
 */
public class CalendarAdd extends LanBaseActivity {

    /**
     * Full-screen loading overlay inflated in onInit; closeloadshowpar shows it when a save starts
     * and hides it again after the save.
     */
    private View loadshowFramelayout = null;
    TextView txt_calendaradd_title, txt_calendaradd_srnldate, txt_calendaradd_datenlhint, txt_calendaradd_wxgzhhint;
    EditText edt_calendaradd_xm, edt_calendaradd_srdate, edt_calendaradd_srtime, edt_calendaradd_mob, edt_calendaradd_txdate, edt_calendaradd_txtime, edt_calendaradd_gxsm, edt_calendaradd_remark;
    ImageView img_calendaradd_userpic;
    LinearLayout txt_calendaradd_tsfs_a;
    InputMethodManager tmp_cur_imm;
    Dialog d_hint_dialog;
    DateDayDialog timeDateDialog;
    /**
     * Local autoid of the row being edited, taken from the c_go_id extra. An empty string means
     * save inserts a new row; a null extra makes the length check in onCreate throw.
     */
    private String c_afferent_locid = "";
    /**
     * cLinkID of the edited row, read in readlocsrdate. It stays empty for a new record, is sent
     * as c_webid, and serves as the WeChat reminder id only when editing.
     */
    private String c_afferent_webid = "";
    /**
     * Record type from c_go_type. Types 3 and 2 change the labels, hidden rows and date checks;
     * any other value, including 0 when the extra is missing, is handled like 1.
     */
    private int c_afferent_type = 1;
    private String c_afferent_typename = "生日";
    private String c_afferent_title = "";
    /**
     * Rebuilt on every save from the current user id, an underscore and the millisecond clock. It
     * is stored as cLinkID for new rows and is always sent as c_linkid.
     */
    private String c_cur_web_srid = "";
    /**
     * Label text of the checked sex radio button, written to cSex. The radio listener replaces
     * this initial text as soon as any button is checked.
     */
    private String c_reg_sex = "男";
    /**
     * 1 when the chosen date is lunar, else 0. The date dialog callback or the stored cIsLunar
     * sets it, and savelocsrtxdata uses it to decide whether to build the yearly date from the
     * lunar text.
     */
    private int c_cur_islunar = 0;
    /**
     * Path of the chosen picture, saved as cPic and uploaded as c_pic; it stays empty when no
     * picture has been chosen or loaded.
     */
    private String c_reg_locpic = "";
    /**
     * Set when the user leaves to follow the account from readwxgzhts, so that onResume restarts
     * the reminder flow once; onResume clears it afterwards.
     */
    private Boolean c_cur_tmp_iswz = false;
    private IWXAPI weixin_api;

    /**
     * Request code passed to the image selector and matched in onActivityResult, so the picked
     * path lands in c_reg_locpic.
     */
    private final int REQUEST_CODE_PICK_PIC = 1014;
    private final int PERMISSION_WRITE_CODE_B = 1016;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//此乃Activity方法，需要在setContentView前声明
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendaradd);
        pubapplication.getInstance().addActivity(this);
        // Above API 10 the thread policy only logs disk and network use on the main thread. The VM
        // policy kills the process when a SQLite object leaks, so every Cursor opened in this
        // class must be closed.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
            StrictMode.setVmPolicy(vmpolicy);
        }
        Bundle extras = getIntent().getExtras();
        // The caller must supply c_go_id, empty for a new record; c_go_type picks the record type
        // below.
        c_afferent_locid = extras.getString("c_go_id");
        c_afferent_type = extras.getInt("c_go_type");
        c_afferent_title = extras.getString("c_go_txt");
        // Type 3 and type 2 take their own type names, and everything else takes sr_srname;
        // readlocsrdate may replace this from the stored cType.
        if (c_afferent_type == 3) {
            c_afferent_typename = getResources().getString(R.string.sr_dsrname);
        } else if (c_afferent_type == 2) {
            c_afferent_typename = getResources().getString(R.string.sr_jnrname);
        } else {
            c_afferent_typename = getResources().getString(R.string.sr_srname);
        }
        // onInit must run before readlocsrdate, because readlocsrdate writes into the views that
        // onInit looks up. As a result, the date dialog built in onInit always starts from an
        // empty date field.
        onInit();
        if (c_afferent_locid.length() > 0) {
            readlocsrdate(c_afferent_locid);
        }
    }

    private void onInit() {
        // The overlay is added over the whole RelativeLayout at full size and then hidden, so it
        // covers the form only while a save runs.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout nJRelativeLayout = (RelativeLayout) this.findViewById(R.id.calendaradd_RLayout);
        nJRelativeLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        // This one IWXAPI instance serves the authorisation request in jumpchkwxgzhts and every
        // readwxxcxgzh call in this class.
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //界面活动控件定义
        txt_calendaradd_title = (TextView) findViewById(R.id.txt_calendaradd_title);
        // The title starts as "add" plus the type name; readlocsrdate changes it to "edit" when a
        // stored row is found.
        txt_calendaradd_title.setText(getResources().getString(R.string.sr_add) + " " + c_afferent_typename);
        edt_calendaradd_xm = (EditText) findViewById(R.id.edt_calendaradd_xm);
        edt_calendaradd_srdate = (EditText) findViewById(R.id.edt_calendaradd_srdate);
        // SrtextWatcher shows the time field only while the date field holds text, which is why
        // the time field starts hidden below.
        edt_calendaradd_srdate.addTextChangedListener(SrtextWatcher);
        txt_calendaradd_srnldate = (TextView) findViewById(R.id.txt_calendaradd_srnldate);
        txt_calendaradd_srnldate.setVisibility(View.GONE);
        txt_calendaradd_datenlhint = (TextView) findViewById(R.id.txt_calendaradd_datenlhint);
        txt_calendaradd_datenlhint.setVisibility(View.GONE);
        edt_calendaradd_srtime = (EditText) findViewById(R.id.edt_calendaradd_srtime);
        edt_calendaradd_srtime.setVisibility(View.GONE);
        edt_calendaradd_mob = (EditText) findViewById(R.id.edt_calendaradd_mob);
        edt_calendaradd_txdate = (EditText) findViewById(R.id.edt_calendaradd_txdate);
        // TxtextWatcher does the same for the reminder time field, keyed on the reminder choice
        // text.
        edt_calendaradd_txdate.addTextChangedListener(TxtextWatcher);
        edt_calendaradd_txtime = (EditText) findViewById(R.id.edt_calendaradd_txtime);
        edt_calendaradd_txtime.setVisibility(View.GONE);
        edt_calendaradd_gxsm = (EditText) findViewById(R.id.edt_calendaradd_gxsm);
        edt_calendaradd_remark = (EditText) findViewById(R.id.edt_calendaradd_remark);
        txt_calendaradd_tsfs_a = (LinearLayout) findViewById(R.id.txt_calendaradd_tsfs_a);
        txt_calendaradd_wxgzhhint = (TextView) findViewById(R.id.txt_calendaradd_wxgzhhint);

        img_calendaradd_userpic = (ImageView) findViewById(R.id.img_calendaradd_userpic);
        TextView txt_userpic = (TextView) findViewById(R.id.txt_calendaradd_userpic);
        TextView txt_xmhint = (TextView) findViewById(R.id.txt_calendaradd_xmhint);
        TextView txt_srdatehint = (TextView) findViewById(R.id.txt_calendaradd_srdatehint);
        TextView txt_txdatehint = (TextView) findViewById(R.id.txt_calendaradd_txdatehint);
        TextView txt_gxsmhint = (TextView) findViewById(R.id.txt_calendaradd_gxsmhint);
        TextView txt_remarkhint = (TextView) findViewById(R.id.txt_calendaradd_remarkhint);
        LinearLayout lay_xb = (LinearLayout) findViewById(R.id.lay_calendaradd_xb);
        LinearLayout lay_mob = (LinearLayout) findViewById(R.id.lay_calendaradd_mob);
        LinearLayout lay_gxsm = (LinearLayout) findViewById(R.id.lay_calendaradd_gxsm);
        ImageView img_xmsel = (ImageView) findViewById(R.id.img_calendaradd_xmsel);
        ImageView img_txsel = (ImageView) findViewById(R.id.img_calendaradd_txsel);
        ImageView img_gxsmsel = (ImageView) findViewById(R.id.img_calendaradd_gxsmsel);
        img_xmsel.setVisibility(View.GONE);
        TextView txt_nologinhint = (TextView) findViewById(R.id.txt_calendaradd_nologinhint);
        // The not-logged-in hint shows when the current user id is empty; such saves stay local,
        // because savelocsrtxdata uploads only when a user id exists.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            txt_nologinhint.setVisibility(View.VISIBLE);
        } else {
            txt_nologinhint.setVisibility(View.GONE);
        }
        txt_txdatehint.setText(getResources().getString(R.string.sr_txset) + "：");
        txt_gxsmhint.setText(getResources().getString(R.string.sr_guanxi) + "：");
        txt_remarkhint.setText(getResources().getString(R.string.sr_addremark));
        edt_calendaradd_xm.setHint(getResources().getString(R.string.sr_addsrxx));
        edt_calendaradd_srdate.setHint(getResources().getString(R.string.sr_addcsymd));
        edt_calendaradd_srtime.setHint(getResources().getString(R.string.sr_addsc));
        edt_calendaradd_mob.setHint(getResources().getString(R.string.sr_addmobhint));
        edt_calendaradd_txdate.setHint(getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_tixing) + getResources().getString(R.string.sr_reqi));
        edt_calendaradd_txtime.setHint(getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_tixing) + getResources().getString(R.string.sr_time));
        edt_calendaradd_gxsm.setHint(getResources().getString(R.string.sr_msgx));
        edt_calendaradd_remark.setHint(getResources().getString(R.string.sr_ywzf));
        // Type 3 relabels the name and date fields and hides the sex, mobile and relation rows.
        // Their values are still read and saved, usually as empty text.
        if (c_afferent_type == 3) {
            txt_xmhint.setText(getResources().getString(R.string.sr_sjm) + "：");
            edt_calendaradd_xm.setHint(getResources().getString(R.string.sr_qsr) + getResources().getString(R.string.sr_sjm));
            txt_srdatehint.setText(getResources().getString(R.string.sr_reqi) + "：");
            edt_calendaradd_srdate.setHint(getResources().getString(R.string.sr_qsr) + getResources().getString(R.string.sr_mubiao) + getResources().getString(R.string.sr_reqi));
            edt_calendaradd_remark.setHint(getResources().getString(R.string.sr_srbznr));
            lay_xb.setVisibility(View.GONE);
            lay_mob.setVisibility(View.GONE);
            lay_gxsm.setVisibility(View.GONE);
            img_calendaradd_userpic.setImageResource(R.drawable.nav_dsr);
            txt_userpic.setText(getResources().getString(R.string.sr_tjtp));
        } else if (c_afferent_type == 2) {
            txt_xmhint.setText(getResources().getString(R.string.sr_jnrname) + "：");
            edt_calendaradd_xm.setHint(getResources().getString(R.string.sr_qsr) + getResources().getString(R.string.sr_jnrname) + getResources().getString(R.string.sr_type));
            txt_srdatehint.setText(getResources().getString(R.string.sr_reqi) + "：");
            edt_calendaradd_srdate.setHint(getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_reqi));
            txt_gxsmhint.setText(getResources().getString(R.string.sr_renwu) + "：");
            edt_calendaradd_gxsm.setHint(getResources().getString(R.string.sr_srjnrqy));
            edt_calendaradd_mob.setHint(getResources().getString(R.string.sr_fblxdf));
            lay_xb.setVisibility(View.GONE);
            img_xmsel.setVisibility(View.VISIBLE);
            img_calendaradd_userpic.setImageResource(R.drawable.nav_jnr);
            txt_userpic.setText(getResources().getString(R.string.sr_tjtp));
        }
        //控件初始化和监听
        RadioGroup myRadioGroup = (RadioGroup) findViewById(R.id.rdo_calendaradd_group);//获得rdo_calendaradd_group下的所有子对象  RadioGroup是RadioButton的Group
        // Each change copies the checked button's visible text into c_reg_sex, so the saved value
        // is the label of the radio button.
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {//两参数分别为RadioGroup 和 选中的RadioButton的id
                int i = arg0.getCheckedRadioButtonId();//获得RadioGroup中选中的 RadioButton的 id 当然可以利用switch(arg1)
                RadioButton radioButton = (RadioButton) findViewById(i);//由id生成RadioButton的实例对象
                c_reg_sex = radioButton.getText().toString();//通过所生成的实例获取到RadioGroup中选中项的 值
            }
        });
        ((ImageView) findViewById(R.id.btn_calendaradd_return)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // tmp_cur_imm is assigned at the end of onInit, so it is already set by the time
                // this click can run.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                closepub();
            }
        });
        ((RelativeLayout) findViewById(R.id.ray_calendaradd_save)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the name and date fields are required; every other field may be empty when
                // saving.
                if (edt_calendaradd_xm.getText().length() > 0 && edt_calendaradd_srdate.getText().length() > 0) {
                    load_Thread(1);
                } else {
                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.sr_srxxnr));
                }
            }
        });
        //支持访问提醒权限
        final String tmp_mobtype = ChkMobRom.getName();
        TextView click_tzset = (TextView) findViewById(R.id.txt_calendaradd_tzset);
        // The settings link stays visible only when c_cur_language is 1 and ChkMobRom reports one
        // of the listed ROM names or isSamsung; otherwise it is hidden.
        if (((pubapplication) getApplication()).c_cur_language != 1 || !(tmp_mobtype.equalsIgnoreCase("MIUI") || tmp_mobtype.equalsIgnoreCase("EMUI") || tmp_mobtype.equalsIgnoreCase("FLYME") || tmp_mobtype.equalsIgnoreCase("OPPO") || tmp_mobtype.equalsIgnoreCase("VIVO") || ChkMobRom.isSamsung())) {
            click_tzset.setVisibility(View.GONE);
        }
        click_tzset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each recognised ROM name goes to its own pubapplication helper; when none
                // matches, the click does nothing.
                if ("MIUI".equalsIgnoreCase(tmp_mobtype)) {
                    ((pubapplication) getApplication()).xiaomizqd(CalendarAdd.this);
                } else if ("EMUI".equalsIgnoreCase(tmp_mobtype)) {
                    ((pubapplication) getApplication()).huaweizqd(CalendarAdd.this);
                } else if ("FLYME".equalsIgnoreCase(tmp_mobtype)) {
                    ((pubapplication) getApplication()).meizuzqd(CalendarAdd.this);
                } else if ("OPPO".equalsIgnoreCase(tmp_mobtype)) {
                    ((pubapplication) getApplication()).oppozqd(CalendarAdd.this);
                } else if ("VIVO".equalsIgnoreCase(tmp_mobtype)) {
                    ((pubapplication) getApplication()).vivozqd(CalendarAdd.this);
                } else if (ChkMobRom.isSamsung()) {
                    ((pubapplication) getApplication()).samsungzqd(CalendarAdd.this);
                }
            }
        });
        //添加后台运行权限
        ((TextView) findViewById(R.id.txt_calendaradd_dcset)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    // From API 23 the button asks for this package to be exempt from battery
                    // optimisation, or opens the general list if it already is. Below API 23
                    // nothing is started.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                        } else {
                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        }
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ((pubapplication) getApplication()).showpubDialog(CalendarAdd.this, getResources().getString(R.string.hint_title),
                            getResources().getString(R.string.sr_zqdsethint));
                }
            }
        });
        //帮助说明
        TextView txt_txhelp = (TextView) findViewById(R.id.txt_calendaradd_txhelp);
        // Both help links below are shown only when c_cur_language is 1.
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            txt_txhelp.setVisibility(View.GONE);
        }
        txt_txhelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String m_pub_cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // The base URL is c_pub_cur_webmain_m, or c_pub_webdomain_m when that is empty.
                // The help path follows, then a query carrying c_fs, the "a" plus name_lm app tag
                // and the current user.
                String tmp_url = ((m_pub_cur_webmain.length() == 0) ? ((pubapplication) getApplication()).c_pub_webdomain_m : m_pub_cur_webmain)
                        + ((pubapplication) getApplication()).c_wyx_help_srzs + "?c_fs=1&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                callopenwebtwo(tmp_url, "", "");
            }
        });
        //安卓设置帮助说明
        TextView txt_mobszhelp = (TextView) findViewById(R.id.txt_calendaradd_mobszhelp);
        // A display name is chosen for each recognised ROM type and put in front of sr_txsetsm;
        // for an unrecognised ROM the prefix is empty.
        String tmp_mobname = "";
        if ("MIUI".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "小米";
        } else if ("EMUI".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "华为";
        } else if ("FLYME".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "魅族";
        } else if ("OPPO".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "OPPO";
        } else if ("VIVO".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "VIVO";
        } else if ("SMARTISAN".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "锤子";
        } else if ("QIKU".equalsIgnoreCase(tmp_mobtype)) {
            tmp_mobname = "360";
        }
        txt_mobszhelp.setText(tmp_mobname + getResources().getString(R.string.sr_txsetsm));
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            txt_mobszhelp.setVisibility(View.GONE);
        }
        txt_mobszhelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String m_pub_cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                String tmp_url = ((m_pub_cur_webmain.length() == 0) ? ((pubapplication) getApplication()).c_pub_webdomain_m : m_pub_cur_webmain)
                        + ((pubapplication) getApplication()).c_wyx_help_aztssz + "?c_w=" + tmp_mobtype + "&c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                callopenwebtwo(tmp_url, "", "");
            }
        });
        //关注公众号
        ((TextView) findViewById(R.id.txt_calendaradd_wxgzh)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).readwxxcxgzh(weixin_api);
            }
        });
        //图片选择
        img_calendaradd_userpic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the picker for a single image with no camera; the result comes back in
                // onActivityResult under REQUEST_CODE_PICK_PIC.
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否点击放大图片查看
                        .start(CalendarAdd.this, REQUEST_CODE_PICK_PIC); // 打开相册
            }
        });
        //纪念日类型选择
        img_xmsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seljnr();
            }
        });
        //提醒设置
        img_txsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumpchkwxgzhts();
            }
        });
        //关系设置
        img_gxsmsel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selgxsm();
            }
        });
        //选择日期
        edt_calendaradd_srdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For type 3 the dialog gets the current year plus 10 as tmp_maxy, for other types
                // -1. The lunar hint below opens the same dialog the same way, because for lunar
                // dates it takes the place of the hidden date field.
                int tmp_maxy = -1;
                if (c_afferent_type == 3) {
                    tmp_maxy = Calendar.getInstance().get(Calendar.YEAR) + 10;
                }
                timeDateDialog.show(tmp_maxy);
            }
        });
        txt_calendaradd_datenlhint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int tmp_maxy = -1;
                if (c_afferent_type == 3) {
                    tmp_maxy = Calendar.getInstance().get(Calendar.YEAR) + 10;
                }
                timeDateDialog.show(tmp_maxy);
            }
        });
        //选择时间
        edt_calendaradd_srtime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker writes its result straight into edt_calendaradd_srtime; the string is
                // later appended with ":00" only for the reminder time.
                DateTimePickDialogUtil endDateTime = new DateTimePickDialogUtil(CalendarAdd.this, "", 2, 0);
                endDateTime.dateTimePicKDialog(edt_calendaradd_srtime);
            }
        });
        edt_calendaradd_txdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the reminder field runs the same WeChat and notification checks as the
                // selector icon before any choice list opens.
                jumpchkwxgzhts();
            }
        });
        edt_calendaradd_txtime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the WeChat app flag is set, the time picker opens at once. Otherwise a hint
                // dialog comes first, and only its positive button opens the picker.
                if (((pubapplication) getApplication()).c_tmp_cur_wxapp) {
                    DateTimePickDialogUtil endDateTime = new DateTimePickDialogUtil(CalendarAdd.this, "", 2, 0);
                    endDateTime.dateTimePicKDialog(edt_calendaradd_txtime);
                } else {
                    d_hint_dialog = new AlertDialog.Builder(CalendarAdd.this)
                            .setTitle(getResources().getString(R.string.hint_title))
                            .setMessage(getResources().getString(R.string.sr_txtimesm))
                            .setPositiveButton(getResources().getString(R.string.txt_set_hint),
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DateTimePickDialogUtil endDateTime = new DateTimePickDialogUtil(CalendarAdd.this, "", 2, 0);
                                            endDateTime.dateTimePicKDialog(edt_calendaradd_txtime);
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                            .show();
                    d_hint_dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
        //日历选择
        initTimeDate();
        //软键盘隐藏
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
    }

    private void readlocsrdate(String tmp_id) {
        // Reads one row by autoid with a bound argument; cTSYear is selected but never read.
        String tmp_str1 = "SELECT cType,cLinkID,cPic,cTitle,cSex,dSRDate,dDESCDate,dSRNLDate,cSRTime,cMob,cTXSet,cTxTime,cGXSM,cTSYear,cIsLunar,cFlag,cRemark FROM wyx_srtxlist where autoid = ?";
        SQLiteHelper mOpenHelper = ((pubapplication) getApplication()).pub_mOpenHelper;
        // The database comes from the shared application helper and stays open; only the cursor is
        // closed at the end.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery(tmp_str1, new String[]{tmp_id});
        String tmp_sr_type = "";
        String tmp_sr_pic = "";
        String tmp_sr_title = "";
        String tmp_sr_sex = "";
        String tmp_sr_date = "";
        String tmp_sr_nldate = "";
        String tmp_sr_time = "";
        String tmp_sr_mob = "";
        String tmp_sr_txset = "";
        String tmp_sr_txtime = "";
        String tmp_sr_gxsm = "";
        String tmp_sr_islunar = "";
        String tmp_sr_remark = "";
        // With no matching row, the form stays empty and keeps its "add" title.
        if (cursor.moveToFirst()) {
            tmp_sr_type = cursor.getString(cursor.getColumnIndex("cType"));
            // The stored cLinkID becomes c_afferent_webid, later sent as c_webid and used as the
            // WeChat reminder id for this edit.
            c_afferent_webid = cursor.getString(cursor.getColumnIndex("cLinkID"));
            tmp_sr_pic = cursor.getString(cursor.getColumnIndex("cPic"));
            tmp_sr_title = cursor.getString(cursor.getColumnIndex("cTitle"));
            tmp_sr_sex = cursor.getString(cursor.getColumnIndex("cSex"));
            tmp_sr_date = cursor.getString(cursor.getColumnIndex("dSRDate"));
            String tmp_desc = cursor.getString(cursor.getColumnIndex("dDESCDate"));
            tmp_sr_nldate = cursor.getString(cursor.getColumnIndex("dSRNLDate"));
            tmp_sr_time = cursor.getString(cursor.getColumnIndex("cSRTime"));
            tmp_sr_mob = cursor.getString(cursor.getColumnIndex("cMob"));
            tmp_sr_txset = cursor.getString(cursor.getColumnIndex("cTXSet"));
            tmp_sr_txtime = cursor.getString(cursor.getColumnIndex("cTxTime"));
            tmp_sr_gxsm = cursor.getString(cursor.getColumnIndex("cGXSM"));
            String tmp_sr_year = cursor.getString(cursor.getColumnIndex("cFlag"));
            tmp_sr_islunar = cursor.getString(cursor.getColumnIndex("cIsLunar"));
            tmp_sr_remark = cursor.getString(cursor.getColumnIndex("cRemark"));
            // A null or empty cIsLunar counts as solar, so the Integer.valueOf call below gets "0"
            // instead of throwing.
            if (tmp_sr_islunar == null || tmp_sr_islunar.length() == 0) {
                tmp_sr_islunar = "0";
            }
            if (tmp_sr_type.equalsIgnoreCase("3")) {
                c_afferent_typename = getResources().getString(R.string.sr_dsrname);
            } else if (tmp_sr_type.equalsIgnoreCase("2")) {
                c_afferent_typename = getResources().getString(R.string.sr_jnrname);
            } else {
                c_afferent_typename = getResources().getString(R.string.sr_srname);
            }
            txt_calendaradd_title.setText(getResources().getString(R.string.nav_edit) + " " + c_afferent_typename);
            if (tmp_sr_pic.length() > 0) {
                // From API 29, a path in which the package name is not found after the first
                // character is loaded through a content Uri from getImageContentUri. Other paths
                // are loaded directly, cropped to a circle.
                if (android.os.Build.VERSION.SDK_INT >= 29 && tmp_sr_pic.indexOf(getPackageName()) <= 0) {
                    Uri uri = ((pubapplication) getApplication()).getImageContentUri(this, tmp_sr_pic);
                    RequestOptions options = new RequestOptions()
                            .bitmapTransform(new CircleCrop());
                    Glide.with(this)
                            .load(uri)
                            .apply(options)
                            .into(img_calendaradd_userpic);
                } else {
                    RequestOptions options = new RequestOptions()
                            .bitmapTransform(new CircleCrop());
                    Glide.with(this).load(tmp_sr_pic).apply(options).into(img_calendaradd_userpic);
                }
                // Keeping the stored path means that an edit without a new picture saves the same
                // cPic.
                c_reg_locpic = tmp_sr_pic;
            }
            edt_calendaradd_xm.setText(tmp_sr_title);
            // Setting the date text fires SrtextWatcher, so the time field becomes visible for
            // stored rows that have a date.
            edt_calendaradd_srdate.setText(tmp_sr_date);
            txt_calendaradd_srnldate.setText(tmp_sr_nldate);
            edt_calendaradd_srtime.setText(tmp_sr_time);
            edt_calendaradd_mob.setText(tmp_sr_mob);
            edt_calendaradd_txtime.setText(tmp_sr_txtime);
            edt_calendaradd_gxsm.setText(tmp_sr_gxsm);
            edt_calendaradd_remark.setText(tmp_sr_remark);
            // The stored sex checks its radio button, whose listener sets c_reg_sex.
            RadioGroup rdo_sex = (RadioGroup) findViewById(R.id.rdo_calendaradd_group);
            for (int i = 0; i < rdo_sex.getChildCount(); i++) {
                // Checking the matching button fires the radio listener, which copies its label
                // into c_reg_sex; if no label matches, c_reg_sex keeps its default.
                if (((RadioButton) rdo_sex.getChildAt(i)).getText().toString().equals(tmp_sr_sex)) rdo_sex.check(rdo_sex.getChildAt(i).getId());
            }
            this.c_cur_islunar = Integer.valueOf(tmp_sr_islunar);
            String tmp_gotxsel = "";
            // Maps the stored reminder code back to its choice label: codes 0, 1, 2, 3, 7, 15 and
            // 30 map to indexes 0 to 6. Any other code, such as "-1", maps to index 7, so the
            // array needs at least eight entries.
            if (tmp_sr_txset.equalsIgnoreCase("0")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[0];
            } else if (tmp_sr_txset.equalsIgnoreCase("1")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[1];
            } else if (tmp_sr_txset.equalsIgnoreCase("2")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[2];
            } else if (tmp_sr_txset.equalsIgnoreCase("3")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[3];
            } else if (tmp_sr_txset.equalsIgnoreCase("7")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[4];
            } else if (tmp_sr_txset.equalsIgnoreCase("15")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[5];
            } else if (tmp_sr_txset.equalsIgnoreCase("30")) {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[6];
            } else {
                tmp_gotxsel = getResources().getStringArray(R.array.select_srtxsj_item)[7];
            }
            // Setting this label fires TxtextWatcher, which shows the reminder time field.
            edt_calendaradd_txdate.setText(tmp_gotxsel);
        }
        cursor.close();
    }

    private void initTimeDate() {
        // Called from onInit before readlocsrdate runs, so this text is empty and is passed on as
        // is.
        String currentTime = edt_calendaradd_srdate.getText().toString().trim();
        // Text longer than 3 characters loses its last two; for example, a 10-character value is
        // cut to 8 characters.
        if (currentTime != null && currentTime.length() > 3) {
            currentTime = currentTime.substring(0, currentTime.length() - 2);
        }
        // tmp_maxy is 1910 for types 1 and 2, and the current year for type 3.
        int tmp_maxy = 1910;
        if (c_afferent_type == 3) {
            tmp_maxy = Calendar.getInstance().get(Calendar.YEAR);
        }
        timeDateDialog = new DateDayDialog(CalendarAdd.this, currentTime, tmp_maxy, false, ((pubapplication) getApplication()).c_cur_language, new DateDayDialog.DateDialogValue() {
            @Override
            public boolean findDateDialogValue(boolean tmp_lunar, String tmp_date) {
                String tmp_dd = tmp_date;
                String tmp_nldd = "";
                if (tmp_lunar) {
                    // The lunar flag is set before the date is checked, so a rejected pick still
                    // changes c_cur_islunar.
                    c_cur_islunar = 1;
                } else {
                    c_cur_islunar = 0;
                }
                // The dialog may return "solar@lunar"; that is split into the two parts. Without
                // an "@" after the first character, the same text is used for both.
                if (tmp_dd.indexOf("@") > 0) {
                    tmp_nldd = tmp_dd.substring(tmp_dd.indexOf("@") + 1);
                    tmp_dd = tmp_dd.substring(0, tmp_dd.indexOf("@"));
                } else {
                    tmp_nldd = tmp_dd;
                }
                //判断日期
                if (c_afferent_type != 3) {
                    SimpleDateFormat timeDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentTime = new Date();
                    String tmp_cctime = timeDateFormat.format(currentTime);
                    // tmp_dd is the solar date, also for a lunar pick (converted by the dialog).
                    String tmp_chkdd = tmp_dd;
                    Long tmp_jg = Long.valueOf(TimeUtils.getDaysOfTowDiffDate(tmp_chkdd, tmp_cctime));
                    // A negative day difference shows sr_addrqht and returns false, leaving both
                    // date fields unchanged.
                    if (tmp_jg < 0) {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.sr_addrqht));
                        return false;
                    }
                }
                // The solar text fills the date field and the lunar text fills the hidden lunar
                // field; savelocsrtxdata reads both.
                edt_calendaradd_srdate.setText(tmp_dd);
                txt_calendaradd_srnldate.setText(tmp_nldd);
                // For a lunar pick, the solar field is hidden and the clickable lunar hint built
                // by ChinaDate.getDxDate takes its place; a solar pick restores the field.
                if (c_cur_islunar == 1) {
                    String lunarjr = ChinaDate.getDxDate(tmp_nldd);
                    txt_calendaradd_datenlhint.setText(getResources().getString(R.string.sr_lunar) + " " + lunarjr);
                    txt_calendaradd_datenlhint.setVisibility(View.VISIBLE);
                    edt_calendaradd_srdate.setVisibility(View.GONE);
                } else {
                    txt_calendaradd_datenlhint.setVisibility(View.GONE);
                    edt_calendaradd_srdate.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }).builder()
                .setPositiveButton(getResources().getString(R.string.queding_btn), null)
                .setNegativeButton(getResources().getString(R.string.quxiao_btn), null);
        // The dialog cannot be dismissed by touching outside it, so it closes only through its
        // buttons.
        timeDateDialog.setCanceledOnTouchOutside(false);
    }

    private void selgxsm() {
        // The chosen relation label is written into the relation field; Cancel leaves the field as
        // it was.
        final String[] mssl_choices = getResources().getStringArray(R.array.select_srgx_item);
        d_hint_dialog = new AlertDialog.Builder(CalendarAdd.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle(getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_jnrname) + getResources().getString(R.string.sr_guanxi) + "：")
                .setItems(mssl_choices,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                edt_calendaradd_gxsm.setText(mssl_choices[which]);
                            }
                        })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void seljnr() {
        // The chosen preset replaces the whole name field; this chooser is shown only for type 2.
        final String[] mssl_choices = getResources().getStringArray(R.array.select_srjnrlx_item);
        d_hint_dialog = new AlertDialog.Builder(CalendarAdd.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle(getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_jnrname) + getResources().getString(R.string.sr_type) + "：")
                .setItems(mssl_choices,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                edt_calendaradd_xm.setText(mssl_choices[which]);
                            }
                        })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void seltxsqfs_single() {   //单选
        // Writes the chosen label into the reminder field. savelocsrtxdata turns it back into a
        // code by matching the text, so changing the array order changes the saved codes.
        final String[] mssl_choices = getResources().getStringArray(R.array.select_srtxsj_item);
        d_hint_dialog = new AlertDialog.Builder(CalendarAdd.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle(getResources().getString(R.string.sr_qxz) + getResources().getString(R.string.sr_txset) + "：")
                .setItems(mssl_choices,
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                edt_calendaradd_txdate.setText(mssl_choices[which]);
                            }
                        })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void seltxsqfs_muti() { //多选
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择您要设置提醒的方式(多选)");
        final String[] items = getResources().getStringArray(R.array.select_srtxsj_item);
        // Index 1 starts checked. The platform dialog writes each tap into this same array, so the
        // positive button reads the current choices from it.
        final boolean[] checkedItems = new boolean[]{false, true, false, false, false, false, false};
        //第一个参数是由文本资源ID定义的可选的多个项目的列表。
        //第二个参数是一个布尔值数组，它表示每个列表项目的初始状态。
        //第三个参数是DialogInterface.OnMultiChoiceClickListener，
        //当用户选择一个项目的时候，就会调用它。
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // 点击某个子项的回调方法；which 下标从0开始； isChecked 是否被选中；
            }
        });
        //为Dialog设置一个“positive”按钮（根据平台设定定位，可能是OK或Yes）。
        //第一个参数是：按钮的标题。第二个参数是DialogInterface.OnClickListener，
        //当用户点击该按钮的时候就会调用它。
        builder.setPositiveButton(getResources().getString(R.string.queding_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击“确定”按钮后调用
                boolean b_ckqt = true;
                String szselitem = "";
                // Joins every checked label with a leading comma. With indexes 1 and 3 checked,
                // this gives ",A,B", and the substring below turns it into "A,B", where A and B
                // are those two labels.
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        if (i == 7) {
                            b_ckqt = false;
                        }
                        szselitem = szselitem + "," + items[i];
                    }
                }
                if (szselitem.length() > 0) {
                    szselitem = szselitem.substring(1);
                }
                if (b_ckqt) {
                    edt_calendaradd_txdate.setText(szselitem);
                } else {
                    edt_calendaradd_txdate.setText(items[7]);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void savelocsrtxdata() {
        // Reads every form value, works out the next yearly date, writes the local row, and then
        // handles upload and reminder scheduling. It runs on the load_Thread worker.
        String tmp_title = edt_calendaradd_xm.getText().toString();
        String tmp_srdate = edt_calendaradd_srdate.getText().toString();
        String tmp_nldate = txt_calendaradd_srnldate.getText().toString();
        String tmp_srtime = edt_calendaradd_srtime.getText().toString();
        String tmp_mob = edt_calendaradd_mob.getText().toString();
        String tmp_txdate = edt_calendaradd_txdate.getText().toString();
        String tmp_txtime = edt_calendaradd_txtime.getText().toString();
        String tmp_gxsm = edt_calendaradd_gxsm.getText().toString();
        String tmp_remark = edt_calendaradd_remark.getText().toString();
        String tmp_txset = "";
        // Each label is compared, ignoring case, with the array entries 0 to 6, giving the day
        // codes 0, 1, 2, 3, 7, 15 and 30.
        if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[0])) {
            tmp_txset = "0";
        } else if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[1])) {
            tmp_txset = "1";
        } else if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[2])) {
            tmp_txset = "2";
        } else if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[3])) {
            tmp_txset = "3";
        } else if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[4])) {
            tmp_txset = "7";
        } else if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[5])) {
            tmp_txset = "15";
        } else if (tmp_txdate.equalsIgnoreCase(getResources().getStringArray(R.array.select_srtxsj_item)[6])) {
            tmp_txset = "30";
        } else {
            // Any other text, including an empty field, gives "-1", which skips the notification
            // block below.
            tmp_txset = "-1";
        }
        //判断日期
        Long tmp_jg = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_srdate, "yyyy-MM-dd");
        String tmp_sryear = "";
        String tmp_nowyear = "";
        // A date of today or later is its own target: its first four characters become the year,
        // and the whole date is stored as dDESCDate.
        if (tmp_jg >= 0) {
            tmp_sryear = tmp_srdate.substring(0, 4);
            tmp_nowyear = tmp_srdate;
        } else {
            int tmp_year = Calendar.getInstance().get(Calendar.YEAR);
            if (c_cur_islunar == 1) {
                // For a past lunar date, the current year is joined to the lunar month and day and
                // converted to solar; if the conversion throws, the unconverted text is kept.
                tmp_nowyear = tmp_year + tmp_nldate.substring(4);
                try {
                    tmp_nowyear = ChinaDate.lunarToSolar(tmp_nowyear);
                } catch (Exception e) {
                }
            } else {
                // For a past solar date, the current year replaces the first four characters,
                // keeping the "-MM-dd" part.
                tmp_nowyear = tmp_year + tmp_srdate.substring(4);
            }
            tmp_jg = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_nowyear, "yyyy-MM-dd");
            // If this year's date is already past, the year is raised by one and the date is built
            // and measured again; tmp_jg then holds the days until that date.
            if (tmp_jg < 0) {
                tmp_year++;
                if (c_cur_islunar == 1) {
                    tmp_nowyear = tmp_year + tmp_nldate.substring(4);
                    try {
                        tmp_nowyear = ChinaDate.lunarToSolar(tmp_nowyear);
                    } catch (Exception e) {
                    }
                } else {
                    tmp_nowyear = tmp_year + tmp_srdate.substring(4);
                }
                tmp_jg = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_nowyear, "yyyy-MM-dd");
            }
            // tmp_sryear ends up as the year of the target date and is written to cTSYear only
            // when a reminder is scheduled.
            tmp_sryear = tmp_year + "";
        }
        c_cur_web_srid = ((pubapplication) getApplication()).c_pub_cur_user + "_" + System.currentTimeMillis();
        // Straight single quotes in the four free-text fields become U+2018 before the values are
        // stored locally and uploaded.
        tmp_title = tmp_title.replace("'", "\u2018");
        tmp_mob = tmp_mob.replace("'", "\u2018");
        tmp_gxsm = tmp_gxsm.replace("'", "\u2018");
        tmp_remark = tmp_remark.replace("'", "\u2018");
        SQLiteHelper mOpenHelper = ((pubapplication) getApplication()).pub_mOpenHelper;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        boolean b_save = false;
        String tmp_locid = "";
        // The same timestamp fills cModiDate and, for inserts, cDate, which the autoid lookup
        // below also matches on.
        String m_cur_date = ((pubapplication) getApplication()).GetNowDate(2);
        if (c_afferent_locid.length() > 0) {
            // An edit rewrites the content columns of the existing row; cUserno, cType and cLinkID
            // keep their stored values.
            String tmp_str1 = "UPDATE wyx_srtxlist SET cPic =?,cTitle=?,cSex=?"
                    + ",dSRDate=?,dSRNLDate=?,dDESCDate=?,cSRTime=?"
                    + ",cMob=?,cTXSet=?,cTxTime=?,cGXSM=?,cIsLunar=?"
                    + ",cModiDate=?"
                    + ",cRemark=?"
                    + " WHERE autoid = ?";
            try {
                // tmp_nowyear, the next yearly date worked out above, goes into dDESCDate.
                db.execSQL(tmp_str1, new Object[]{this.c_reg_locpic, tmp_title, this.c_reg_sex,
                        tmp_srdate, tmp_nldate, tmp_nowyear, tmp_srtime,
                        tmp_mob, tmp_txset, tmp_txtime, tmp_gxsm, this.c_cur_islunar + "",
                        m_cur_date, tmp_remark, this.c_afferent_locid});
                b_save = true;
                tmp_locid = c_afferent_locid;
            } catch (Exception e) {

            }
        } else {
            String tmp_userno = ((pubapplication) getApplication()).c_pub_cur_user;
            String c_cur_wxunionid = ((pubapplication) getApplication()).c_pub_cur_wxunionid;
            // A new row gets the generated c_cur_web_srid as cLinkID, an empty cTSYear and cFlag
            // '0'.
            String tmp_str1 = "insert into wyx_srtxlist (cUserno,cType,cWXUnionID,cLinkID,cPic,cTitle,cSex,dSRDate,dSRNLDate,dDESCDate,cSRTime,cMob,cTXSet,cTxTime,cGXSM,cTSYear,cIsLunar,cFlag,cDate,cModiDate,cRemark) values(?,?,?,?,?,?,?,?,?"
                    + ",?,?,?,?,?,?,'',?"
                    + ",'0',?"
                    + ",?,?);";
            try {
                db.execSQL(tmp_str1, new Object[]{tmp_userno, c_afferent_type + "", c_cur_wxunionid, this.c_cur_web_srid, this.c_reg_locpic, tmp_title, this.c_reg_sex, tmp_srdate, tmp_nldate,
                        tmp_nowyear, tmp_srtime, tmp_mob, tmp_txset, tmp_txtime, tmp_gxsm, this.c_cur_islunar + "",
                        m_cur_date,
                        m_cur_date, tmp_remark});
                // The new autoid is found again by title, creation timestamp and user, and the
                // first match is taken. If there is no match, tmp_locid stays empty, so upload and
                // reminders are skipped but the save still counts as a success.
                String sql = "select autoid from wyx_srtxlist where cTitle=? and cDate=? and cUserno=?";
                cursor = db.rawQuery(sql, new String[]{tmp_title, m_cur_date, ((pubapplication) getApplication()).c_pub_cur_user});
                if (cursor.moveToNext()) {
                    tmp_locid = cursor.getString(0);
                }
                cursor.close();
                b_save = true;
            } catch (Exception e) {
                // An insert failure shows the fail toast, sends no message 9, and so leaves the
                // form open.
                b_save = false;
            }
        }
        if (b_save) {
            //存入到web端
            if (tmp_locid.length() > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                savewebsrzsdata(c_afferent_webid, tmp_locid, this.c_reg_locpic, tmp_title, this.c_reg_sex, tmp_srdate, tmp_nldate, tmp_srtime, tmp_mob, tmp_txset, tmp_txtime, tmp_gxsm, this.c_cur_islunar + "", tmp_remark);
            }
            //创建notification
            if (!tmp_txset.equalsIgnoreCase("-1") && tmp_locid.length() > 0) {
                // When the date falls today and the reminder is set for the day itself (code "0"),
                // tmp_jg stays 0 and the reminder fires today. Any other lead time moves the
                // target one year on (a lunar record to its date in the next lunar year) before
                // the lead days are subtracted. For example, 40 days
                // away with code "7" gives a reminder in 33 days. If the result is negative, no
                // reminder, alarm, cTSYear update or WeChat reminder is made.
                if (tmp_jg != 0 || (!tmp_txset.equalsIgnoreCase("0"))) {
                    // When the date is today, the first pass rebuilds the lunar date in the same
                    // year and gets 0 again. The second pass moves one year on, so at most two
                    // conversions are tried.
                    if (tmp_jg == 0 && c_cur_islunar == 1) {
                        // Lunar records take the next lunar year's date converted to solar.
                        int tmp_ly = Integer.valueOf(tmp_nowyear.substring(0, 4));
                        for (int i = 0; i < 2 && tmp_jg <= 0; i++) {
                            String tmp_str_n = tmp_ly + tmp_nldate.substring(4);
                            try {
                                tmp_str_n = ChinaDate.lunarToSolar(tmp_str_n);
                            } catch (Exception e) {
                            }
                            tmp_jg = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_str_n, "yyyy-MM-dd");
                            tmp_ly++;
                        }
                    } else if (tmp_jg == 0) {
                        // When a solar date is today, it is moved to the same month and day one
                        // year later, giving about 365 or 366 days.
                        String tmp_str_y = tmp_nowyear.substring(0, 4);
                        String tmp_str_d = tmp_nowyear.substring(4);
                        tmp_str_y = (Integer.valueOf(tmp_str_y) + 1) + tmp_str_d;
                        tmp_jg = ((pubapplication) getApplication()).dateDiff(((pubapplication) getApplication()).GetNowDate(1), tmp_str_y, "yyyy-MM-dd");
                    }
                    // The day code is taken off the days left; for example, a target 10 days away
                    // with code "3" gives a reminder in 7 days.
                    tmp_jg = tmp_jg - Integer.valueOf(tmp_txset);
                }
                if (tmp_jg >= 0) {
                    // The reminder day is today plus tmp_jg days. A set reminder time is used with
                    // ":00" seconds; otherwise a same-day reminder fires at 18:00 and a later one
                    // at 08:00.
                    String txdate = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(1), Integer.valueOf(tmp_jg + ""));
                    String tmp_pretime = "";
                    if (tmp_txtime.length() > 0) {
                        tmp_pretime = txdate + " " + tmp_txtime + ":00";
                    } else if (tmp_jg == 0) {
                        tmp_pretime = txdate + " 18:00:00";
                    } else {
                        tmp_pretime = txdate + " 08:00:00";
                    }
                    // The reminder moment becomes the timestamp that is stored as iTXTime and
                    // passed to the alarm as firstTime.
                    long txtime = Long.parseLong(((pubapplication) getApplication()).date2TimeStamp(tmp_pretime, "yyyy-MM-dd HH:mm:ss", 0));
                    String txname = c_afferent_typename + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_notice) + "：" + tmp_title;
                    String txcontent = tmp_srdate + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_sini) + tmp_gxsm + getResources().getString(R.string.sr_de) + getResources().getString(R.string.sr_enspace) + c_afferent_typename;
                    // A notification row with cLM '1' and the local id as cLMID records the
                    // reminder; an insert failure is ignored.
                    String sql = "insert into wyx_notification (cLM,cLMID,cName,cTitle,cContent,cTXDate,iTXTime,iNum,cDate,cModiDate,cRemark) values('1',?,?"
                            + ",?,?,?"
                            + ",?,0,?,?,'');";
                    try {
                        db.execSQL(sql, new Object[]{tmp_locid, tmp_title, txname, txcontent, tmp_pretime, txtime, m_cur_date, m_cur_date});
                    } catch (Exception e) {
                    }
                    // The alarm is set unless ChkMobRom.isEmui() is true. The local autoid, parsed
                    // as an int, serves as both the notify id and the alarm id passed to
                    // setAlarmTimer.
                    if (!ChkMobRom.isEmui()) {
                        //创建通知
                        try {
                            NotifyObject notifyObj = new NotifyObject();
                            notifyObj.type = Integer.valueOf(tmp_locid);
                            notifyObj.title = c_afferent_typename + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_notice);
                            notifyObj.subText = tmp_title;
                            notifyObj.content = tmp_srdate + getResources().getString(R.string.sr_enspace) + getResources().getString(R.string.sr_sini) + tmp_gxsm + getResources().getString(R.string.sr_de) + getResources().getString(R.string.sr_enspace) + c_afferent_typename;
                            notifyObj.param_type = "";
                            notifyObj.param_value = "";
                            notifyObj.firstTime = txtime;
                            notifyObj.icon = R.drawable.icon;
                            Map<String, Serializable> bundle = new HashMap<String, Serializable>();
                            bundle.put("KEY_NOTIFY_ID", notifyObj.type);
                            bundle.put("KEY_NOTIFY", NotifyObject.to(notifyObj));
                            AlarmTimerUtil.setAlarmTimer(CalendarAdd.this, Integer.valueOf(tmp_locid), notifyObj.firstTime, "TIMER_ACTION", bundle);
                        } catch (IOException e) {
                        }
                    }
                    // cTSYear is updated only when a reminder was scheduled; this statement is not
                    // wrapped in a try.
                    db.execSQL("UPDATE wyx_srtxlist set cTSYear = ? where autoid = ?", new Object[]{tmp_sryear, tmp_locid});
                    //微信提醒
                    String tmp_webid = "";
                    // An edit reuses the stored link id, and a new record uses the id just
                    // generated for cLinkID.
                    if (c_afferent_locid.length() > 0) {
                        tmp_webid = c_afferent_webid;
                    } else {
                        tmp_webid = c_cur_web_srid;
                    }
                    String nldate = "";
                    // The lunar date is passed to the WeChat reminder only for lunar records;
                    // solar records pass an empty string.
                    if (c_cur_islunar == 0) {
                        nldate = "";
                    } else {
                        nldate = tmp_nldate;
                    }
                    ((pubapplication) getApplication()).readwxyuntx("2", c_afferent_type + "", tmp_webid, "0", tmp_title, tmp_srdate, nldate, tmp_txtime, txtime + "", txcontent);
                }
            }
            // Message 9 is queued before load_Thread queues message 1, so on success the handler
            // sets RESULT_OK and finishes first.
            Message message = new Message();
            message.what = 9;
            load_handler.sendMessage(message);
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success));
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail));
        }
    }

    private boolean savewebsrzsdata(String tmp_webid, String tmp_id, String tmp_pic, String tmp_title, String tmp_sex, String tmp_srdate, String tmp_srnldate, String tmp_srtime, String tmp_mob, String tmp_txset, String tmp_txtime, String tmp_gxsm, String tmp_islunar, String tmp_remark) {
        // Posts the record to the web endpoint and returns true only when the response text is
        // "1", ignoring case; any exception returns false.
        boolean b_save = false;
        String p_pub_unicode_code = "SAVE_PUBDATA_SALT_PLACEHOLDER";
        String tmp_cur_date = ((pubapplication) getApplication()).GetNowDate(1);
        // c_ac is the lowercase MD5 of a fixed string joined to today's date, and that same date
        // is also sent as c_acdate.
        String p_pub_unicode_code_f = MD5.lowMD5(p_pub_unicode_code + tmp_cur_date);
        String tmp_acunicode = "SRTX_SAVE_SALT_PLACEHOLDER";
        // c_ac2 is the lowercase MD5 of a fixed string joined to the type, user id, union id and
        // the "a" plus name_lm app tag.
        tmp_acunicode = tmp_acunicode + c_afferent_type
                + ((pubapplication) getApplication()).c_pub_cur_user
                + ((pubapplication) getApplication()).c_pub_cur_wxunionid
                + "a" + getResources().getString(R.string.name_lm);
        tmp_acunicode = MD5.lowMD5(tmp_acunicode);
        //传递值
        Map<String, String> map = new HashMap<String, String>();
        map.put("c_lb", "49");
        map.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        map.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
        map.put("c_openid", ((pubapplication) getApplication()).c_pub_cur_wxopenid);
        map.put("c_type", c_afferent_type + "");
        // c_linkid always carries the id generated during this save, while c_webid carries the
        // stored link id, which is empty for new records.
        map.put("c_linkid", c_cur_web_srid + "");
        map.put("c_webid", tmp_webid);
        map.put("c_title", tmp_title);
        map.put("c_pic", tmp_pic);
        map.put("c_sex", tmp_sex);
        map.put("c_srdate", tmp_srdate);
        map.put("c_nldate", tmp_srnldate);
        map.put("c_srtime", tmp_srtime);
        map.put("c_mob", tmp_mob);
        map.put("c_txset", tmp_txset);
        map.put("c_txtime", tmp_txtime);
        map.put("c_gxsm", tmp_gxsm);
        map.put("c_isnl", tmp_islunar);
        map.put("c_remark", tmp_remark);
        map.put("c_app", "a" + getResources().getString(R.string.name_lm));
        map.put("c_ac", p_pub_unicode_code_f);
        map.put("c_ac2", tmp_acunicode);
        map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        try {
            String tmp_str = "";
            String tmp_domain = ((pubapplication) getApplication()).c_cur_user_domain;
            // The user's own domain is used when set; otherwise the common domain is used,
            // followed by the save path.
            tmp_str = ((tmp_domain.length() == 0) ? ((pubapplication) getApplication()).c_pub_webdomain_m : tmp_domain) + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            //使用Post
            String result = pubfunc.sendPostRequest(tmp_str, map, "utf-8", 6);
            if (result.equalsIgnoreCase("1")) {
                b_save = true;
            }
        } catch (Exception e1) {
            b_save = false;
        }
        return b_save;
    }

    private void savelocsrzsedit(int tmp_f, String tmp_id, String tmp_value) {
        SQLiteHelper mOpenHelper = ((pubapplication) getApplication()).pub_mOpenHelper;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tmp_str1 = "";
        Object[] tmp_args;
        // With tmp_f equal to 1, cLinkID of row tmp_id is set to tmp_value; SQL errors are caught
        // and dropped.
        if (tmp_f == 1) {
            tmp_str1 = "UPDATE wyx_srtxlist set cLinkID = ? ";
            tmp_args = new Object[]{tmp_value, tmp_id};
        } else {
            tmp_str1 = "UPDATE wyx_srtxlist set ";
            tmp_args = new Object[]{tmp_id};
        }
        tmp_str1 = tmp_str1 + "where autoid = ?";
        try {
            db.execSQL(tmp_str1, tmp_args);
        } catch (SQLException e) {
        }
    }

    //添加提醒
    private void apptxfs() {
        // Without WeChat, the reminder list opens only if notifications are allowed; otherwise the
        // user is sent to the settings.
        if (((pubapplication) getApplication()).checkNotifySetting(CalendarAdd.this)) {
            seltxsqfs_single();
        } else {
            ((pubapplication) getApplication()).jumptoSetting(CalendarAdd.this);
        }
    }

    //判断点击是否微信
    private void jumpchkwxgzhts() {
        // With WeChat installed, a known union id goes on to the follow check; without one, the
        // user is asked to authorise first.
        if (((pubapplication) getApplication()).c_tmp_cur_wxapp) {    //有微信
            if (((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 0) {
                //判断是否有关注公众号
                readwxgzhts();
            } else {
                d_hint_dialog = new AlertDialog.Builder(CalendarAdd.this)
                        .setTitle(getResources().getString(R.string.hint_title))
                        .setMessage(getResources().getString(R.string.sr_wxsqhint))
                        .setPositiveButton(getResources().getString(R.string.txt_qsq_hint),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends a WeChat login request and sets
                                        // c_cur_wyxreturn_flag to 3; onResume reads that flag
                                        // after the user comes back.
                                        final SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = "android_wyx";
                                        weixin_api.sendReq(req);
                                        ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 3;
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ((pubapplication) getApplication()).showpubDialog(CalendarAdd.this, getResources().getString(R.string.hint_title),
                                                getResources().getString(R.string.sr_wxsqno));
                                    }
                                })
                        .show();
                d_hint_dialog.setCanceledOnTouchOutside(false);
            }
        } else {
            apptxfs();
        }
    }

    //微信公众号跳转
    private void readwxgzhts() {
        // An empty c_tmp_cur_gzhopenid triggers a check with chkusergzh, and "1" opens the
        // reminder list. Otherwise the user is asked to follow, and a known open id goes straight
        // to the list.
        if (((pubapplication) getApplication()).c_tmp_cur_gzhopenid.length() == 0) {
            if (((pubapplication) getApplication()).chkusergzh().equalsIgnoreCase("1")) {
                seltxsqfs_single();
            } else {
                d_hint_dialog = new AlertDialog.Builder(CalendarAdd.this)
                        .setTitle(getResources().getString(R.string.hint_title))
                        .setMessage(getResources().getString(R.string.sr_gzhhint))
                        .setPositiveButton(getResources().getString(R.string.txt_set_hint),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Marks that the user left to follow, so that onResume
                                        // re-runs jumpchkwxgzhts once after a successful check.
                                        c_cur_tmp_iswz = true;
                                        ((pubapplication) getApplication()).readwxxcxgzh(weixin_api);
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ((pubapplication) getApplication()).showpubDialog(CalendarAdd.this, getResources().getString(R.string.hint_title),
                                                getResources().getString(R.string.sr_wxsqno));
                                    }
                                })
                        .show();
                d_hint_dialog.setCanceledOnTouchOutside(false);
            }
        } else {
            seltxsqfs_single();
        }
    }

    private void callopenwebtwo(String c_url, String tmp_fm, String tmp_txt) {
        // Opens the URL in coopwebmain only when the network is available; otherwise it shows
        // net_message. The two extra strings go through as c_go_fmjson and c_go_xcslist.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent Message_Intent = new Intent();
            Message_Intent.setClass(this, coopwebmain.class);
            Bundle infoData = new Bundle();
            infoData.putString("c_cur_url", c_url);
            infoData.putString("c_cur_user", "");
            infoData.putString("c_cur_username", "");
            infoData.putString("c_cur_userpic", "");
            infoData.putString("c_cur_usersex", "");
            infoData.putString("c_cur_area", "");
            infoData.putString("c_cur_areaname", "");
            infoData.putString("c_cur_wzgrade", "0");
            infoData.putInt("c_share", 0);
            infoData.putString("c_share_pic", "");
            infoData.putInt("c_share_sort", 0);
            infoData.putInt("c_share_ms", 0);
            infoData.putString("c_go_xcssort", "1");
            infoData.putString("c_go_fmjson", tmp_fm);
            infoData.putString("c_go_xcslist", tmp_txt);
            Message_Intent.putExtras(infoData);
            startActivity(Message_Intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    private void load_Thread(final int tmp_lb) {
        // The overlay is shown on the UI thread before the worker starts, so the form cannot be
        // used during the save.
        closeloadshowpar(true);   //显示读取提示
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare lets savelocsrtxdata create handlers on this worker thread. The
                // looper is quit before Looper.loop(), so the loop returns and the thread ends.
                Looper.prepare();
                Message message = new Message();
                // Only tmp_lb 1 saves; any other value just sends an empty message that matches no
                // handler case.
                if (tmp_lb == 1) {      //保存数据
                    message.what = 1;
                    savelocsrtxdata();
                }
                // Message 1 is always sent after savelocsrtxdata returns, whatever the save
                // result, so the overlay is hidden and the broadcast goes out even after a failed
                // save.
                load_handler.sendMessage(message);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread even though the worker thread posts to it.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Broadcasts DATA_UPDATED only within this package, then hides the overlay after a
                // delay.
                case 1:
                    Intent intent = new Intent("com.ixvevio.srzs.DATA_UPDATED");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    closeloadshowpar(false);
                    break;
                case 9:
                    // Reached only after a successful save, because savelocsrtxdata sends message
                    // 9 only in that case.
                    setResult(RESULT_OK);  //通知发送方改变数据
                    closepub();
                    break;
            }
        }
    };

    /**
     * 回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {

        if (requestCode == REQUEST_CODE_PICK_PIC) {
            if (resultCode == RESULT_OK) {
                // Only the first selected path is used; an empty list leaves the picture
                // unchanged.
                ArrayList<String> imgpic = data.getStringArrayListExtra("select_result");
                if (imgpic.size() > 0) {
                    // Same content-Uri rule as readlocsrdate; the direct-path branch also resizes
                    // the image to 120 by 120 pixels.
                    if (android.os.Build.VERSION.SDK_INT >= 29 && imgpic.get(0).indexOf(getPackageName()) <= 0) {
                        Uri uri = ((pubapplication) getApplication()).getImageContentUri(this, imgpic.get(0));
                        RequestOptions options = new RequestOptions()
                                .bitmapTransform(new CircleCrop());
                        Glide.with(this)
                                .load(uri)
                                .apply(options)
                                .into(img_calendaradd_userpic);
                    } else {
                        RequestOptions options = new RequestOptions()
                                .bitmapTransform(new CircleCrop());
                        Glide.with(this).load(imgpic.get(0))
                                .apply(options)
                                .override(120, 120)
                                .into(img_calendaradd_userpic);
                    }
                    // The raw path, not the content Uri, is kept and later saved as cPic.
                    c_reg_locpic = imgpic.get(0);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE_CODE_B) {
            // A grantResults value of 0 means the permission was granted, and the image selector
            // opens; a denial shows the qjlb_noxtxc dialog.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否点击放大图片查看
                        .start(CalendarAdd.this, REQUEST_CODE_PICK_PIC); // 打开相册
            } else {
                ((pubapplication) getApplication()).showpubDialog(CalendarAdd.this, getResources().getString(R.string.hint_title),
                        getResources().getString(R.string.qjlb_noxtxc));
            }
        }
    }

    //显示正在线程framelayout
    private void closeloadshowpar(boolean b_flag) {
        // true shows the overlay at once; false hides it one second later through a Handler on the
        // calling thread, which is the UI thread when called from load_handler.
        if (b_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {    //延迟1秒取消
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    private void closepub() {    //关闭
        // Closes through finish; any RESULT_OK was set in load_handler before this call.
        finish();
    }

    private TextWatcher SrtextWatcher = new TextWatcher() {
        // Empty date text hides the time field again, so clearing the date also hides any time
        // already entered.
        public void afterTextChanged(Editable edt) {
            //edt即是afterTextChanged里的参数，结果集由edt.toString() get出来
            if (edt.toString().length() > 0) {
                edt_calendaradd_srtime.setVisibility(View.VISIBLE);
            } else {
                edt_calendaradd_srtime.setVisibility(View.GONE);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    private TextWatcher TxtextWatcher = new TextWatcher() {
        // The reminder time field is shown only while a reminder choice is present.
        public void afterTextChanged(Editable edt) {
            //edt即是afterTextChanged里的参数，结果集由edt.toString() get出来
            if (edt.toString().length() > 0) {
                edt_calendaradd_txtime.setVisibility(View.VISIBLE);
            } else {
                edt_calendaradd_txtime.setVisibility(View.GONE);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    protected void onResume() {
        // If the flag is not yet set, the app checks whether the WeChat package is installed and
        // stores the answer in the shared flag. While the flag is set, the layout that holds
        // txt_calendaradd_tsfs_a is hidden.
        if (!((pubapplication) getApplication()).c_tmp_cur_wxapp) {
            if (((pubapplication) getApplication()).checkApkExist(CalendarAdd.this, "com.tencent.mm")) {
                ((pubapplication) getApplication()).c_tmp_cur_wxapp = true;
                txt_calendaradd_tsfs_a.setVisibility(View.GONE);
            } else {
                ((pubapplication) getApplication()).c_tmp_cur_wxapp = false;
            }
        } else {
            txt_calendaradd_tsfs_a.setVisibility(View.GONE);
        }
        // This runs only when the follow state is unknown and a union id is present. A successful
        // follow check after leaving from readwxgzhts restarts jumpchkwxgzhts, and the flag is
        // then always cleared.
        if (((pubapplication) getApplication()).c_tmp_cur_gzhopenid.length() == 0 && ((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 1) {
            if (((pubapplication) getApplication()).chkusergzh().equalsIgnoreCase("1") && c_cur_tmp_iswz) {
                jumpchkwxgzhts();
            }
            c_cur_tmp_iswz = false;
        }
        // Returning from a WeChat login (flag 3 plus a new union id) saves that union id to shared
        // preferences, resets the flag and continues with the follow check.
        if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 3 && ((pubapplication) getApplication()).c_tmp_login_unionid.length() > 0) {   //微信登录返回
            SharedPreferences sharedPreferences_set = getSharedPreferences("app_haoping_set", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences_set.edit();
            editor.putString("s_set_wxunionid", ((pubapplication) getApplication()).c_tmp_login_unionid);
            editor.commit();
            ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
            readwxgzhts();
        }
        super.onResume();
        // Analytics resume and pause are paired with the activity's own onResume and onPause.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();

    }
}
