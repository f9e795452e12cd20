/*
 * Wraps OkHttp for GET and form POST, each in a blocking form that returns the decoded body and a
 * queued form that reports through OkHttpUrlCallback. Every call builds its client from one shared
 * static OkHttpClient with the given timeout, and every response goes through readresponse, which
 * turns a non-2xx status into "http_error_400" and always closes the response. The queued path
 * turns that marker, body read errors and request-building errors into onFailure, so callers get
 * either text or an IOException.
 */
package com.ixvevio.srzs;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求公共方法（OkHttp）。同步方法失败时返回 "http_error_400"，异步方法失败时调用 onFailure。
 * timeout 为秒，charset 为返回内容及提交表单的编码。
 */
public class pubfunc {
    // 异步请求回调，返回值不使用
    public interface OkHttpUrlCallback {
        /**
         * OkHttp runs this on its own dispatcher thread, not the Android main thread; the body is
         * already decoded in the caller's charset.
         */
        String onResponse(String response);

        /**
         * Receives network errors, body read errors, bad URL or charset errors wrapped as
         * IOException, and "HTTP <code>" for a non-2xx status.
         */
        String onFailure(IOException e);
    }

    /**
     * newBuilder() clients made from this share its connection pool and dispatcher, so changing
     * the timeout per call opens no new pool.
     */
    private static final OkHttpClient pub_client = new OkHttpClient();

    /**
     * In OkHttp a timeout of 0 means no limit, and a negative value throws
     * IllegalArgumentException.
     */
    private static OkHttpClient getclient(int timeout) {
        return pub_client.newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
    }

    // 同步GET，返回内容
    public static String getContent(String url, String charset, int timeout) {
        return getOkHttpContent(url, charset, timeout);
    }

    // 同步GET（OkHttp）
    public static String getOkHttpContent(String url, String charset, int timeout) {
        try {
            Request request = new Request.Builder().url(url).build();
            return readresponse(getclient(timeout).newCall(request).execute(), charset);
        } catch (Exception e) {
            // Bad URL, network failure, unknown charset and non-2xx status all end here, so the
            // caller cannot tell them apart.
            return "http_error_400";
        }
    }

    // 异步GET
    public static void getOkHttpcallback(String url, final String charset, int timeout, final OkHttpUrlCallback callback) {
        Request request;
        try {
            // url() throws IllegalArgumentException for a malformed or non-http(s) URL; it is
            // passed to the callback instead of being thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(new IOException(e.getMessage()));
            return;
        }
        enqueue(getclient(timeout).newCall(request), charset, callback);
    }

    // 异步POST表单
    public static void postOkHttpContent(String url, Map<String, String> params, final String charset, int timeout, final OkHttpUrlCallback callback) {
        Request request;
        try {
            // An unknown charset name makes Charset.forName throw a subclass of
            // IllegalArgumentException, so the catch below handles it too.
            request = new Request.Builder().url(url).post(readformbody(params, charset)).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(new IOException(e.getMessage()));
            return;
        }
        enqueue(getclient(timeout).newCall(request), charset, callback);
    }

    // 同步POST表单，返回内容
    public static String sendPostRequest(String url, Map<String, String> params, String charset, int timeout) {
        try {
            Request request = new Request.Builder().url(url).post(readformbody(params, charset)).build();
            return readresponse(getclient(timeout).newCall(request).execute(), charset);
        } catch (Exception e) {
            return "http_error_400";
        }
    }

    private static FormBody readformbody(Map<String, String> params, String charset) {
        FormBody.Builder builder = new FormBody.Builder(Charset.forName(charset));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is posted as an empty field, e.g. "k=".
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }

    // 非2xx的应答按失败处理
    private static String readresponse(Response response, String charset) throws IOException {
        try {
            // isSuccessful covers 200 to 299; for a 404 the body is never read.
            if (!response.isSuccessful()) {
                return "http_error_400";
            }
            // Reads the whole body into memory; an unknown charset name throws
            // UnsupportedEncodingException, which is an IOException.
            return new String(response.body().bytes(), charset);
        } finally {
            // Closing in finally frees the connection on both the marker path and the read path.
            response.close();
        }
    }

    private static void enqueue(Call call, final String charset, final OkHttpUrlCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = readresponse(response, charset);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                if (body.equals("http_error_400")) {
                    // code() still works after readresponse closed the response, because the
                    // status line is held in memory.
                    callback.onFailure(new IOException("HTTP " + response.code()));
                } else {
                    callback.onResponse(body);
                }
            }
        });
    }
}
