package com.ixvevio.srzs;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.util.Vector;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
	private WebView mWebmainView = null;
	ImageView img_photoptview_queren;
	TextView txt_photoptview_queren,txt_photoptview_title;
	private TPPTAdapter ptadapter;
	
	private int c_afferent_fs = 0;
	private int c_afferent_num = 2;
	private int c_afferent_width = 0;
	private int c_afferent_height = 0;
	private String c_afferent_linkid = "";
	private String c_afferent_hlid = "";
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_piclist = "";
	private String c_afferent_title = "";
	private String c_afferent_pic = "";
	private String c_afferent_locpic = "";
	private String c_afferent_price = "0";
	private String c_afferent_lochbid = "";
	
	private int c_screen_w = 480;
	private int c_screen_h = 800;
	private int i_tmp_iscp = 0;
	/**
	 * When width equals height, readwebptdata falls back to a 750x750 area, otherwise to 750x1140.
	 */
	private float i_tmp_moren_w = 351;
	private float i_tmp_moren_h = 351;
	
	private String c_tmp_dh_w = "0";
	private String c_tmp_dh_h = "0";
	private String c_tmp_dh_top = "0";
	private String c_tmp_dh_left = "0";
	private String c_tmp_dh_scale = "1";
	
	private String c_cur_ptmb_mbid = "";
	private String c_cur_ptmb_falg = "0";
	private String c_cur_ptmb_type = "0";
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private String c_cur_ptmb_pic = "";
	private int c_tmp_ptmb_position = -1;
	private WebView show_photoptview_dhwv;
	
	private String c_tmp_zjsy_isbg = "1";
	private String c_tmp_zjsy_bgwz = "";
	private String c_tmp_save_list = "";
	
	/**
	 * Fixed once per screen; readqiehuanmb passes the same id to delGifele.
	 */
	private String tmp_dhid = "dh" + System.currentTimeMillis();
	
	private Handler load_handler;
	
	
	//图片、图文json接口
		private class JsPTInterface {
			 
	        private Context mContext;  
	        public JsPTInterface(Context context) {  
	            mContext = context;  
	        }  
	  
	        /**
	         * Page script calls these methods on a WebView thread, not the main thread. So they
	         * only store fields and post a code to load_handler, which does the view work. This
	         * one acts only when c_afferent_fs is 1 or 2.
	         */
	        @JavascriptInterface
	        public void readwebptdata(String c_ptjson) {
	        		if(c_afferent_fs == 1 || c_afferent_fs == 2){
	        			c_tmp_dh_left = "0";
	        			c_tmp_dh_top = "0";
	        			c_tmp_dh_w = "750";
	        			if(i_tmp_moren_w == i_tmp_moren_h){
	        				c_tmp_dh_h = "750";
	        			}else{
	        				c_tmp_dh_h = "1140";
	        			}
	        			// An empty string keeps the defaults set above. If the JSON cannot be
	        			// parsed, the exception is dropped and those defaults stay. A parsed
	        			// object without "height" gives 1140, even for a square template.
	        			if(c_ptjson.length() > 0){
	        				JSONObject jobject;
	    					try {
	    						jobject = new JSONObject(c_ptjson);
	    						c_tmp_dh_left = jobject.optString("left", "0");
	    						c_tmp_dh_top = jobject.optString("top", "0");
	    						c_tmp_dh_w = jobject.optString("width", "750");
	    						c_tmp_dh_h = jobject.optString("height", "1140");
	    					} catch (Exception e) {
	    					}
	        			}
	        			// Sent even when parsing failed, so the handler always gets some size.
	        			Message message = new Message();
	        			message.what = 18;
	        			load_handler.sendMessage(message);
	        		}
	        }
	        
	        @JavascriptInterface
	        public void readimgdata(String tmp_imglist,String tmp_aa,String tmp_bb) {
	            c_tmp_zjsy_bgwz = tmp_imglist;
	            Message message = new Message();
		        message.what = 14;
		        load_handler.sendMessage(message);
	        }
	        
	        @JavascriptInterface
	        public void readimgxkdata(String tmp_imgset) {
	            c_tmp_zjsy_bgwz = tmp_imgset;
	            Message message = new Message();
		        message.what = 15;
		        load_handler.sendMessage(message);
	        }
	        
	        @JavascriptInterface
	        public void readimgpctdata(String tmp_imgset,String tmp_aa,String tmp_bb) {
	            //计算图片总的高度
	        		if(tmp_imgset.length() > 0){
		        		JSONObject jobject;
					try {
						jobject = new JSONObject(tmp_imgset);
						int img_h_tmp = 0;
						img_h_tmp = (int)(c_screen_w / 375f * Float.valueOf(jobject.optString("height", "0")));
						if(img_h_tmp > c_screen_h){
		    					i_tmp_iscp = 1;
		    				}
					} catch (Exception e) {
					}
	        		}
	            // Stored and posted whether or not the height could be read.
	            c_tmp_zjsy_bgwz = tmp_imgset;
	            Message message = new Message();
		        message.what = 16;
		        load_handler.sendMessage(message);
	        }
	        
	        //3D图片
	        @JavascriptInterface
	        public void read3dimgdata(String tmp_imglist,String tmp_aa,String tmp_bb) {
	            c_tmp_zjsy_bgwz = tmp_imglist;
	            Message message = new Message();
		        message.what = 17;
		        load_handler.sendMessage(message);
	        }
	        
	    }
	
	//动画属性json接口
		private class JsDHInterface {
	        private Context dhContext;
	        public JsDHInterface(Context context) {  
	        		dhContext = context;  
	        }
	        @JavascriptInterface
	        public void readwebdhdata(String c_ptjson) {
	        		// Nothing is posted for an empty or unparsable string, because the message is
	        		// sent inside the try.
	        		if(c_ptjson.length() > 0){
	        			JSONObject jobject;
					try {
						jobject = new JSONObject(c_ptjson);
						c_cur_ptmb_mbid = jobject.optString("pt_mbname", "");
						c_cur_ptmb_type = jobject.optString("pt_type", "");
						c_cur_ptmb_width = jobject.optString("pt_width", "540");
						c_cur_ptmb_height = jobject.optString("pt_height", "960");
						c_cur_ptmb_pic = jobject.optString("pt_pic", "");
						c_cur_ptmb_falg = jobject.optString("pt_flag", "0");
						c_tmp_dh_scale = jobject.optString("pt_scale", "1");
						// When the application's c_cur_jf_iszzfw is "0", the fee flag from the
						// page is forced to "0".
						if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
							c_cur_ptmb_falg = "0";
						}
			            Message message = new Message();
				    message.what = 9;
				    load_handler.sendMessage(message);
					} catch (Exception e) {
					}
	        		}
	        }
		}
	
	//相框json接口
		private class JsXKInterface {
	        private Context dhContext;
	        public JsXKInterface(Context context) {  
	        		dhContext = context;  
	        }
	        @JavascriptInterface
	        public void readwebxkdata(String c_type,String c_xkjson,String c_isbg,String tmp_aa,String tmp_bb) {
	        		// c_isbg goes into a field. Type and JSON travel in the message bundle under
	        		// "msg_a" and "msg_b". tmp_aa and tmp_bb are not used.
	        		c_tmp_zjsy_isbg = c_isbg;
	        		Message message = new Message();
	        		message.what = 13;
	        		Bundle bundle = new Bundle();
	        		bundle.putString("msg_a", c_type);
	        		bundle.putString("msg_b", c_xkjson);
	        		message.setData(bundle);
	        		load_handler.sendMessage(message);
	        }
		}
	
	/**
	 * 为ListView填充数据
	 * 
	 */	
	public class TPPTAdapter extends BaseAdapter {
		/**
		 * Each row is a ListViewModel whose field names do not match the data they hold.
		 * addTPPTMBListView sets the mapping and the click handlers in getView read it back in the
		 * same order, so both must change together.
		 */
		private Context mContext_mb;
		private LayoutInflater mInflater_mb;
		public final class ViewHolder_mb {
			 public ImageView vh_pic;
			 public ImageView vh_bigpic;
			 public TextView vh_name;
			 public FrameLayout vh_ftstb;
			 public ImageView vh_tstb;
			 public ImageView vh_selok;
		}

		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		
		public TPPTAdapter(Context context) {
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}
		
		public void addTPPTMBListView(int db_sort, String db_locid,
				String db_id, // ID
				String db_mbname,
				String db_type, // 模板类别
				String db_title, // 模板标题数据
				String db_num,
				String db_pic, // 模板图片数据
				String db_locpic, // 本地模板图片数据
				String db_flag, // 模板收费标识
				String db_zfflag,
				String db_width, // 模板宽度
				String db_height, // 模板高度
				String db_url, // 模板使用地址
				String db_price, // 模板价格
				String db_hlid,
				String db_qjtype,
				String db_qjsort,
				String db_qjxl
		) {
			// For example, db_mbname goes to list_model_hlid, db_hlid to list_model_pic4, and
			// width and height to list_model_sdate and list_model_edate.
			final ListViewModel model = new ListViewModel();
			model.list_model_sort = db_sort;
			model.list_model_yyjf = db_locid;
			model.list_model_id = db_id;
			model.list_model_hlid = db_mbname;
			model.list_model_lb = db_type;
			model.list_model_title = db_title;
			model.list_model_count = db_num;
			model.list_model_pic = db_pic;
			model.list_model_pic2 = db_locpic;
			model.list_model_isfs = db_flag;
			model.list_model_istj = db_zfflag;
			model.list_model_sdate = db_width;
			model.list_model_edate = db_height;
			model.list_model_http = db_url;
			model.list_model_price = db_price;
			model.list_model_pic4 = db_hlid;
			model.list_model_pic5 = db_qjtype;
			model.list_model_pic6 = db_qjsort;
			model.list_model_pic7 = db_qjxl;
			mModels_mb.add(model);
		}
		
		public void clean() {
			this.mModels_mb.clear();
		}

		public void clear(int position) {
			// Throws if position is out of range.
			this.mModels_mb.remove(position);
		}

		public int getCount() {
			return mModels_mb.size();
		}
		
		public Object getItem(int position) {
			// Returns null past the end. A negative position still reaches Vector.get and throws.
			if (position >= getCount()) {
				return null;
			} else {
				return mModels_mb.get(position);
			}
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		//模板切换
		public void readqiehuanmb(final String tmp_isloc,final String tmp_isfs,final String tmp_lb,final String tmp_linkid
				,final String tmp_hlid,final String tmp_type,final String tmp_sort,final String tmp_xl,final String tmp_title
				,final String tmp_sdate,final String tmp_edate,final String tmp_pic,final String tmp_locpic,final String tmp_price
				,final String tmp_zfflag,final String tmp_picnum){
				// Makes the clicked template current. Width, height and picture count must be
				// numeric strings, or valueOf throws.
				c_cur_ptmb_falg = tmp_isfs;				//是否收费标识
				c_cur_ptmb_type = tmp_lb;				//模板圖片数据类型分类标识
				c_cur_ptmb_width = tmp_sdate;
				c_cur_ptmb_height =  tmp_edate;
				c_cur_ptmb_pic = tmp_pic;
				
				c_afferent_title = tmp_title;
				c_afferent_pic = tmp_pic;
				c_afferent_locpic = tmp_locpic;
				// Parsed as Double and then truncated, so "351.7" gives 351.
				c_afferent_width = Double.valueOf(tmp_sdate).intValue();
				c_afferent_height = Double.valueOf(tmp_edate).intValue();
				i_tmp_moren_w = c_afferent_width;
				i_tmp_moren_h = c_afferent_height;
				
				c_afferent_linkid = tmp_linkid;
				c_afferent_hlid = tmp_hlid;
				c_afferent_type = tmp_type;
				c_afferent_sort = tmp_sort;
				c_afferent_xl = tmp_xl;
				c_afferent_price = tmp_price;
				
				c_afferent_num = Integer.valueOf(tmp_picnum);
	            // A zfflag of "1" clears the fee flag.
	            if (tmp_zfflag.equalsIgnoreCase("1")){
	            		c_cur_ptmb_falg = "0";				//是否收费标识
	            }
	            
	            // Unlike readimgpctdata, this also resets the flag to 0 for templates 486 high or
	            // less.
	            if(c_afferent_height > 486){
					i_tmp_iscp = 1;
				}else{
					i_tmp_iscp = 0;
				}
	            
				// c_cur_ptmb_pic was just set from tmp_pic. So in modes 1 and 2, any template with
				// a picture has it cleared again here. The share button and title are then
				// restored, delGifele is called with tmp_dhid, and changeSel(0) is called on the
				// animation view.
				if((c_afferent_fs == 1 || c_afferent_fs == 2) && c_cur_ptmb_pic.length() > 0){
					c_cur_ptmb_pic = "";
					//提交分享图片按钮，设置主题按钮图片
		            	txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
		            	img_photoptview_queren.setImageResource(R.drawable.nav_share);
		            	if(c_afferent_fs == 1){
		            		txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
		            	}else{
		            		txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
		            	}
		            	
		            	//删除动画记录
		            	mWebmainView.loadUrl("javascript:delGifele('" + tmp_dhid + "');");
		            	//重置动画选择
		            	show_photoptview_dhwv.loadUrl("javascript:changeSel(" + 0 + ");");
		        }
				
				if(tmp_isloc.length() <= 0 && c_tmp_save_list.length() > 0 && c_tmp_save_list.indexOf("_" + tmp_linkid + ";") > 0){
					String tmp_text1 = c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_" + tmp_linkid + ";"));
					if(tmp_text1.lastIndexOf(";") > 0){
						tmp_text1.substring(tmp_text1.lastIndexOf(";") + 1);
					}
				}
	            
	            // Gets width and height as floats, so fractions cut off above are kept here.
	            setweblay(2,"",tmp_linkid,Float.valueOf(tmp_sdate),Float.valueOf(tmp_edate));
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel model = mModels_mb.get(position);
			int ii = Integer.parseInt(model.list_model_sort + "");
			// Only rows with sort 1 and a non-empty id are bound. Any other row returns
			// convertView as passed.
			if(ii == 1 && model.list_model_id.length() != 0){
				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = mInflater_mb.inflate(R.layout.listmainviewpt,null);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
					list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic);
					list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb  =  (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					list_mbholder.vh_tstb  =  (ImageView) convertView.findViewById(R.id.img_listmainviewpt_tstb);
					list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}
				list_mbholder.vh_name.setVisibility(View.GONE);
				// With c_afferent_lochbid set, the badge follows list_model_istj. Otherwise it
				// follows list_model_isfs.
				if(c_afferent_lochbid.length() > 0){
					if(model.list_model_istj.equalsIgnoreCase("1")){
						list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok);
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}else{
					if(model.list_model_isfs.equalsIgnoreCase("1")){
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}
				
				// Modes 2 and 3 show the large image and hide the small one. Other modes do the
				// reverse.
				if(c_afferent_fs == 2 || c_afferent_fs == 3) {
					// A local picture is preferred over the remote one. The view's tag keeps the
					// loaded path, so a recycled row showing the same picture is not loaded again.
					if(model.list_model_pic2.length() > 0){
						if(!model.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())){
							ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic,
									model.list_model_pic2,0,0,0,0,0);
							list_mbholder.vh_bigpic.setTag(model.list_model_pic2);
						}
					}else{
						if(!model.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())){
							// Paths of two characters or fewer get the placeholder image.
							if(model.list_model_pic.length() > 2){
								Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_bigpic);
							}else{
								list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
							}
							list_mbholder.vh_bigpic.setTag(model.list_model_pic);
						}
					}
					list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
					list_mbholder.vh_pic.setVisibility(View.GONE);
				}else{
					if(model.list_model_pic.length() > 2){
						Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1);
					}
					list_mbholder.vh_bigpic.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}
				
				// -1 selects no row.
				if(c_tmp_ptmb_position == position) {
					list_mbholder.vh_selok.setVisibility(View.VISIBLE);
				}else{
					list_mbholder.vh_selok.setVisibility(View.GONE);
				}
				
				//设置icon点击事件
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					
					// Listeners are set on every bind, so they capture this row's position and
					// model.
					public void onClick(View v) {
						if(!model.list_model_id.equalsIgnoreCase("-99")){
							c_tmp_ptmb_position = position;
							readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
									model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
									model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,
									model.list_model_pic2,model.list_model_price,model.list_model_istj,model.list_model_count);
							// Redraws the list so the check mark moves to the new row.
							ptadapter.notifyDataSetChanged();
						}else{
							//打开红包
							int tmp_num;
							// An id of "-99" opens HBPTView instead of switching templates. The
							// ids sent depend on c_afferent_num. Cases that leave tmp_num3 alone
							// keep 816.
							int tmp_num2;
							int tmp_num3 = 816;		//作品默认版本
							
							switch (c_afferent_num) {
							case 2:
								tmp_num = 9979413;
								tmp_num2 = 14430;
								tmp_num3 = 819;
								break;
							case 3:
								tmp_num = 9979432;
								tmp_num2 = 14460;
								tmp_num3 = 814;
								break;
							case 4:
								tmp_num = 9979435;
								tmp_num2 = 14457;
								tmp_num3 = 814;
								break;
							case 5:
								tmp_num = 9842089;
								tmp_num2 = 11972;
								break;
							case 6:
								tmp_num = 9800366;
								tmp_num2 = 11288;
								break;
							case 7:
								tmp_num = 9528412;
								tmp_num2 = 7764;
								break;
							case 8:
								tmp_num = 5918436;
								tmp_num2 = 2355;
								tmp_num3 = 814;
								break;
							case 9:
								tmp_num = 9784877;
								tmp_num2 = 10934;
								break;
							default:
								tmp_num = 10000974;
								tmp_num2 = 14732;
								tmp_num3 = 816;
								break;
							}
							
							
							String tmp_linkid = "" + tmp_num;
							String tmp_linkid2 = "" + tmp_num2;
							String tmp_linkid3 = "" + tmp_num3;
							Intent intent = new Intent();
				    		intent.setClass(PhotoPTView.this,HBPTView.class);
				    		Bundle bundle = new Bundle();
							bundle.putInt("c_in_fs",4);
							bundle.putInt("c_in_num",c_afferent_num);
							bundle.putInt("c_in_width", 320);
							bundle.putInt("c_in_height", 486);
							bundle.putString("c_in_linkid", tmp_linkid);
							bundle.putString("c_in_hlid", tmp_linkid2);
							bundle.putString("c_in_type", "5");
							bundle.putString("c_in_sort", "8");
							bundle.putString("c_in_xl", tmp_linkid3);
							bundle.putString("c_in_piclist", c_afferent_piclist);
							bundle.putString("c_in_title", "");
							bundle.putString("c_in_pic", "");
							bundle.putString("c_in_tag", "");
							bundle.putString("c_in_locpic", "");
							bundle.putString("c_in_price", "0");
							bundle.putString("c_in_flag", "0");
							bundle.putString("c_in_lochbid", "");
							bundle.putString("c_in_loctext", "");
							bundle.putString("c_in_mrtxt", "");
							intent.putExtras(bundle);
							startActivity(intent);
							// This screen is closed, so going back does not return to it.
							finish();
						}
					}
				});
				//设置icon点击事件
				list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						c_tmp_ptmb_position = position;
						readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
								model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
								model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,
								model.list_model_pic2,model.list_model_price,model.list_model_istj,model.list_model_count);
						ptadapter.notifyDataSetChanged();
					}
				});
				list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
					
					// The badge only shows a toast; it does not select the template.
					public void onClick(View v) {
						((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave));
					}
				});
			}
			return convertView;
		}
	}
}
