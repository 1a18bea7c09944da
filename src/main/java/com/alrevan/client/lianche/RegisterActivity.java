/*
 * Builds the practice-registration screen for one learner. onCreate parses the JSON passed in the
 * "rs" extra, fills the header views, and picks the current stage (kemu) from the first status
 * field not equal to 9. init then fills the shared arrxiangmu list with the practice items for
 * that stage, and the same list backs the expandable list's groups. On each resume, getYongshi
 * fetches the learner's practice records, files them under the matching item and sums their hours,
 * then posts FRESH_DATA to myHandler so the list redraws. LoadExpandListViewData must run before
 * any reply reaches getYongshi's callback, which writes into expandListAdapter.
 */
package com.alrevan.client.lianche;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.Time;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one learner's details and, as expandable groups, the practice items for the subject they
 * are currently on, each with the learner's practice records for it.
 */
public class RegisterActivity extends BaseActivity {

	/**
	 * Extras of the launching intent; the add button writes kemu into this same bundle and passes
	 * it on to YongshiAddActivity.
	 */
	Bundle bundle;

	NetworkImageView img_face;

	/**
	 * Group list held by reference by both adapters, so items that init appends show up without
	 * being handed over again.
	 */
	private ArrayList<xiangmuinfo> arrxiangmu=new ArrayList<xiangmuinfo>();
	private RegisterInfoAdapter registerInfoAdapter;

	RelativeLayout footerView;
	ExpandableListView list_data;
	RegisterExpandListAdapter expandListAdapter;
	private JSONObject shijianCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianche_register);
		setTitle("练车登记",true,this);

		bundle = this.getIntent().getExtras();

		TextView txtname = (TextView) findViewById(R.id.txt_name);
		TextView txttel = (TextView) findViewById(R.id.txt_tel);
		TextView txtIdCard = (TextView) findViewById(R.id.txt_idcard);
		TextView txtruxuedate = (TextView) findViewById(R.id.txt_ruxuedate);
		TextView txtkemu = (TextView) findViewById(R.id.txt_kemu);
		TextView textadd=(TextView)findViewById(R.id.btn_add);
		img_face=(NetworkImageView)findViewById(R.id.img_face);


		try {
			// Every value below is read from this JSON. A missing key throws JSONException, which
			// skips the rest of the block and leaves kemu at 0, so init then adds no items.
			rs = new JSONObject(bundle.getString("rs"));

			txtname.setText(rs.getString("name") == "" ? "" : rs
					.getString("name"));
			txttel.setLinkTextColor(Color.BLACK);
			String telString = rs.getString("tel");
			if (telString == null || telString.length() <= 0||telString=="null") {
				txttel.setText("暂无");
				txttel.setLinksClickable(false);
			} else {
				txttel.setText(telString);
				txttel.setLinksClickable(true);
			}
			JSONObject zhengjian=rs.getJSONObject("zhengjianInfo");
			txtIdCard.setText(zhengjian.getString("zhengjianCode"));
			String xueyuanInfoStr = rs.getString("xueyuan");
			xueyuanInfo = new JSONObject(xueyuanInfoStr);
			Long strdate = xueyuanInfo.getLong("baominDt");

			Date date = Time.DateLineToDate(strdate / 1000);
			txtruxuedate.setText(Time.get("yyyy-MM-dd HH:mm:ss", date));

			img_face.setDefaultImageResId(R.drawable.mrtx_125x100);
			img_face.setErrorImageResId(R.drawable.mrtx_jzsb_125x100);
			img_face.setImageUrl(zhengjian.getString("avatarUrl"), imageLoader);

			// Reads kemu at click time, so the add screen receives the stage chosen in onCreate.
			textadd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(RegisterActivity.this,YongshiAddActivity.class);
					bundle.putInt("kemu", kemu);
					intent.putExtras(bundle);
					// REORDER_TO_FRONT brings an existing add screen forward instead of stacking
					// another one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					RegisterActivity.this.startActivity(intent);
				}
			});

			Long tijian = rs.getLong("tijianStatus");
			Long kemu1 = xueyuanInfo.getLong("kemu1");
			Long kemu2 = xueyuanInfo.getLong("kemu2");
			Long kemu3 = xueyuanInfo.getLong("kemu3");
			// Checks the stages in order and stops at the first one not marked 9. Example:
			// tijianStatus 9, kemu1 9 and kemu2 3 give 科目二 and kemu 2. If tijianStatus isn't 9,
			// the label is 体检 and kemu stays 0.
			if (tijian != 9) {
				txtkemu.setText("体检");

			} else if (kemu1 != 9) {
				txtkemu.setText("科目一");
				kemu = 1;
			} else if (kemu2 != 9) {
				txtkemu.setText("科目二");
				kemu = 2;
			} else if (kemu3 != 9) {
				txtkemu.setText("科目三");
				kemu = 3;
			} else {
				txtkemu.setText("暂无");
			}

		} catch (JSONException e) {
		}

		 // The adapter is created over the still-empty arrxiangmu, and init fills that list
		 // afterwards. kemu must already be set by then.
		 LoadExpandListViewData();

		init();
	}

	/**
	 * Runs after onCreate and on every return from YongshiAddActivity, which brings this screen
	 * back to the front instead of recreating it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the records on every resume, so hours logged on the add screen appear on return.
		getYongshi();
	}

	/** 读取学员的练车记录，放到各自项目下，并合计每个项目的用时 */
	private void getYongshi() {
		// The success handler reads records from the reply's content array, using each record's
		// xiangmu as the item name and usedTime as its hours.
		SwRequest req = new SwRequest("/lianche/all", new SwRequestListen() {
			@Override
			public void success(JSONObject data) {
				try {
					JSONArray content = data.getJSONArray("content");
					// For each group, scans all records, keeps those whose xiangmu equals the
					// group name and adds up their usedTime. Example: two 倒车入库 records of 2 and 3
					// hours give two children and a yongshicount of 5. Records that match no group
					// are not shown.
					for (int i = 0; i < arrxiangmu.size(); i++) {
						xiangmuinfo xiangmu = arrxiangmu.get(i);
						ArrayList<JSONObject> child = new ArrayList<JSONObject>();
						// Reset before summing, so a repeated resume does not add onto the
						// previous total.
						xiangmu.yongshicount = 0;
						for (int j = 0; j < content.length(); j++) {
							JSONObject r = content.getJSONObject(j);
							if (xiangmu.name.equals(r.getString("xiangmu"))) {
								child.add(r);
								xiangmu.yongshicount += r.getInt("usedTime");
							}
						}
						// Index i ties this child list to the group at the same position in
						// arrxiangmu.
						expandListAdapter.setlistchild(i, child);
					}
					// The redraw happens in myHandler rather than inside this callback.
					myHandler.sendEmptyMessage(RegisterInfoAdapter.FRESH_DATA);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void error(JSONObject data) {
			}

			@Override
			public void complete() {
			}

			@Override
			public void errorFinal() {
			}
		}) {
			@Override
			protected void params(Map<String, String> map) {
				// optString does not throw when id is absent.
				map.put("nxueyuanid", rs.optString("id"));
			}
		};
		mRequestQueue.add(req);
	}

	/**
	 * Parsed in onCreate and read later by getYongshi for the learner id.
	 */
	JSONObject rs = null;
	JSONObject xueyuanInfo;

	/**
	 * Stage from onCreate: 1, 2 or 3, or 0 when the medical check is pending or every stage is
	 * marked 9. It decides which items init adds.
	 */
	int kemu = 0;

	/**
	 * Binds list_data as a pull-to-refresh list backed by RegisterInfoAdapter over the same
	 * arrxiangmu, with a footer that starts hidden.
	 */
	public void InitListView() {
		pullListView = (RTPullListView) findViewById(R.id.list_data);
		registerInfoAdapter = new RegisterInfoAdapter(this, arrxiangmu, rs, myHandler);
		pullListView.setAdapter(registerInfoAdapter);
		// 设置Footer Check
		View view = LayoutInflater.from(this).inflate(R.layout.list_footview,
				null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);

		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				// A refresh empties the item list and rebuilds it from kemu through init.
				new Thread(new Runnable() {
					public void run() {
						arrxiangmu.clear();
						init();
					}
				}).start();
			}
		});

		// 加载更多
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
					}
				}).start();
			}
		});

		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * Appends the fixed item names for the current stage: five for kemu 2, one for kemu 3, none
	 * otherwise. It only appends, so callers clear arrxiangmu first to avoid duplicates.
	 */
	public void init(){

		if(kemu==2){

			xiangmuinfo xiangmu1=new xiangmuinfo();
			xiangmu1.name="倒车入库";
			arrxiangmu.add(xiangmu1);


			xiangmuinfo xiangmu2=new xiangmuinfo();
			xiangmu2.name="侧方停车";
			arrxiangmu.add(xiangmu2);

			xiangmuinfo xiangmu3=new xiangmuinfo();
			xiangmu3.name="曲线行驶";
			arrxiangmu.add(xiangmu3);



			xiangmuinfo xiangmu4=new xiangmuinfo();
			xiangmu4.name="上坡起步";
			arrxiangmu.add(xiangmu4);

			xiangmuinfo xiangmu5=new xiangmuinfo();
			xiangmu5.name="直角转弯";
			arrxiangmu.add(xiangmu5);
		}else if(kemu==3){
			xiangmuinfo xiangmu1=new xiangmuinfo();
			xiangmu1.name="上路练习";
			arrxiangmu.add(xiangmu1);
		}
	}

	public void LoadExpandListViewData() {
		list_data=(ExpandableListView) findViewById(R.id.list_data);
		expandListAdapter=new RegisterExpandListAdapter(RegisterActivity.this,arrxiangmu,myHandler);
		list_data.setAdapter(expandListAdapter);

		// Returning false lets the list expand or collapse the group as usual.
		list_data.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				String name=arrxiangmu.get(groupPosition).getName();
				return false;
			}
		});
	}

	/**
	 * Set during construction, so it already exists when onCreate passes it to the adapters. The
	 * no-argument Handler runs handleMessage on the thread that built the activity, where views
	 * may be updated.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// All three codes come from RegisterInfoAdapter, which forwards them here after its
			// own list changes. Each one redraws the expandable list.
			switch (msg.what) {
				case RegisterInfoAdapter.LOAD_MORE_SUCCESS:
				case RegisterInfoAdapter.LOAD_NEW_INFO:
				case RegisterInfoAdapter.FRESH_DATA:

						expandListAdapter.notifyDataSetChanged();
						Log.e("load", "loaded");

					break;
				default:
					Log.e("msg", "other");
					break;
			}
		}
	};
}
