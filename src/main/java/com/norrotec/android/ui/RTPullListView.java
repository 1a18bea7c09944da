/*
 * Adds pull-to-refresh and auto load-more to a ListView. A header measured once sits at position 0
 * behind negative top padding; onTouchEvent turns finger travel into padding and a state, and
 * setState redraws arrow, spinner and tip text for each state. Pulls are ignored while REFRESHING.
 */
package com.norrotec.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrevan.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表: the header (layout pulllist_head) is hidden above the first row; pulling it fully
 * into view and letting go calls OnRefreshListener.onRefresh, and onRefreshComplete hides it again.
 * Scrolling to the bottom while the added footer shows (and its footer_progress does not) calls
 * the setMoreLoad listener, the same one the footer tap uses.
 */
public class RTPullListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与头部移动距离之比
	private static final int RATIO = 2;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * Measured header height; DONE hides the header with top padding -headHeight, and a pull of
	 * headHeight or more arms a refresh.
	 */
	private int headHeight;

	private int state = DONE;
	private boolean isRecorded;
	/**
	 * startY is the finger's Y when the header row first came into view during the gesture;
	 * isRecorded says it is set.
	 */
	private int startY;

	private OnRefreshListener refreshListener;
	private View.OnClickListener moreListener;
	private View footView;

	public RTPullListView(Context context) {
		super(context);
		init(context);
	}

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.pulllist_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is not laid out yet, so it is measured with unspecified size to learn its
		// natural height before hiding it.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headView.measure(spec, spec);
		headHeight = headView.getMeasuredHeight();
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
		setState(DONE);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setMoreLoad(View.OnClickListener moreListener) {
		this.moreListener = moreListener;
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		// ListView's one-argument addFooterView calls this form, so either way footView remembers
		// the last footer added, which the load-more check watches.
		super.addFooterView(v, data, isSelectable);
		footView = v;
	}

	/** 刷新完毕: hide the header and note the time. */
	public void onRefreshComplete() {
		setState(DONE);
		lastUpdatedTextView.setText("最近更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	/** 跳到最后一行（“更多”） */
	public void setSelectionfoot() {
		// getCount includes header and footers, so with a footer added this lands on the footer
		// row.
		setSelection(getCount() - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// Only a gesture that has the header row in view records a start, so dragging in the
			// middle of the list never refreshes.
			if (!isRecorded && getFirstVisiblePosition() == 0) {
				isRecorded = true;
				startY = y;
			}
			if (isRecorded && state != REFRESHING) {
				// The header moves half as far as the finger. With headHeight 60, a 150 px drag
				// gives pull 75, RELEASE_TO_REFRESH and padding 15; an 80 px drag gives pull 40,
				// PULL_TO_REFRESH and padding -20, header partly shown.
				int pull = (y - startY) / RATIO;
				if (pull > 0) {
					setState(pull >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					headView.setPadding(0, pull - headHeight, 0, 0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				setState(DONE);
			}
			isRecorded = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (state != REFRESHING) {
				setState(DONE);
			}
			isRecorded = false;
			break;
		}
		// The event always goes on to ListView, so the list scrolls normally alongside the pull
		// handling.
		return super.onTouchEvent(event);
	}

	private void setState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
			break;
		case REFRESHING:
			// Padding 0 pins the header fully open while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		default:
			headView.setPadding(0, -headHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && moreListener != null && footView != null
				&& footView.getVisibility() == View.VISIBLE
				&& getLastVisiblePosition() == getCount() - 1) {
			View progress = footView.findViewById(R.id.footer_progress);
			// A visible footer_progress means a load is already running, so it isn't started
			// again; a footer without that view always loads.
			if (progress == null || progress.getVisibility() != View.VISIBLE) {
				moreListener.onClick(footView);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
