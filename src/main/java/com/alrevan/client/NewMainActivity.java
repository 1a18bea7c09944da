/*
 * Hosts four bottom-tab screens in one activity group: a TabHost tied to the local activity
 * manager runs each child activity as a tab, and four footer layouts share one click listener to
 * switch between them. Each click selects a tab, hides the top title area and resets all four
 * footer icons so only the chosen one uses its highlighted drawable. The content of the first tab
 * depends on a launch extra, and the screen opens on the second tab.
 */
package com.alrevan.client;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.alrevan.client.jindu.JinDuActivity;
import com.alrevan.client.peijia.Find_JiaoLianActivity;

/**
 * 标签页
 */
public class NewMainActivity extends ActivityGroup{
	
	/**
	 * setup with the local activity manager has to run before any tab whose content is an Intent
	 * is added.
	 */
	TabHost tabHost;
	/**
	 * 底部选项卡
	 */
	LinearLayout btn_1;
	LinearLayout btn_2;
	LinearLayout btn_3;
	LinearLayout btn_4;
	/**
	 * Footer icons; every click branch sets all four, so exactly one ends up with its highlighted
	 * variant.
	 */
	ImageView img_1;
	ImageView img_2;
	ImageView img_3;
	ImageView img_4;
	
	/**
	 * 顶部标题
	 */
	RelativeLayout area_top; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_new);
		
		//控制选项卡图片切换
		img_1 = (ImageView)findViewById(R.id.img_1);
		img_2 = (ImageView)findViewById(R.id.img_2);
		img_3 = (ImageView)findViewById(R.id.img_3);
		img_4 = (ImageView)findViewById(R.id.img_4);


		//控制顶部状态
		area_top = (RelativeLayout)findViewById(R.id.area_top);
		tabHost = (TabHost)this.findViewById(R.id.tabHost);
		tabHost.setup();
		tabHost.setup(this.getLocalActivityManager());


		//快速报名
		TabHost.TabSpec tab1=tabHost.newTabSpec("1");
		Intent intent;
		// Extras may be absent, so the null check comes first; an int extra "baoming" equal to 9
		// puts JinDuActivity in the first tab, and any other value or no extra puts
		// BaoMingActivity there.
		Bundle bundle=this.getIntent().getExtras();
		if (bundle!=null && bundle.getInt("baoming")==9){
			intent = new Intent(this,JinDuActivity.class);
		}else {
			intent = new Intent(this,BaoMingActivity.class);
		}
		tab1.setIndicator("快速报名").setContent(intent);
		tabHost.addTab(tab1);
		
		TabHost.TabSpec tab2=tabHost.newTabSpec("1");
		intent = new Intent(this,MyTeacherActivity.class);
		tab2.setIndicator("我的教练").setContent(intent);
		tabHost.addTab(tab2);
		
		//找陪练
		TabHost.TabSpec tab3=tabHost.newTabSpec("1");
		intent = new Intent(this,Find_JiaoLianActivity.class);
		tab3.setIndicator("找陪练").setContent(intent);
		tabHost.addTab(tab3);

		//个人中心
		TabHost.TabSpec tab4=tabHost.newTabSpec("1");
		intent = new Intent(this,InfoActivity.class);
		tab4.setIndicator("个人中心").setContent(intent);
		tabHost.addTab(tab4);
		
		
		
		//点击事件
		View.OnClickListener clk = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId()==R.id.btn_1){
					tabHost.setCurrentTab(0);
					area_top.setVisibility(View.GONE);
					img_1.setImageResource(R.drawable.student_footbtn1_2);
					img_2.setImageResource(R.drawable.student_footbtn2);
					img_3.setImageResource(R.drawable.student_footbtn2);
					img_4.setImageResource(R.drawable.student_footbtn3);
				}else if(v.getId()==R.id.btn_2){
					area_top.setVisibility(View.GONE);
					img_1.setImageResource(R.drawable.student_footbtn1);
					img_2.setImageResource(R.drawable.student_footbtn2_2);
					img_3.setImageResource(R.drawable.student_footbtn2);
					img_4.setImageResource(R.drawable.student_footbtn3);
					tabHost.setCurrentTab(1);
				}else if(v.getId()==R.id.btn_3){
					area_top.setVisibility(View.GONE);
					img_1.setImageResource(R.drawable.student_footbtn1);
					img_2.setImageResource(R.drawable.student_footbtn2);
					img_3.setImageResource(R.drawable.student_footbtn2_2);
					img_4.setImageResource(R.drawable.student_footbtn3);
					tabHost.setCurrentTab(2);
				}else if(v.getId()==R.id.btn_4){
					area_top.setVisibility(View.GONE);
					img_1.setImageResource(R.drawable.student_footbtn1);
					img_2.setImageResource(R.drawable.student_footbtn2);
					img_3.setImageResource(R.drawable.student_footbtn2);
					img_4.setImageResource(R.drawable.student_footbtn3_2);
					tabHost.setCurrentTab(3);
				}
			}
		};
		
		btn_1 = (LinearLayout)findViewById(R.id.btn_1);
		btn_1.setOnClickListener(clk);
		btn_2 = (LinearLayout)findViewById(R.id.btn_2);
		btn_2.setOnClickListener(clk);
		// Highlights the second icon before any click, to match setCurrentTab(1) below; the other
		// three icons keep what the layout gave them.
		img_2.setImageResource(R.drawable.student_footbtn2_2);
		btn_3 = (LinearLayout)findViewById(R.id.btn_3);
		btn_3.setOnClickListener(clk);
		btn_4 = (LinearLayout)findViewById(R.id.btn_4);
		btn_4.setOnClickListener(clk);
		
		// Opens on the second tab, 我的教练, and hides the title area just as every click branch does.
		tabHost.setCurrentTab(1);
		area_top.setVisibility(View.GONE);
	}
}
