package com.ixvevio.srzs;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import com.ixvevio.srzs.tools.LanBaseActivity;
import com.google.dexmaker.stock.ProxyBuilder;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {

    private WebView mWebmainView = null;

    private int c_afferent_fs=0;     // 1多图组合;2画中画;5相框;7拼长图;
    private int c_afferent_num=2;
    private String c_afferent_title="";

    /**
     * These values are overwritten in printPDFFile before any rendering.
     */
    private int i_tmp_pdf_w =  4000;
    private int i_tmp_pdf_h =  5670;
    private int i_tmp_pdf_bj = 400;
    private int i_add_pdf_height = 400;

    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;

    private String c_tmp_zjsy_isbg = "1";
    private String c_tmp_zjsy_bgwz = "";
    private Uri c_tmp_save_nameuri;
    private String c_tmp_save_pathname = "";
    private String c_tmp_pdf_file = "";
    private int c_tmp_iscrepdf = 2;

    private File dexCacheFile;
    private PrintDocumentAdapter webPrintAdapter;
    private ParcelFileDescriptor webPDFdescriptor;
    private PageRange[] webPDFranges;

    private Handler load_handler;

    private void printPDFFile(final WebView webView) {
        // The page background is forced to white for printing. The write callback sets it back to
        // black whether the write succeeds or fails, so this pair must stay matched.
        if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){
            mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
        }
        // ProxyBuilder needs a writable private directory for the generated dex, so it must exist
        // before either callback proxy is built.
        dexCacheFile = getDir("dex", 0);
        if (!dexCacheFile.exists()) dexCacheFile.mkdir();
        File webPDFfile = new File(c_tmp_pdf_file);
        // The old file is removed so the new PDF is written into an empty file.
        if(webPDFfile.exists()){webPDFfile.delete(); }
        try {
            webPDFfile.createNewFile();
            webPDFdescriptor = ParcelFileDescriptor.open(webPDFfile, ParcelFileDescriptor.MODE_READ_WRITE);
            // Sizes are in mils (1/1000 inch): content is 10 times the default size, plus an
            // i_tmp_pdf_bj margin on both sides. For example, 351*10+400+400 = 4310 wide, and
            // 3510+800+400 = 4710 high once i_add_pdf_height is added.
            i_tmp_pdf_w = (int)(i_tmp_moren_w * 10)+i_tmp_pdf_bj + i_tmp_pdf_bj;
            i_tmp_pdf_h = (int)(i_tmp_moren_h * 10)+i_tmp_pdf_bj + i_tmp_pdf_bj + i_add_pdf_height;
            PrintAttributes.MediaSize ms = new PrintAttributes.MediaSize("COIL","COIL",i_tmp_pdf_w,i_tmp_pdf_h);
            ms.asPortrait();
            PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(ms)
                    .setResolution(new PrintAttributes.Resolution("id", "print", 1200, 1200))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(margins)
                    .build();
            webPDFranges = new PageRange[] { PageRange.ALL_PAGES };
            webPrintAdapter = webView.createPrintDocumentAdapter(c_tmp_pdf_file);
            // The adapter calls must run in order: onStart, then onLayout, and onWrite only after
            // layout has finished.
            webPrintAdapter.onStart();
            // Any callback other than onLayoutFinished, such as a failed or cancelled layout, ends
            // the save with a cancel message, and nothing is written.
            webPrintAdapter.onLayout(attributes, attributes, new CancellationSignal(), getLayoutResultCallback(new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals("onLayoutFinished")) {
                        onLayoutSuccess();
                    } else {
                        Message msg = new Message();
                        // Every result, success or failure, reaches the UI as a message with what
                        // 20 and its text under "msg_a".
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "保存取消。");
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    }
                    return null;
                }
            }, dexCacheFile.getAbsoluteFile()), new Bundle());
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败："+e.getMessage().toString());
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    private void savepdftopdf(){
        File cfile = new File(c_tmp_pdf_file);
        if(cfile.exists()) {
            String saveimgtitle = c_afferent_title;
            if(c_afferent_fs==1){saveimgtitle = c_afferent_num+"张图组合";}
            else if(c_afferent_fs==2){saveimgtitle = "画中画";}
            else if(c_afferent_fs==5){saveimgtitle = "相框";}
            else if(c_afferent_fs==7){saveimgtitle = "拼长图";}
            // The timestamp keeps repeated saves from overwriting each other.
            String endname=  saveimgtitle+"_"+System.currentTimeMillis()+".pdf";
            // From API 29 the file is copied into the shared store through the application helper.
            // Earlier versions copy straight into Downloads and fall back to PUB_DCIM_PATH when
            // Downloads is missing.
            if(Build.VERSION.SDK_INT >= 29){
                c_tmp_save_nameuri = ((pubapplication)PhotoPTView.this.getApplication()).copyFileToPubStore(PhotoPTView.this,c_tmp_pdf_file,endname,Environment.DIRECTORY_DOWNLOADS);
                if(c_tmp_save_nameuri!=null) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(c_tmp_save_nameuri);
                    sendBroadcast(intent);
                }
            }else {
                String down_to_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                if(!new File(down_to_path).exists()){ down_to_path = ((pubapplication) PhotoPTView.this.getApplication()).PUB_DCIM_PATH;}
                if( ((pubapplication)getApplication()).copyFile(c_tmp_pdf_file,down_to_path+ endname)){
                    c_tmp_save_nameuri = Uri.fromFile(new File(down_to_path+endname) );
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(down_to_path+endname)));
                    sendBroadcast(intent);
                }
            }
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存成功，PDF文件已存入手机中。");
            msg.setData(b);
            load_handler.sendMessage(msg);
        }else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，PDF文件未找到。");
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    private void readpdftoimg() {
        File cfile = new File(c_tmp_pdf_file);
        if(cfile.exists()) {
            Bitmap mybmp = readpdftobmp(cfile, 0);
            if (mybmp != null ) {
                // With iscrepdf 4 or mode 6, the helper's returned text becomes the user message,
                // and the bitmap is not saved here.
                if(c_tmp_iscrepdf==4 || c_afferent_fs==6){
                    String msgstr = "";
                    if(c_tmp_iscrepdf==4){ msgstr = imgcutnine(mybmp);}else{msgstr = cutqjtsave(mybmp);}
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", msgstr);
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }else {
                    String savetopathname = "zppt_" + System.currentTimeMillis() + ".jpg";
                    c_tmp_save_pathname = ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + savetopathname;
                    //截切图片部分
                    if ((c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==6) && c_tmp_zjsy_bgwz.length() > 0) {
                        try {
                            JSONObject bdetailobject = new JSONObject(c_tmp_zjsy_bgwz);
                            String bbc_x = bdetailobject.optString("x", "0");
                            String bbc_y = bdetailobject.optString("y", "0");
                            String bbc_w = bdetailobject.optString("width", "0");
                            String bbc_h = bdetailobject.optString("height", "0");
                            String swidth = bdetailobject.optString("body_w", "0");
                            int lwidth = 0;     // 图片边框宽度
                            if(c_afferent_fs==6){lwidth = bdetailobject.optInt("line_w", 0);}
                            Float cpbfc = Float.valueOf(mybmp.getWidth()) / Float.valueOf(swidth);
                            int nwei = (int) (Float.valueOf(bbc_x) * cpbfc);
                            int nhei = (int) (Float.valueOf(bbc_y) * cpbfc);
                            int nwid = (int) (Float.valueOf(bbc_w) * cpbfc);
                            int nhid = (int) (Float.valueOf(bbc_h) * cpbfc);
                            Float flwd = Float.valueOf(lwidth) * cpbfc;
                            mybmp = Bitmap.createBitmap(mybmp, nwei, nhei, nwid, nhid);
                        } catch (Exception e) {
                        }
                    }
                    if (((pubapplication) this.getApplication()).Bitmaptofile(mybmp, c_tmp_save_pathname, 100)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            c_tmp_save_nameuri = ((pubapplication) this.getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, savetopathname, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri != null) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(c_tmp_save_nameuri);
                                sendBroadcast(intent);
                            }
                        } else {
                            // Images go to DCIM/Camera when it exists, otherwise to the DCIM root.
                            String down_to_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                            if (!new File(down_to_path).exists()) {
                                down_to_path = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
                            }
                            if (((pubapplication) this.getApplication()).copyFile(c_tmp_save_pathname, down_to_path + savetopathname)) {
                                c_tmp_save_nameuri = Uri.fromFile(new File(down_to_path + savetopathname));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(new File(down_to_path + savetopathname)));
                                sendBroadcast(intent);
                            }
                        }
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "保存成功，高清图片已存入相册中。");
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "图片保存失败。");
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    }
                    // The full-size bitmap is large, so it is recycled once saving is done.
                    if (mybmp != null && !mybmp.isRecycled()) { mybmp.recycle();System.gc(); }
                }
            } else {
                Message msg = new Message();
                msg.what = 20;
                Bundle b = new Bundle();
                b.putString("msg_a", "保存失败，文件未异常。");
                msg.setData(b);
                load_handler.sendMessage(msg);
            }
        }else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，图片文件未找到。");
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * Returns null on any failure, including a missing page, and only the page at page_ind is
     * rendered.
     */
    private Bitmap readpdftobmp(File pdf_path,int page_ind) {
        Bitmap obmp = null;
        try {
            ParcelFileDescriptor descriptor  = ParcelFileDescriptor.open(pdf_path, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
            PdfRenderer.Page page = pdfRenderer.openPage(page_ind);
            // The bitmap is one pixel per mil of the page set in printPDFFile, so these fields
            // must not change between printing and reading. The crop drops the margin plus one
            // pixel on each edge and the extra bottom height: x = y = 401, width 4310-800-2 =
            // 3508, height 4710-800-400-2 = 3508.
            Bitmap bitmap = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            page.close();
            pdfRenderer.close();
            descriptor.close();
            obmp = Bitmap.createBitmap(bitmap,
                i_tmp_pdf_bj + 1, i_tmp_pdf_bj + 1,
                i_tmp_pdf_w - i_tmp_pdf_bj * 2-2,
                i_tmp_pdf_h - i_tmp_pdf_bj * 2-i_add_pdf_height -2);
            if (bitmap != null && !bitmap.isRecycled()) { bitmap.recycle();System.gc(); }
        } catch (Exception e) {
        }
        return obmp;
    }

    private void onLayoutSuccess() throws IOException {
        PrintDocumentAdapter.WriteResultCallback wcallback = getWriteResultCallback(new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0){
                    mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
                }
                if(method.getName().equals("onWriteFinished")) {
                    // Mode 3 keeps the PDF itself; every other mode turns its first page into an
                    // image.
                    if(c_tmp_iscrepdf==3){
                        savepdftopdf();
                    }else {
                        readpdftoimg();
                    }
                }else {
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存失败。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
                return null;
            }
        }, dexCacheFile.getAbsoluteFile());
        // The PDF is written into the descriptor opened in printPDFFile for c_tmp_pdf_file, which
        // savepdftopdf and readpdftoimg then read back by path.
        webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor, new CancellationSignal(), wcallback);
    }

    /**
     * LayoutResultCallback and WriteResultCallback are abstract classes, not interfaces, so a
     * java.lang.reflect.Proxy cannot stand in for them. ProxyBuilder generates a subclass at
     * runtime, writes its dex into cacheFile, and routes every callback to the handler.
     */
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler handler, File cacheFile) throws IOException {
        return (PrintDocumentAdapter.LayoutResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class).dexCache(cacheFile).handler(handler).build();
    }

    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler handler, File cacheFile) throws IOException {
        return (PrintDocumentAdapter.WriteResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class).dexCache(cacheFile).handler(handler).build();
    }

}
