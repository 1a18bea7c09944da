/*
 * Shows an order list screen with four tab areas and three status labels, and keeps the selected
 * tab's key in strtype. onCreate binds the views and attaches one shared click listener to the
 * four tabs. It then reads the starting key from the launching Intent's "type" extra. The start
 * and every later tab click both work the same way: they write strtype and then call SetViewSet,
 * which repaints the tabs and status labels from that key alone.
 */
package com.alrevan.client.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;

public class ListActivity extends BaseActivity {
	
	LinearLayout area_all;
	LinearLayout area_weizhifu;
	LinearLayout area_yizhifu;
	LinearLayout area_daituikuan;
	TextView txt_all;
	TextView txt_weizhifu;
	TextView txt_yizhifu;
	TextView txt_daituikuan;
	/**
	 * Current tab key, one of "all", "weizhifu", "yizhifu" or "daituikuan". It is set by onCreate
	 * and by the click listener, and read by SetViewSet.
	 */
	String strtype;
	/**
	 * Three status labels whose text and color SetViewSet rewrites for each tab.
	 */
	TextView txt_status1;
	TextView txt_status2;
	TextView txt_status3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		setTitle("订单列表", true, this);
		
		area_all = (LinearLayout)findViewById(R.id.area_all);
		area_weizhifu = (LinearLayout)findViewById(R.id.area_weizhifu);
		area_yizhifu = (LinearLayout)findViewById(R.id.area_yizhifu);
		area_daituikuan = (LinearLayout)findViewById(R.id.area_daituikuan);
		
		txt_all = (TextView)findViewById(R.id.txt_all);
		txt_weizhifu = (TextView)findViewById(R.id.txt_weizhifu);
		txt_yizhifu = (TextView)findViewById(R.id.txt_yizhifu);
		txt_daituikuan = (TextView)findViewById(R.id.txt_daituikuan);
		
		txt_status1 = (TextView)findViewById(R.id.txt_status1);
		txt_status2 = (TextView)findViewById(R.id.txt_status2);
		txt_status3 = (TextView)findViewById(R.id.txt_status3);
		// The launching Intent must carry extras with a "type" string, because getString and
		// equals are called on the results without a null check.
		Bundle bundle = getIntent().getExtras();
		// One listener serves all four tabs and tells them apart by view id. It must set strtype
		// before calling SetViewSet, which reads nothing else. Clicks from any other id do
		// nothing.
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.area_all) {
					strtype = "all";
					SetViewSet();
				}
				else if (v.getId() == R.id.area_weizhifu) {
					strtype = "weizhifu";
					SetViewSet();
				}
				else if (v.getId() == R.id.area_yizhifu) {
					strtype = "yizhifu";
					SetViewSet();
				}
				else if (v.getId() == R.id.area_daituikuan) {
					strtype = "daituikuan";
					SetViewSet();
				}
			}
		};
		area_all.setOnClickListener(listener);
		area_weizhifu.setOnClickListener(listener);
		area_yizhifu.setOnClickListener(listener);
		area_daituikuan.setOnClickListener(listener);
		// SetViewSet is reached only for the four known keys. Any other value leaves the tabs and
		// labels as the layout defines them.
		strtype = bundle.getString("type");
		if (strtype.equals("all")) {
			SetViewSet();
		}
		else if (strtype.equals("weizhifu")) {
			SetViewSet();
		}
		else if (strtype.equals("yizhifu")) {
			SetViewSet();
		}
		else if (strtype.equals("daituikuan")) {
			SetViewSet();
		}
	}
	
	/**
	 * Repaints the screen from strtype. The selected tab gets the menu_action background and white
	 * text, and the other three get menu_usual and the orderlisttext color. Each branch sets all
	 * four tabs, so a previous selection is fully cleared. An unknown key matches no branch and
	 * changes nothing.
	 */
	void SetViewSet() {
		if (strtype.equals("all")) {
			area_all.setBackgroundResource(R.drawable.menu_action);
			area_weizhifu.setBackgroundResource(R.drawable.menu_usual);
			area_yizhifu.setBackgroundResource(R.drawable.menu_usual);
			area_daituikuan.setBackgroundResource(R.drawable.menu_usual);
			txt_all.setTextColor(this.getResources().getColor(R.color.white));
			txt_weizhifu.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_yizhifu.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_daituikuan.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			// Under "all" the three labels show three different states, each in its own color.
			// Under each other key all three labels show the same state.
			txt_status1.setText("未支付");
			txt_status1.setTextColor(this.getResources().getColor(R.color.orderweizhifu));
			txt_status2.setText("待退款");
			txt_status2.setTextColor(this.getResources().getColor(R.color.orderdaituikuan));
			txt_status3.setText("已支付");
			txt_status3.setTextColor(this.getResources().getColor(R.color.orderyizhifu));
		}
		else if (strtype.equals("weizhifu")) {
			area_all.setBackgroundResource(R.drawable.menu_usual);
			area_weizhifu.setBackgroundResource(R.drawable.menu_action);
			area_yizhifu.setBackgroundResource(R.drawable.menu_usual);
			area_daituikuan.setBackgroundResource(R.drawable.menu_usual);
			txt_all.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_weizhifu.setTextColor(this.getResources().getColor(R.color.white));
			txt_yizhifu.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_daituikuan.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_status1.setText("未支付");
			txt_status1.setTextColor(this.getResources().getColor(R.color.orderweizhifu));
			txt_status2.setText("未支付");
			txt_status2.setTextColor(this.getResources().getColor(R.color.orderweizhifu));
			txt_status3.setText("未支付");
			txt_status3.setTextColor(this.getResources().getColor(R.color.orderweizhifu));
		}
		else if (strtype.equals("yizhifu")) {
			// Example: strtype "yizhifu" highlights area_yizhifu, turns txt_yizhifu white and sets
			// all three labels to "已支付" in orderyizhifu.
			area_all.setBackgroundResource(R.drawable.menu_usual);
			area_weizhifu.setBackgroundResource(R.drawable.menu_usual);
			area_yizhifu.setBackgroundResource(R.drawable.menu_action);
			area_daituikuan.setBackgroundResource(R.drawable.menu_usual);
			txt_all.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_weizhifu.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_yizhifu.setTextColor(this.getResources().getColor(R.color.white));
			txt_daituikuan.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_status1.setText("已支付");
			txt_status1.setTextColor(this.getResources().getColor(R.color.orderyizhifu));
			txt_status2.setText("已支付");
			txt_status2.setTextColor(this.getResources().getColor(R.color.orderyizhifu));
			txt_status3.setText("已支付");
			txt_status3.setTextColor(this.getResources().getColor(R.color.orderyizhifu));
		}
		else if (strtype.equals("daituikuan")) {
			area_all.setBackgroundResource(R.drawable.menu_usual);
			area_weizhifu.setBackgroundResource(R.drawable.menu_usual);
			area_yizhifu.setBackgroundResource(R.drawable.menu_usual);
			area_daituikuan.setBackgroundResource(R.drawable.menu_action);
			txt_all.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_weizhifu.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_yizhifu.setTextColor(this.getResources().getColor(R.color.orderlisttext));
			txt_daituikuan.setTextColor(this.getResources().getColor(R.color.white));
			txt_status1.setText("待退款");
			txt_status1.setTextColor(this.getResources().getColor(R.color.orderdaituikuan));
			txt_status2.setText("待退款");
			txt_status2.setTextColor(this.getResources().getColor(R.color.orderdaituikuan));
			txt_status3.setText("待退款");
			txt_status3.setTextColor(this.getResources().getColor(R.color.orderdaituikuan));
		}
	}
}
