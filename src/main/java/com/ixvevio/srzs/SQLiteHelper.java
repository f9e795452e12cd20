/*
 * Defines and opens the local SQLite database "auyoudata" at schema version 1 through
 * SQLiteOpenHelper, and exposes its table names as public constants. When the database file does
 * not yet exist, the first getReadableDatabase or getWritableDatabase call on a helper instance
 * runs onCreate. onCreate issues one CREATE TABLE IF NOT EXISTS statement per table, each inside
 * its own try, so one failing statement does not stop the rest. Because the version stays 1 and
 * onUpgrade has an empty body, onCreate is the only code here that shapes the schema, and it runs
 * when the file is first created.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper caches the database it opens, so repeated getWritableDatabase calls on one
 * instance return the same connection until close is called.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * Name of the database file in the app's databases directory; changing it makes the helper
     * open or create a different file and leaves the old one and its data in place.
     */
    public static final String DB_NAME = "auyoudata";// 数据库名字

    /**
     * onCreate issues no CREATE statement for area, nor for areasj, jindian or areacity below.
     */
    public final static String TB_NAME = "area"; // 表名
    public final static String TB_NAME_SJ = "areasj"; // 表名
    public final static String TB_NAME_JD = "jindian"; // 表名
    public final static String TB_NAME_DIST = "areacity"; // 表名

    /**
     * These constants must spell the table names used in the CREATE statements below, because
     * onCreate uses the literal names and not the constants. Renaming a constant does not rename
     * its table. SQLite matches table names without regard to case, so "ixvevio_XCmaster" and
     * "ixvevio_xcmaster" name the same table.
     */
    public final static String TB_NAME_BG = "mapinfo"; // 表名
    /**
     * Like area, areasj, jindian and areacity, neither district nor percal has a CREATE statement
     * in onCreate.
     */
    public final static String TB_DISTRICT = "district"; // 表名
    public final static String TB_PERCAL = "percal"; // 表名
    /**
     * The table under this name has no key column, so storing the same clb and cid pair twice
     * keeps both rows.
     */
    public final static String TB_NAME_HS = "ixvevio_history"; // 表名
    /**
     * ixvevio_user has neither a primary key nor a UNIQUE constraint, so nothing in the schema
     * stops two rows with the same cUid, and a query by cUid can return several rows.
     */
    public final static String TB_NAME_USER = "ixvevio_user"; // 表名
    public final static String TB_NAME_USERSET = "ixvevio_userset"; // 表名
    public final static String TB_NAME_USERSMS = "ixvevio_usersms"; // 表名
    public final static String TB_NAME_USERLOGIN = "ixvevio_userlogin"; // 表名
    public final static String TB_NAME_XCMASTER = "ixvevio_XCmaster"; // 表名
    public final static String TB_NAME_XCDETAIL = "ixvevio_XCdetail"; // 表名
    public final static String TB_NAME_DATADOWN = "ixvevio_datadown"; // 表名
    public final static String TB_NAME_DATATHINK = "ixvevio_datathink"; // 表名
    /**
     * ixvevio_version has no key column either, so the schema does not limit it to one row, and a
     * plain SELECT returns every row inserted so far.
     */
    public final static String TB_NAME_VERSION = "ixvevio_version"; // 表名
    public final static String TB_NAME_MOBSMS = "ixvevio_mobsms"; // 表名
    public final static String TB_NAME_TMP_XCPIC = "tmp_xcpic"; // 表名
    public final static String TB_NAME_ZXHMX = "ixvevio_zxhmx"; // 表名
    public final static String TB_NAME_WYXSHARELOG = "wyx_sharelog"; // 表名
    public final static String TB_NAME_WYXSHARE = "wyx_share"; // 表名
    public final static String TB_NAME_WYXADSET = "wyx_adset"; // 表名
    public final static String TB_NAME_XCSXCLIST = "xcs_xclist"; // 表名
    public final static String TB_NAME_WYXSTXSLIST = "wyx_srtxlist"; // 表名
    public final static String TB_NAME_NOTIFICATION = "wyx_notification"; // 表名
    public final static String TB_NAME_DGXCLIST = "xcs_dgxclist"; // 表名
    public final static String TB_NAME_HBLIST = "wyx_hblist"; // 表名
    /**
     * Passes a null CursorFactory, so queries return the default cursor type, along with version
     * 1. The database is not opened here but on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * SQLiteOpenHelper runs this only while creating the file, inside a transaction, and then
     * stores version 1 and commits. Because each execSQL has its own catch, a bad statement leaves
     * only that table absent while the other tables and the version still commit, so the failed
     * table is not tried again on a later open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 每张表单独建立，建表失败不影响其余的表
        try {
            // Every mapinfo column is varchar, which SQLite treats as TEXT affinity with no length
            // limit. Values such as cLat or cPrice are therefore stored and compared as strings:
            // "9.5" sorts after "10.2" because '9' is greater than '1'.
            db.execSQL("CREATE TABLE IF NOT EXISTS mapinfo("
                    + "clb varchar,"
                    + "cid varchar,"
                    + "clinkid varchar,"
                    + "cName varchar,"
                    + "cAreano varchar,"
                    + "cAreaName varchar,"
                    + "cTel varchar,"
                    + "cAdd varchar,"
                    + "cPrice varchar,"
                    + "cLat varchar,"
                    + "cLng varchar,"
                    + "cxj varchar,"
                    + "clx varchar,"
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {

        }
        // As for mapinfo and the tables that follow up to tmp_xcpic, the catch is empty: a failed
        // CREATE writes nothing to the log and the next statement runs.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_history("
                    + "clb varchar,"
                    + "cid varchar,"
                    + "cdate varchar)");
        } catch (SQLException e) {

        }
        try {
            // All columns are varchar, including flags like iIsOne and iShow and amounts like
            // cWalkKm. ORDER BY cWalkKm compares characters, so "80" ranks above "120" unless the
            // query casts the value to a number.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_user("
                    + "cUid varchar,"
                    + "cName varchar,"
                    + "cPass varchar,"
                    + "cMob varchar,"
                    + "cMobPass varchar,"
                    + "cUserPic varchar,"
                    + "cUserlocPic varchar,"//本地图片
                    + "cSex varchar,"
                    + "cAge varchar,"
                    + "cEMail varchar,"
                    + "cAreaNo varchar,"
                    + "cAreaName varchar,"
                    + "cCompName varchar,"
                    + "cAdd varchar,"
                    + "cContext varchar,"
                    + "cRsgy varchar,"//人生感言（这句话说出自己的状态和心情）
                    + "cGlat varchar,"
                    + "cGlng varchar,"
                    + "iIsOne varchar,"
                    + "iShow varchar,"//标记变量是否显示
                    + "cdate varchar," //最后更新时间
                    + "cSWeibo_token varchar,"
                    + "cSWeibo_Expires varchar,"//过期时间
                    + "cSWeibo_uid varchar,"//新浪微博UID
                    + "cSWeibo_date varchar,"//截止日期
                    + "cSWeibo_user varchar,"//用户账号
                    + "cSWeibo_name varchar,"//用户昵称
                    + "cQWeibo_token varchar,"
                    + "cQWeibo_Expires varchar,"//过期时间
                    + "cQWeibo_Openid varchar,"
                    + "cQWeibo_OpenKey varchar,"
                    + "cQWeibo_date varchar,"//截止日期
                    + "cQWeibo_user varchar,"//用户账号
                    + "cQWeibo_name varchar,"//用户昵称
                    + "cmrbg varchar,"//影庭背景
                    + "cQQ varchar,"//QQ号
                    + "cWX varchar,"//微信号
                    + "cIsYH varchar,"//是否确认所学专业
                    + "cWalkKm varchar,"//徒步总公里
                    + "cXueLi varchar,"//学历
                    + "cJob varchar,"//职业
                    + "cSHGX varchar,"//社会关系
                    + "cLike varchar,"//自己爱好
                    + "cDescrib varchar,"//自己描述
                    + "cChinHttp varchar,"//域名
                    + "cCSDate varchar,"//出生日期
                    + "cXingZuo varchar,"//星座
                    + "cXueXiao varchar,"//学校
                    + "cWymb varchar,"
                    + "cWymbpic varchar,"
                    + "cISMP varchar,"//站内身份
                    + "cWXOpenID varchar,"//微信OpenID
                    + "cWXUnionID varchar,"//微信UNIONID
                    + "cXXTSFlag varchar,"//信息提示标志
                    + "cUserVIP varchar,"//网合VipId
                    + "cUserGrade varchar,"//账号等级会员身份
                    + "cUserQYMP varchar,"//用户企业名片显示
                    + "cUserQYKT varchar,"//用户企业模块控制
                    + "cTJUserno varchar,"//推荐人可能存所属群UID
                    + "cEndtime varchar,"//到期日
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
        }
        try {
            // AUTOINCREMENT makes autoid an alias of rowid that is never reused. If rows 1, 2 and
            // 3 are inserted and 3 is deleted, the next insert gets 4, since SQLite keeps the
            // highest id it has issued in sqlite_sequence. NOT NULL does not force callers to
            // supply autoid; leaving it out lets SQLite assign the next number. cLb has INTEGER
            // affinity, so a value bound as the string "1" is stored as the integer 1.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_userset("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"//自增长主键
                    + "cLb INTEGER,"//类别0：个人设置1：群组设置
                    + "cUid varchar,"
                    + "cPic varchar,"//个人群组背景图片名
                    + "cTxt varchar,"//个人或群组简介
                    + "cDate varchar,"
                    + "cRemark varchar)");
        } catch (SQLException e) {
        }
        // cFYPrice is declared float, which gives REAL affinity, so a total built as 0.1 + 0.2
        // reads back as 0.30000000000000004 rather than 0.3. The isweibo, isopen, iswifi, isoff
        // and ispush columns are INTEGER with no CHECK constraint, so values other than 0 and 1
        // are accepted.
        try {
            // autoid is the local key. idxc is a separate column, so one row's autoid and idxc
            // need not be equal. Joins to ixvevio_XCdetail go through the columns both tables share,
            // not through autoid.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_XCmaster("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"//自增长主键
                    + "idxc INTEGER,"//行程主表主键
                    + "vno varchar,"//Auyou用户ID
                    + "vname varchar,"//行程名称
                    + "vcontext varchar,"//行程描述概要
                    + "vimgpath varchar,"//行程封面图片路径
                    + "vstartlat varchar,"//出发地纬度值
                    + "vstartlng varchar,"//出发地经度值
                    + "vstartadd varchar,"//出发地地址
                    + "dstartdate varchar,"//出发日期
                    + "denddate varchar,"//结束日期
                    + "isweibo INTEGER,"//是否同步微博发布
                    + "isopen INTEGER,"//是否开放
                    + "iswifi INTEGER,"//0：2G/3G/4G上传 1：仅WIFI上传
                    + "isoff INTEGER,"//是否开根据WIFI自动上传
                    + "ispush INTEGER,"//0：PC版以此为准 1：APP端以此为准
                    + "cFYPrice float,"//费用总计
                    + "izwtj INTEGER,"//置为推荐
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
        }
        try {
            // Rows carry idxc, but no FOREIGN KEY is declared, so deleting an ixvevio_XCmaster row
            // leaves its detail rows in place. cFYPrice is REAL here as well, while iFYNum is
            // INTEGER.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_XCdetail("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"//自增长主键
                    + "idxc INTEGER,"//行程主表主键
                    + "useridxc INTEGER,"//行程子表主键
                    + "vno varchar,"//Auyou用户ID
                    + "vrecadd varchar,"//地址
                    + "vtian varchar,"//天气
                    + "drecdate varchar,"//记录时间
                    + "vreclat varchar,"//纬度
                    + "vreclng varchar,"//经度
                    + "vcontext varchar,"//心情内容
                    + "vimgpath varchar,"//图片URL,或路径
                    + "isimg INTEGER,"//是否包含图片
                    + "isopen INTEGER,"//是否开放
                    + "isweibo INTEGER,"//是否微博同步
                    + "ispush INTEGER,"//0：PC版以此为准 1：APP端以此为准
                    + "auidxc INTEGER,"//USER表ID
                    + "cFYSort varchar,"
                    + "cFYSortLinkID varchar,"
                    + "cFYPrice float,"
                    + "iFYNum INTEGER,"//记录人数
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
        }
        try {
            // autoid is the only key, and cpath and cfilename have no UNIQUE constraint, so
            // several rows may hold the same URL or file name.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_datadown("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "clb varchar,"
                    + "cuid varchar,"
                    + "clinkid varchar,"
                    + "careano varchar,"
                    + "careaname varchar,"
                    + "cdate varchar,"
                    + "cpath varchar,"//URL
                    + "cname varchar,"//名称
                    + "cfilename varchar,"//文件名
                    + "cpicpath varchar,"//图片路径
                    + "ccontext varchar,"//内容
                    + "claughter varchar,"//隶属分类
                    + "cflag varchar,"//状态
                    + "ccurwz varchar,"//当前位置
                    + "cRemark varchar)");
        } catch (SQLException e) {
        }
        try {
            // Like the other autoid tables, rows get strictly rising ids, so the row with the
            // largest autoid is the last one inserted.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_datathink("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cType varchar,"
                    + "cSort varchar,"
                    + "cuid varchar,"
                    + "clinkid varchar,"
                    + "careano varchar,"
                    + "careaname varchar,"
                    + "cdate varchar,"
                    + "ccontext varchar,"//内容
                    + "cRemark varchar)");
        } catch (SQLException e) {
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_version("
                    + "cdate varchar,"
                    + "cedate varchar,"
                    + "cloginpic varchar,"
                    + "cbb varchar,"
                    + "ccolor varchar,"
                    + "cshow varchar,"
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
        }
        try {
            // iDesc has INTEGER affinity while the other columns hold text, so a value bound as
            // "12" is stored as the integer 12, but "12a" cannot convert and stays text.
            db.execSQL("CREATE TABLE IF NOT EXISTS tmp_xcpic("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "clb varchar,"
                    + "cuid varchar,"
                    + "cname varchar,"
                    + "cpicpath varchar,"//图片路径
                    + "ccontext varchar,"//配图文描述
                    + "cdate varchar,"
                    + "cflag varchar,"
                    + "iDesc INTEGER,"//内容字数
                    + "cRemark varchar)");
        } catch (SQLException e) {
        }
        try {
            // iRead, iSend and iPush have INTEGER affinity, so a value bound as the string "0" is
            // stored as 0, and WHERE iRead = 0 matches it.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_mobsms("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "ctype varchar,"
                    + "cUserNo varchar,"
                    + "cSendUser varchar,"
                    + "cDeviceID varchar,"//消息ID或编号
                    + "cContext varchar,"//消息内容
                    + "cFilePath varchar,"//附件路径（含语音）
                    + "cCreTime varchar,"
                    + "iRead INTEGER,"
                    + "iSend INTEGER,"//发送状态
                    + "iPush INTEGER,"//对方是否接受消息
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
            // Only a fixed message under the tag "11111111" is logged, not the exception, so the
            // cause of the failure does not reach the log.
            Log.i("11111111", "创建表出错1");
        }
        try {
            // cDeviceID has no UNIQUE constraint, so two rows may share the same value unless the
            // code writing them checks first.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_usersms("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "ctype varchar,"
                    + "cUserNo varchar,"
                    + "cUserName varchar,"
                    + "cUserPic varchar,"
                    + "cDeviceID varchar,"//消息ID或编号
                    + "cSendUser varchar,"
                    + "cContext varchar,"
                    + "cCreTime varchar,"
                    + "iRead INTEGER,"
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
            // The same message text is used in this catch and in each later one, so the log line
            // alone does not say which table failed.
            Log.i("11111111", "创建表出错2");
        }
        try {
            // Because autoid comes from AUTOINCREMENT and only ever rises, the most recently
            // inserted login row is the one with the largest autoid.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_userlogin("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cUid varchar,"
                    + "cPass varchar,"
                    + "cMob varchar,"
                    + "cMobPass varchar,"
                    + "cCreTime varchar,"//写入日期
                    + "iIsJR INTEGER,"//是否是当日首次登入
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // iLinkID, iSort, iType and iGrade are INTEGER columns with no index, so a lookup by
            // iLinkID scans the whole table.
            db.execSQL("CREATE TABLE IF NOT EXISTS ixvevio_zxhmx("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "iLinkID INTEGER,"
                    + "iSort INTEGER,"
                    + "iType INTEGER,"
                    + "iGrade INTEGER,"
                    + "cContext varchar,"//结果
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // There is no UNIQUE on cUid plus cDate, so keeping one running iFXNum per user and
            // day means finding the row and updating it; a plain insert would add a second row for
            // the same day.
            db.execSQL("CREATE TABLE IF NOT EXISTS wyx_sharelog("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "clb varchar,"
                    + "cUid varchar,"
                    + "cDate varchar,"//分享日期
                    + "iFXNum INTEGER,"//分享次数
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // One INTEGER column per share target, so a single row can mark several targets at
            // once.
            db.execSQL("CREATE TABLE IF NOT EXISTS wyx_share("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "clb varchar,"
                    + "cUid varchar,"
                    + "cLinkID varchar,"//内容编号
                    + "iWXHY INTEGER,"//是否微信好友分享
                    + "iWXPYQ INTEGER,"//是否微信朋友圈分享
                    + "iWB INTEGER,"
                    + "iQQ INTEGER,"//是否QQ分享
                    + "cRemark1 varchar,"
                    + "cRemark2 varchar,"
                    + "cRemark3 varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // cIsYD and cIsZF are varchar flags, unlike the INTEGER flags elsewhere. A comparison
            // such as cIsYD = 1 converts the 1 to '1' under TEXT affinity, so it matches a stored
            // '1' but not '01'.
            db.execSQL("CREATE TABLE IF NOT EXISTS wyx_adset("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cUid varchar,"//建立者
                    + "cSort varchar,"//分类
                    + "cPic varchar,"//图片
                    + "cTitle varchar,"//标题
                    + "cName varchar,"//简述
                    + "cAdd varchar,"//描述
                    + "cUrl varchar,"//链接地址
                    + "cCss varchar,"//控制样式
                    + "cADWZ varchar,"//广告位置
                    + "cIsYD varchar,"//是否已读标记
                    + "cIsZF varchar,"//是否打赏商家
                    + "cDate varchar,"//建立日期
                    + "cRemark varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // cImgLists is declared text, which has the same TEXT affinity as varchar here, so one
            // row holds the whole multi-image value in a single column. cPrice and cNum are
            // varchar, while iFmNum and iNyNum are INTEGER.
            db.execSQL("CREATE TABLE IF NOT EXISTS xcs_xclist("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cUid varchar,"
                    + "cType varchar,"
                    + "cWXUnionID varchar,"
                    + "cLinkID varchar,"
                    + "cLinkXcsID varchar,"
                    + "cPic varchar,"
                    + "cLocPic varchar,"
                    + "cTitle varchar,"
                    + "cJYMS varchar,"//简要描述
                    + "cSMUrl varchar,"//示例链接地址
                    + "cPrice varchar,"
                    + "cNum varchar,"
                    + "iFmNum INTEGER,"
                    + "iNyNum INTEGER,"//必要字数
                    + "cMBUrl varchar,"//模版预览链接
                    + "cFMCS varchar,"//封面参数
                    + "cImgLists text,"//多图设置(换行分页符\n\r)
                    + "cFlag varchar,"
                    + "cZFFlag varchar,"//赏金支付
                    + "cDGMBID varchar,"//大改模版ID
                    + "cDGMp3 varchar,"//后台音频
                    + "cDGCSPZ varchar,"//初始配置
                    + "cDate varchar,"
                    + "cModiDate varchar,"
                    + "cRemark varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // Times such as cSRTime and cTxTime are varchar, so ordering by them is string
            // ordering. It matches clock order only with zero-padded values: "09:05" comes before
            // "10:00", but "9:05" comes after it.
            db.execSQL("CREATE TABLE IF NOT EXISTS wyx_srtxlist("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cUserno varchar,"
                    + "cType varchar,"
                    + "cWXUnionID varchar,"
                    + "cLinkID varchar,"
                    + "cPic varchar,"//名片
                    + "cTitle varchar,"//标题
                    + "cSex varchar,"
                    + "dSRDate varchar,"//日期
                    + "dSRNLDate varchar,"//日期（农历）
                    + "dDESCDate varchar,"//日期备注
                    + "cSRTime varchar,"//时间
                    + "cMob varchar,"
                    + "cTXSet varchar,"//设置
                    + "cTxTime varchar,"//提醒时间
                    + "cGXSM varchar,"
                    + "cIsLunar varchar,"
                    + "cFlag varchar,"
                    + "cTSYear varchar,"//提示时间
                    + "cDate varchar,"
                    + "cModiDate varchar,"
                    + "cRemark varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // iTXTime and iNum are INTEGER, so they sort numerically: 900 comes before 1000, which
            // would not hold for text.
            db.execSQL("CREATE TABLE IF NOT EXISTS wyx_notification("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cLM varchar,"
                    + "cLMID varchar,"
                    + "cName varchar,"
                    + "cTitle varchar,"
                    + "cContent varchar,"
                    + "cTXDate varchar,"
                    + "iTXTime INTEGER,"
                    + "iNum INTEGER,"
                    + "cDate varchar,"
                    + "cModiDate varchar,"
                    + "cRemark varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }
        try {
            // Matches xcs_xclist column by column up to cPrice, then drops cNum, iFmNum and iNyNum
            // and adds cYFJG, cIsTxt and cIsTB. Both tables have 26 columns, so INSERT INTO
            // xcs_dgxclist SELECT * FROM xcs_xclist would run without error but put cNum into
            // cYFJG; copying between them needs explicit column lists.
            db.execSQL("CREATE TABLE IF NOT EXISTS xcs_dgxclist("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cUid varchar,"
                    + "cType varchar,"
                    + "cWXUnionID varchar,"
                    + "cLinkID varchar,"
                    + "cLinkXcsID varchar,"
                    + "cPic varchar,"
                    + "cLocPic varchar,"
                    + "cTitle varchar,"
                    + "cJYMS varchar,"
                    + "cSMUrl varchar,"//示例链接地址
                    + "cPrice varchar,"//标准价格
                    + "cYFJG varchar,"//预付价格
                    + "cMBUrl varchar,"//模版预览链接
                    + "cFMCS varchar,"//封面参数
                    + "cImgLists text,"//多图设置(换行分页符\n\r)
                    + "cFlag varchar,"
                    + "cZFFlag varchar,"//赏金支付
                    + "cDGMBID varchar,"//大改模版ID
                    + "cDGMp3 varchar,"//后台音频
                    + "cDGCSPZ varchar,"//初始配置
                    + "cIsTxt varchar,"//是否缩减文本
                    + "cIsTB varchar,"//是否图表化
                    + "cDate varchar,"
                    + "cModiDate varchar,"
                    + "cRemark varchar)");
        } catch (SQLException e) {
            Log.i("11111111", "创建表出错2");
        }

        try {
            // cNum, cPageWidth and cPageHeight are varchar, so ORDER BY cNum puts '10' before '9'
            // unless the query uses CAST(cNum AS INTEGER).
            db.execSQL("CREATE TABLE IF NOT EXISTS wyx_hblist("
                    + "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "cUid varchar,"           //发布人ID
                    + "cType varchar,"          //发红包类别
                    + "cSort varchar,"          //红包类别
                    + "cSortXL varchar,"        //红包品类
                    + "cWXUnionID varchar,"     //微信UNIONID
                    + "cLinkID varchar,"        //红包编号
                    + "cLinkPageID varchar,"    //红包页面编号
                    + "cPic varchar,"           //图片
                    + "cLocPic varchar,"        //临时图片名
                    + "cTitle varchar,"         //名称
                    + "cNum varchar,"           //红包数目
                    + "cPageWidth varchar,"     //红包页面宽度
                    + "cPageHeight varchar,"    //红包页面高度
                    + "cNRText text,"           //内容
                    + "cPrice varchar,"         //分享设置价格
                    + "cYFJG varchar,"          //商家支付,保留
                    + "cZFFlag varchar,"        //总支付,门店,广场
                    + "cCreDate varchar,"
                    + "cModiDate varchar,"      //修改日期
                    + "cRemark varchar)");
        } catch (SQLException e) {
            // After this last catch onCreate returns, and the version is recorded as 1 whether or
            // not every table above was created.
            Log.i("11111111", "创建表出错2");
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the version given to the constructor is higher than
     * the one stored in the file. With the constructor fixed at 1 it is not reached, and its body
     * does nothing, so columns or tables added to onCreate do not appear in a database file that
     * already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateColumn(SQLiteDatabase db, String oldColumn, String newColumn, String typeColumn) {
    }


}
