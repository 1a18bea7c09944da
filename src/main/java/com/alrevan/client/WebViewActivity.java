package com.alrevan.client;

import android.os.Bundle;
import android.webkit.WebView;

import com.norrotec.android.tool.SwRequest;

/**
 * Shows a page of the server: the "type" extra names it (xueyuaninfo, jiaolianinfo, userinfo) and
 * the optional "id" extra the record.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		// getExtras() is null without extras, and type is always needed to build the page path.
		Bundle bundle = getIntent().getExtras();
		String type = bundle.getString("type");
		String id = bundle.getString("id");
		setTitle("详细信息", true, this);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// The "&id" part is added only when the id extra is present; type and id go in as given.
		webView.loadUrl(SwRequest.server + "/phone/page/" + type + "?token=" + token
				+ (id == null ? "" : "&id=" + id));
	}
}
