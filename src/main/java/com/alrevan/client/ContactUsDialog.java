/*
 * Wraps a centred, full-width dialog that shows the contactusdialog layout with a call button and
 * a cancel button; the constructor builds it and attaches the given listeners, and show() displays
 * it.
 */
package com.alrevan.client;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactUsDialog {
	View.OnClickListener okListener;//确定
	View.OnClickListener cancelListener;//取消
	TextView btn_cancel;
	TextView btn_call;
	Context ctx;
	public Dialog mDialog;
	LinearLayout area_data;

	/***
	 * 初始化对话框
	 */
	public ContactUsDialog(Context context, View.OnClickListener ok, View.OnClickListener cancel) {
		mDialog = new Dialog(context, R.style.dialog);
		Window window = mDialog.getWindow();
		// 得到窗口属性、参数
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置为中间窗口显示
		wl.gravity = Gravity.CENTER;
		// 将当前参数设置回窗口
		window.setAttributes(wl);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 设置大小
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		mDialog.setContentView(R.layout.contactusdialog);
		mDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		// Touching outside dismisses the dialog; the buttons do not close it here, so a listener
		// that should close it has to call mDialog.dismiss().
		mDialog.setCanceledOnTouchOutside(true);
		
		btn_call =(TextView)  mDialog.findViewById(R.id.btn_call);
		btn_cancel =(TextView)  mDialog.findViewById(R.id.btn_cancel);
		
		// A null listener leaves that button without a click handler.
		if (ok != null) {
			btn_call.setOnClickListener(ok);
		}
		
		if(cancel !=null){
			btn_cancel.setOnClickListener(cancel);
		}
		
	}
	/***
	 * 显示对话框
	 */
	public void show() {
		mDialog.show();
	}
}
