/*
 * Lets the user pick up to a caller-given number of device images from a thumbnail grid and
 * records each pick as a row in the tmp_xcpic table for the current user. onCreate reads the
 * intent extras, wires the buttons and calls load_Thread(0). That posts a filter code to
 * load_handler, which runs refreshpiclistview on the main thread to clear the user's earlier rows,
 * reset the count and rebuild the adapter from GetImageList. Grid clicks then toggle the adapter's
 * check state and insert or delete rows through checkxcpictosqldata, while c_cur_sel_int keeps the
 * running count. OK finishes with RESULT_OK and leaves the rows stored.
 */
package com.ixvevio.srzs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutiPicSelect extends Activity {

	/**
	 * Rebuilt on every load, and left null if building it throws; the grid click handler reads its
	 * mList by position.
	 */
	private MultipleChoiceImageListAdapter mAdapter;
	private GridView gview_xchistorypiclist;

	private String imageID = "imageID";
	private String imageInfo = "imageInfo";
	/**
	 * Filled from the "c_go_lb" extra in onCreate.
	 */
	private int c_cur_lb = 1;
	/**
	 * Maximum number of pictures that may be checked at once, taken from the "c_go_num" extra.
	 */
	private int c_cur_num = 3;
	private String c_cur_title = "";
	/**
	 * Number of pictures currently checked and stored; refreshpiclistview resets it to 0.
	 */
	private int c_cur_sel_int = 0;

	private View loadshowFramelayout = null;
	/**
	 * Full file paths held at the same indexes as the adapter rows, because GetImageList appends
	 * to both lists together.
	 */
	private ArrayList<String> arr_pic_file = new ArrayList<String>();
	TextView txt_xchistorypiclist_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xchistorypiclist);

		// On API levels above 10, disk and network access on the main thread is only logged, but a
		// leaked SQLite object kills the process.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		Intent intent = this.getIntent();
		// The extras bundle must be present, or the getInt calls below throw a
		// NullPointerException.
		Bundle bundle = intent.getExtras();
		c_cur_lb = bundle.getInt("c_go_lb");
		c_cur_num = bundle.getInt("c_go_num");
		c_cur_title = bundle.getString("c_go_title");

		// A loading overlay stretched over the whole screen, hidden until a load starts.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout xchistorypiclist_RLayout = (RelativeLayout) findViewById(R.id.xchistorypiclist_RLayout);
		xchistorypiclist_RLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		txt_xchistorypiclist_title = (TextView) findViewById(R.id.txt_xchistorypiclist_title);
		txt_xchistorypiclist_title.setTextSize((float) 16.0);
		txt_xchistorypiclist_title.setText(c_cur_title);

		ImageView img_xchistorypiclist_return = (ImageView) findViewById(R.id.img_xchistorypiclist_return);
		img_xchistorypiclist_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		RelativeLayout ray_xchistorypiclist_ok = (RelativeLayout) findViewById(R.id.ray_xchistorypiclist_ok);
		ray_xchistorypiclist_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		RadioButton rdo_xchistorypiclist_all = (RadioButton) findViewById(R.id.rdo_xchistorypiclist_all);
		rdo_xchistorypiclist_all.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				load_Thread(1);
			}
		});
		RadioButton rdo_xchistorypiclist_jpg = (RadioButton) findViewById(R.id.rdo_xchistorypiclist_jpg);
		rdo_xchistorypiclist_jpg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				load_Thread(2);
			}
		});
		RadioButton rdo_xchistorypiclist_png = (RadioButton) findViewById(R.id.rdo_xchistorypiclist_png);
		rdo_xchistorypiclist_png.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				load_Thread(3);
			}
		});
		
		final FrameLayout flay_xchistorypiclist_hint = (FrameLayout) findViewById(R.id.flay_xchistorypiclist_hint);
		// The hint frame is shown only when more than one picture may be chosen.
		if(c_cur_num>1){
			flay_xchistorypiclist_hint.setVisibility(View.VISIBLE);
		}else{
			flay_xchistorypiclist_hint.setVisibility(View.GONE);
		}
		ImageView img_xchistorypiclist_hintdel = (ImageView) findViewById(R.id.img_xchistorypiclist_hintdel);
		img_xchistorypiclist_hintdel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_xchistorypiclist_hint.setVisibility(View.GONE);
			}
		});

		// 图像列表
		gview_xchistorypiclist = (GridView) findViewById(R.id.gview_xchistorypiclist);
		
		gview_xchistorypiclist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// The check box is toggled first and the choice validated afterwards, so every
				// rejection below has to undo the toggle in both the view and the adapter.
				CheckedTextView chk_xchistorypiclistview = (CheckedTextView) view.findViewById(R.id.chk_xchistorypiclistview);
				chk_xchistorypiclistview.toggle();
				mAdapter.setCheckItem(position, chk_xchistorypiclistview.isChecked());

				// imageInfo holds the formatted date taken, so the value stored as cdate is a date
				// string, not an id.
				String tmp_picid = mAdapter.mList.get(position).get(imageInfo).toString();
				
				if (chk_xchistorypiclistview.isChecked()) {
					// Example with c_cur_num 3: picks 1 to 3 pass and are stored with iDesc 0, 1
					// and 2 (the count before the increment); a fourth click is unchecked again
					// and a toast is shown.
					if(c_cur_sel_int<c_cur_num){
						if(!checkxcpictosqldata(arr_pic_file.get(position).toString(),tmp_picid,c_cur_sel_int,1)){
							chk_xchistorypiclistview.setChecked(false);
							mAdapter.setCheckItem(position, false);
						}else{	
							c_cur_sel_int++;	
						}	
					}else{
						chk_xchistorypiclistview.setChecked(false);
						mAdapter.setCheckItem(position, false);
						((pubapplication) getApplication()).showpubToast("对不起，目前最多一次只能选择"+ c_cur_num + "张图片！");
					}
				} else {
					// On uncheck, the row is deleted, and the count only drops if the delete
					// succeeds; otherwise the adapter marks the position checked again.
					if(!checkxcpictosqldata(arr_pic_file.get(position).toString(),tmp_picid,c_cur_sel_int,0)){
						mAdapter.setCheckItem(position, true);
					}else {
						c_cur_sel_int--;
					}	
				}
				txt_xchistorypiclist_title.setText(c_cur_title+"-已选" + c_cur_sel_int + "张");
			}
		});

		load_Thread(0);

	}

	/**
	 * Inserts a pick when tmp_ms is 1 and deletes by user, path and date for any other value; it
	 * returns false only when execSQL throws SQLException.
	 */
	public boolean checkxcpictosqldata(String tmp_path, String tmp_date,
			int tmp_desc, int tmp_ms) {
		boolean bretn = true;
		
		SQLiteHelper dbHelper = ((pubapplication) getApplication()).pub_mOpenHelper;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String tmp_sql = "";
		if (tmp_ms == 1) {
			tmp_sql= "insert into tmp_xcpic "
					+ "(cpicpath,cdate,clb,cuid,cname,ccontext,cflag,cRemark,iDesc) "
					+ "values(?,?,'1',?,'','','1','',?);";
			try {
				db.execSQL(tmp_sql, new Object[] { tmp_path, tmp_date,
						String.valueOf(((pubapplication) getApplication()).c_pub_cur_user), tmp_desc });
			} catch (SQLException te) {
				bretn = false;
			}
		} else {
			tmp_sql = "Delete FROM tmp_xcpic where cuid=?"
					+ " and cpicpath=?"
					+ " and cdate=?";
			try {
				db.execSQL(tmp_sql, new Object[] {
						String.valueOf(((pubapplication) getApplication()).c_pub_cur_user), tmp_path, tmp_date });
			} catch (SQLException te) {
				bretn = false;
			}
		}

		return bretn;
	}

	private void refreshpiclistview(int tmp_a) {
		
		try {
			SQLiteHelper dbHelper = ((pubapplication) getApplication()).pub_mOpenHelper;
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Each reload, including a filter switch, first removes every stored pick of the
			// current user, and the pick count starts again from 0.
			String c_sql="Delete FROM tmp_xcpic where cuid=?";
			db.execSQL(c_sql, new Object[] { String.valueOf(((pubapplication) getApplication()).c_pub_cur_user) });
		} catch (SQLException te) {
		}
		// The count and title are reset to match the emptied table.
		c_cur_sel_int = 0;
		txt_xchistorypiclist_title.setText(c_cur_title);
		
		mAdapter = null;
		try {
			String[] from = { imageID, imageInfo };
			int[] to = { R.id.img_xchistorypiclistview, R.id.chk_xchistorypiclistview };
			mAdapter = new MultipleChoiceImageListAdapter(this, GetImageList(tmp_a),R.layout.xchistorypiclistview, from, to);
			gview_xchistorypiclist.setAdapter(mAdapter);
		} catch (Exception te) {
			gview_xchistorypiclist.setAdapter(null);
			return;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * tmp_where 1 allows JPEG, JPG and PNG, 2 allows JPEG and JPG, 3 allows PNG, and any other
	 * value, including the initial 0, allows only image/jpeg. Rows come sorted by display name.
	 */
	private ArrayList<Map<String, String>> GetImageList(int tmp_where) {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] cursor_cols = { MediaStore.Images.Media._ID, MediaStore.MediaColumns.DISPLAY_NAME,MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN };
		String selection="mime_type='image/jpeg'";
		if(tmp_where==1){
			selection="mime_type='image/jpeg' OR mime_type='image/jpg' OR mime_type='image/png'";
		}else if(tmp_where==2){
			selection="mime_type='image/jpeg' OR mime_type='image/jpg'";
		}else if(tmp_where==3){
			selection="mime_type='image/png'";
		}
		
		Cursor cursor = getContentResolver().query(uri, cursor_cols, selection,null, MediaStore.MediaColumns.DISPLAY_NAME); 
		
		
		list.clear();
		arr_pic_file.clear();

		if (cursor != null) {
			try {
			cursor.moveToFirst();
			int j = 1;
			// j starts at 1 and stops below 500, so at most 499 media rows are examined, whether
			// or not they pass the path filter.
			while (cursor.getPosition() != cursor.getCount() && j < 500) {// 500是取出图像数量的上限
				String tmp_picfile= cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)).toLowerCase();
				// The path is lowercased and must contain "/dcim/" or "/sdcard" after its first
				// character. For example, "/storage/emulated/0/DCIM/a.jpg" passes, but a path
				// beginning with "/sdcard/" and lacking "/dcim/" fails, because its indexOf is 0.
				if ((tmp_picfile.indexOf("/dcim/") > 0) || (tmp_picfile.indexOf("/sdcard") > 0)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put(imageID,cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
					long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
					map.put(imageInfo, time2String(dateTaken));
					list.add(map);
					// The original-case path is kept here; only the test above uses the lowercased
					// copy.
					arr_pic_file.add(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
				}
				j++;
				cursor.moveToNext();
			}
			} finally {
				cursor.close();
			}
		}

		return list;
	}
	 
	/**
	 * Shows the overlay at once. The new thread only posts the filter code, so the query and the
	 * adapter build run in handleMessage on the main thread, which then hides the overlay again.
	 */
	private void load_Thread(final int tmp_lb) {
        loadshowFramelayout.setVisibility(View.VISIBLE);
        new Thread(
                new Runnable() {
                    public void run() {
                    	Looper.prepare();
                        Message m = new Message();
                        m.what = 1;
                        Bundle b = new Bundle();
                        int msg_a = tmp_lb;
                        b.putInt("msg_a", msg_a);
                        m.setData(b);
                        load_handler.sendMessage(m);
                        Looper.myLooper().quit();
                        Looper.loop();
                    }

                }).start();
    }

    /**
     * Created with no Looper argument during field initialisation, so it is bound to the thread
     * that constructs the Activity, and its messages are handled there.
     */
    private Handler load_handler = new Handler(){
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
	            case 1:       
	                int msg_a=m.getData().getInt("msg_a");
	                refreshpiclistview(msg_a);
	                loadshowFramelayout.setVisibility(View.GONE);
                break;
            }
        }
    };

	private String time2String(long time) {
		// DATE_TAKEN is in epoch milliseconds; it is formatted in the default time zone, for
		// example as "2000-01-31 13:05:00".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}
	
	/**
	 * Check state is kept per position in map, and in state in the order positions were checked,
	 * so recycled grid cells can be redrawn correctly.
	 */
	class MultipleChoiceImageListAdapter extends SimpleAdapter {

		private List<Integer> state;
		private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		LayoutInflater mInflater;
		private List<? extends Map<String, ?>> mList;

		public void clean() {
			mList.clear();
		}

		public MultipleChoiceImageListAdapter(Context context,List<Map<String, String>> data, int resource,
				String[] from, int[] to) {
			
			super(context, data, resource, from, to);
			mInflater = LayoutInflater.from(context);
			mList = data;
			// Every position starts unchecked; getView reads map.get(position), so positions
			// beyond the initial data would have no entry.
			for (int i = 0; i < data.size(); i++) {
				map.put(i, false);
			}
			state = new ArrayList<Integer>();
		}

		public final class ViewHolder {
			public ImageView vh_image;
			public CheckedTextView vh_chktxt;
		}

		ViewHolder list_holder = null;
		public View getView(int position, View convertView, ViewGroup parent) {

			list_holder = null;
			if (convertView == null) {
				list_holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.xchistorypiclistview,null);
				list_holder.vh_chktxt = (CheckedTextView) convertView.findViewById(R.id.chk_xchistorypiclistview);
				list_holder.vh_image = (ImageView) convertView.findViewById(R.id.img_xchistorypiclistview);
				convertView.setTag(list_holder);
			} else {
				list_holder = (ViewHolder) convertView.getTag();
			}
			// Recycled views carry the previous row's check mark, so it is always reset from map.
			list_holder.vh_chktxt.setChecked(map.get(position));
			
			// A micro thumbnail is fetched synchronously for each cell drawn, using the MediaStore
			// _ID parsed as a long; m_Bitmap ends up holding only the most recent one.
			m_Bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
					Long.parseLong((String) mList.get(position).get(imageID)),MediaStore.Images.Thumbnails.MICRO_KIND, null);
			list_holder.vh_image.setImageBitmap(m_Bitmap);
			
			return convertView;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the row map.
			return position;
		}

		public void setCheckItem(int position, Boolean isChecked) {
			map.put(position, isChecked);
			// The position is removed before it is re-added, so it appears at most once and moves
			// to the end when checked again.
			if (state.contains(position)) {
				state.remove(Integer.valueOf(position));
			}
			if (isChecked) {
				state.add(Integer.valueOf(position));
			}
		}

		/**
		 * Returns grid positions in the order they were checked, not MediaStore ids.
		 */
		public long[] getCheckItemIds() {
			int count = state.size();
			long[] ids = new long[count];
			for (int i = 0; i < count; i++) {
				ids[i] = state.get(i);
			}
			return ids;
		}

	}

	// 显示或延迟隐藏等待进度条
	private void closeloadshowpar(boolean b_flag) {

		// true shows the overlay immediately; false hides it after 1000 ms on the calling thread's
		// looper.
		if (b_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	
	private Bitmap m_Bitmap;
	// 当页面销毁时
	protected void onDestroy() {
		// Only the bitmap last assigned by getView is recycled here.
		if (m_Bitmap != null && !m_Bitmap.isRecycled()) {
			// 回收并且置为null
			m_Bitmap.recycle();
			m_Bitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

}
