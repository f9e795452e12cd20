/*
 * Supplies the rows of the home-screen list widget. initData reads up to 30 upcoming entries from
 * wyx_srtxlist and turns each into a map of display strings, and getViewAt binds those maps into
 * RemoteViews. A synthetic header row always sits at position 0 and shows i_cur_num, the count of
 * entries whose reminder falls today. onCreate and onDataSetChanged both rebuild the list from
 * scratch, and getCount and getViewAt only read what that rebuild left behind. Clicks travel back
 * as fill-in extras on the click template that SrzslistWidget sets on the list.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.othershe.calendarview.utils.ChinaDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SrzsWidgetDataProvider implements RemoteViewsService.RemoteViewsFactory	{
	/**
	 * Holds the header map at index 0, then one map per queried row. Keys db_a to db_d hold
	 * display texts, db_id holds the row's autoid, and db_tx is "1" when that row's reminder is
	 * due today.
	 */
	List<Map<String, Object>> srzs_widget_list = new ArrayList<Map<String, Object>>(); 
	/**
	 * Number of rows whose reminder day is today; initData recomputes it and getViewAt shows it in
	 * the header row.
	 */
	int i_cur_num =0; 
	Context mContext = null; 
	public SrzsWidgetDataProvider(Context context, Intent intent) {
		mContext = context; 
	}
	@Override
	public void onCreate() {
		initData(); 
	}
	@Override
	public void onDataSetChanged() {
   	    initData(); 
	}
	@Override
	public void onDestroy() {
		srzs_widget_list.clear(); 
	}
	@Override
	public int getCount() {
		return srzs_widget_list.size(); 
	}
	@Override
	public RemoteViews getViewAt(int position) {
		// Out-of-range positions return null instead of reaching get(), which would throw.
		if (position < 0 || position >= srzs_widget_list.size()) return null; 
		final Intent _i = new Intent();
    	// The position travels as a string extra in every fill-in intent, the header's included.
    	_i.putExtra("position", "" + position);
		RemoteViews view = new RemoteViews(mContext.getPackageName(),R.layout.listmainsrzsjhview);
		// Position 0 is the header that initData built. It hides the text layout, shows the hint
		// layout with the due-reminder count, and sends an empty type and value on click.
		if(position==0) {
			view.setViewVisibility(R.id.Lay_listmainsrzrjhview_text, View.GONE);
			view.setViewVisibility(R.id.Lay_listmainsrzrjhview_txhint,View.VISIBLE);
			//点击事件
	    	_i.putExtra("c_in_type", "");
	    	_i.putExtra("c_in_value", "");
			view.setOnClickFillInIntent(R.id.Lay_listmainsrzrjhview_txhint, _i);
	    	view.setTextViewText(R.id.txt_listmainsrzrjhview_num, "" + i_cur_num);
		}else {
			view.setViewVisibility(R.id.Lay_listmainsrzrjhview_text, View.VISIBLE);
			view.setViewVisibility(R.id.Lay_listmainsrzrjhview_txhint,View.GONE);
			//点击事件
	    	_i.putExtra("c_in_type", "3");
	    	// The value joins a fixed prefix with the row's autoid. The click handler in
	    	// SrzslistWidget forwards it unchanged to CalendarviewMain.
	    	_i.putExtra("c_in_value", "srzsshow_" + srzs_widget_list.get(position).get("db_id").toString());
			view.setOnClickFillInIntent(R.id.Lay_listmainsrzrjhview_text, _i);
			view.setTextViewText(R.id.txt_listmainsrzrjhview_title, srzs_widget_list.get(position).get("db_a").toString());
			view.setTextViewText(R.id.txt_listmainsrzrjhview_content, srzs_widget_list.get(position).get("db_b").toString());
			view.setTextViewText(R.id.txt_listmainsrzrjhview_date, srzs_widget_list.get(position).get("db_c").toString());
			view.setTextViewText(R.id.txt_listmainsrzrjhview_datehint, srzs_widget_list.get(position).get("db_d").toString());
			// The reminder icon shows only when initData marked this row as due today.
			if(srzs_widget_list.get(position).get("db_tx").toString().equalsIgnoreCase("1")) {
				view.setViewVisibility(R.id.txt_listmainsrzrjhview_txico,View.VISIBLE);
			}else {
				view.setViewVisibility(R.id.txt_listmainsrzrjhview_txico,View.GONE);
			}
		}
		return view;
	}
	private void initData() {
		// Clearing both before reloading stops a repeated call from appending duplicate rows or
		// carrying the old count forward.
		srzs_widget_list.clear(); 
		i_cur_num=0; 
		Map<String, Object> map=null;
		//第1个为今天
		map = new HashMap<String, Object>(); 
		map.put("db_a", ""); 
		map.put("db_b", ""); 
		map.put("db_c", ""); 
		map.put("db_d", ""); 
		map.put("db_id", "0"); //列表id号，不是数据库ID
		map.put("db_tx", "0"); 
		srzs_widget_list.add(map); 
		//重新加载
		SQLiteDatabase dbo; 
		// A new helper and connection are opened on each reload and closed in the finally block
		// below.
		dbo = (new SQLiteHelper(mContext)).getWritableDatabase();
		String sql_sel="SELECT autoid,cType,cLinkID,cPic,cTitle,cSex,dSRDate,dDESCDate,dSRNLDate,cSRTime,cMob,cTXSet,cTxTime,cGXSM,cTSYear,cIsLunar,cFlag,cRemark FROM wyx_srtxlist "; 
		//cType 类型(1、生日 2、纪念日 3、倒数日)
		//cIsLunar 指定日期是农历（意义：0、否，阳历 1、是，农历）
		sql_sel+="where (julianday(date(dDESCDate))-julianday(date('now')))>=0 "; 
		// Nearest dates come first and ties go to the newest autoid. At most 30 rows are read, so
		// the list holds no more than 31 entries including the header.
		sql_sel+="order by (julianday(date(dDESCDate))-julianday(date('now'))) asc,autoid desc limit 30";
		Cursor result=dbo.rawQuery(sql_sel,null);
		try {
		// With no matching rows the loop is skipped and only the header remains, so getCount
		// returns 1.
		if(result.moveToFirst()==true){
			String autoid=""; 
			String cType=""; 
			String cTitle=""; 
			String dSRDate=""; 
			String dDESCDate=""; 
			String dSRNLDate=""; 
			String cSRTime=""; 
			String cTXSet=""; 
			String cIsLunar="";
			String str_dSRDate="";
			String str_cSRType="";//日程/倒数日等等 
			long l_czr=0;
			int i_txday=0;
			String str_czrdate="";
			String str_tx="0";
			boolean b_txflag=false;
			do{
				autoid=result.getString(result.getColumnIndex("autoid"));
				cType=result.getString(result.getColumnIndex("cType"));
				cTitle=result.getString(result.getColumnIndex("cTitle"));
				dSRDate=result.getString(result.getColumnIndex("dSRDate"));
				dDESCDate=result.getString(result.getColumnIndex("dDESCDate"));
				dSRNLDate=result.getString(result.getColumnIndex("dSRNLDate"));
				cSRTime=result.getString(result.getColumnIndex("cSRTime"));
				cTXSet=result.getString(result.getColumnIndex("cTXSet"));
				cIsLunar=result.getString(result.getColumnIndex("cIsLunar"));
				if(cTitle.length()==0)	cTitle="暂无标题";
				if(dSRNLDate==null) dSRNLDate=""; 
				// A missing next-occurrence date falls back to the stored date, so the day
				// difference below still has input.
				if(dDESCDate==null||dDESCDate.length()==0){ dDESCDate=dSRDate;}
				if(cIsLunar==null) cIsLunar="0";
				try {
					// For lunar entries the lunar date is converted to a solar one for the type 3
					// comparison. Any conversion failure keeps the stored solar date instead.
					if(cIsLunar.equalsIgnoreCase("1")){
						str_dSRDate=ChinaDate.lunarToSolar(dSRNLDate); //指定日期是农历（意义：0、阳历 1、农历）
					}else{
						str_dSRDate=dSRDate; //0、阳历
					}
				}catch(Exception e) {
					str_dSRDate=dSRDate;//失败的话不处理了  
				}
				str_cSRType=mContext.getResources().getString(R.string.sr_hgsr);   
				// Today in yyyy-MM-dd form, the same pattern compare_day produces, so the reminder
				// check below can compare the strings directly.
				String str_czr_rq=GetNowDate(1);
				// Counts the days from today to the next occurrence; zero selects the today branch
				// further down. A parse failure in dateDiff also yields 0.
				l_czr=dateDiff(str_czr_rq,dDESCDate,"yyyy-MM-dd");
				// Type 3 chooses between two labels by whether the converted date is today or
				// later.
				if(cType.equalsIgnoreCase("3")){
					if(dateDiff(str_czr_rq,str_dSRDate,"yyyy-MM-dd")>=0){ str_cSRType=mContext.getResources()
							.getString(R.string.sr_jlhy);
						}else { str_cSRType=mContext.getResources()
								.getString(R.string.sr_yiguo);}
				}else if(cType.equalsIgnoreCase("2")) {
				     // The year count uses the first four characters of each date, so both dates
				     // must start with a four-digit year. Dates ten years apart give sr_hou + 10 +
				     // sr_zhounian.
				     int i_vc = Integer.valueOf(dDESCDate.substring(0,4)) - Integer.valueOf(dSRDate.substring(0,4));
				     str_cSRType=mContext.getResources().getString(R.string.sr_hou) + i_vc + mContext.getResources().getString(R.string.sr_zhounian); 
				}
				//判断今天是否为提醒日（按设置的提前天数）
				b_txflag=false;
				// An empty setting or "-1" means no reminder, which leaves b_txflag false.
				if(cTXSet.length()>0&&!cTXSet.equalsIgnoreCase("-1")){
					i_txday=0;
					// The setting is matched against the select_srtxsj_item entries to get how
					// many days ahead to remind. The eighth entry gives -1, an all-digit string is
					// taken as its own day count, and anything else leaves 0.
					if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[0])) { //item1
						i_txday=0;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[1])) { //item2
						i_txday=1;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[2])) { //item3
						i_txday=2;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[3])) { //item4
						i_txday=3;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[4])) { //item5
						i_txday=7;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[5])) { //item6
						i_txday=15;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[6])) { //item7
						i_txday=30;
					}else if(cTXSet.equalsIgnoreCase(mContext.getResources().getStringArray(R.array.select_srtxsj_item)[7])) { //item8 自定义
						i_txday=-1;
					}else if(isNum(cTXSet)){
						i_txday=Integer.valueOf(cTXSet);
					}
					str_tx="0";
        			// Subtracting the lead days from the occurrence date gives the reminder day.
        			// With 3 lead days and an occurrence three days from now, the result equals
        			// today, so the row is flagged.
        			str_czrdate=compare_day(dDESCDate,0-i_txday);
        			if(str_czr_rq.equalsIgnoreCase(str_czrdate)) { //字符串等于
						str_tx="1";
					} 
					if(str_tx.equalsIgnoreCase("1")){
						b_txflag=true; 
					}  
				}
				// Each flagged row raises the header count by one.
				if(b_txflag==true) i_cur_num++;
				str_tx=b_txflag?"1":"0";
    			map = new HashMap<String, Object>(); 
    			map.put("db_a", cTitle); 
		        String str_bb_sr = mContext.getResources().getString(R.string.sr_srname);
		        if(cType.equalsIgnoreCase("3")) {
		        	str_bb_sr = mContext.getResources().getString(R.string.sr_dsrname);
		        }else if(cType.equalsIgnoreCase("2")) {
		        	str_bb_sr = mContext.getResources().getString(R.string.sr_jnrname);
		        }
				// Lunar entries show the date converted by getDxDate behind the sr_lunar prefix;
				// solar entries show dSRDate as stored.
				if(cIsLunar.equalsIgnoreCase("1")){ //指定日期是农历
					if(cIsLunar.equalsIgnoreCase("1")){
						if(dSRNLDate.length()>0){ //农历要多下面一行语句
							dSRNLDate=ChinaDate.getDxDate(dSRNLDate);
						}
					}
	    			map.put("db_b", mContext.getResources().getString(R.string.sr_lunar)  
			        		+ str_bb_sr + "：" + dSRNLDate); 
				}else {
	    			map.put("db_b", str_bb_sr + "：" + dSRDate); 	
				}
    			// On the day itself the date column shows sr_today and the hint depends on the
    			// type, and a non-empty cSRTime replaces that hint. On other days the date column
    			// shows the day count followed by sr_tian.
    			if(l_czr==0){
    				map.put("db_c", mContext.getResources().getString(R.string.sr_today)); 
    				str_cSRType=mContext.getResources().getString(R.string.sr_srkl); 
					if(cType.equalsIgnoreCase("3")) { //倒数日不处理
			        	str_cSRType = ""; 
			        }else if(cType.equalsIgnoreCase("2")) {
			        	str_cSRType = mContext.getResources().getString(R.string.sr_jnyx); 
			        }
    				//有日程时间时优先显示日程时间
    				str_cSRType=cSRTime.length()>0?cSRTime:str_cSRType;
    			}else {
    				map.put("db_c", l_czr + mContext.getResources().getString(R.string.sr_tian)); 
	    		}
    			map.put("db_d", str_cSRType); 
    			map.put("db_id", autoid); 
    			map.put("db_tx", str_tx); 
				srzs_widget_list.add(map); 
			}while (result.moveToNext());
		} 
		} finally {
			// The cursor and the connection are both closed even if building a row throws.
			result.close();
			dbo.close();
		}
	}

	//查询两个时间差 
	private long dateDiff(String startTime,String endTime,String format){
        //格式化日期  
        SimpleDateFormat sdf=new SimpleDateFormat(format);  
        Date d1;  
        Date d2;  
        //getTime返回Date的毫秒时间  
        long diff;  
        // Returns endTime minus startTime in whole days. The millisecond difference is rounded, so
        // a span of 47 hours across a clock change (1.96 days) still counts as 2. A parse failure
        // on either string returns 0, the same value as a same-day result.
        try {  
            d1=sdf.parse(endTime);  
            d2=sdf.parse(startTime);  
            diff=d1.getTime()-d2.getTime();
            //一天的毫秒数
            long days=Math.round(diff/(1000d*60*60*24));
            return days; 
        } catch (ParseException e1) {  
        } 
        return 0; 
    }  
	/**
	 * Formats the current moment with the pattern chosen by ii; this class only calls it with 1.
	 */
	private String GetNowDate(int ii){
		//参数说明，1、年月日、2、年月日时分秒、3、年月日时分秒上下午、4、时分秒、5、年 6、时分秒毫秒
		//7、时分
		Date dt= new Date(); 
		SimpleDateFormat sdf=null;
		if (ii==1)				sdf   =   new  SimpleDateFormat( "yyyy-MM-dd" );
		else if (ii==2)			sdf   =   new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		else if (ii==3)			sdf   =   new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss aa");
		else if (ii==4)			sdf   =   new  SimpleDateFormat( "HH:mm:ss");
		else if (ii==5)			sdf   =   new  SimpleDateFormat( "yyyy");
		else if (ii==6)			sdf   =   new  SimpleDateFormat( "HH:mm:ss.SSS");//时分秒毫秒
		else if (ii==7)			sdf   =   new  SimpleDateFormat( "HH:mm");
		else 					sdf=null;
		return  sdf.format(dt); 
	}
	//日期加减指定天数
	private String compare_day(String DATE1,int DAY1){
		// Shifts a yyyy-MM-dd date by DAY1 days through Calendar, so month and year boundaries
		// roll over. Input that does not parse is returned unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1=sdf.parse(DATE1);
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.setTime(dt1);
			c.add(java.util.Calendar.DATE,DAY1);
			DATE1=sdf.format(c.getTime());
			return DATE1; 
	       } catch (Exception exception) {
	        return DATE1;
	       }
		}  
	//把日期字符串转换为月日，如 11月20日
	private String map_dateToMD(String str_date){ 
		//输入日期格式：2014-12-15 08:00
		if(str_date.indexOf(" ")>0) 
			str_date=str_date.substring(0,str_date.indexOf(" ")); 
		// After the time part is cut off at the first space, the text up to the first dash is
		// dropped, leaving month-dash-day. That is rebuilt as month, sr_month, day, sr_day with
		// sr_enspace between each part, or becomes empty when no second dash remains.
		if(str_date.indexOf("-")>0) 
			str_date=str_date.substring(str_date.indexOf("-")+1);
		if(str_date.indexOf("-")>0) 
			str_date=str_date.substring(0,str_date.indexOf("-"))
					+ mContext.getResources().getString(R.string.sr_enspace)
					+ mContext.getResources().getString(R.string.sr_month) 
					+ mContext.getResources().getString(R.string.sr_enspace)
					+ str_date.substring(str_date.indexOf("-")+1) 
					+ mContext.getResources().getString(R.string.sr_enspace)
					+ mContext.getResources().getString(R.string.sr_day) ;
		else str_date="";
		return str_date; 
	} 
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so index 0 of select_week_item must hold
	 * the Sunday label. An unparsable date returns an empty string.
	 */
	private String map_dateToWeek(String str){
		String[] _arry_con ; 
		_arry_con = mContext.getResources().getStringArray(R.array.select_week_item); 
		String str_week=""; 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
	    	java.util.Calendar c=java.util.Calendar.getInstance();
	    	c.setTime(sdf.parse(str));
	    	str_week=_arry_con[(c.get(java.util.Calendar.DAY_OF_WEEK)-1)];
       } catch (ParseException exception) {
       }
		return str_week; 
	}
	/**
	 * Returns true only when every character is an ASCII digit. An empty string also returns true,
	 * which initData avoids by checking the length first.
	 */
	private boolean isNum(String strNum){
		for(int i=0;i<strNum.length();i++){
			if('0'<=strNum.charAt(i)&&strNum.charAt(i)<='9'){
			}else{
				return false; 
			}
		}
		return true; 
	}
	//辅助处理
	@Override
	public long getItemId(int position) {
		// Ids are simply list positions, and hasStableIds below reports them as stable.
		return position;
	}
	@Override
	public RemoteViews getLoadingView() {
		// Null lets the host use its default loading view.
		return null;
	}
	@Override
	public int getViewTypeCount() {
		// Header and entry rows share one layout, so one view type is enough.
		return 1;
	}
	@Override
	public boolean hasStableIds() {
		return true; 
	}
	
}
