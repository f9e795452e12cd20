/*
 * Drives the WeChat callback activities through Robolectric, building each one from an intent that
 * the SDK's MMessageActV2 channel produced. It then checks toasts, the app's login and pay flags
 * and fields, and whether the activity finishes. fromWechat starts the intent through the channel
 * and takes it back from the app's shadow, so every test depends on that helper succeeding first.
 * The login and message tests put back the process-wide state they change (the proxy properties
 * and weixin_bundle) in finally blocks.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.srzs.wxapi.GetWXActivity;
import com.ixvevio.srzs.wxapi.WXEntryActivity;
import com.ixvevio.srzs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The WeChat callbacks started by WeChat's intents (made with the SDK's own channel), AppRegister and the share callback. */
public class WxCallbackTest extends AppTest {
    /** The intent WeChat sends to the class, as the SDK's channel makes it (with WeChat's token). */
    private Intent fromWechat(Class<? extends Activity> target, Bundle data) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.bundle = data;
        args.content = "weixin://sendresp";
        // Asserting the boolean stops the test here when the channel refuses the args. Without it,
        // getNextStartedActivity on the next line would give null and fail later with a less clear
        // error.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /**
     * Serialises a response with the SDK's own toBundle, the form that the callback activities
     * read back out of the intent extras.
     */
    private static Bundle bundle(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        return b;
    }

    @Test
    public void authResultAsksWechatForTheToken() throws Exception {
        app.c_cur_wyxreturn_flag = 1;   // UserLogin asked for the login
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = 0;
        ok.code = "code-1";
        // WeChat's host is not reached from here: the JVM's proxy, which OkHttp follows, is the server stand-in, which
        // opens no tunnel. The failure path tells the user and closes.
        String[] keys = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}, before = new String[4];
        for (int i = 0; i < 4; i++) before[i] = System.setProperty(keys[i], i % 2 == 0 ? "127.0.0.1" : String.valueOf(srv.port));
        Activity a;
        try {
            a = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(WXEntryActivity.class, bundle(ok))).setup().get();
            // Finishing is waited for here, while the denied case below asserts it at once,
            // because this path first goes through a network request.
            assertTrue(waitUntil(a::isFinishing));
        } finally {
            for (int i = 0; i < 4; i++) {
                // A property that was unset before is cleared rather than set back.
                // System.setProperty would throw a NullPointerException on a null value.
                if (before[i] == null) System.clearProperty(keys[i]);
                else System.setProperty(keys[i], before[i]);
            }
        }
        assertEquals("微信授权获取数据失败！错误：unexpected end of stream on https://api.weixin.qq.com/...", ShadowToast.getTextOfLatestToast());
        // An empty union id shows that no login data was stored after the failed request.
        assertEquals("", app.c_tmp_login_unionid);
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        a = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(WXEntryActivity.class, bundle(refused))).setup().get();
        // No wait is needed for a denied login: the activity is already finishing right after
        // setup.
        assertTrue(a.isFinishing());
        assertEquals("您拒绝或取消授权，无法用微信登录。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageRequestGoesToGetWxActivity() throws Exception {
        GetMessageFromWX.Req req = new GetMessageFromWX.Req();
        req.transaction = "tr-7";
        Bundle b = new Bundle();
        req.toBundle(b);
        Activity a = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(WXEntryActivity.class, b)).setup().get();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GetWXActivity.class.getName(), next.getComponent().getClassName());
        try {
            // The intent that WXEntryActivity started is fed to GetWXActivity, which is expected
            // to make the request's transaction readable through pubapplication.
            Robolectric.buildActivity(GetWXActivity.class, next).setup();
            assertEquals("tr-7", pubapplication.weixin_getTransaction());
        } finally {
            // Cleared in finally so that later tests never see this request, even when the
            // assertion above fails.
            pubapplication.weixin_bundle = null;
        }
    }

    @Test
    public void payResultSetsTheFlag() throws Exception {
        // Each pair is {errCode, expected c_cur_wyxreturn_flag}: success gives 5 and user cancel
        // gives 6.
        int[][] cases = {{0, 5}, {BaseResp.ErrCode.ERR_USER_CANCEL, 6}};
        for (int[] c : cases) {
            PayResp r = new PayResp();
            r.errCode = c[0];
            Activity a = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(WXPayEntryActivity.class, bundle(r))).setup().get();
            // The text stays at the waiting message in both cases; only the flag tells them apart.
            assertEquals("正在调用微信支付，请稍等...", text(a, R.id.txt_wxpay_result));
            assertEquals(c[1], app.c_cur_wyxreturn_flag);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void appRegisterAsksTheSdkToRegister() throws Exception {
        // setPackage limits the broadcast to the app itself, so only its own receiver for this
        // action gets it.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName()));
        settle(0);
        // Without WeChat on the device the SDK refuses the registration (it checks WeChat's signature).
        boolean tried = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // With |=, tried stays true once any SDK log line starts with the failure text,
            // whatever lines follow.
            tried |= l.msg.startsWith("register app failed");
        }
        assertTrue(tried);
    }
}
