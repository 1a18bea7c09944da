/*
 * Handles broadcasts from the Getui push SDK, branching on the int extra "action": message data is
 * acknowledged back to the SDK and, when it carries a payload, opens the notice screen, while a
 * new client ID is handed to BaseActivity.
 */
package com.alrevan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	
    /**
     * Reads the saved login JSON from the private "JZTCLI" preferences and, as a side effect, sets
     * BaseActivity.token from its "token" field; returns the raw JSON, an empty string when
     * nothing is saved, or null when parsing fails.
     */
    public String getUser(Context ctx){
		SharedPreferences sp = ctx.getSharedPreferences("JZTCLI",Context.MODE_PRIVATE);
		String vtoken = sp.getString("userData", "");// 免登录
		if("".equals(vtoken)){
			vtoken = "";
		}else{
			try {
				BaseActivity.token = new JSONObject(vtoken).getString("token");
			} catch (JSONException e) {
				Log.e("BASE", "userData>>" + e.getMessage() + vtoken);
				vtoken = null;
			}
		}
		return vtoken;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		switch (bundle.getInt("action")) {
		case PushConsts.GET_MSG_DATA:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口，将messageid反馈给个推
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid,messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			if (payload != null) {
				String data = new String(payload);
				Log.e("PUSH", "直达消息");
				// Loads the saved token into BaseActivity before the screen opens; the return
				// value is not used.
				this.getUser(context);
				// Reuses the incoming intent so its extras, payload included, reach the new
				// screen; NEW_TASK is needed because a receiver's context is not an activity.
				intent.setClass(context.getApplicationContext(), com.alrevan.client.notice.ReceiveActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			}
			break;
		case PushConsts.GET_CLIENTID:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Log.e("收到id",cid);
			BaseActivity.setDeviceId(cid);
			break;
		default:
			break;
		}
	}
}
