/*
 * Lists the device's videos from MediaStore 20 rows per page, newest pages first, and returns the
 * one the user picks. The picked file path goes into the application's c_cur_loc_mp4url, and the
 * activity then finishes with RESULT_OK. Once storage permission is granted, load_Thread posts a
 * message to load_handler, which runs refresmp4listview or refresmp4nextlistview on the main
 * thread. Those call readlocmp4data to append rows to Mp4Adapter. The scroll listener, both
 * refresh methods and the query offset share the paging state coefficient, m_cur_listitem,
 * m_cur_listitemcount and endOfAlbums. A second route uses the system picker and accepts the
 * result only if its file extension is in a fixed list.
 */
package com.ixvevio.srzs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.TimeChange;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Vector;

public class Listmp4Loc extends LanBaseActivity{
	private View loadshowFramelayout = null;
	private Mp4Adapter adapter;

	ListView mListView;

	/**
	 * One-based page number; readlocmp4data skips (coefficient - 1) * 20 rows, so page 3 starts at
	 * offset 40.
	 */
	private int coefficient = 1;
	/**
	 * Scroll position (first + visible) that last triggered a page load, so repeated onScroll
	 * calls at the same position load that page once.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Row count whose bottom edge triggers the next page; it grows by 20 per page: 20, 40, 60.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * Set once a page returns fewer rows than m_cur_listitemcount; it stops further page loads
	 * until load_Thread(1, ...) clears it.
	 */
	private boolean endOfAlbums=false;
	private final int MSG_LOADBK=99;
	private final int REQUEST_CODE_PICK_MP4=1004;
	private final int PERMISSION_WRITE_CODE_B=2001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去除title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listvedioloc);

		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			// penaltyDeath kills the process when a SQLite cursor is garbage-collected without
			// being closed, so every MediaStore cursor opened here has to be closed.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		onInit();
	}


	private void onInit() {
		((pubapplication) this.getApplication()).c_cur_loc_mp4url="";
		LayoutInflater m_LayoutInflater_show = getLayoutInflater();
		loadshowFramelayout= m_LayoutInflater_show.inflate(R.layout.loadshow,null);
		((RelativeLayout)findViewById(R.id.listvedioloc_RLayout)).addView(loadshowFramelayout,
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The loading overlay covers the whole layout; closeloadshowpar shows or hides it.
		loadshowFramelayout.setVisibility(View.GONE);

		((TextView)Listmp4Loc.this.findViewById(R.id.txt_listvedioloc_title)).setText("选择视频文件");
		((ImageView)Listmp4Loc.this.findViewById(R.id.img_listvedioloc_return)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closepub();
			}
		});

		ImageView img_b=(ImageView)Listmp4Loc.this.findViewById(R.id.img_listvedioloc_refresh);
		TextView txt_b=(TextView)Listmp4Loc.this.findViewById(R.id.txt_listvedioloc_refresh);
		img_b.setImageResource(R.drawable.nav_next);
		txt_b.setText("换种方式选择");
		((RelativeLayout)Listmp4Loc.this.findViewById(R.id.ray_listvedioloc_refresh)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					Intent tmp_Intent;
					tmp_Intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					tmp_Intent.setType("video/*");
					// The result comes back to onActivityResult with REQUEST_CODE_PICK_MP4.
					startActivityForResult(tmp_Intent,REQUEST_CODE_PICK_MP4);
				}catch(Exception ee){
					((pubapplication)Listmp4Loc.this.getApplication()).showpubDialog(
							Listmp4Loc.this,"提示","对不起，不能调用系统视频文件(可能没有权限原因)！"+ee.getMessage().toString());
				}
			}
		});

		final FrameLayout flay_listvedioloc_txlhint=(FrameLayout)findViewById(R.id.flay_listvedioloc_txlhint);
		TextView txt_listvedioloc_txlhint=(TextView)findViewById(R.id.txt_listvedioloc_txlhint);
		txt_listvedioloc_txlhint.setText("上面只列出本手机上有权限目录的视频文件，如您手机上还有其它视频文件可以复制到相册目录中就可以显示出来");
		ImageView img_listvedioloc_txlhintdel=(ImageView)findViewById(R.id.img_listvedioloc_txlhintdel);
		img_listvedioloc_txlhintdel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_listvedioloc_txlhint.setVisibility(View.GONE);
			}
		});

		mListView = (ListView)findViewById(R.id.listview_listvedioloc);
		adapter = new Mp4Adapter(this,((pubapplication)this.getApplication()));
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

				// Index just past the last visible row. Example: first page of 20 rows, first=12
				// and visible=8 give 20. That equals m_cur_listitemcount, so page 2 is requested
				// and the trigger moves to 40.
				int vfcount = firstVisibleItem + visibleItemCount;

				// 滚动到当前页末尾时加载下一页
				if (vfcount > 0 && totalItemCount > 0) {
					if ((vfcount == m_cur_listitemcount && !endOfAlbums
							&&m_cur_listitem!=vfcount)) {
						m_cur_listitem=vfcount;
						m_cur_listitemcount = m_cur_listitemcount + 20;
						coefficient = coefficient + 1;
						// The page string is passed but not read by load_Thread; readlocmp4data
						// reads coefficient directly.
						load_Thread(2,1,coefficient+"");
					}
				}
			}
		});

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			AlertDialog builder = new Builder(this)
					.setTitle(getResources().getString(R.string.app_name)+
							getResources().getString(R.string.qx_write_title))
					.setMessage(getResources().getString(R.string.qx_write_message))
					.setPositiveButton(getResources().getString(R.string.qx_btn_queren),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ActivityCompat.requestPermissions(Listmp4Loc.this,
											new String[]{
													Manifest.permission.WRITE_EXTERNAL_STORAGE,
													Manifest.permission.READ_EXTERNAL_STORAGE},
											PERMISSION_WRITE_CODE_B);
								}
							})
					.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									Listmp4Loc.this.finish();
								}
							})
					.create();
			builder.show();
			// Without this, a tap outside would dismiss the dialog with neither the request nor
			// finish running, leaving an empty list.
			builder.setCanceledOnTouchOutside(false);
		}else {
			//已经拥有权限
			((pubapplication)this.getApplication()).addsdquanxian(1);
			// Shows the overlay before the first page loads; refresmp4listview hides it again.
			closeloadshowpar(true);
			load_Thread(1,1,"1");
		}
	}


	/**
	 * Rebuilds the list from page 1: the adapter and all paging state are reset before the query,
	 * so offset 0 is used.
	 */
	private void refresmp4listview() {
		adapter.clean();
		coefficient = 1;
		m_cur_listitem=0;
		m_cur_listitemcount = 20;
		readlocmp4data();
		// The list ends at a short page: fewer rows than the m_cur_listitemcount asked for.
		endOfAlbums = adapter.getCount() < m_cur_listitemcount;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);

		Message msgmsg = new Message();
		msgmsg.what = MSG_LOADBK;
		// Asks load_handler to hide the overlay again after a 1000 ms delay, through
		// closeloadshowpar(false).
		load_handler.sendMessage(msgmsg);
	}

	/**
	 * Appends the page selected by coefficient, which the scroll listener has already raised, and
	 * leaves the existing rows in place.
	 */
	private void refresmp4nextlistview() {
		readlocmp4data();
		endOfAlbums = adapter.getCount() < m_cur_listitemcount;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Queries one 20-row page, newest date_added first, and appends it to the adapter. It returns
	 * true whenever a cursor was obtained, even an empty one. When storage isn't mounted it shows
	 * a toast and returns false.
	 */
	private boolean readlocmp4data() {
		Boolean re=false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			ContentResolver contentResolver = getContentResolver();
			Cursor cursor =null;
			// Before API 29 the LIMIT/OFFSET is added to the sort-order string. From API 29 on,
			// paging and sorting go through the QUERY_ARG bundle keys.
			if (Build.VERSION.SDK_INT <29) {
				cursor = contentResolver.query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Video.Media.DATA,
								MediaStore.Video.Media.WIDTH,
								MediaStore.Video.Media.HEIGHT,
								MediaStore.Video.Media._ID,
								MediaStore.Video.Media.TITLE,
								MediaStore.Video.Media.SIZE,
								MediaStore.Video.Media.DURATION,
								MediaStore.Video.Media.MIME_TYPE },
						null,
						null,
						"date_added DESC LIMIT 20 OFFSET " + (coefficient - 1) * 20);
			}else{
				Bundle queryArgs = new Bundle();
				queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,new String[]{ MediaStore.Video.Media.DATE_ADDED});
				queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
				queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, (coefficient - 1) * 20);
				queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 20);
				cursor = contentResolver.query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Video.Media.DATA,
								MediaStore.Video.Media.WIDTH,
								MediaStore.Video.Media.HEIGHT,
								MediaStore.Video.Media._ID,
								MediaStore.Video.Media.TITLE,
								MediaStore.Video.Media.SIZE,
								MediaStore.Video.Media.DURATION,
								MediaStore.Video.Media.MIME_TYPE },
						queryArgs,
						null);
			}

			String videotitle = "";
			long videosize = 0;
			long videotimer = 0;

			String videoPath = "";
			String videopw = "";
			String videoph = "";

			if (cursor != null) {
				// The page is walked from its last row back to its first. The query sorts newest
				// first, so within each page the oldest video is added first. With no rows the
				// loop body never runs.
				cursor.moveToLast();
				// Row numbers restart at 1 on every page; getView only checks that they are
				// non-empty.
				int iid = 1;
				while (!cursor.isBeforeFirst()) {
					videotitle = cursor.getString(cursor.getColumnIndexOrThrow
							(MediaStore.Video.VideoColumns.TITLE));// 视频的标题


					// 视频文件路径
					videoPath = cursor.getString(cursor.getColumnIndexOrThrow
							(MediaStore.Video.VideoColumns.DATA));
					videopw = cursor.getString(cursor.getColumnIndexOrThrow
							(MediaStore.Video.VideoColumns.WIDTH));
					videoph = cursor.getString(cursor.getColumnIndexOrThrow
							(MediaStore.Video.VideoColumns.HEIGHT));

					videosize = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));

					// The duration is read with getInt and widened to long for the adapter.
					videotimer = cursor.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));

					// 视频索引id
					int id = cursor.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));

					// The content URI built from _ID is what Glide loads the thumbnail from. The
					// DATA path is what is opened and returned on selection.
					Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,""+id);
					adapter.addVedioListView(""+(iid),uri,videotitle,videoPath,videosize,videotimer,videopw,videoph);

					iid = iid + 1;
					cursor.moveToPrevious();
				}

				if (cursor != null) {
					cursor.close();
				}

				re=true;
			}
		} else {
			((pubapplication)this.getApplication()).showpubToast("对不起，您的手机没有存储卡，无法读取视频数据。");
		}
		return re;
	}

	/**
	 * tmp_lb selects the handler case: 1 reloads from page 1, 2 appends the next page. tmp_load ==
	 * 1 shows the overlay first. The thread only posts the message, so the query itself runs on
	 * the main thread that owns load_handler.
	 */
	private void load_Thread(final int tmp_lb, int tmp_load, final String tmp_page) {
		if(tmp_load==1) {
			closeloadshowpar(true);
		}
		if(tmp_lb==1){
			endOfAlbums=false;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Message msgmsg = new Message();
				msgmsg.what = tmp_lb;//1 2
				load_handler.sendMessage(msgmsg);
				// Quitting before loop makes loop() return at once, so the thread ends right after
				// posting.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * true shows the overlay at once. false hides it after 1000 ms through a Handler on the
	 * calling thread's looper.
	 */
	private void closeloadshowpar(boolean b_flag){
		if(b_flag){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			Handler mHandler=new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case PERMISSION_WRITE_CODE_B:
				// Only the first result, WRITE_EXTERNAL_STORAGE, decides the outcome. An empty
				// array, which the platform can deliver when the request is interrupted, counts as
				// a denial.
				if (grantResults.length > 0
						&& grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					//同意了
					((pubapplication)Listmp4Loc.this.getApplication()).addsdquanxian(1);
					closeloadshowpar(true);
					load_Thread(1,1,"1");
				} else {
					//不同意
					((pubapplication)Listmp4Loc.this.getApplication()).showQXJJDialog(
							Listmp4Loc.this,0,true,new pubapplication.QXCallback() {
								@Override
								public void onResponse(Boolean tmp_close) {
									if(tmp_close){
										Listmp4Loc.this.finish();
									}
								}
							});
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==REQUEST_CODE_PICK_MP4 && resultCode  == Activity.RESULT_OK) {
			String selpath="";
			if (data != null) {
				Uri uri = data.getData();
				selpath=((pubapplication)this.getApplication()).getRealFilePath(uri);
				if(selpath!=null) {
					// Takes the text from the last dot, for example ".MP4" from
					// "/sdcard/clip.MP4". With no dot, lastIndexOf gives -1, so the whole path is
					// used and then rejected.
					String tmp_extension=selpath.substring(Math.max(0, selpath.lastIndexOf(".")));
					String tmp_cmp4extension=
							",.3gp,.asf,.avi,.m4u,.m4v,.mov,.mp4,.mpe,.mpeg,.mpg,.mpg4";
					// Wrapping both sides in commas makes only whole entries match. ".mp4" finds
					// ",.mp4,", ".mp" finds nothing, and the appended comma lets the last entry
					// ".mpg4" match too.
					if((tmp_cmp4extension+",").indexOf(","+tmp_extension.toLowerCase()+",")<0){
						((pubapplication)Listmp4Loc.this.getApplication()).showpubDialog(
								Listmp4Loc.this,getResources().getString(R.string.hint_title),
								"对不起，您选的视频文件格式不对，目前只支持mp4、mpg4、mpeg、avi等视频文件！请重新操作，谢谢。");
					}else{
						((pubapplication) Listmp4Loc.this.getApplication()).c_cur_loc_mp4url=selpath;
						Listmp4Loc.this.setResult(RESULT_OK);
						Listmp4Loc.this.closepub();
					}
				}else{
					((pubapplication)Listmp4Loc.this.getApplication()).showpubDialog(
							Listmp4Loc.this,"提示","对不起，不能调用系统视频文件(可能没有权限原因)！");
				}
			}
		}
		// A cancelled pick or a null intent falls through here with no message and no change.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void closepub() {//返回
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Built when the activity is constructed on the main thread, so messages from load_Thread's
	 * worker run their list updates on the UI thread. Case 1 reloads the list, case 2 appends a
	 * page and MSG_LOADBK hides the overlay.
	 */
	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					refresmp4listview();
					break;
				case 2:
					refresmp4nextlistview();
					break;
				case MSG_LOADBK:
					closeloadshowpar(false);
					break;
				default:
					break;
			}
		}
	};



	/**
	 * Holds one ListViewModel per MediaStore row in append order; positions are indexes into
	 * mModels.
	 */
	class Mp4Adapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		/**
		 * Reassigned on every getView call, so it only refers to the row currently being bound.
		 */
		ViewHolder list_holder = null;

		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		public Mp4Adapter(Context context,pubapplication tmp_mapp) {
			this.mInflater = LayoutInflater.from(context);
			mContext=context;
			mApp=tmp_mapp;
		}

		public final class ViewHolder {
			private ImageView cico;
			private ImageView thumbnailView;
			private TextView titleView;
			private TextView artistView;
			private TextView albumView;
			private TextView duration;
			private TextView size;
			private Button selectButton;
		}

		/**
		 * Width and height arrive as strings and are stored in list_model_kyjf and
		 * list_model_yyjf, which getView shows in the artist and album text views.
		 */
		public void addVedioListView(String tmp_i, Uri tmp_uri,String db_title,String db_path,long db_size,long db_duration,String db_w,String db_h) {
			ListViewModel model = new ListViewModel();
			model.list_model_id=tmp_i;
			model.list_model_uri=tmp_uri;
			model.list_model_size = db_size;
			model.list_model_dura = db_duration;
			model.list_model_title = db_title;
			model.list_model_http = db_path;
			model.list_model_kyjf=db_w;
			model.list_model_yyjf=db_h;
			mModels.add(model);
		}

		public void clean() {
			this.mModels.clear();
		}

		public void clear(int position) {
			this.mModels.remove(position);
		}

		@Override
		public int getCount() {
			return this.mModels.size();
		}

		/**
		 * Positions at or past the end give null; a negative position still reaches Vector.get.
		 */
		@Override
		public Object getItem(int position) {
			if (position >= this.getCount()) {
				return null;
			}
			return this.mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_holder=null;
			final ListViewModel model = mModels.get(position);
			// Only rows with a non-empty id are bound; ids from readlocmp4data are always "1" to
			// "20".
			if (model.list_model_id.length()!=0) {
				if (convertView == null) {
					list_holder = new ViewHolder();
					// The audio row layout is reused; its icon is hidden below and the video
					// thumbnail shown instead.
					convertView = mInflater.inflate(R.layout.listmp3locview,null);
					list_holder.cico = (ImageView) convertView.findViewById(R.id.img_listmp3locview_pic);
					list_holder.thumbnailView = (ImageView) convertView.findViewById(R.id.img_listmp4locview_pic);
					list_holder.titleView = (TextView) convertView.findViewById(R.id.txt_listmp3locview_title);
					list_holder.artistView = (TextView) convertView.findViewById(R.id.txt_listmp3locview_artist);
					list_holder.albumView = (TextView) convertView.findViewById(R.id.txt_listmp3locview_album);
					list_holder.size = (TextView) convertView.findViewById(R.id.txt_listmp3locview_size);
					list_holder.duration = (TextView) convertView.findViewById(R.id.txt_listmp3locview_time);
					list_holder.selectButton = (Button) convertView.findViewById(R.id.btn_listmp3locview_sel);
					convertView.setTag(list_holder);
				} else {
					list_holder = (ViewHolder) convertView.getTag();
				}

				list_holder.cico.setVisibility(View.GONE);
				list_holder.thumbnailView.setVisibility(View.VISIBLE);

				list_holder.titleView.setText(model.list_model_title);
				list_holder.artistView.setText(model.list_model_kyjf);
				list_holder.albumView.setText(model.list_model_yyjf);
				list_holder.size.setText(""+ TimeChange.bytes2kb(model.list_model_size));
				list_holder.duration.setText(TimeChange.setTime(model.list_model_dura));
				// 仅在复用视图的缩略图不同时重新加载
				if(!model.list_model_uri.equals(list_holder.thumbnailView.getTag())) {
					list_holder.thumbnailView.setTag(null);
					Glide.with(Listmp4Loc.this)
							.load(model.list_model_uri)
							.into(list_holder.thumbnailView);
					list_holder.thumbnailView.setTag(model.list_model_uri);
				}


				list_holder.thumbnailView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							Intent tmp_Intent;
							tmp_Intent = new Intent();
							tmp_Intent.setAction(android.content.Intent.ACTION_VIEW);
							Uri tmp_uri = Uri.parse("file://" + model.list_model_http);
							tmp_Intent.setDataAndType(tmp_uri, "video/mp4");
							startActivity(tmp_Intent);
						}catch(Exception e){

						}
					}
				});

				list_holder.selectButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks the file again at tap time, because the MediaStore row can
						// outlive the file it points to.
						if(new File(model.list_model_http).exists()){
							((pubapplication) Listmp4Loc.this.getApplication()).c_cur_loc_mp4url=model.list_model_http;
							if(((pubapplication) Listmp4Loc.this.getApplication()).c_cur_loc_mp4url==null){
								((pubapplication) Listmp4Loc.this.getApplication()).c_cur_loc_mp4url="";
							}
							Listmp4Loc.this.setResult(RESULT_OK);
							Listmp4Loc.this.closepub();
						}else{
							((pubapplication)Listmp4Loc.this.getApplication()).showpubDialog(
									Listmp4Loc.this, "提示", "对不起，该文件已不存在，请重新选择或重启一下刷新。");
						}
					}
				});
			}

			return convertView;
		}
	}

}
