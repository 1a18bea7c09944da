/*
 * Shows one task's title and content: the id comes from the Intent extras, is posted to
 * /task/data, and the reply fills the two text views.
 */
package com.alrevan.client.task;

import android.os.Bundle;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.tool.Utils;
import com.norrotec.android.ui.SwDialogLoading;
import com.norrotec.android.ui.SwRequestListen;

import java.util.Map;

import org.json.JSONObject;

public class TaskDetailActivity extends BaseActivity{
	private SwDialogLoading loading;
	String id;
	TextView content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the Intent to carry extras with an id, as the item click in MyTaskActivity
		// supplies; without extras getExtras() returns null and this line throws.
		id=this.getIntent().getExtras().getString("id");
		setContentView(R.layout.task_detail);
		content = (TextView)findViewById(R.id.content);
		loading=new SwDialogLoading(this);
		loading.show();
		SwRequest req=new SwRequest("/task/data", new SwRequestListen() {
			
			@Override
			public void success(JSONObject data) {
				TextView title = (TextView)findViewById(R.id.title);
				title.setText(Utils.get(data, "title"));
				content.setText(Utils.get(data, "content"));
				loading.cancel();
			}
			
			@Override
			public void error(JSONObject data) {
				
			}
			
			@Override
			public void complete() {
				loading.cancel();
				
			}

			@Override
			public void errorFinal() {
				// A final failure closes the screen, since there is no task data to show.
				loading.cancel();
				finish();
				
			}
		}){
			@Override
	protected void params(Map<String, String> params) {
				params.put("id", id);
	}};

		mRequestQueue.add(req);
	}
	
}
