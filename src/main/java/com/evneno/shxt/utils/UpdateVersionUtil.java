/*
 * Checks the server for a newer app build and offers to download it. The static mContext is set
 * only by the constructor, so an instance must be created before the static updateVersion is
 * called, and the newest construction wins. When online, updateVersion posts an empty parameter
 * map with a fixed API-key header. On a SUCCESS status it compares the installed versionCode with
 * the reply version and, if they differ, shows a dialog whose update button starts the download.
 */
package com.evneno.shxt.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.custom.CustomDialog;
import com.evneno.shxt.develop.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateVersionUtil {

	private static Context mContext;

	public UpdateVersionUtil(Context context) {
		mContext = context;
	}

	/**
	 * 检查版本更新
	 */
	public static void updateVersion() {
		LogUtil.Log("info", "开始请求版本更新");
		// Offline, only a toast is shown and no request is made.
		if (!NetworkUtil.isConnect(mContext)) {
			Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
		}else{
			Map<String, Object> params = new HashMap<String, Object>();
			LogUtil.Log("info", "请求版本更新参数："+params.toString());

			Manage.getNetWorkUtil().post(InterfaceDefinition.IModifyHead.PATH, params, true, new OnNetWorkOverrideListener(mContext){

				@Override
				public HashMap<String, String> addHeader() {
					HashMap<String, String> mHeaderMap=new HashMap<String, String>();
					mHeaderMap.put("tnApiKey", "YOUR_TN_API_KEY");
					return mHeaderMap;
				}

				@Override
				public void onThrowable(Throwable e) {
					ToastUtil.ErrorToast(mContext);
				}

				@Override
				public void onResponse(JSONObject headJson, JSONObject bodyJson) {
					LogUtil.Log("info", "head："+headJson.toString());
					if (bodyJson != null) {
						LogUtil.Log("info", "body："+bodyJson.toString());
					}
					// optString yields an empty string for a missing status, so only an explicit
					// SUCCESS continues.
					if("SUCCESS".equals(headJson.optString("status"))){
						PackageInfo packageInfo = null;
						try {
							packageInfo = mContext.getPackageManager().getPackageInfo(
									mContext.getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						String replyVersionCode="1";
						String versionCode = ""+packageInfo.versionCode;
						LogUtil.Log("info", "当前版本号："+versionCode+"\n回执版本号"+replyVersionCode);
						final String updateUrl = InterfaceDefinition.BASE_URL_TT + "/download/android/app.apk";
						// Plain string inequality, not an ordering: an installed code of 3 against
						// the reply "1" still prompts, exactly as 0 would.
						if (!versionCode.equals(replyVersionCode)) {
							new CustomDialog.Builder(mContext).setTitle("提示")
							.setMessage("发现新版本，是否更新？")
							.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Hands the download of the fixed APK URL to DownloadService
									// under the file name evneno.apk.
									DownloadService.DownloadDialog(mContext,
											updateUrl, "evneno.apk", "",false);
									dialog.dismiss();
								}
							}).create().show();
						}
					}
				}

			});
		}

	}
	/**
	 * 获取版本号
	 */
	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		// Both getters pass NameNotFoundException to the caller instead of catching it.
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionCode;
	}

	/**
	 * 获取版本名
	 */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionName;
	}
}
