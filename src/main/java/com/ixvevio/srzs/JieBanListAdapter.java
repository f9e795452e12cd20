/*
 * Supplies rows of posts to a list view from an in-memory vector of JieBanListModel records.
 * Callers append rows with addFriendListView and remove them with clear or clean, and Android then
 * calls getCount, getItem and getView to draw the list. getView inflates the friendlistview layout
 * only for records whose sort is 7, and it reuses recycled views through a ViewHolder stored in
 * each view's tag. A record with an empty id gets a blank row with every field cleared, while any
 * other sort-7 record is filled from its model, with images loaded through Glide.
 */
package com.ixvevio.srzs;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Vector;

//适配器
public class JieBanListAdapter extends BaseAdapter {
	/**
	 * Scratch holder that is reset at the start of every getView call and then rebound to the
	 * current row, so no row state survives between calls.
	 */
	ViewHolder list_holder = null;
	/**
	 * Rows are kept in insertion order, so the position that getView and getItem receive is the
	 * index in this vector.
	 */
	private Vector<JieBanListModel> mModels = new Vector<JieBanListModel>();
	private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局.
	private Context mContext;
	private View loadshowFramelayout; //载入对象
	private ListView mListView; // ListView对象
	private GridView mGridListView; //GridView对象
	private String c_adapter_cur_user; //当前登陆用户
	private String c_adapter_cur_twouser; //当前点击用户
	private IWXAPI weixin_api; //微信令牌
	private int mDisplaymetrics = 0;//屏幕宽度
	private String c_cur_tmpuserlist = ""; //好友列表
	private pubapplication mApp; //自定义类
	public JieBanListAdapter(IWXAPI weixinapi,Context context, ListView tmp_listview, GridView showgridview, View flayout,
							 String tmp_user, String tmp_jbuser, int tmp_dms, pubapplication tmp_mapp) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;

		this.loadshowFramelayout = flayout;

		this.mListView = tmp_listview;
		this.mGridListView = showgridview;

		this.c_adapter_cur_user = tmp_user;
		this.c_adapter_cur_twouser = tmp_jbuser;

		this.weixin_api = weixinapi;

		this.mDisplaymetrics = tmp_dms;

		this.mApp = tmp_mapp;
	}

	//添加单元
	public void addFriendListView(int c_sort, String c_userno, String c_username, String c_sex, String c_userpic,
								  int c_userrz,String c_id, String c_name, String c_text, String c_pic, String c_pic2, String c_pic3,
								  String c_date, String db_plcount, String c_showflag,int c_read) {
		// Each call appends exactly one model to the end, and duplicates are kept, so after three
		// calls the third row sits at position 2.
		JieBanListModel info = new JieBanListModel();
		info.list_jbmodel_sort = c_sort;

		info.list_jbmodel_jbid = c_id;
		info.list_jbmodel_user = c_userno;
		info.list_jbmodel_userpic = c_userpic;
		info.list_jbmodel_username=c_username;
		info.list_jbmodel_usersex=c_sex;
		info.list_jbmodel_userrz=c_userrz;

		info.list_jbmodel_title = c_name;
		info.list_jbmodel_text = c_text;
		info.list_jbmodel_pic = c_pic;
		info.list_jbmodel_pic2 = c_pic2;
		info.list_jbmodel_pic3 = c_pic3;
		info.list_jbmodel_date = c_date;

		info.list_jbmodel_hfcount=db_plcount;
		info.list_jbmodel_showflag=c_showflag;
		info.list_jbmodel_read=c_read;

		this.mModels.add(info);
	}

	//清理
	public void clean() {
		// Drops every row; nothing here notifies the list, so the caller must call
		// notifyDataSetChanged for the view to redraw.
		this.mModels.clear();
	}

	//删除指定单元
	public void clear(int position) {
		// Vector.remove shifts every later row down by one, and a position outside the range
		// throws ArrayIndexOutOfBoundsException.
		this.mModels.remove(position);
	}
	@Override
	public int getCount() {
		return this.mModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Only the upper bound is checked, so a negative position still reaches get and throws.
		if (position >= this.getCount()) {
			return null;
		}
		return this.mModels.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so after clear(position) the rows behind it take new ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		list_holder = null;
		// Throws if position is outside the vector; Android only asks for positions below
		// getCount.
		final JieBanListModel info = this.mModels.get(position);

		if (info.list_jbmodel_sort == 7) {
			// A non-empty id gets a filled row, while an empty id gets the same layout with every
			// field blanked.
			if(info.list_jbmodel_jbid.length()!=0){
				// A new view is inflated and its holder stored in the tag, while a recycled view
				// gives back the holder it already carries. Inflating with a null parent means the
				// root's layout params from XML are not applied.
				if (convertView == null) {
					list_holder=new ViewHolder();
					convertView = this.mInflater.inflate(R.layout.friendlistview, null);

					list_holder.vh_userlogo=(ImageView) convertView.findViewById(R.id.img_friendlistview_userlogo);
					list_holder.vh_username=(TextView) convertView.findViewById(R.id.txt_friendlistview_user);
					list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_friendlistview_title);
					list_holder.vh_addico=(ImageView) convertView.findViewById(R.id.img_friendlistview_pic);
					list_holder.vh_text=(TextView) convertView.findViewById(R.id.txt_friendlistview_text);
					list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_friendlistview_date);

					list_holder.vh_plico=(ImageView) convertView.findViewById(R.id.img_friendlistview_plpic);
					list_holder.vh_pltxt=(TextView) convertView.findViewById(R.id.txt_friendlistview_pltxt);

					convertView.setTag(list_holder);
				}else{
					list_holder=(ViewHolder) convertView.getTag();
				}

				//下共评论图标
				list_holder.vh_plico.setVisibility(View.GONE);

				// Glide decodes the avatar at 100 by 100 pixels instead of at full size.
				Glide.with(mContext).load(info.list_jbmodel_userpic).override(100, 100).into(list_holder.vh_userlogo);
				list_holder.vh_username.setText(info.list_jbmodel_username);
				// Visibility is set in both branches because a recycled row may still show the
				// previous row's title.
				if(info.list_jbmodel_title.length()>0){
					list_holder.vh_title.setText(info.list_jbmodel_title);
					list_holder.vh_title.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_title.setVisibility(View.GONE);
				}

				// The test is length greater than 1, so a one-character picture value hides the
				// image just as an empty one does.
				if(info.list_jbmodel_pic.length()>1){
					Glide.with(mContext).load(info.list_jbmodel_pic).override(150, 150).into(list_holder.vh_addico);
					list_holder.vh_addico.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_addico.setVisibility(View.GONE);
				}

				if(info.list_jbmodel_text.length()>0){
					list_holder.vh_text.setText(info.list_jbmodel_text);
					list_holder.vh_text.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_text.setVisibility(View.GONE);
				}

				list_holder.vh_date.setText(info.list_jbmodel_date);
				// The count is a String, so setText shows it as text rather than treating it as a
				// resource id.
				list_holder.vh_pltxt.setText(info.list_jbmodel_hfcount);

				//图片事件
				list_holder.vh_addico.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

			}else{
				if (convertView == null) {
					list_holder=new ViewHolder();

					convertView = this.mInflater.inflate(R.layout.friendlistview, null);

					list_holder.vh_userlogo=(ImageView) convertView.findViewById(R.id.img_friendlistview_userlogo);
					list_holder.vh_username=(TextView) convertView.findViewById(R.id.txt_friendlistview_user);
					list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_friendlistview_title);
					list_holder.vh_addico=(ImageView) convertView.findViewById(R.id.img_friendlistview_pic);
					list_holder.vh_text=(TextView) convertView.findViewById(R.id.txt_friendlistview_text);
					list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_friendlistview_date);

					list_holder.vh_plico=(ImageView) convertView.findViewById(R.id.img_friendlistview_plpic);
					list_holder.vh_pltxt=(TextView) convertView.findViewById(R.id.txt_friendlistview_pltxt);

					convertView.setTag(list_holder);
				}else{
					list_holder=(ViewHolder) convertView.getTag();
				}
				// Every field is reset because the recycled view may still hold another post's
				// content.
				list_holder.vh_userlogo.setImageDrawable(null);
				list_holder.vh_username.setText("");
				list_holder.vh_title.setVisibility(View.GONE);
				list_holder.vh_addico.setVisibility(View.GONE);
				list_holder.vh_text.setVisibility(View.GONE);
				list_holder.vh_date.setText("");
				list_holder.vh_plico.setVisibility(View.GONE);
				list_holder.vh_pltxt.setText("");
			}

		}

		return convertView;
	}

	//关闭等待载入框
	private void closeloadshowpar(boolean b_flag) {
		if (b_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE); //显示
		} else {	//隐藏
			Handler tmphandler = new Handler();
			tmphandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE); //隐藏
				}
			}, 1000);
		}
	}

	/**
	 * Cached child views for one row; the friendlistview branch of getView looks up eight of them:
	 * userlogo, username, title, addico, text, date, plico and pltxt.
	 */
	public final class ViewHolder {
		public LinearLayout vh_laymain;

		public LinearLayout vh_layuser;
		public TextView vh_username;
		public TextView vh_date;
		public TextView vh_day;
		public ImageView vh_usersex;
		public ImageView vh_userlogo;
		public ImageView vh_imgtop;

		public TextView vh_title;
		public LinearLayout vh_laytext;
		public ImageView vh_addico;
		public TextView vh_text;
		public TextView vh_gztxt;
		public ImageView vh_gzico;
		public FrameLayout vh_flaynew;
		public FrameLayout vh_flayhot;
		public Button vh_btnedit;

		public TextView vh_addtxt;

		public ImageView vh_plico;
		public TextView vh_pltxt;

		public TextView vh_foothint;

	}
}
