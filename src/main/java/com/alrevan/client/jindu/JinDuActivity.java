/*
 * Shows a learner's progress screen: a header with name, phone, registration date, current stage
 * and face image, plus a list of stage rows shown either as a text list or as an image-style list.
 * onCreate calls Init, which binds the views and calls loadDefData. loadDefData builds both
 * adapters over one shared listdata list before setCurrentView(true) triggers loadData, so that
 * order must hold. The two buttons switch which list is visible and set isImg. The handler and
 * loadData both read isImg to choose which adapter to refresh, while myHandler also turns message
 * codes into visibility changes and a loading dialog.
 */
package com.alrevan.client.jindu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.GetDefaultValue;
import com.alrevan.client.R;
import com.alrevan.client.XueYuanInfo;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JinDuActivity extends BaseActivity {
	/** The face images' host; the system property portal.server points it elsewhere (tests, the stand-in). */
	public static String portalServer = System.getProperty("portal.server", "http://portal.example");
	TextView txt_baoming,txt_name,txt_tel,txt_kemu
			,btn_text,btn_img;
	LinearLayout area_list,area_img;
	private View area_nodata_text,area_nodata_img;
	NetworkImageView img_face ;
	RTPullListView pullListViewimg;
	XueYuanInfo xueYuanInfo ;
	Activity self;
    protected SwDialogLoading dialogLoading ;
    /**
     * Backing list for both adapters; loadData fills it once and nothing here clears it, so
     * switching modes reuses the same rows.
     */
    private List<JinDuInfo> listdata ;
	JinDuItemAdapter jinDuItemAdapter ,jinDuItemAdapterimg; 
	/**
	 * Null until setCurrentView first runs; the handler unboxes it, so messages that read it must
	 * arrive after that.
	 */
	Boolean isImg ;
	private int page = 0;
	private int size = 10;
	
	/**
	 * Maps message codes to UI work on the looper of the thread that builds the activity; most
	 * cases act on whichever list isImg selects.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_SUCCESS:
				if(isImg){
					jinDuItemAdapterimg.notifyDataSetChanged();
				}else{
					jinDuItemAdapter.notifyDataSetChanged();
				}
				break;
			// These codes are accepted but do nothing here.
			case NO_MORE_INFO:
			case OPT_CLICK:
			case CHANGE_NUMBER:
				break;
			// Besides redrawing rows, this ends the pull-to-refresh animation of the visible list.
			case LOAD_NEW_INFO:
				if(isImg){
					jinDuItemAdapterimg.notifyDataSetChanged();
					pullListViewimg.onRefreshComplete();
				}else{
					jinDuItemAdapter.notifyDataSetChanged();
					pullListView.onRefreshComplete();
				}
				break;
			// LOAD_HASDATA and LOAD_NODATA swap the list area and its empty placeholder for the
			// current mode only; the other mode keeps its state.
			case LOAD_HASDATA:
				if(isImg){
					area_img.setVisibility(View.VISIBLE);
					area_nodata_img.setVisibility(View.GONE);
				}else{
					area_list.setVisibility(View.VISIBLE);
					area_nodata_text.setVisibility(View.GONE);
				}
				break;
			case LOAD_NODATA:
				if(isImg){
					area_img.setVisibility(View.GONE);
					area_nodata_img.setVisibility(View.VISIBLE);
				}else{
					area_list.setVisibility(View.GONE);
					area_nodata_text.setVisibility(View.VISIBLE);
				}
				break;
			// LOAD_SHOW creates a new dialog on each show and LOAD_HIDE dismisses only the latest
			// one, so two LOAD_SHOWs in a row leave the first dialog open.
			case LOAD_SHOW:
				dialogLoading = new SwDialogLoading(JinDuActivity.this, R.style.HKDialog);
				dialogLoading.show();
				break;
			case LOAD_HIDE:
				if(dialogLoading != null){
					dialogLoading.dismiss();
				}
				break;
			case FRESH_DATA:
				if(isImg){
					jinDuItemAdapterimg.notifyDataSetChanged();
				}else{
					jinDuItemAdapter.notifyDataSetChanged();
				}
				break;
			// Unknown codes are only logged.
			default:
				Log.e("msg", "other");
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jindu);
		self = this;
		Init();

	}
	
	/**
	 * Binds header and list views and wires both mode buttons to one listener; the views must be
	 * found before loadDefData writes to them.
	 */
	void Init(){
		txt_name = (TextView) findViewById(R.id.txt_name) ;
		txt_baoming = (TextView) findViewById(R.id.txt_baoming) ;
		txt_tel = (TextView) findViewById(R.id.txt_tel) ;
		txt_kemu = (TextView) findViewById(R.id.txt_kemu) ;
		btn_text = (TextView) findViewById(R.id.btn_text) ;
		btn_img = (TextView) findViewById(R.id.btn_img) ;
		
		area_list = (LinearLayout) findViewById(R.id.area_list) ;
		area_img = (LinearLayout) findViewById(R.id.area_img) ;
		area_nodata_text =  findViewById(R.id.area_nodata_text) ;
		area_nodata_img = findViewById(R.id.area_nodata_text) ;
		img_face = (NetworkImageView) findViewById(R.id.img_face) ;		
		
		// btn_text selects the text list and btn_img the image list; other ids are ignored.
		View.OnClickListener onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btn_text){
					setCurrentView(true);
				}else if(v.getId() == R.id.btn_img){
					setCurrentView(false);
				}
			}
			
		};
		btn_text.setOnClickListener(onClickListener);
		btn_img.setOnClickListener(onClickListener);
		loadDefData();
	}
	
	/**
	 * A true istext shows the text list and false shows the image list, and the button colours
	 * swap so the selected button takes the background colour. isImg is set before loadData so
	 * that loadData notifies the matching adapter.
	 */
	void setCurrentView(Boolean istext){
		if(istext){
			btn_text.setBackgroundColor(getResources().getColor(R.color.background));
			btn_text.setTextColor(getResources().getColor(R.color.jindutext));
			btn_img.setTextColor(getResources().getColor(R.color.white));
			btn_img.setBackgroundColor(getResources().getColor(R.color.jindutext));
			area_list.setVisibility(View.VISIBLE);
			area_img.setVisibility(View.GONE);
			isImg = false ;
			loadData();
		}else{
			btn_img.setBackgroundColor(getResources().getColor(R.color.background));
			btn_img.setTextColor(getResources().getColor(R.color.jindutext));
			btn_text.setTextColor(getResources().getColor(R.color.white));
			btn_text.setBackgroundColor(getResources().getColor(R.color.jindutext));
			area_list.setVisibility(View.GONE);
			area_img.setVisibility(View.VISIBLE);	
			isImg = true ;
			loadData();
		}
	}
	
	/**
	 * Needs a non-null learner with a registration date, since both are dereferenced. InitListView
	 * must run before setCurrentView, because loadData adds to listdata and notifies an adapter.
	 */
	void loadDefData(){
		xueYuanInfo = getXueYuan();
		InitListView();
		setCurrentView(true);
		txt_name.setText(xueYuanInfo.getName());
		txt_tel.setText(xueYuanInfo.getTel());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(xueYuanInfo.getBaomingdate());
		// Calendar.MONTH counts from zero, so one is added: a March date gives MONTH 2, which is
		// shown as 3.
		txt_baoming.setText(calendar.get(Calendar.YEAR) + "-" + ( calendar.get(Calendar.MONTH) + 1 )
				 + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "报名");
		txt_kemu.setText(GetDefaultValue.getCurrKemu(xueYuanInfo.getCurrKemu()));
		//img_face
		String imgfacepath = "";
		// If the user data is not valid JSON or lacks facepath, the exception is printed and
		// imgfacepath keeps its initial value, so the URL becomes portalServer alone.
		try {
			imgfacepath = new JSONObject(getUserData()).getString("facepath");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The same drawable is shown while the image loads and when the request fails.
		img_face.setDefaultImageResId(R.drawable.student_bm_moren);
		img_face.setErrorImageResId(R.drawable.student_bm_moren);
		img_face.setImageUrl(portalServer + imgfacepath,imageLoader);
	}
	
	void loadData(){
		// Rows are built only while the list is empty, so later mode switches reuse them; seven
		// rows are added in stage order.
		if(listdata.size() <= 0){
			// The first row marks registration: kemu -1 and progress 9, which the adapter always
			// shows as passed.
			JinDuInfo jjinDuInfo = new JinDuInfo();
			jjinDuInfo.setKemuname("报名成功");
			jjinDuInfo.setKemu(-1);
			jjinDuInfo.setIsCurrentkemu(false);
			jjinDuInfo.setKemujindu(9);
			jjinDuInfo.setKaoshiDate(xueYuanInfo.getBaomingdate());
			listdata.add(jjinDuInfo);
			
			JinDuInfo jinDuInfo = new JinDuInfo();
			jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(0));
			jinDuInfo.setKemu(0);
			if(xueYuanInfo.getCurrKemu() == 0){
				jinDuInfo.setIsCurrentkemu(true);
			}else{
				jinDuInfo.setIsCurrentkemu(false);
			}
			jinDuInfo.setKaoshiDate(xueYuanInfo.getTijiandate());
			jinDuInfo.setKemujindu(xueYuanInfo.getTijian());
			listdata .add(jinDuInfo);
			
			jinDuInfo = new JinDuInfo();
			// A stage name gets its status in parentheses only when the previous stage is at 9 and
			// this one is not; for example, tijian 9 and kemu1 3 give the stage-1 name plus the
			// status text for (1, 3).
			if(xueYuanInfo.getTijian() == 9){
				if(xueYuanInfo.getKemu1() != 9){
					jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(1) + "(" +
								GetDefaultValue.getKeMuStatusStr(1,xueYuanInfo.getKemu1()) + ")");
				}else{
					jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(1));
				}
			}else{
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(1));
			}
			
			jinDuInfo.setKemu(1);
			if(xueYuanInfo.getCurrKemu() == 1){
				jinDuInfo.setIsCurrentkemu(true);
			}else{
				jinDuInfo.setIsCurrentkemu(false);
			}
			jinDuInfo.setKemujindu(xueYuanInfo.getKemu1());
			jinDuInfo.setKaoshiDate(xueYuanInfo.getKemu1date());
			listdata .add(jinDuInfo);
			
			jinDuInfo = new JinDuInfo();
			if(xueYuanInfo.getKemu1() == 9){
				if(xueYuanInfo.getKemu2() != 9){
					jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(2) + "(" +
							GetDefaultValue.getKeMuStatusStr(2,xueYuanInfo.getKemu2()) + ")");
				}else{
					jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(2));
				}
			}else{
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(2));
			}
			jinDuInfo.setKemu(2);
			if(xueYuanInfo.getCurrKemu() == 2){
				jinDuInfo.setIsCurrentkemu(true);
			}else{
				jinDuInfo.setIsCurrentkemu(false);
			}
			jinDuInfo.setKemujindu(xueYuanInfo.getKemu2());
			jinDuInfo.setKaoshiDate(xueYuanInfo.getKemu2date());
			listdata .add(jinDuInfo);
			
			jinDuInfo = new JinDuInfo();
			if(xueYuanInfo.getKemu2() == 9){
				if(xueYuanInfo.getKemu3() != 9){
					jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(3) + "(" +
							GetDefaultValue.getKeMuStatusStr(3,xueYuanInfo.getKemu3()) + ")");
				}else{
					jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(3) );
				}
			}else{
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(3));
			}
			jinDuInfo.setKemu(3);
			if(xueYuanInfo.getCurrKemu() == 3){
				jinDuInfo.setIsCurrentkemu(true);
			}else{
				jinDuInfo.setIsCurrentkemu(false);
			}
			jinDuInfo.setKemujindu(xueYuanInfo.getKemu3());
			jinDuInfo.setKaoshiDate(xueYuanInfo.getKemu3date());
			listdata .add(jinDuInfo);
			
			jinDuInfo = new JinDuInfo();
			// Stages 4 and 5 both take their name suffix from kemu3 and append it without
			// parentheses.
			if(xueYuanInfo.getKemu3() == 9){
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(4) + GetDefaultValue.getKeMuStatusStr(4,xueYuanInfo.getKemu3() ));
			}else{
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(4) );
			}
			jinDuInfo.setKemu(4);
			jinDuInfo.setIsCurrentkemu(false);
			// Stage 4 reuses the progress and date of stage 3.
			jinDuInfo.setKemujindu(xueYuanInfo.getKemu3());
			jinDuInfo.setKaoshiDate(xueYuanInfo.getKemu3date());
			listdata .add(jinDuInfo);
			
			jinDuInfo = new JinDuInfo();
			if(xueYuanInfo.getKemu3() == 9){
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(5) + GetDefaultValue.getKeMuStatusStr(5,xueYuanInfo.getKemu3() ));
			}else{
				jinDuInfo.setKemuname(GetDefaultValue.getCurrKemu(5) );
			}
			jinDuInfo.setKemu(5);
			// Stage 5 becomes the current row once kemu3 is 9; its progress and date are never
			// set, so they keep the defaults 0 and null.
			if(xueYuanInfo.getKemu3() == 9){
				jinDuInfo.setIsCurrentkemu(true);
			}else{
				jinDuInfo.setIsCurrentkemu(false);
			}
			listdata .add(jinDuInfo);
			
			// Both adapters share listdata, but only the one for the visible mode is notified
			// here.
			if(isImg){
				jinDuItemAdapterimg.notifyDataSetChanged();
			}else{
				jinDuItemAdapter.notifyDataSetChanged();
			}
			
		}
	}
	
	/**
	 * Both adapters wrap the same list instance, so rows added once serve both views.
	 */
	public void InitListView() {
		pullListView = (RTPullListView) findViewById(R.id.list_text);
		pullListViewimg = (RTPullListView) findViewById(R.id.list_img);
		listdata = new ArrayList<JinDuInfo>();
		jinDuItemAdapter = new JinDuItemAdapter(this, listdata, false, myHandler);
		jinDuItemAdapterimg = new JinDuItemAdapter(this, listdata, true, myHandler);
		pullListView.setAdapter(jinDuItemAdapter);
		pullListViewimg.setAdapter(jinDuItemAdapterimg);
	}
	
}
