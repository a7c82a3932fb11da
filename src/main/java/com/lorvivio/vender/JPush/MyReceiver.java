/*
 * Handles JPush broadcasts by branching on the intent action. It logs registration and
 * notification events. It forwards custom messages to MainActivity through a local broadcast and
 * opens MainActivity when a notification is tapped. On a connection change it stores the
 * registration ID and, if a user is logged in, posts that ID to the server through NetworkManager,
 * with this receiver as the callback target. Any exception in onReceive is printed and not
 * rethrown.
 */
package com.lorvivio.vender.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lorvivio.activity.MainActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.LoginSaveOrUpdateMessageModel;
import com.lorvivio.model.LoginUserInfoModel;
import com.lorvivio.utils.ZLogger;
import com.lorvivio.utils.ZSerializeUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "JIGUANG-Example";
	/**
	 * Created on the first upload and reused for later uploads by this receiver instance.
	 */
	NetworkManager networkManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Read at the start of every broadcast; only the connection branch uses it beyond
			// logging.
			String regId = JPushInterface.getRegistrationID(context);
			ZLogger.d("[MyReceiver] 接收Registration Id : " + regId);

			Bundle bundle = intent.getExtras();
			// printBundle runs before the action check, so a broadcast with no extras fails here
			// with a NullPointerException, which the outer catch absorbs.
			ZLogger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String extraRegId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				ZLogger.d("[MyReceiver] 接收Registration Id : " + extraRegId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				ZLogger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				ZLogger.d("[MyReceiver] 接收到推送下来的通知");
				int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				ZLogger.d("[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				ZLogger.d("[MyReceiver] 用户点击打开了通知");

				//打开自定义的Activity
				Intent i = new Intent(context, MainActivity.class);
				i.putExtras(bundle);
				// NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
				// closes any activities stacked above an existing MainActivity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				ZLogger.w("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
				// Saves the ID from JPushInterface, not an intent extra, and does so on every
				// connection change, whether it connected or disconnected.
				saveRegistrationId(regId);

			} else {
				ZLogger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveRegistrationId(String registrationId) {
		// 保存
		SharedPreferencesManager.setZRegistrationId(registrationId);

		//保存到网络
		String userInfo = SharedPreferencesManager.getZUserInfo();
		// The server upload happens only when serialized user info is stored; the local save above
		// always happens.
		if (!TextUtils.isEmpty(userInfo)) {
			LoginUserInfoModel infoModel = (LoginUserInfoModel) ZSerializeUtils.stringSerializeObject(userInfo);
			String account;
			// Uses the phone number when it is non-null and non-empty, otherwise the mail address;
			// a user with phone "" is sent by mail.
			if (infoModel.getPhone() != null && infoModel.getPhone().length() > 0) {
				account = infoModel.getPhone();
			} else {
				account = infoModel.getMail();
			}
			if (networkManager == null) {
				networkManager = new NetworkManager();
			}
			HashMap<String, String> param = new HashMap<>();
			param.put("account", account);
			param.put("flag", "1");
			param.put("pullId", registrationId);
			// The server's reply comes back through the two callback methods at the end of this
			// class.
			networkManager.postSaveOrUpdateUserMessagePull(this, param);
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Int and boolean keys are read with typed getters. The EXTRA value is parsed as JSON,
			// and each field becomes its own line under the EXTRA key. An empty EXTRA is skipped,
			// and a parse error is logged while the remaining keys are still printed.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					ZLogger.i("This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					ZLogger.e("Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	// 自定义消息交给 MainActivity 的 MessageReceiver 弹窗显示
	private void processCustomMessage(Context context, Bundle bundle) {
		// Sent through LocalBroadcastManager, so only receivers registered inside this app process
		// see it.
		Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
		msgIntent.putExtra(MainActivity.KEY_TITLE, bundle.getString("cn.jpush.android.TITLE"));
		msgIntent.putExtra(MainActivity.KEY_MESSAGE, bundle.getString("cn.jpush.android.MESSAGE"));
		msgIntent.putExtra(MainActivity.KEY_EXTRAS, bundle.getString("cn.jpush.android.EXTRA"));
		LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
	}

    /**
     * Both upload callbacks have empty bodies, so the upload's outcome triggers nothing further
     * here.
     */
    public void postSaveOrUpdateUserMessagePullSuccess(LoginSaveOrUpdateMessageModel model, String message) {
    }

    public void postSaveOrUpdateUserMessagePullFailed(String error) {
    }
}
