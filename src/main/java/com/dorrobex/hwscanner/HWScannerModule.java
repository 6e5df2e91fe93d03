/*
 * Exposes barcode scanning and code-image generation to the web layer through jsmethod_ calls.
 * There are two scanning flows. The first launches a scan Activity: the calling context is stored
 * in resultContext, and onActivityResult answers it according to the request code. The second
 * embeds a customized scanner: it inflates a layout, builds a RemoteView in initRemoteView,
 * inserts the view into the window and streams scan, torch and close events to eventContext. That
 * scanner's state (remoteView, view, soundPlayer, customParam) is shared between the methods.
 * After each result, scanCallback pauses the RemoteView and the handler resumes it later. Close,
 * the close button and onClean all tear it down as pause, stop, destroy, then remove the view.
 */
package com.dorrobex.hwscanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrobex.hwscanner.Utils.LogUtil;
import com.dorrobex.hwscanner.Utils.MScanUtil;
import com.dorrobex.hwscanner.Utils.ModuleUtil;
import com.dorrobex.hwscanner.parames.CustomParam;
import com.dorrobex.hwscanner.parames.EncodeParam;
import com.dorrobex.hwscanner.view.ScanBoxView;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;
import java.util.Locale;

public class HWScannerModule extends UZModule {
    private String TAG = HWScannerModule.class.getName();

    /**
     * Request code for defaultScanner; onActivityResult matches it, while the multi-code flow uses
     * the literal 4370.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 10001;
    private RemoteView remoteView;
    private FrameLayout rim;
    /**
     * Static, so every module instance shares them; each new call overwrites the context, and only
     * the latest caller receives replies.
     */
    public static UZModuleContext resultContext,eventContext;
    private View view;
    private ScanBoxView scanBox;//扫码框
    private RelativeLayout scanboxLayout,flashLayout;//闪光灯
    private ImageView flashBtn,closeBtn;
    /**
     * Index 0 is shown while the light is on, index 1 while it is off.
     */
    private int[] flashIcons = {R.drawable.hwscanner_flashlight_on, R.drawable.hwscanner_flashlight_off};
    private CustomParam customParam;
    private SoundPlayer soundPlayer;
    /**
     * Captured when a customized scanner starts; setScanSpace multiplies the scan rectangle by it
     * to get pixels.
     */
    float density;
    int mScreenWidth, mScreenHeight;
    /**
     * 扫码框角线长度比例
     */
    double cornerLengthRatio = 0.1;
    public HWScannerModule(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_test(UZModuleContext moduleContext){
        LogUtil.logd("=================test==============");
    }

    /**
     * 多码扫描
     */
    public void jsmethod_multiCodeScanner(final UZModuleContext moduleContext){
        // Stored before launching so that onActivityResult for request 4370 can answer this call.
        resultContext = moduleContext;
        String formatType = moduleContext.optString("formatType","ALL");
        boolean enableAlbum = moduleContext.optBoolean("enableAlbum",true);
        Intent intent = new Intent(context(),MultiCodeScanActivity.class);
        intent.putExtra("decode_mode", MultiCodeScanActivity.MULTI_MODE);
        intent.putExtra("scan_format_type", MScanUtil.parseType(formatType));
        intent.putExtra("scan_showalbum",enableAlbum);
        // A reply is sent only on RESULT_OK with a non-empty SCAN_RESULT string; a cancelled scan
        // sends nothing back.
        startActivityForResult(intent,4370);
    }


    //直接扫码(使用HMS默认封装好的扫码界面方式)
    public void jsmethod_defaultScanner(final UZModuleContext moduleContext){
        String formatType = moduleContext.optString("formatType","ALL");
        resultContext = moduleContext;
        HmsScanAnalyzerOptions.Creator creator = new HmsScanAnalyzerOptions.Creator();
        // formatType defaults to "ALL"; an explicitly empty value skips setHmsScanTypes and leaves
        // the creator's default types.
        if (!TextUtils.isEmpty(formatType)) {
           creator.setHmsScanTypes(MScanUtil.parseType(formatType));
        }
        HmsScanAnalyzerOptions options = creator.setErrorCheck(true).setShowGuide(false).create();
        Intent intent = new Intent(context(),ScanActivity.class);
        // The option fields travel as separate extras rather than as the options object itself.
        intent.putExtra("type",formatType);
        intent.putExtra("ScanFormatValue",options.mode);
        intent.putExtra("ScanViewValue",options.viewType);
        intent.putExtra("ScanErrorCheck",options.errorCheck);
        startActivityForResult(intent, REQUEST_CODE_SCAN_ONE);
    }

    //关闭扫码界面
    public void jsmethod_closeCustomizedScanner(UZModuleContext moduleContext){
        LogUtil.logd("hwScanner closeCustomizedScanner");
        // Teardown runs only while a view exists; the RemoteView is paused, stopped and destroyed
        // before its container is removed.
        if(view!=null) {
            remoteView.onPause();
            remoteView.onStop();
            remoteView.onDestroy();
            removeViewFromCurWindow(view);
            remoteView = null;
            view = null;
            // Drops any resume still queued by scanCallback.
            if(handler!=null)
                handler.removeCallbacks(runnable);
            if(soundPlayer!=null){
                soundPlayer.release();
            }
        }
    }

    public void jsmethod_encodeContent(final UZModuleContext uzModuleContext){
        // Reads content, format, size, colours and margin from the call's parameters.
        EncodeParam encodeParam = new EncodeParam(uzModuleContext);
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(UZUtility.parseCssColor(encodeParam.getBackgroundColor()))
                .setBitmapColor(UZUtility.parseCssColor(encodeParam.getBitmapColor()))
                .setBitmapMargin(encodeParam.getMargin())
                .create();
        try {
            // Building the bitmap runs on the calling thread; only saving to disk and the reply
            // run on a background thread. A WriterException answers the caller with an error.
            final Bitmap qrBitmap = ScanUtil.buildBitmap(encodeParam.getContent(),MScanUtil.parseType(encodeParam.getFormatType()),encodeParam.getW(),encodeParam.getH(),options);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The path returned by saveBitmap is sent back as imagePath and ends the
                    // callback.
                    String path = ModuleUtil.saveBitmap(qrBitmap);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("imagePath", path);
                    ModuleUtil.success(uzModuleContext, map, true);
                }
            }).start();

        } catch (WriterException e) {
            e.printStackTrace();
            ModuleUtil.error(uzModuleContext, "encode error");
        }
    }

    /**
     * 使用远图的自定义扫码界面开始扫描
     * @param moduleContext
     */

    public void jsmethod_customizedScanner(final UZModuleContext moduleContext){

        // Reused by later calls: play() releases what played before.
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer(context());
        }
        // Events from this scanner go to the newest caller and replace any earlier event context.
        eventContext=moduleContext;
        density = context().getResources().getDisplayMetrics().density;
        // Unlike customizedScannerNew, which ignores a second call, this replaces a running
        // scanner by destroying the old RemoteView and removing the old view.
        if (remoteView != null) {
            remoteView.onPause();
            remoteView.onStop();
            remoteView.onDestroy();
            remoteView = null;
        }
        if (view!=null){
            removeViewFromCurWindow(view);
            view = null;
        }
        view = View.inflate(context(), UZResourcesIDFinder.getResLayoutID("hwscanner_customized_view_old"), null);
        rim = view.findViewById(UZResourcesIDFinder.getResIdID("rim"));
        customParam = new CustomParam(moduleContext);
        // Must follow the assignments to rim, customParam and density, because initRemoteView uses
        // all three.
        initRemoteView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(customParam.getW(), customParam.getH());
        lp.leftMargin = customParam.getX();
        lp.topMargin = customParam.getY();
        // An empty fixedOn or a true fixed flag inserts into the current window; otherwise the
        // fixedOn name and the fixed flag are passed on.
        if (TextUtils.isEmpty(customParam.getFixedOn()) || customParam.getFixed()){
            insertViewToCurWindow(view, lp);
        } else {
            insertViewToCurWindow(view, lp, customParam.getFixedOn(), customParam.getFixed());
        }
        // remoteView stays null when no Activity was found, and the view is then inserted without
        // a preview.
        if (remoteView != null) {
            remoteView.onStart();
            remoteView.onResume();
        }
    }


    /**
     * 使用远图的自定义扫码界面开始扫描
     * @param moduleContext
     */
    public void jsmethod_customizedScannerNew(final UZModuleContext moduleContext){
        // A second call while a scanner is shown does nothing; close it first.
        if(view!=null)
            return;
        soundPlayer = new SoundPlayer(context());
        eventContext=moduleContext;
        density = context().getResources().getDisplayMetrics().density;

        //自定义扫码界面
        view = View.inflate(context(), UZResourcesIDFinder.getResLayoutID("hwscanner_customized_view"), null);
        rim = view.findViewById(UZResourcesIDFinder.getResIdID("rim"));
        scanboxLayout = view.findViewById(UZResourcesIDFinder.getResIdID("hwscanner_scanbox_layout"));
        flashLayout = view.findViewById(UZResourcesIDFinder.getResIdID("hwscanner_flush_layout"));
        flashBtn = view.findViewById(UZResourcesIDFinder.getResIdID("hwscanner_flush_btn"));
        closeBtn = view.findViewById(UZResourcesIDFinder.getResIdID("hwscanner_close"));

        customParam = new CustomParam(moduleContext);
        // The corner ratio from the parameters replaces the 0.1 default.
        cornerLengthRatio = customParam.getCornerLengthRatio();
        if(!customParam.isShowClose()){
            closeBtn.setVisibility(View.GONE);
        }
        if(!customParam.isShowLight()){
            flashLayout.setVisibility(View.GONE);
        }
        // The description is hidden by emptying the tip text in customParam, which is then handed
        // to ScanBoxView.
        if(!customParam.isShowScanDesc()){
            customParam.setTipString("");
        }
        // Custom size and offsets apply only when closeButton parameters are given and the button
        // is shown; the dip values are converted to pixels.
        if(customParam.getCloseButton()!=null&&customParam.isShowClose()){
            closeBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(UZCoreUtil.dipToPix(customParam.getCloseButtonSize()),UZCoreUtil.dipToPix(customParam.getCloseButtonSize()));
            param.leftMargin = UZCoreUtil.dipToPix(customParam.getCloseButtonLeft());
            param.topMargin = UZCoreUtil.dipToPix(customParam.getCloseButtonTop());
            if(!TextUtils.isEmpty(customParam.getCloseImage())){
                closeBtn.setImageBitmap(UZUtility.getLocalImage(customParam.getCloseImage()));
            }
            closeBtn.setLayoutParams(param);
        }
        initRemoteView();
        scanBox = new ScanBoxView(context(), customParam);
        // Index 0 places the scan box beneath the other children of scanboxLayout.
        scanboxLayout.addView(scanBox,0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(customParam.getW(), customParam.getH());
        lp.leftMargin = customParam.getX();
        lp.topMargin = customParam.getY();
        if (TextUtils.isEmpty(customParam.getFixedOn()) || customParam.getFixed()){
            insertViewToCurWindow(view, lp);
        } else {
            insertViewToCurWindow(view, lp, customParam.getFixedOn(), customParam.getFixed());
        }
        if (remoteView != null) {
            remoteView.onStart();
            remoteView.onResume();
        }
        // Both handlers use closeBtn, flashLayout, flashBtn and customParam, so they are attached
        // only after inflation and parameter parsing.
        setBackOperation();
        setFlashOperation();
    }

    /**
     * 初始化RemoteView
     */
    private void initRemoteView(){
        // RemoteView.Builder needs an Activity; getActivity unwraps at most one ContextWrapper.
        Activity activity = getActivity(context());
        if (activity == null) {
            LogUtil.logd("[initRemoteView] activity is null");
            return;
        }
        // Prevents building a second RemoteView; callers destroy it and set it to null first when
        // they want a new one.
        if (remoteView != null) {
            return;
        }
        RemoteView.Builder builder = new RemoteView.Builder().setContext(activity);

        // Set the scanning area.
        setScanSpace(customParam,density,builder);
        // Set the decoding format.
        builder.setFormat(MScanUtil.parseType(customParam.getFormatType()));

        // Enable continuous scanning.
        remoteView = builder.setContinuouslyScan(true).build();
        remoteView.setOnResultCallback(scanCallback);
        // Only onCreate runs here; the callers call onStart and onResume after the view is
        // inserted.
        remoteView.onCreate(activity.getIntent().getExtras());

        mScreenWidth = context().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context().getResources().getDisplayMetrics().heightPixels;
        // The preview is sized to the full display in pixels, not to customParam's w and h.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight);
        rim.addView(remoteView, params);
    }

    /**
     * 设置扫码区域
     */

    private void setScanSpace(CustomParam customParam,float density, RemoteView.Builder builder){

        // Both scan width and height must be positive; otherwise no bounding box is set. Example:
        // scanX 50, scanW 200 and density 2.0 give left 100 and right 500 pixels.
        if (customParam.getScanW() > 0 && customParam.getScanH() > 0) {
            Rect rect = new Rect();
            rect.left = (int) (customParam.getScanX() * density);
            rect.right = (int) ((customParam.getScanX() + customParam.getScanW()) * density);
            rect.top = (int) (customParam.getScanY() * density);
            rect.bottom = (int) ((customParam.getScanY() + customParam.getScanH()) * density);
            builder.setBoundingBox(rect);
        }
    }

    /**
     * 隐藏自定义扫码界面
     * @param moduleContext
     */
    public void jsmethod_hideCustomizedScanner(UZModuleContext moduleContext){
        // Only visibility changes; the RemoteView keeps running and callbacks continue.
        if(view!=null){
            view.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 显示自定义扫码界面
     * @param moduleContext
     */
    public void jsmethod_showCustomizedScanner(UZModuleContext moduleContext){
        if(view!=null){
            view.setVisibility(View.VISIBLE);
        }
    }

    //开关闪光灯 { status:'on' }
    public void jsmethod_switchLight(UZModuleContext uzModuleContext){
        // Any value other than "on", including a missing one, means off.
        String status = uzModuleContext.optString("status", "off");
        if (remoteView != null) {
            // When the requested state already matches, nothing is toggled and no event is sent.
            // Example: "on" while lit gives true == true, so the method returns.
            if (TextUtils.equals(status, "on") == remoteView.getLightStatus()) {
                return;
            }

            remoteView.switchLight();
            if (remoteView.getLightStatus()) {
                // flashBtn exists only for the new customized view; the old layout leaves it null.
                if (flashBtn != null) flashBtn.setImageResource(flashIcons[0]);
                HashMap<String, Object> map = new HashMap<>();
                map.put("eventType", "torchOn");
                ModuleUtil.success(eventContext, map, false);
            } else {
                if (flashBtn != null) flashBtn.setImageResource(flashIcons[1]);
                HashMap<String, Object> map = new HashMap<>();
                map.put("eventType", "torchOff");
                ModuleUtil.success(eventContext, map, false);
            }
        }
    }

    public void jsmethod_scanPictureDirect(final UZModuleContext moduleContext){
        String imagePath = moduleContext.optString("imagePath");
        String formatType = moduleContext.optString("formatType");
        imagePath = makeRealPath(imagePath);
        Bitmap bitmap = UZUtility.getLocalImage(imagePath);
        if (bitmap == null) {
            ModuleUtil.error(moduleContext,"no image");
            return ;
        }
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(MScanUtil.parseType(formatType))
                .setPhotoMode(true)
                .create();
        // Photo mode decodes a still image; only the first result's showResult is returned,
        // trimmed.
        HmsScan[] hmsScan = ScanUtil.decodeWithBitmap(context(), bitmap, options);

        if (hmsScan != null && hmsScan.length > 0) {
            HashMap<String,Object> ret = new HashMap<>();
            String result = hmsScan[0].showResult;
            if (!TextUtils.isEmpty(result)) {
                result = result.trim();
            }
            ret.put("result",result);
            ModuleUtil.success(moduleContext,ret,true);
        } else {
            ModuleUtil.error(moduleContext,"scan error");
        }
    }

    /**
     * Same teardown as closeCustomizedScanner, but this one also cancels the pending resume first
     * and reports a "close" event.
     */
    private void setBackOperation(){
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(HWScannerModule.this.view!=null){
                    handler.removeCallbacks(runnable);
                    remoteView.onPause();
                    remoteView.onStop();
                    remoteView.onDestroy();
                    removeViewFromCurWindow(HWScannerModule.this.view);
                    HWScannerModule.this.remoteView = null;
                    HWScannerModule.this.view = null;
                    HWScannerModule.this.soundPlayer.release();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("eventType", "close");
                    ModuleUtil.success(eventContext, map, false);
                }
            }
        });
    }
    private void setFlashOperation(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flashLayout.getLayoutParams();
        // Distance from the bottom of the scan area to the bottom of the view, minus 40 dip and
        // marginB. Example: h 600, scanY 150, scanH 250 and marginB 20 give 200 − 40 − 20 = 140
        // dip, converted term by term to pixels.
        params.bottomMargin = (UZCoreUtil.dipToPix(customParam.getH()-customParam.getScanH()-customParam.getScanY()) - UZCoreUtil.dipToPix(40))-(UZCoreUtil.dipToPix(customParam.getMarginB()));
        LogUtil.logd("bottomMargin===="+params.bottomMargin);
        flashLayout.setLayoutParams(params);
        flashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The RemoteView is null once the scanner has been closed, so taps after that are
                // ignored.
                if(remoteView==null) return;
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    flashBtn.setImageResource(flashIcons[1]);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("eventType", "torchOff");
                    ModuleUtil.success(eventContext, map, false);

                } else {
                    remoteView.switchLight();
                    flashBtn.setImageResource(flashIcons[0]);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("eventType", "torchOn");
                    ModuleUtil.success(eventContext, map, false);
                }
            }
        });
    }
    /**
     * Created when the module is constructed, so it posts to that thread's Looper.
     */
    Handler handler = new Handler();
    /**
     * Queued by scanCallback to resume scanning after the pause; the null check covers a close
     * that happens in between.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(remoteView!=null)
                remoteView.onResume();
        }
    };
    /**
     * Delay in milliseconds between a result and the next resume.
     */
    private final long SCAN_INTERVAL = 1500;
    private OnResultCallback scanCallback = new OnResultCallback() {
        @Override
        public void onResult(HmsScan[] results) {
            // An event is sent only for a non-empty original value, yet it carries showResult;
            // pausing, the delayed resume and vibration happen even when nothing is sent.
            if (results != null && results.length > 0 && results[0] != null && !TextUtils.isEmpty(results[0].getOriginalValue())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("eventType", "scan");
                String data = results[0].showResult;
                if(!TextUtils.isEmpty(data)){
                    data = data.trim();
                }
                map.put("result", data);
                ModuleUtil.success(eventContext, map, false);
                LogUtil.logd("result:" + data);
            }
            // Pausing before the delayed resume stops continuous scanning from reporting the same
            // code repeatedly.
            remoteView.onPause();
            handler.postDelayed(runnable,SCAN_INTERVAL);
            vibrate(customParam.getSound());
        }
    };
    /**
     * With a sound path, the sound plays instead of vibrating; otherwise the device vibrates for
     * 200 ms.
     */
    private void vibrate(String soundPath) {
        // 振动一下
        if(!TextUtils.isEmpty(soundPath)){
            soundPlayer.play(soundPath);
        }else{
            Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }


    @Override
    protected void onClean() {
        super.onClean();
        LogUtil.logd("hwScanner onClean");
        if (remoteView != null) {
            remoteView.onPause();
            remoteView.onStop();
            remoteView.onDestroy();
            if(handler!=null)
                handler.removeCallbacks(runnable);
            remoteView = null;
        }
        if (view != null) {
            removeViewFromCurWindow(view);
            view = null;
        }
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    /**
     * Returns the context itself or the base of a single wrapper; deeper wrapping yields null.
     */
    public static final Activity getActivity(Context context){
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }

    public void jsmethod_setLanguage(UZModuleContext uzModuleContext){
        String language = uzModuleContext.optString("language");
        Locale locale;
        // "zh-Hans" maps to zh_CN and "zh-Hant" maps to zh_TW; any other value falls through to
        // en_US.
        if(language.equals("zh-Hans")){
            locale = new Locale("zh", "CN");
        }else if(language.equals("zh-Hant")){
            locale = new Locale("zh", "TW");
        }else{
            locale = new Locale("en", "US");
        }

        changeAppLanguage(context(),locale,false);
    }

    /**
     * app切换语言
     * */
    public static void changeAppLanguage(Context context, Locale locale, boolean recreate) {
        // The existing Configuration object is changed in place, and updateConfiguration below
        // applies it.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // For English, Locale.ENGLISH replaces the default set just before, so the US country
            // from setLanguage is dropped.
            if(locale.getLanguage().equals("en")){
                config.setLocale(Locale.getDefault());
                config.setLocale(Locale.ENGLISH);
            }else{
                config.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                config.setLocales(localeList);
            }
            // The returned context is discarded; the change takes effect through
            // updateConfiguration.
            context.createConfigurationContext(config);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            config.setLocale(locale);
        }else{
            config.locale = locale;
        }

        resources.updateConfiguration(config, dm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or missing data sends no reply.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN_ONE) {
                // Input an image for scanning and return the result.
                HmsScan obj = data.getIntExtra("SCAN_RESULT_CODE", 0) == 0 ? data.getParcelableExtra("SCAN_RESULT") : null;
                if (obj != null) {
                    // Present the scanning result
                    HashMap<String,Object> result = new HashMap<String,Object>();
                    result.put("status", true);
                    // The original value is reported here, whereas the live callback and
                    // scanPictureDirect report showResult.
                    result.put("result", obj.getOriginalValue().trim());
                    ModuleUtil.success(resultContext, result, true);
                }
            }else if(requestCode == 4370){
                String result = data.getStringExtra("SCAN_RESULT");
                LogUtil.logd("[onActivityResult] result ==" + result);
                if (result != null && !TextUtils.isEmpty(result)) {
                    HashMap<String,Object> ret = new HashMap<String,Object>();
                    ret.put("status", true);
                    ret.put("result", result.trim());
                    ModuleUtil.success(resultContext, ret, true);
                }
            }
        }
    }
}
