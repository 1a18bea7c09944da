// Stand-in for the push SDK's PushManager (no push service here): initialize() keeps the context, makes
// this device's client id and broadcasts it to the app's push receiver; feedback messages are recorded.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PushManager {
	/** One feedback call: a message's task id, message id and action id. */
	public static final class Feedback {
		public final String taskId;
		public final String messageId;
		public final int actionId;

		Feedback(String taskId, String messageId, int actionId) {
			this.taskId = taskId;
			this.messageId = messageId;
			this.actionId = actionId;
		}
	}

	private static final PushManager INSTANCE = new PushManager();

	private Context context;
	private String clientId;
	private final List<Feedback> feedbacks = new ArrayList<Feedback>();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (clientId == null) {
			// This is a random id per process, unlike the SDK, whose client id comes from the push
			// service.
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		String pkg = context.getPackageName();
		Intent intent = new Intent("com.igexin.sdk.action." + pkg).setPackage(pkg);
		intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	/** This device's client id, or null before initialize(). */
	public synchronized String getClientid(Context ctx) {
		return clientId;
	}

	/** Records the feedback; false when not initialised or the message ids are missing. */
	public synchronized boolean sendFeedbackMessage(Context ctx, String taskId, String messageId, int actionId) {
		if (context == null || taskId == null || messageId == null) {
			return false;
		}
		feedbacks.add(new Feedback(taskId, messageId, actionId));
		return true;
	}

	public synchronized List<Feedback> getFeedbackMessages() {
		return new ArrayList<Feedback>(feedbacks);
	}
}
