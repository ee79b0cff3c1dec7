/*
 * Hosts the app's main tab screen. Three fragments (index, manage, personal) are placed in one
 * container once, then shown or hidden as the radio group's checked button changes, with
 * mtempFragment holding the visible one. At start-up it asks for storage, phone-state and call
 * permissions on Android 6+. It then sends up to three Retrofit requests: the app version, the
 * risk evaluation when logged in, and a pop-up advertisement at most once per day-of-month. This
 * activity is passed as their listener, and onSuccess tells the replies apart by type. A higher
 * server version code leads to an update dialog, an APK download to external storage, a signature
 * check against the installed package, and an install intent, routed through the unknown-sources
 * settings screen on Android 8+.
 */
package com.evneno.shxt.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.index.WebviewActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.DateUtil;
import com.evneno.shxt.entity.AdvertisementPop;
import com.evneno.shxt.entity.QueryEvaluation;
import com.evneno.shxt.entity.UpdateApp;
import com.evneno.shxt.fragment.DibsFragment;
import com.evneno.shxt.fragment.ManageFragment;
import com.evneno.shxt.fragment.PersonalFragment;
import com.evneno.shxt.fragment.index.IndexFragmentNew;
import com.evneno.shxt.networking.ICallBackListener;
import com.evneno.shxt.networking.RequestServes;
import com.evneno.shxt.networking.RetrofitHelper;
import com.evneno.shxt.networking.ServerUrlConstants;
import com.evneno.shxt.networking.root;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.SystemUtils;
import com.evneno.shxt.view.dialog.AdvertisementDialog;
import com.evneno.shxt.view.dialog.GesturalDialog;
import com.evneno.shxt.view.popwindow.PopWindowProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.internal.http.RequestException;

import org.apache.http.Header;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements ICallBackListener {
    @ViewInject(R.id.rg_tab)
    private RadioGroup mRadioGroup;
    /**
     * The fragment currently shown. Each tab switch hides it and shows the target. It starts as
     * mIndexFragment in initViews and is reassigned after every committed switch.
     */
    private Fragment mtempFragment;
    private FragmentManager mFgtManager;
    private FragmentTransaction mFgtTransaction;
    private PersonalFragment mPersonalFragment;
    private ManageFragment mManageFragment;
    private DibsFragment dibsFragment;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press after launch always shows the toast instead of exiting.
     */
    private long exitTime = 0;
    /**
     * Page codes passed through the TOPAGE extra. changeFragment maps them to tab clicks, or for
     * LOGIN to the login screen.
     */
    public static final int PAGE_INDEX = 1;
    public static final int PAGE_DIBS = 2;
    public static final int PAGE_MANAGER = 3;
    public static final int PAGE_MY = 4;
    public static final int LOGIN=5;
    /**
     * 跳转首页碎片
     */
    public static final String TOPAGE = "page";
    @ViewInject(R.id.rb_index)
    private RadioButton rb_index;
    @ViewInject(R.id.rb_manage)
    private RadioButton rb_manage;
    @ViewInject(R.id.rb_my)
    private RadioButton rb_my;
    private PopWindowProgressBar popWindowProgressBar;
    private SeekBar dialog_seekbar;
    /**
     * Last downloaded APK. It is kept so installApp can be retried with the same file after the
     * user comes back from a permission or settings screen.
     */
    private File updateApk;

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions are requested only when storage write is not granted, under request code
            // 1. Phone-state and call permissions are asked in the same prompt.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.CALL_PHONE};
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
        Manage.setContext(getApplicationContext());
        // initViews must come first: changeFragment works by clicking radio buttons whose listener
        // initViews installs. A missing TOPAGE extra selects the index page.
        initViews();
        changeFragment(getIntent().getIntExtra(TOPAGE, PAGE_INDEX));
        updataApp();
        if (isLogin()){
            queryEvaluation();
        }
        // The ad is fetched when the stored day-of-month differs from today's. onSuccess stores
        // today's "dd" after showing it. Only the day number is compared, so a value of "05" saved
        // on the 5th of one month also matches the 5th of the next.
        if (!PreferencesUtil.getString(Constants.Preferences.User, mContext, "datenumber", "").equals(DateUtil.getDate("dd"))){
            advertisementPop();
        }

    }

    /**
     * 显示首次登录 手势密码操作指引
     */
    public void firstGesture() {
        //是否是初次登录，是否登录，是显示
        if (PreferencesUtil.getBoolean(Constants.Preferences.Person, mContext, "firstgesture", true) && isLogin()) {
            GesturalDialog gesturalDialog = new GesturalDialog(MainActivity.this);
            gesturalDialog.show();
            PreferencesUtil.putBoolean(Constants.Preferences.Person, mContext, "firstgesture", false);
        }
    }

    /**
     * 碎片选择 1为首页 3为投资 4为我 5为登录 6为投资第二页
     *
     * @param position
     */
    public void changeFragment(int position) {
        if (position == PAGE_MY && !isLogin()) {//跳转到 我 时未登录则改为首页
            position = PAGE_INDEX;
        }
        // Tabs change by clicking the radio buttons, so the fragment transaction runs in the
        // listener set in initViews. Codes with no case here, such as PAGE_DIBS, change nothing.
        switch (position) {


            case PAGE_INDEX://首页
                rb_index.performClick();
                break;
            case PAGE_MANAGER://投资
                rb_manage.performClick();
                break;
            case PAGE_MY://我
                rb_my.performClick();
                break;
            case LOGIN://登录全局跳转
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;
            // Code 6 opens the manage tab, then moves its indicator to the second page (index 1).
            // The move is skipped while the fragment or its indicator is null.
            case 6:
                rb_manage.performClick();
                if (mManageFragment!=null&&mManageFragment.indicator!=null)
                mManageFragment.indicator.onPageSelected(1);
                break;
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        changeFragment(intent.getIntExtra(TOPAGE, PAGE_INDEX));
        firstGesture();
    }



    public IndexFragmentNew mIndexFragment;
    /**
     * In a single transaction, index replaces whatever the container held, and manage and personal
     * are added hidden. All three stay attached and keep their state across tab switches.
     */
    public void initViews() {

        mIndexFragment=new IndexFragmentNew();
        mManageFragment = new ManageFragment();
        mPersonalFragment = new PersonalFragment();
        mFgtManager = getSupportFragmentManager();
        mFgtTransaction = mFgtManager.beginTransaction();
        mFgtTransaction.replace(R.id.fragment, mIndexFragment);
        mFgtTransaction.add(R.id.fragment, mManageFragment);
        mFgtTransaction.add(R.id.fragment, mPersonalFragment);
        if (mManageFragment != null) {
            mFgtTransaction.hide(mManageFragment);
        }
        if (mPersonalFragment != null) {
            mFgtTransaction.hide(mPersonalFragment);
        }


        mtempFragment = mIndexFragment;
        mFgtTransaction.commit();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_index:
                        if (mIndexFragment != null) {
                            FragmentTransaction transaction = mFgtManager.beginTransaction();
                            transaction.hide(mtempFragment).show(mIndexFragment).commit();
                            mtempFragment = mIndexFragment;
                        }
                        break;
                    case R.id.rb_my:
                        // When logged out, the login screen opens and changeFragment re-checks
                        // rb_index. That click re-enters this listener and shows the index
                        // fragment.
                        if (isLogin() && mPersonalFragment != null) {
                            FragmentTransaction transaction = mFgtManager.beginTransaction();
                            transaction.hide(mtempFragment).show(mPersonalFragment).commit();
                            mtempFragment = mPersonalFragment;
                        } else {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            changeFragment(PAGE_INDEX);
                        }

                        break;
                    case R.id.rb_manage:
                        if (mManageFragment != null) {
                            FragmentTransaction transaction = mFgtManager.beginTransaction();
                            transaction.hide(mtempFragment).show(mManageFragment).commit();
                            mtempFragment = mManageFragment;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public String getActivityName() {
        return "主页";
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (rb_my.isChecked()){
            mPersonalFragment.RefreshData();
        }
        if (isLogin()){
            queryEvaluation();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press to exit. With presses at t=10000 ms and t=11500 ms, the first records
        // exitTime and shows the toast; the second exits because 1500 ≤ 2000. Returning true
        // consumes the key so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for the APP_LAYER pop-up image. The reply is recognised in onSuccess as an
     * AdvertisementPop.
     */
    public void advertisementPop(){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> options = new HashMap<>();
        options.put("activityImageType", "APP_LAYER");
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.advertisementPop(options);
        retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.advertisementPop(), AdvertisementPop.class);
    }

    /**
     * Asks for the latest android version information, handled in the UpdateApp branch of
     * onSuccess.
     */
    public  void updataApp(){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> options = new HashMap<>();
        options.put("type", "android");
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.updataApp(options);
        retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.updataApp(), UpdateApp.class);

    }

    /**
     * Latest risk evaluation reply. It is null until a reply arrives, and is set back to null when
     * a reply has no score.
     */
    public QueryEvaluation queryEvaluation;
    public  void queryEvaluation(){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> options = new HashMap<>();
        // The token defaults to empty when none is stored. Both calls shown here run only when
        // isLogin() is true.
        options.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User,mContext,"access_token",""));
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.queryEvaluation(options);
        retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.queryEvaluation(), QueryEvaluation.class);
    }

    /**
     * 风险评估监测
     */
    public  void riskMonitoringDialog(){
        // The dialog cannot be dismissed with back or an outside touch. Content is set after
        // show() so that AlertDialog's own layout, installed when it is first shown, does not
        // replace it.
        final AlertDialog riskMonitoringDialog = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.MyCustomDialogStyle)).create();
        riskMonitoringDialog.setCancelable(false);
        riskMonitoringDialog.setCanceledOnTouchOutside(false);
        riskMonitoringDialog.show();
        riskMonitoringDialog.setContentView(R.layout.dialog_riskmonitoring);

        TextView dialog_payback_back = (TextView) riskMonitoringDialog.findViewById(R.id.dialog_payback_back);
        dialog_payback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the evaluation page in the web view screen, then closes the dialog.
                startActivity(new Intent(MainActivity.this, WebviewActivity.class)
                        .putExtra("httpurl", ServerUrlConstants.InvestigationUrl));
                riskMonitoringDialog.dismiss();
            }
        });

        TextView dialog_payback_cancel = (TextView) riskMonitoringDialog.findViewById(R.id.dialog_payback_cancel);
        dialog_payback_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                riskMonitoringDialog.dismiss();
            }
        });
    }

    /**
     * 更新
     */
    public AlertDialog updateDialog;
    /**
     * When mustUpgrade is true the cancel button is hidden. Because back and outside touches are
     * also disabled, the update button is the only way out of the dialog.
     */
    private void updateDialog(final String url, boolean mustUpgrade) {
        updateDialog = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.MyCustomDialogStyle)).create();
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
        updateDialog.setContentView(R.layout.dialog_update);
        if (mustUpgrade){
            View dialog_payback_cancel = updateDialog.findViewById(R.id.dialog_payback_cancel);
            dialog_payback_cancel.setVisibility(View.GONE);
        }

        TextView dialog_payback_back = (TextView) updateDialog.findViewById(R.id.dialog_payback_back);
        dialog_payback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Android 6+ the download waits for storage write permission, since the APK
                // goes to external storage. The dialog stays open so the user can tap again after
                // granting it in settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    toastShow("请在设置中开启访问sd卡权限后再次更新");
                } else {
                    updateDialog.dismiss();
                    updateApp(url);
                }


            }
        });

        TextView dialog_payback_cancel = (TextView) updateDialog.findViewById(R.id.dialog_payback_cancel);
        dialog_payback_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
    }




    /**
     * 更新app
     *
     * @param url
     */
    public void updateApp(String url) {
        popWindowProgressBar = new PopWindowProgressBar(MainActivity.this, "正在下载，请稍候稍候...", true, false, this);
        // The progress bar lives inside the pop-up's dialog. onProgress writes to it as bytes
        // arrive.
        dialog_seekbar = (SeekBar) popWindowProgressBar.dlg.findViewById(R.id.dialog_seekbar);
        // The download always goes to app.apk at the root of external storage. downloadApk
        // writes the same file, so each run overwrites the last.
        final File file = new File(Environment.getExternalStorageDirectory(), "app.apk");
        // If createNewFile fails, the error is only logged and the download still proceeds.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // 30 000 ms timeout. If building the SSL factory throws RequestException, the client keeps
        // its existing socket factory.
        client.setTimeout(1000 * 30);
        try {
            client.setSSLSocketFactory(SystemUtils.newSSLSocketFactory());
        } catch (RequestException e) {
            e.printStackTrace();
        }

        client.get(url.trim(), new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                // updateApk is set before installApp, so a later settings round trip can reinstall
                // the same file.
                popWindowProgressBar.dissmiss();
                updateApk=file;
                installApp(file);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                popWindowProgressBar.dissmiss();
                toastShow("很抱歉，APP下载失败，请检查网络或重新下载");
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Fraction to percent: 512000 of 2048000 bytes gives 0.25, which sets the bar to
                // 25.
                double progress = (double) bytesWritten / totalSize;
                dialog_seekbar.setProgress((int) (100 * progress));
            }
        });
    }

    @Override
    public void onSuccess(Object data, root root, String URL) {
        if (data instanceof UpdateApp) {//更新
            UpdateApp updateApp=(UpdateApp)data;
            String number = updateApp.getVersion();//更新后版本
            try {
                PackageInfo info = getPackageManager().getPackageInfo(
                        getPackageName(), PackageManager.GET_CONFIGURATIONS);
                // The server version is parsed as an integer and compared with versionCode. For
                // example, "105" against an installed 104 opens the dialog, and "104" does not.
                // The download URL is fixed and not taken from the reply. Upgrade is forced only
                // when the server sends "1".
                if (number != null && Integer.parseInt(number) > info.versionCode) {
                    updateDialog(InterfaceDefinition.BASE_URL_TT + "/download/android/app.apk",
                            updateApp.getMustUpgrade().equals("1"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else if (data instanceof QueryEvaluation) {//检查风险评估
             queryEvaluation = (QueryEvaluation) data;
             if (queryEvaluation.getScore()==null)
                 queryEvaluation=null;
        }else if(data instanceof AdvertisementPop){//弹窗广告
            AdvertisementPop advertisementPop=(AdvertisementPop)data;
            // Only a switch value of "ON" shows the dialog and records today's day-of-month, which
            // initData checks to skip further fetches that day.
            if (advertisementPop.getSwitch().equals("ON")){
                new AdvertisementDialog(MainActivity.this,advertisementPop.getList().getLinkUrl(),advertisementPop.getList().getImagePath()).show();
                PreferencesUtil.putString(Constants.Preferences.User,mContext,"datenumber",DateUtil.getDate("dd"));
            }
        }
    }

    @Override
    public void onFaild(root root, String URL) {

    }

    @Override
    public void onCompleted(String URL) {

    }

    @Override
    public void onError(String URL) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Stops with the failure toast unless the archive passes isSignedAsThisApp. Otherwise it
     * builds an ACTION_VIEW intent on a FileProvider content URI whose authority is the package
     * name, with read permission granted to the installer.
     */
    private void installApp(File file) {
        if (!isSignedAsThisApp(file)) {
            toastShow("很抱歉，APP下载失败，请检查网络或重新下载");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 给目标应用一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setAction(Intent.ACTION_VIEW);

        intent.setDataAndType(FileProvider.getUriForFile(this,getPackageName(), file), "application/vnd.android.package-archive");
        // 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**
             * 先申请权限
             */
            if (getPackageManager().canRequestPackageInstalls()) {
                startActivity(intent);
            } else {
                //开启开关==>
                startInstallPermissionSettingActivity();
            }
        }
        // 8.0 以下
        else {
            startActivity(intent);
        }
    }

    /**
     * Accepts the archive only when it parses, declares this app's package name, and carries
     * signatures equal in count, order and content to those of the installed package. Any missing
     * piece or failed lookup gives false.
     */
    private boolean isSignedAsThisApp(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }


    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult, alongside the
     * literal 10086.
     */
    public final int INSTALL_PACKAGES_REQUESTCODE = 10010;
    public final int GET_UNKNOWN_APP_SOURCES = 10012;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                          @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial under INSTALL_PACKAGES_REQUESTCODE opens the general unknown-sources settings
        // with GET_UNKNOWN_APP_SOURCES. Code 10086 retries the install directly.
        switch (requestCode){
            case INSTALL_PACKAGES_REQUESTCODE:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApp(updateApk);
                } else {
                    //开启开关==>
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;
            }
            case 10086:{
                installApp(updateApk);
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_UNKNOWN_APP_SOURCES:
            case 10086:
                // Returning from either settings screen retries the install with the archive kept
                // in updateApk, once the permission was granted; else the user stays here.
                if (getPackageManager().canRequestPackageInstalls()) {
                    installApp(updateApk);
                }
                break;
        }
    }

    /**
     * A second download path through Retrofit's test1 call. It streams the body into the same
     * app.apk, then records and installs it the way updateApp's success handler does. A failed
     * call shows nothing.
     */
    public void downloadApk(){
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Call<ResponseBody> call = requestSerives.test1();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    InputStream is = response.body().byteStream();
                    File file = new File(Environment.getExternalStorageDirectory(), "app.apk");
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at end of stream. Each write passes only len bytes, because
                    // the last read may fill less than the 1024-byte buffer.
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    updateApk = file;
                    installApp(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IO failure while reading or writing shows the same download-failure toast
                    // as updateApp.
                    toastShow("很抱歉，APP下载失败，请检查网络或重新下载");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
