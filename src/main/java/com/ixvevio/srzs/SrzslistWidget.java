/*
 * Wires each instance of the home-screen widget to SrzsWidgetService and routes its button and
 * list broadcasts. onUpdate builds the layout for each widget id: the list gets a remote adapter
 * plus a click template aimed back at this class, and the refresh and add buttons each get their
 * own broadcast. onReceive handles those custom actions. A list click or an add click opens
 * CalendarviewMain in a new task. Refresh and the data-updated action ask the manager to reload
 * the list, which reaches SrzsWidgetDataProvider.onDataSetChanged, and all other actions are left
 * to the base class.
 */
package com.ixvevio.srzs;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

public class SrzslistWidget extends AppWidgetProvider { 
	 //列表项点击广播Action 
	 public String CLICK_ACTION="com.ixvevio.srzs.android.srzswidget.CLICK"; 
	 //数据刷新广播Action 
	 public String REFRESH_ACTION="com.ixvevio.srzs.android.srzswidget.REFRESH"; 
	 public String ADD_ACTION="com.ixvevio.srzs.android.srzswidget.ADD"; 
	 /**
	  * Handled exactly like REFRESH_ACTION: the list is marked as changed and reloaded.
	  */
	 public String ACTION_UPDATE_WIDGET = "com.ixvevio.srzs.DATA_UPDATED"; 
	 static Context mContext = null; 
	@Override
	public void onReceive(Context context, Intent intent) { 
		if(intent.getAction() != null) {
			//得到Action
			String _action=intent.getAction();
		     if(_action.equals(CLICK_ACTION)){ 
		    	 // Only c_in_value is read from the merged fill-in extras, and c_in_type is always
		    	 // sent as "3". So a click on the header row arrives with an empty value and type
		    	 // 3.
		    	 String _in_value = intent.getStringExtra("c_in_value");
		    	 //点击列表项
			     Intent _i = new Intent(context,CalendarviewMain.class); 
			     _i.putExtra("c_in_type", "3");
			     _i.putExtra("c_in_value", _in_value);
			     // A broadcast receiver has no activity task of its own, so starting an activity
			     // from here needs this flag.
			     _i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			     context.startActivity(_i);
		     }else if(_action.equals(REFRESH_ACTION)){ 
	        		//刷新widget视图内容
	        		AppWidgetManager mgr = AppWidgetManager.getInstance(context);   
	        		ComponentName comName = new ComponentName(context, SrzslistWidget.class);
	        		// Marking the list data as changed for every instance of this widget makes the
	        		// host call onDataSetChanged on each bound factory.
	        		mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(comName), R.id.list_srzslist_widget);
		     }else if(_action.equals(ADD_ACTION)) { 
		    	 //点击加号
			     Intent _i = new Intent(context,CalendarviewMain.class); 
			     _i.putExtra("c_in_type", "3");
			     // The add button always sends the fixed value "add" rather than a row id.
			     _i.putExtra("c_in_value", "add");
			     _i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			     context.startActivity(_i);
		     }else if(_action.equals(ACTION_UPDATE_WIDGET)){ 
	        		//数据更改后，刷新UI内容用 
	        		AppWidgetManager mgr = AppWidgetManager.getInstance(context);   
	        		ComponentName comName = new ComponentName(context, SrzslistWidget.class);
	            	mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(comName), R.id.list_srzslist_widget);
		     } 
		}
		// The base class still dispatches the standard widget actions, such as update, to the
		// overridden callbacks.
		super.onReceive(context, intent); }
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		//给当前的widget遍历添加绑定 RemoteViewService 
		mContext = context;
		for (int i = 0; i < appWidgetIds.length; i++) {
	        Intent _i = new Intent(context, SrzsWidgetService.class);
	        _i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
	        // Encoding the intent, extras included, into its data URI makes it differ per widget
	        // id. Each instance then gets its own adapter binding instead of sharing one.
	        _i.setData(Uri.parse(_i.toUri(Intent.URI_INTENT_SCHEME)));
	        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.srzslist_widget);

	        view.setRemoteAdapter(appWidgetIds[i], R.id.list_srzslist_widget,_i);
	        // 添加一个PendingIntent模板到ListView上
	        Intent intent = new Intent(context, SrzslistWidget.class);
	        intent.setAction(CLICK_ACTION);
	        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
	        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
	        // Every PendingIntent here uses request code 0, so the per-widget data URI is what
	        // keeps them apart. FLAG_UPDATE_CURRENT refreshes the extras of any matching intent.
	        PendingIntent poTtid = PendingIntent.getBroadcast(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        // Each row's fill-in intent from getViewAt completes this template, so one broadcast
	        // carries that row's extras.
	        view.setPendingIntentTemplate(R.id.list_srzslist_widget, poTtid);
			//设置立即刷新按钮的打开事件
	        Intent intentR = new Intent(context, SrzslistWidget.class);
	        intentR.setAction(REFRESH_ACTION);
	        intentR.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
	        intentR.setData(Uri.parse(intentR.toUri(Intent.URI_INTENT_SCHEME)));
	        PendingIntent pointR = PendingIntent.getBroadcast(context, 0,intentR, PendingIntent.FLAG_UPDATE_CURRENT);
			view.setOnClickPendingIntent(R.id.ray_srzslist_refresh, pointR);
			//设置加号按钮的打开事件
	        Intent intentA = new Intent(context, SrzslistWidget.class);
	        intentA.setAction(ADD_ACTION);
	        intentA.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
	        intentA.setData(Uri.parse(intentA.toUri(Intent.URI_INTENT_SCHEME)));
	        PendingIntent pointA = PendingIntent.getBroadcast(context, 0,intentA, PendingIntent.FLAG_UPDATE_CURRENT);
			view.setOnClickPendingIntent(R.id.ray_srzslist_add, pointA);
			// Pushes the layout for this id; the list contents arrive separately through the
			// adapter.
			appWidgetManager.updateAppWidget(appWidgetIds[i], view); 
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds); }
	//创建时会调用 
	@Override
	public void onEnabled(Context context) {
	}
	//删除时会调用 
	@Override
	public void onDisabled(Context context) {
	}
}
