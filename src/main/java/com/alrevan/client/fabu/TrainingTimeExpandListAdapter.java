/*
 * Feeds an expandable list where each group is a date and each child is a bookable training slot,
 * and lets the user book or cancel a slot with one tap. Group rows show the date, plus an expand
 * arrow only when the date has slots; child rows show time, item and duration with a check circle.
 * Booked slots are kept in list_order and matched to a slot by comparing each order's planid with
 * the slot's id. Tapping a row's check area sends a save request when its tag is null and a delete
 * request otherwise. The success callbacks update list_order, the tag and the icon together, so
 * the next redraw agrees with them.
 */
package com.alrevan.client.fabu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.alrevan.client.XueYuanInfo;
import com.norrotec.android.tool.SwRequest;
import com.norrotec.android.ui.SwRequestListen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingTimeExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so every instance shares them, and each new adapter overwrites both with its own
     * activity's inflater.
     */
    private static LayoutInflater inflatergroup = null;
    private static LayoutInflater inflaterchild = null;
    List<TrainingDateInfo> listgroup;
    Handler myhandler;
    Activity activity;
    /**
     * Scratch fields that every getChildView and getGroupView call overwrites; by click time they
     * point at whichever row was drawn last, so the click listeners read the slot id from
     * img_check's tag instead.
     */
    TrainingTimeInfo childinfo;
    TrainingDateInfo grouptemp;
    XueYuanInfo xueYuanInfo;
    /**
     * Holds orders booked through this adapter or seeded by setList_order; ishas searches it to
     * set each row's check state, and the save and delete callbacks add and remove entries.
     */
    List<OrderInfo> list_order;
    /**
     * Both error callbacks use this field, and each error builds a new builder that replaces it.
     */
    android.app.AlertDialog.Builder dialog;

    public List<OrderInfo> getList_order() {
        return list_order;
    }

    /**
     * The given list is held, not copied, so changes made by either side are seen by the other;
     * rows reflect them only when getChildView next runs.
     */
    public void setList_order(List<OrderInfo> list_order) {
        this.list_order = list_order;
    }

    public TrainingTimeExpandListAdapter(XueYuanInfo xueYuanInfo,Activity activity, List<TrainingDateInfo> listgroup, Handler myhandler) {
        this.xueYuanInfo=xueYuanInfo;
        this.listgroup = listgroup;
        this.myhandler = myhandler;
        this.activity = activity;
        list_order=new ArrayList<OrderInfo>();
        inflatergroup = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflaterchild = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return listgroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's slot list may be null (no slots), as getGroupView allows.
        return listgroup.get(groupPosition).getListtime() == null ? 0 : listgroup.get(groupPosition).getListtime().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listgroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listgroup.get(groupPosition).getListtime().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so reordering listgroup changes which date a given id refers to.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses the recycled row when one is given; otherwise it inflates the group layout
        // without attaching it to the parent.
        if (convertView == null)
            vi = inflatergroup.inflate(R.layout.fabu_trainingtime_groupitem, null);

        TextView txt_day = (TextView) vi.findViewById(R.id.txt_day);
        final TextView btn_xiala = (TextView) vi.findViewById(R.id.btn_xiala);
        grouptemp = listgroup.get(groupPosition);
        txt_day.setText(grouptemp.getDate());

        // Hidden first and shown only for dates with at least one slot, so a recycled row that
        // came from a date with slots does not keep its arrow.
        btn_xiala.setVisibility(View.GONE);
        if (grouptemp.getListtime() == null || grouptemp.getListtime().size() == 0) {
            btn_xiala.setVisibility(View.GONE);
        } else {
            btn_xiala.setVisibility(View.VISIBLE);
            // Up arrow when expanded, down arrow when collapsed; the tag records which drawable is
            // showing so it can be read back from the view.
            if (isExpanded) {
                btn_xiala.setBackgroundResource(R.drawable.gou_shangla);
                btn_xiala.setTag(R.drawable.gou_shangla);
            } else {
                btn_xiala.setBackgroundResource(R.drawable.gou_xiala);
                btn_xiala.setTag(R.drawable.gou_xiala);
            }

        }
        return vi;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A null group entry skips all binding and returns convertView as given.
        if (listgroup.get(groupPosition) != null) {
            if (convertView == null)
                vi = inflaterchild.inflate(R.layout.fabu_trainingtime_childitem, null);
            TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
            final TextView txt_xiangmu = (TextView) vi.findViewById(R.id.txt_xiangmu);
            final TextView txt_shichang = (TextView) vi.findViewById(R.id.txt_shichang);
            final LinearLayout btn_check = (LinearLayout) vi.findViewById(R.id.btn_check);
            final ImageView  img_check = (ImageView) vi.findViewById(R.id.img_check);
            childinfo = listgroup.get(groupPosition).getListtime().get(childPosition);

            txt_time.setText(childinfo.getTime());
            txt_shichang.setText(childinfo.getShichang().toString());
            txt_xiangmu.setText(childinfo.getXiangmu());
            txt_time.setTag(childinfo);

            // A slot counts as booked when any order's planid equals its id; for example, slot 42
            // shows checked if list_order holds an order with planid 42.
            OrderInfo orderInfo=ishas(childinfo.getId());
            if(orderInfo!=null){
                // A non-null tag means the slot is booked, and the click listener sends this order
                // id to delete it; a null tag means not booked, so a click books the slot.
                btn_check.setTag(orderInfo.getId());
                img_check.setImageResource(R.drawable.circle_choose);
            }else{
                Log.e("chexing>>>>", childinfo.getXiangmu()+">>>"+childinfo.getShichang()+">>>>"+childinfo.getId());
                img_check.setImageResource(R.drawable.circle);
                btn_check.setTag(null);
            }
            // The slot id is stored on img_check so that the listener reads this row's id from the
            // view rather than from the shared childinfo field.
            img_check.setTag(childinfo.getId());

            // A new listener is set on every bind and replaces the one from the row's earlier use,
            // so a recycled row acts on its current slot.
            btn_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btn_check.getTag()==null) {
                        SwRequest req = new SwRequest("/training/saveordersingle", new SwRequestListen() {
                            @Override
                            public void success(JSONObject data) {
                                try {
                                    OrderInfo orderInfo=new OrderInfo();
                                    // id and planId are read as strings and parsed to Long, so
                                    // ishas later matches this order to its slot by numeric value.
                                    orderInfo.setId(Long.parseLong(data.getString("id")));
                                    Log.e("childid>>>>>>>>>",data.getString("planId"));
                                    orderInfo.setPlanid(Long.parseLong(data.getString("planId")));
                                    // Adding the order to list_order keeps the row checked when it
                                    // is redrawn later.
                                    list_order.add(orderInfo);
                                    // Here the tag is set to the id string, while getChildView
                                    // sets a Long; the delete request calls toString on the tag,
                                    // so both forms send the same text.
                                    btn_check.setTag(data.getString("id"));
                                    img_check.setImageResource(R.drawable.circle_choose);
                                } catch (JSONException e) {

                                }
                            }

                            @Override
                            public void errorFinal() {
                            }

                            @Override
                            public void error(JSONObject data) {
                                try {
                                    dialog = new AlertDialog.Builder(activity).setTitle("错误提示").setMessage(data.getString("message"));
                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    dialog.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void complete() {

                            }

                        }) {
                            @Override
                            protected void params(Map<String, String> params) {
                                // nid is the student's id, and planId is the slot id read from
                                // img_check's tag when the request is sent.
                                params.put("nid", ""+xueYuanInfo.getId());
                                Log.e("childid>>>>>>>>>",""+img_check.getTag().toString());
                                params.put("planId", ""+img_check.getTag().toString());
                            }
                        };
                        // Queues the request on the queue shared through BaseActivity and starts
                        // that queue.
                        BaseActivity.mRequestQueue.add(req);
                        BaseActivity.mRequestQueue.start();
                    } else {
                        SwRequest req = new SwRequest("/training/delordersingle", new SwRequestListen() {
                            @Override
                            public void success(JSONObject data) {
                                img_check.setImageResource(R.drawable.circle);
                                btn_check.setTag(null);
                                // The slot id on img_check identifies the order to drop; the scan
                                // runs from the end and removes only the last order with that
                                // planid.
                                Long id=Long.parseLong(img_check.getTag().toString());
                                for (int i=list_order.size()-1; i>=0; i--) {
                                    if (list_order.get(i).getPlanid().equals(id)) {
                                        list_order.remove(i);
                                        break;
                                    }
                               }
                            }

                            @Override
                            public void errorFinal() {
                            }

                            @Override
                            public void error(JSONObject data) {
                                try {
                                    dialog = new AlertDialog.Builder(activity).setTitle("错误提示").setMessage(data.getString("message"));
                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    dialog.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void complete() {

                            }

                        }) {
                            @Override
                            protected void params(Map<String, String> params) {
                                // Sends the order id that btn_check held when it was tapped.
                                params.put("id", "" + btn_check.getTag().toString());
                            }
                        };
                        BaseActivity.mRequestQueue.add(req);
                        BaseActivity.mRequestQueue.start();

                    }

                }
            });
        }

        return vi;
    }
    /**
     * Linear search that returns the first order whose planid equals childid by value, or null
     * when none matches or the list is empty.
     */
    OrderInfo ishas(Long childid){
        for (int i=0; i<list_order.size(); i++) {
            if (list_order.get(i).getPlanid().equals(childid)) {
                return  list_order.get(i);
            }
        }
        return null;
    }
}
