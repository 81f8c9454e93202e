/*
 * Shows the skin list. On create it loads the layout, looks up the list, back button and title,
 * and wires the back button. On every resume it rebuilds a fixed list of three SkinInfo entries
 * and sets a new SkinListAdapter on the list. SkinInfo carries the name, package URL, icon URL and
 * package name, and the download listener reads its URL.
 */
package com.hj.ssn.activity.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.R;
import com.hj.ssn.util.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SkinListActivity extends BaseActivity {
	private static String TAG = "RecommendMoreActivity";

	private ProgressDialog progressDialog;

	private ListView skinList;
	private SkinListAdapter skinAdapter;
	private boolean loaded = false;

	private TextView titleText;
	private Button backButton;
	
	/**
	 * Created by the field initializer, before onCreate runs, and attached in bindListeners.
	 */
	View.OnClickListener backListener = new SkinBackClickListener(this);

	/**
	 * 设置页面初始化
	 */
	private void applyOrientation() {
		// Looks up the views and sets the title; this must run before bindListeners, which uses
		// backButton.
		skinList = (ListView) findViewById(R.id.skin_list);

		backButton = (Button) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.view_header_title);
		titleText.setText(R.string.skin_list);
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.skin_list);
		DialogUtil.addActivity(this);
		applyOrientation();
		bindListeners();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the list is reloaded on every resume, for example after returning from the
		// package installer, the list's adapter is replaced with a fresh one each time.
		loadSkins();
	}
	
	

	private void loadSkins() {
		progressDialog = DialogUtil.createProgressDialog(this,
				this.getText(R.string.hj_loading_skin_list_info));

		List<SkinInfo> skins = new ArrayList<SkinInfo>();
		SkinInfo skin = new SkinInfo();
		skin.setName("经典蓝");
		skin.setIconUrl("icon_url");
		skin.setUrl("www.starsea.example");
		skin.setPackageName("com.hj.ssn.activity");
		skins.add(skin);

		skin = new SkinInfo();
		skin.setName("青草绿");
		skin.setIconUrl("icon_url");
		skin.setUrl("http://m.starsea.example/android/hjss_skin15_0.apk");
		skin.setPackageName("com.hj.ssn.skin15_0");
		skins.add(skin);
		
		skin = new SkinInfo();
		skin.setName("夜间模式");
		skin.setIconUrl("icon_url");
		skin.setUrl("http://m.starsea.example/android/hjss_skin15_1.apk");
		skin.setPackageName("com.hj.ssn.skin15_1");
		skins.add(skin);

		// A new adapter is built from this activity and the three entries, replacing any earlier
		// one.
		skinAdapter = new SkinListAdapter(this, skins);
		skinList.setAdapter(skinAdapter);
	}

	/**
	 * Plain serializable bean; getUrl is what SkinDownloadClickListener passes to ApkDownloadTask.
	 */
	class SkinInfo implements Serializable {
		private String name;
		private String url;
		private String iconUrl;
		private String packageName;

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
