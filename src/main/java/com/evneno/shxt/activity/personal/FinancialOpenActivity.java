/*
 * Asks the user to confirm opening the financial planner role, then sends that request to the
 * server. Tapping the button shows a confirm dialog; confirming calls accessPlannerOpen.
 * accessPlannerOpen checks connectivity and posts the stored access token with an extra header;
 * the listener handles the reply. On a SUCCESS status the returned isFinancer flag is saved, the
 * planner screen opens and this screen finishes. Any other status only shows the server's memo,
 * and a failed request shows an error toast.
 */
package com.evneno.shxt.activity.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.custom.CustomDialog;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_financial_open)
public class FinancialOpenActivity extends BaseActivity
{
    @ViewInject(R.id.bt_financial_open)
    Button bt_financial_open;

    @Override
    protected void initData()
    {
        setTitle("推荐奖励");
    }

    @Override
    public String getActivityName() {
        return "开通推荐奖励";
    }

    @Event(value = {R.id.bt_financial_open})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_financial_open:
                // Nothing is sent until the positive button is pressed. Both buttons dismiss the
                // dialog, and only the positive one then starts the request.
                new CustomDialog.Builder(mContext).setTitle("提示").setMessage("确认开通理财师吗").setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        if(dialogInterface != null){
                            dialogInterface.dismiss();
                        }
                        accessPlannerOpen();
                    }
                }).setNegativeButton("取消",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(dialogInterface != null){
                            dialogInterface.dismiss();
                        }
                    }
                }).create().show();
                break;
        }
    }

    private void accessPlannerOpen(){
        LogUtil.Log("info","开始请求理财师开户");
        // Without a connection only a toast is shown and no request is made.
        if(!NetworkUtil.isConnect(mContext))
        {
            Toast.makeText(mContext,"网络未连接",Toast.LENGTH_SHORT).show();
        }else
        {
            Map<String,Object> data = new HashMap<String,Object>();
            // A missing token is sent as an empty string rather than left out.
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            // 只记录参数名，不把令牌写入日志
            LogUtil.Log("info","理财师开户参数：" + data.keySet().toString());
            Manage.getNetWorkUtil().post(InterfaceDefinition.IPlannerOpenAccount.PATH, data, true, new OnNetWorkOverrideListener(this)
            {
                @Override
                public HashMap<String, String> addHeader()
                {
                    // A new map is built on each call, holding only the tnApiKey entry.
                    HashMap<String, String> header = new HashMap<>();
                    header.put("tnApiKey", "YOUR_TN_API_KEY");
                    return header;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body)
                {
                    LogUtil.Log("info","head：" + head.toString());
                    if(body != null)
                    {
                        LogUtil.Log("info","body：" + body.toString());
                    }
                    // The memo is shown in both outcomes, so the server's text is what the user
                    // sees for success and for failure.
                    String memo = head.optString("memo");
                    // Success depends only on head.status equalling SUCCESS; any other value,
                    // including a missing status (optString gives ""), takes the failure branch.
                    if ("SUCCESS".equals(head.optString("status")))
                    {
                        Toast.makeText(FinancialOpenActivity.this.mContext,memo,Toast.LENGTH_SHORT).show();
                        // Stores the returned isFinancer text in User preferences under
                        // is_open_planner, as an empty string if the field is absent.
                        PreferencesUtil.putString(Constants.Preferences.User, FinancialOpenActivity.this.mContext, "is_open_planner", body.optString("isFinancer"));
                        LogUtil.Log("info","返回的开通状态：" + body.optString("isFinancer"));
                        // Finishing after starting the planner screen takes this screen off the
                        // back stack, so Back does not return to the open prompt.
                        startActivity(new Intent(FinancialOpenActivity.this.mContext,FinancialPlannerActivity.class));
                        finish();

                    }else{
                        Toast.makeText(FinancialOpenActivity.this.mContext,memo,Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onThrowable(Throwable ex)
                {
                    // Failures passed to onThrowable end with a generic error toast, and the
                    // screen stays open so the user can try again.
                    ToastUtil.ErrorToast(FinancialOpenActivity.this.mContext);
                }
            });
        }
    }
}
