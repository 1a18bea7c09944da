/*
 * Shows one student's details, built from a JSON string passed in the intent extra "data". Values
 * come from the top-level object and its "zhengjianInfo" and "xueyuan" children. A missing
 * required key throws, which stops filling the remaining views and sets a generic title. Only the
 * campus and branch lookups have their own fallbacks. The Handler ignores messages 11 and 12 and
 * logs any other message.
 */
package com.alrevan.client.xueyuan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.alrevan.client.BaseActivity;
import com.alrevan.client.R;
import com.norrotec.Time;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class XueyuanDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xueyuan_detail);

		Bundle bundle = getIntent().getExtras();
		String jsStr = bundle.getString("data");

		try {
			JSONObject rs = new JSONObject(jsStr);

			JSONObject zhengjian = rs.getJSONObject("zhengjianInfo");
			JSONObject xueyuan = rs.getJSONObject("xueyuan");
			// The title is set only after both child objects are found. If either is missing, the
			// outer catch sets the title.
			setTitle(rs.getString("name"), true, this);

			TextView name = (TextView) findViewById(R.id.name);
			name.setText(rs.getString("name"));

			TextView tel = (TextView) findViewById(R.id.tel);
			tel.setText(rs.getString("tel"));

			TextView zhengjianCode = (TextView) findViewById(R.id.zhengjianCode);
			zhengjianCode.setText(zhengjian.getString("zhengjianCode"));

			TextView mmo = (TextView) findViewById(R.id.mmo);
			// A value of 0 shows "本地". Any other number shows "异地".
			if (rs.getInt("bendi") == 0) {
				mmo.setText("本地");
			} else {
				mmo.setText("异地");
			}

			// 处理头像
			NetworkImageView face = (NetworkImageView) findViewById(R.id.face);
			ImageView view = (ImageView) findViewById(R.id.btn_opt);
			// The default image shows while loading, and the error image shows if the load fails.
			face.setDefaultImageResId(R.drawable.mrtx_125x100);
			face.setErrorImageResId(R.drawable.mrtx_jzsb_125x100);
			face.setImageUrl(zhengjian.getString("avatarUrl"), imageLoader);

			// 处理学校
			TextView xiaoqu = (TextView) findViewById(R.id.xiaoqu);
			// The nested try gives "默认" when "xiaoqu" is missing, without aborting the rest of the
			// screen.
			try {
				xiaoqu.setText(getString(xueyuan.getJSONObject("xiaoqu"), "name"));
			} catch (JSONException e) {
				xiaoqu.setText("默认");
			}
			// 处理对别
			TextView duibie = (TextView) findViewById(R.id.duibie);
			// A false "guakao" shows "本校". Otherwise the name comes from xueyuan.belong.duibie,
			// falling back to "分校" if any step is missing.
			if (rs.getBoolean("guakao") == false) {
				duibie.setText("本校");
			} else {
				try {
					duibie.setText(getString(xueyuan.getJSONObject("belong").getJSONObject("duibie"), "name"));
				} catch (JSONException e) {
					duibie.setText("分校");
				}
			}

			// 处理车型
			TextView chexing = (TextView) findViewById(R.id.chexing);
			chexing.setText(getString(rs, "chexing"));
			TextView baokaoshijian = (TextView) findViewById(R.id.baokaoshijian);
			// "baominDt" is read as milliseconds since the epoch by Date(long).
			baokaoshijian.setText(Time.get("yyyy-MM-dd", new Date(xueyuan.getLong("baominDt"))));
		} catch (JSONException e) {
			e.printStackTrace();
			setTitle("学员信息", true, this);
		}
	}

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 11、12 不做处理，其余消息记录日志
			switch (msg.what) {
				case 11: {

				}
					break;
				case 12: {

				}
					break;
				default:
					Log.e("msg", "other");
					break;
			}
		}
	};
}
