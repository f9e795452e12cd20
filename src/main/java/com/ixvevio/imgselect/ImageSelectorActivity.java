/*
 * Shows the image paths from the media store in a grid and hands the picked paths back to the
 * caller with setResult. Callers start it through openActivity with three extras. onCreate reads
 * those extras, wires the back, OK, tap and long-press handlers, then either asks for
 * READ_EXTERNAL_STORAGE or loads the images at once. loadImages queries on a worker thread and
 * posts the finished list to the main thread, where mImages and the adapter are refreshed
 * together. In single mode a tap returns one path at once. In multi mode taps toggle entries in
 * mSelected, whose order gives each cell's badge number, and OK returns that list.
 */
package com.ixvevio.imgselect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.srzs.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图页：列出相册（媒体库）中的图片，单选点击即返回；多选最多选 max 张，点确定返回
 */
public class ImageSelectorActivity extends Activity {
    /**
     * These extra keys are shared by openActivity and onCreate, so the names must match in both
     * places.
     */
    private static final String KEY_SINGLE = "is_single";
    private static final String KEY_PREVIEW = "can_preview";
    private static final String KEY_MAX = "max_select_count";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's own storage
     * request.
     */
    private static final int REQUEST_PERMISSION = 1;

    private boolean isSingle;
    private boolean canPreview;
    /**
     * A value of 0 or less means no limit, because every check is guarded by maxSelectCount > 0.
     */
    private int maxSelectCount;
    /**
     * Replaced only inside the main-thread runnable that loadImages posts, and the adapter reads
     * it on the same thread.
     */
    private final ArrayList<String> mImages = new ArrayList<String>();
    /**
     * Keeps the tap order, and a path's index plus one is the number drawn on its cell.
     */
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private ImageAdapter mAdapter;
    private Button btn_imgselect_ok;

    /**
     * The chosen paths come back to activity.onActivityResult under requestCode, as an
     * ArrayList<String> extra named ImageSelector.SELECT_RESULT.
     */
    public static void openActivity(Activity activity, int requestCode, boolean isSingle, boolean canPreview, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(KEY_SINGLE, isSingle);
        intent.putExtra(KEY_PREVIEW, canPreview);
        intent.putExtra(KEY_MAX, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before content is added, so it comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgselect_main);
        isSingle = getIntent().getBooleanExtra(KEY_SINGLE, false);
        // When an extra is missing, preview defaults to on and the limit to 0 (unlimited), which
        // are the same defaults as the builder.
        canPreview = getIntent().getBooleanExtra(KEY_PREVIEW, true);
        maxSelectCount = getIntent().getIntExtra(KEY_MAX, 0);

        findViewById(R.id.txt_imgselect_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        btn_imgselect_ok = (Button) findViewById(R.id.btn_imgselect_ok);
        // The OK button is hidden in single mode because a tap already returns the result.
        btn_imgselect_ok.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        btn_imgselect_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With nothing selected a tap on OK is ignored and the screen stays open.
                if (mSelected.size() > 0) {
                    returnResult(mSelected);
                }
            }
        });
        // Must come after btn_imgselect_ok is assigned, because showSelectCount writes that
        // button's text.
        showSelectCount();

        GridView gview_imgselect = (GridView) findViewById(R.id.gview_imgselect);
        // The adapter is created before loadImages runs, since the posted runnable calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new ImageAdapter();
        gview_imgselect.setAdapter(mAdapter);
        gview_imgselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                if (isSingle) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(path);
                    returnResult(list);
                    return;
                }
                // Tapping a selected path removes it. A new path is refused once the limit is
                // reached: with max 3 and three picked, a fourth tap only shows the toast. A tap
                // on one of the three still removes it.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (maxSelectCount > 0 && mSelected.size() >= maxSelectCount) {
                    Toast.makeText(ImageSelectorActivity.this, "最多只能选择" + maxSelectCount + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mSelected.add(path);
                }
                // Every cell is redrawn because a removal renumbers the later picks. With A, B, C
                // picked, removing A makes B show 1 and C show 2.
                showSelectCount();
                mAdapter.notifyDataSetChanged();
            }
        });
        // The long-press listener is attached only when preview is allowed. Returning true
        // consumes the press, so the click handler does not also fire.
        if (canPreview) {
            gview_imgselect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showPreview(mImages.get(position));
                    return true;
                }
            });
        }

        // On API 23 and later the storage permission is granted at run time and is requested here.
        // On older versions it is granted at install, so loading starts directly.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults, as with an interrupted request, counts as a denial and closes
            // the screen with RESULT_CANCELED.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    // 后台读取媒体库中的图片路径，新的在前
    private void loadImages() {
        // The handler is bound to the main looper so that the list swap and the adapter refresh
        // run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                final ArrayList<String> images = new ArrayList<String>();
                // Only the DATA column is requested, so getString(0) is the file path, and rows
                // come newest first by DATE_ADDED.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows with a null or empty path are skipped, so every grid cell has a
                        // file path to load.
                        if (path != null && path.length() > 0) {
                            images.add(path);
                        }
                    }
                    cursor.close();
                }
                // The worker builds a separate list and the main thread swaps it in, so mImages
                // never changes while the adapter is reading it.
                handler.post(new Runnable() {
                    public void run() {
                        mImages.clear();
                        mImages.addAll(images);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * The label shows the count and, if there is a limit, the limit too: with max 9 and 2 picked
     * it reads 确定(2/9), and with no limit 确定(2).
     */
    private void showSelectCount() {
        if (maxSelectCount > 0) {
            btn_imgselect_ok.setText("确定(" + mSelected.size() + "/" + maxSelectCount + ")");
        } else {
            btn_imgselect_ok.setText("确定(" + mSelected.size() + ")");
        }
    }

    private void showPreview(String path) {
        // The preview is a fullscreen dialog holding one ImageView, and a tap on the image
        // dismisses it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        Glide.with(this).load(new File(path)).into(imageView);
        dialog.show();
    }

    /**
     * Sets RESULT_OK with the list under SELECT_RESULT, then closes the screen. The tap and OK
     * paths both end here.
     */
    private void returnResult(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads mImages and mSelected directly, so notifyDataSetChanged must follow any change to
     * either list.
     */
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, the same index used into mImages.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and its image and badge are overwritten below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.imgselect_item, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img_imgselect_pic);
            TextView check = (TextView) convertView.findViewById(R.id.txt_imgselect_check);
            String path = mImages.get(position);
            // Glide.with(activity) ties the request to this activity's lifecycle, and loading into
            // a reused ImageView replaces its earlier request.
            Glide.with(ImageSelectorActivity.this).load(new File(path)).centerCrop().into(img);
            if (isSingle) {
                check.setVisibility(View.GONE);
            } else {
                // indexOf gives the pick order, or -1 when the path is not selected, and -1 shows
                // an empty badge.
                int index = mSelected.indexOf(path);
                check.setVisibility(View.VISIBLE);
                // 选中时显示第几张
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
                // A selected cell gets an opaque green badge. An unselected one gets black at
                // about half opacity (alpha 0x80).
                check.setBackgroundColor(index >= 0 ? 0xFF2FA84F : 0x80000000);
            }
            return convertView;
        }
    }
}
