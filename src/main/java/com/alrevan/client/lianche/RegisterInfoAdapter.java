/*
 * Drives a plain list of practice items in which each row's expand button builds a nested
 * pull-to-refresh list of records under that row. The nested list, its adapter, footer and page
 * counter are single fields, so they always refer to the row expanded most recently. Refresh and
 * footer clicks call Init with a page number. myHandler handles messages from the nested
 * yongshiAdapter and passes LOAD_MORE_SUCCESS, LOAD_NEW_INFO and FRESH_DATA on to mainHandler, the
 * activity's handler, which redraws the activity's list.
 */
package com.alrevan.client.lianche;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevan.client.R;
import com.norrotec.android.ui.RTPullListView;
import com.norrotec.android.ui.SwDialogLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegisterInfoAdapter extends BaseAdapter {

	/**
	 * The list passed in by the activity, held by reference. Each row shows its element's
	 * toString.
	 */
	private ArrayList data;
	private JSONObject nxueyuaninfo;
	private static LayoutInflater inflater = null;


	private View areaNoData, areaData;


	public RegisterInfoAdapter(Activity activity, ArrayList data,
			JSONObject rs,Handler handler) {
		this.activity = activity;
		this.data = data;
		this.nxueyuaninfo=rs;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mainHandler=handler;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected SwDialogLoading dialogLoading;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("1>>>>>>>>>>>>","123123");
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.lianche_registerinfo, null);
		}
	final View currentview=vi;
		// A local, not the shared field, so the expand click below loads this row's item.
		final String name = data.get(position).toString();



	     // txt_xiangmu, areaData and areaNoData are shared fields, so after binding they point at
	     // the last row bound.
	     txt_xiangmu = (TextView) vi.findViewById(R.id.txt_xiangmu);

		txt_xiangmu.setText(name);



		areaData = vi.findViewById(R.id.list_dataxueyuan);

		areaNoData = vi.findViewById(R.id.area_nodata);
		GetXiangmuShijianCount();

		LinearLayout btn_expend=(LinearLayout)vi.findViewById(R.id.btn_expend);

			// Each click rebuilds the nested list from scratch with a fresh record list and page
			// 0, then toggles its visibility, so a second click hides it.
			btn_expend.setOnClickListener(new View.OnClickListener() {
			    @Override
				public void onClick(View v) {
					RTPullListView list_data=(RTPullListView)currentview.findViewById(R.id.list_data);
					listItem=new ArrayList<JSONObject>();
					// Runs before Init so that listItemAdapter and footerView exist before any
					// message reaches myHandler.
					InitListView(currentview,name);
					page = 0;
					Init(0,name);
					if(list_data.getVisibility()==View.GONE){
						list_data.setVisibility(View.VISIBLE);

					}else {
						list_data.setVisibility(View.GONE);
					}


				}
			});



		return vi;
	}
	TextView txt_xiangmu;
	TextView txt_yongshi;
	RTPullListView pullListView;
	private List<JSONObject> listItem;
	private yongshiAdapter listItemAdapter;
	RelativeLayout footerView;
	ProgressBar moreProgressBar;
	String name;
	private JSONObject shuliang;
	/**
	 * Attaches a new yongshiAdapter over listItem to the row's list_data. It also adds a hidden
	 * footer that works as a load-more button.
	 */
	public void InitListView(final View v, final String name) {
		pullListView = (RTPullListView) v.findViewById(R.id.list_data);
		listItem = new ArrayList<JSONObject>();
		if(pullListView==null){
			Log.e("pullListView", "null");
		}

		if(listItem==null){
			Log.e("listItem", "null");
		}
		listItemAdapter = new yongshiAdapter(activity, listItem,myHandler);
		pullListView.setAdapter(listItemAdapter);
		// 设置Footer Check
		View view = LayoutInflater.from(activity).inflate(R.layout.list_footview,
				null);
		footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
		footerView.setVisibility(View.GONE);
		moreProgressBar = (ProgressBar) view.findViewById(R.id.footer_progress);
		pullListView.addFooterView(footerView);

		// Pull-to-refresh restarts at page 0 on a background thread.
		pullListView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			public void onRefresh() {
				new Thread(new Runnable() {
					public void run() {
						page = 0;
						Init(page,name);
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
						// Example: after an expand, page is 0, so two footer clicks call Init with
						// 1 and then 2.
						page++;
						Init(page,name);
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



	public void Init(int page,String name){
	}


	private String key;
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shows the footer again and hides the progress spinner once more records are in.
			case LOAD_MORE_SUCCESS: {
				// 加载更多更新
				footerView.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
				listItemAdapter.notifyDataSetChanged();

				mainHandler.sendEmptyMessage(LOAD_MORE_SUCCESS);
				break;
			}
			// Hides the footer, which removes the load-more button when there is nothing left to
			// load.
			case NO_MORE_INFO: {
				footerView.setVisibility(View.GONE);
				break;
			}
			case LOAD_NEW_INFO: {
				// 刷新已有信息时间
				Log.e("aaa》》》》》》》》》》》","asdasdsadsad");
				footerView.setVisibility(View.VISIBLE);

				listItemAdapter.notifyDataSetChanged();
				pullListView.onRefreshComplete();
				mainHandler.sendEmptyMessage(LOAD_NEW_INFO);
				break;
			}
			case LOAD_HASDATA:
			case LOAD_NODATA:
			case OPT_CLICK:
			case CHANGE_NUMBER:
				// known messages that need no handling here
				break;
			// Each LOAD_SHOW creates a new dialog, and LOAD_HIDE dismisses the one created last.
			case LOAD_SHOW: {
				// 加载中
				dialogLoading = new SwDialogLoading(activity,
						R.style.HKDialog);
				dialogLoading.show();
				break;
			}
			case LOAD_HIDE: {
				if (dialogLoading != null) {
					dialogLoading.dismiss();
				}
				break;
			}

				// The activity's handler also handles FRESH_DATA.
				case FRESH_DATA: {
					listItemAdapter.notifyDataSetChanged();

					mainHandler.sendEmptyMessage(FRESH_DATA);

					break;
				}
			default:
				Log.e("msg", "other");
				break;

			}
		}
	};





	/**
	 * Message codes for myHandler. The activity's handler also switches on LOAD_MORE_SUCCESS,
	 * LOAD_NEW_INFO and FRESH_DATA, so these values must stay distinct.
	 */
	public final static int OPT_CLICK = 51;
	protected final static int LOAD_SUCCESS = 1;
	protected final static int LOAD_MORE_SUCCESS = 3;
	protected final static int NO_MORE_INFO = 4;
	protected final static int LOAD_NEW_INFO = 5;
	protected final static int INTERNET_FAILURE = -1;
	protected final static int LOAD_SHOW = 21;
	protected final static int LOAD_HIDE = 22;
	public final static int CHANGE_NUMBER = 80;
	protected final static int LOAD_NODATA = 12;
	protected final static int LOAD_HASDATA = 11;

	private Activity activity;
	/**
	 * Shared page counter for whichever nested list was expanded last.
	 */
	private int page = 0;
	private int size = 10;

	private void GetXiangmuShijianCount() {
	}


	/**
	 * The activity's handler, given in the constructor, which receives the forwarded refresh
	 * codes.
	 */
	Handler mainHandler;

	public final static int FRESH_DATA = 52;
}
