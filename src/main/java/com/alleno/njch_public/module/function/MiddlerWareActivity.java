/*
 * A screen of buttons, each starting one self-contained feature: a typed or bundled page in
 * MDTWebActivity, fixed payment requests through PayAppHelper, a WeChat mini program, the lock
 * screen, an IM chat, a uni-app page, a PDF preview built from a drawable, and a WebView fed from
 * a Base64 data URI. The click handlers take a View and share little state. initView looks up
 * etUrl with findViewById. The generated MiddlerWareActivity_ViewBinding fills etNimAccount and
 * etAppZx. analysis_data reads the dataUri string.
 */
package com.alleno.njch_public.module.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseActivity;
import com.alleno.njch_public.module.hybrid.activity.FileReaderActivity;
import com.alleno.njch_public.module.hybrid.uniapp.TinyAppManager;
import com.alleno.njch_public.module.mdt.MDTWebActivity;
import com.alleno.njch_public.module.mdt.model.HybridActivityParams;
import com.alleno.njch_public.module.security_verify.LockActivity;
import com.alleno.njch_public.module.unifyPay.PayAppHelper;
import com.alleno.txutils.AppConfig;
import com.alleno.txutils.util.FileUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

@com.alibaba.android.arouter.facade.annotation.Route(path = com.alleno.txutils.router.Router.MIDDLEWARE)
public class MiddlerWareActivity extends BaseActivity {
    private static final String TAG = "MiddlerWareActivity";

    /**
     * Does nothing unless AppConfig.ENABLE_LOG is true, so builds with logging off cannot open
     * this screen here (the Router's MIDDLEWARE path still opens it).
     */
    public static void start(Activity activity) {
        if (AppConfig.ENABLE_LOG) {
            Intent intent = new Intent(activity, MiddlerWareActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Not bound by ButterKnife; initView assigns it, so go and initEvent need initView to have run
     * first.
     */
    EditText etUrl;

    /**
     * TextUtils.isEmpty checks only null and length, so a field holding just spaces still opens.
     */
    public void go(View v) {
        if (!TextUtils.isEmpty(etUrl.getText())) {
            MDTWebActivity.start(this, new HybridActivityParams()
                    .setUrl(etUrl.getText().toString()));
        }
    }

    public void pay_alipay(View view) {
        // A fixed order JSON with miniuser, minipath, prepayid, sign and timestamp fields; nothing
        // here builds or signs it, so every tap hands launchAlipay the same request.
        String signData = "{\"miniuser\":\"YOUR_ALIPAY_APP_ID\",\"msgType\":\"trade.appPreOrder\",\"package\":\"Sign=ALI\",\"minipath\":\"pages/appPay/index/index\",\"appScheme\":\"iOS:com.chinacaring.etyy.pospay;Android:chinacaring1221patient\",\"sign\":\"31D74FBDF2A7D892C77064CAFB98BF24\",\"prepayid\":\"ori=14A7202309271049132989315495\",\"noncestr\":\"QrZIizUUeOhlTBePtVIBiBDpHmNHXUTP\",\"timestamp\":\"20230927104913\"}";
        PayAppHelper.getInstance().launchAlipay(this, signData);
    }

    public void pay_wx(View view) {
        // Same pattern as pay_alipay, with the appid, partnerid and Sign=WXPay package fields,
        // passed unchanged to launchWechat.
        String signData = "{\"miniuser\":\"YOUR_PAY_MINI_PROGRAM_ID\",\"package\":\"Sign=WXPay\",\"minipath\":\"pages/appPay/index\",\"appid\":\"YOUR_PAY_WX_APP_ID\",\"sign\":\"C2B4E480AFA5D915A812AAFF6324AB65\",\"partnerid\":\"YOUR_WX_PARTNER_ID\",\"prepayid\":\"ori=14A7202309281508354435068798\",\"noncestr\":\"IGdHYjgzcXwKGqVrbwxmwvavIDUtpfxp\",\"timestamp\":\"20230928150836\"}";
        PayAppHelper.getInstance().launchWechat(this, signData);
    }

    /**
     * The image goes from drawable to single-page PDF bytes to Base64 text. pdfPath is fixed, so every call
     * targets the same test.pdf under FileUtils.getFileDir().
     */
    public void pdf_preview(View v) {
        // Decoding, PDF conversion and Base64 encoding run on the calling thread; only the decode
        // and the file write run in the IO task below.
        Bitmap bit = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_loaction_normal);
        String base64Str = Base64.encodeToString(bitmap2Pdf(bit), android.util.Base64.DEFAULT);
        final String pdfPath = FileUtils.getFileDir() + "/test.pdf";
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // Undoes the encoding above, so the bytes written are exactly those bitmap2Pdf
                // returned.
                byte[] bytes = EncodeUtils.base64Decode(base64Str);
                return FileIOUtils.writeFileFromBytesByStream(pdfPath, bytes);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The reader opens only when the write reports true; a false result leaves the
                // screen unchanged with no message.
                if (aBoolean) {
                    FileReaderActivity.start(FileUtils.getFile(pdfPath).getAbsolutePath());
                }
            }
        });

    }

    /**
     * Bitmap → byte[]
     *
     * @param bm 位图
     * @return 字节
     */
    public static byte[] bitmap2Byte(Bitmap bm) {
        Objects.requireNonNull(bm);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 still drops transparency, since JPEG stores no alpha channel.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);//bm.compress()方法获取指定格式的压缩包
        return baos.toByteArray();//创建分配字节数组并将此输出流的内容复制到新分配的数组。
    }

    private static byte[] bitmap2Pdf(Bitmap bm) {
        Objects.requireNonNull(bm);
        PdfDocument doc = new PdfDocument();
        // The page is the bitmap's pixel size and numbered 1, so a 48×48 bitmap gives one 48×48
        // page, drawn from the top-left corner at 0,0.
        PdfDocument.Page page = doc.startPage(new PdfDocument.PageInfo.Builder(bm.getWidth(), bm.getHeight(), 1).create());
        page.getCanvas().drawBitmap(bm, 0, 0, null);
        // The page must be finished before writeTo, which refuses to write while a page is still
        // open.
        doc.finishPage(page);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            doc.writeTo(baos);
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so callers such as pdf_preview need no try
            // block.
            throw new RuntimeException(e);
        } finally {
            // Runs even when writeTo throws, releasing the document's native resources.
            doc.close();
        }
        return baos.toByteArray();
    }

    /**
     * Null input gives null; otherwise Base64.DEFAULT output, which wraps lines at 76 characters.
     */
    public static String test(byte[] data) {
        if (data == null) {
            return null;
        }
        String encodeStr = Base64.encodeToString(data, android.util.Base64.DEFAULT);
        return encodeStr;
    }

    public void demo(View v) {
        MDTWebActivity.start(this, new HybridActivityParams()
                .setUrl("file:///android_asset/debug_files/jsbridge.html"));
    }

    public void jump_wx_app(View v) {
        // The API object is created on each tap with a fixed app id; sendReq's boolean result is
        // not read.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "pages/index/index?type=9&groupBuildingId=11774079587716169729";               //拉起指定页面的路径，没有可以传空
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    public void go_lock_view(View view) {
        startActivity(new Intent(this, LockActivity.class));
    }

    public void analysis_data(View view) {
        // parts[1] is the text between the first and second comma, which for a Base64 body is all
        // of it: "data:text/html;base64,ABCD" gives "ABCD". A string with no comma makes parts[1]
        // throw ArrayIndexOutOfBoundsException.
        String[] parts = dataUri.split(",");
        String base64String = parts[1];
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        String htmlContent = new String(decodedBytes, StandardCharsets.UTF_8);

        WebView webView = findViewById(R.id.webview_test);
        WebSettings webSettings = webView.getSettings();
        // Enabled before the load so scripts in the decoded page run.
        webSettings.setJavaScriptEnabled(true);
        // The base URL given here, not the data URI, is the origin the page's relative links and
        // scripts resolve against.
        webView.loadDataWithBaseURL("https://yourdomain.com", htmlContent, "text/html", "UTF-8", null);
    }

    /**
     * Read only by analysis_data, which expects a "data:<type>;base64," prefix followed by a
     * single comma-free Base64 body.
     */
    String dataUri = "data:text/html;base64,PGh0bWw+DQo8aGVhZD48dGl0bGU+NTAyIEJhZCBHYXRld2F5PC90aXRsZT48L2hlYWQ+DQo8Ym9keSBiZ2NvbG9yPSJ3aGl0ZSI+DQo8Y2VudGVyPjxoMT41MDIgQmFkIEdhdGV3YXk8L2gxPjwvY2VudGVyPg0KPGhyPjxjZW50ZXI+bmdpbngvMS4xMy42PC9jZW50ZXI+DQo8L2JvZHk+DQo8L2h0bWw+DQo8IS0tIGEgcGFkZGluZyB0byBkaXNhYmxlIE1TSUUgYW5kIENocm9tZSBmcmllbmRseSBlcnJvciBwYWdlIC0tPg0KPCEtLSBhIHBhZGRpbmcgdG8gZGlzYWJsZSBNU0lFIGFuZCBDaHJvbWUgZnJpZW5kbHkgZXJyb3IgcGFnZSAtLT4NCjwhLS0gYSBwYWRkaW5nIHRvIGRpc2FibGUgTVNJRSBhbmQgQ2hyb21lIGZyaWVuZGx5IGVycm9yIHBhZ2UgLS0+DQo8IS0tIGEgcGFkZGluZyB0byBkaXNhYmxlIE1TSUUgYW5kIENocm9tZSBmcmllbmRseSBlcnJvciBwYWdlIC0tPg0KPCEtLSBhIHBhZGRpbmcgdG8gZGlzYWJsZSBNU0lFIGFuZCBDaHJvbWUgZnJpZW5kbHkgZXJyb3IgcGFnZSAtLT4NCjwhLS0gYSBwYWRkaW5nIHRvIGRpc2FibGUgTVNJRSBhbmQgQ2hyb21lIGZyaWVuZGx5IGVycm9yIHBhZ2UgLS0+DQo=";

    /**
     * Filled by MiddlerWareActivity_ViewBinding; nim reads the account typed here.
     */
    @BindView(R.id.et_nim_account)
    EditText etNimAccount;

    @BindView(R.id.et_app_zf)
    EditText etAppZx;

    public void nim(View v) {
        String account = etNimAccount.getText().toString();
        // As in go, an account of only spaces counts as non-empty.
        if (!TextUtils.isEmpty(account)) {
            NimUIKit.startP2PSession(this, account);
        }
    }
    public void openUni(View view) {
        TinyAppManager.openUniApp(this, "YOUR_UNI_APP_ID", "pages/index/index");
    }


    @Override
    public void initView() {
        etUrl = findViewById(R.id.et_url);
    }

    @Override
    public void initEvent() {
        // Prefills the URL box so go works without typing.
        etUrl.setText("http://hospital.example/jsbridge_mpaas.html");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_middler_ware;
    }

    @Override
    public int getTitleMode() {
        return 0;
    }
}
