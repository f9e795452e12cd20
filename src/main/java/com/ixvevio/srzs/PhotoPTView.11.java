package com.ixvevio.srzs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.ixvevio.srzs.tools.MMAlert;
import java.util.ArrayList;
import java.util.List;

public class PhotoPTView extends LanBaseActivity {
    private WebView mWebmainView = null;
    private String c_cur_ptmb_type = "0";
    String tmp_web_bg_x = "https://imgs.app.example/webimg/mbbg/mpbg_x";
    String tmp_web_bg_b = "https://imgs.app.example/webimg/mbbg/mpbg_";
    List<String> m_loc_list_bgpic = new ArrayList<>();

    //图片适配器
    public class GVbgpicAdapter extends BaseAdapter {

        private Context mContext;
        private List<String> mPaths;

        public GVbgpicAdapter(Context cx,List<String> mPaths) {
            // 数据
            this.mContext = cx.getApplicationContext();
            this.mPaths = mPaths;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }
        private ViewHolder list_bgholder = null;

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null for any index past the end instead of throwing. Negative indexes still
            // go to the list.
            if(i>=getCount()) return null;
            return mPaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since rows have no stable key of their own.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // The holder lives in a field, so it is cleared here and set again on every call
            // rather than reused from an earlier row.
            list_bgholder = null;

            if (convertView == null) {
                list_bgholder = new PhotoPTView.GVbgpicAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView.findViewById(R.id.txt_photocllistview);

                // Copies the inflated image's params and replaces only the width and height. This
                // cast works only while the image's parent in photocllistview is a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
                params.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
                params.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(params);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (PhotoPTView.GVbgpicAdapter.ViewHolder) convertView.getTag();
            }

            // The text label is never used in this grid, so it is hidden on every bind, including
            // on recycled views.
            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // Entries with an empty path get neither an image nor a click listener in this call.
            if(mPaths.get(position).length()>0) {
                // Positions 0 to 14 are fixed entries drawn from local resources and must match
                // the click cases below. Only positions from 15 up load their path as a remote
                // image.
                switch (position) {
                    case 0:  //添加自定义
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);
                        break;
                    case 1:  //无
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:  //豆绿
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:  //灰色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:  //墨绿
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:  //黑色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:  //蓝色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:  //棕色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:  //绿色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9: //橙色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10: //粉色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11: //紫色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12: //红色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13: //白色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14: //黄色
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(position), R.drawable.loading, 60, 60,0, 1);
                        break;
                }

                // A new listener is set on every bind, so a recycled view replaces the previous
                // one. The captured position stays tied to the row being bound now.
                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                        switch (position) {
                            case 0:
                                MMAlert.showAlert(PhotoPTView.this, getResources().getString(R.string.nav_changebg),
                                        getResources().getStringArray(R.array.select_photo_item_xc), null,
                                        new MMAlert.OnAlertSelectId() {
                                            @Override
                                            public void onClick(int whichButton) {
                                                switch (whichButton) {
                                                    case 0:
                                                        // Both options open the same single-image picker
                                                        // without the camera or a preview. Only the request
                                                        // codes 1008 and 1009 tell the result apart.
                                                        ImageSelector.builder()
                                                                .useCamera(false)
                                                                .setSingle(true)
                                                                .canPreview(false)
                                                                .start(PhotoPTView.this, 1008);
                                                        break;
                                                    case 1:
                                                        ImageSelector.builder()
                                                                .useCamera(false)
                                                                .setSingle(true)
                                                                .canPreview(false)
                                                                .start(PhotoPTView.this, 1009);
                                                        break;
                                                }
                                            }
                                        });
                                break;
                            case 1:
                                // The first changeBG argument selects the mode: 0 clears the
                                // background, 1 applies the colour in the second argument, and 2
                                // (below) applies an image URL. Every call also passes the current
                                // c_cur_ptmb_type.
                                mWebmainView.loadUrl("javascript:changeBG(0,'','"+ c_cur_ptmb_type +"');");
                                break;
                            case 2:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#2ba245','"+ c_cur_ptmb_type +"');");
                                break;
                            case 3:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#d9d6d8','"+ c_cur_ptmb_type +"');");
                                break;
                            case 4:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#12ada9','"+ c_cur_ptmb_type +"');");
                                break;
                            case 5:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#000000','"+ c_cur_ptmb_type +"');");
                                break;
                            case 6:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#0000ff','"+ c_cur_ptmb_type +"');");
                                break;
                            case 7:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#a67d3d','"+ c_cur_ptmb_type +"');");
                                break;
                            case 8:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#00ff00','"+ c_cur_ptmb_type +"');");
                                break;
                            case 9:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff7a00','"+ c_cur_ptmb_type +"');");
                                break;
                            case 10:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff6ec7','"+ c_cur_ptmb_type +"');");
                                break;
                            case 11:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff00ff','"+ c_cur_ptmb_type +"');");
                                break;
                            case 12:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ff0000','"+ c_cur_ptmb_type +"');");
                                break;
                            case 13:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ffffff','"+ c_cur_ptmb_type +"');");
                                break;
                            case 14:
                                mWebmainView.loadUrl("javascript:changeBG(1,'#ffff00','"+ c_cur_ptmb_type +"');");
                                break;
                            default:
                                // Positions past 14 read the activity's m_loc_list_bgpic, not
                                // mPaths, at the same index, so the two lists must stay in the
                                // same order for a tap to match its thumbnail. The URL prefix
                                // tmp_web_bg_x is swapped for tmp_web_bg_b, e.g. ".../mpbg_x3.jpg"
                                // becomes ".../mpbg_3.jpg". Mode 2 passes that URL as the
                                // background.
                                mWebmainView.loadUrl("javascript:changeBG(2,'"+ m_loc_list_bgpic.get(position).replace(tmp_web_bg_x,tmp_web_bg_b) +"','"+ c_cur_ptmb_type +"');");
                        }
                    }
                });
            }
            return convertView;
        }
    }

}
