/*
 * Decides in its constructor whether to show a three-page swipe guide or go straight on to the
 * next activity. When the guide is shown, it inflates the guide layout, places the sliding cursor
 * image and wires up the pager. The cursor fields and currentPage are state that
 * GuidePageChangeListener reads and updates, while activity and intent are read by
 * SkipClickListener to leave the guide. initCursor must run before initPages, because initPages
 * builds the page-change listener, whose constructor reads cursorStartX and cursorWidth.
 */
package com.hj.ssnfinal.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hj.ssn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的控制器，显示三页引导页面
 * 
 *
 */
public class GuideController {
	
    ImageView cursor;//动画图片
    int cursorWidth;//动画图片的宽度
    /**
     * Left offset in pixels of the cursor on the first page, set by initCursor.
     */
    int cursorStartX=0;
    /**
     * Index of the page the cursor currently marks; GuidePageChangeListener reads it as the
     * previous page and then overwrites it.
     */
    int currentPage=0;
    
	private ViewPager viewPager;
    private List<View> pages;
    
    public View view;//最终视图

    Activity activity;
    Intent intent;
    /**
     * Preference key for the "guide seen" flag. In mode 0 the version code is appended, so a new
     * version finds no stored flag and shows the guide again.
     */
    private String startKey="ifStart";
	
	/**
	 * 
	 * @param activity
	 * @param intent 引导结束后启动的Intent
	 * @param sing 设定模式，0为默认模式，会在每次升级后提醒一次！
	 * 				1为完全模式，每次都会提醒指点页！
	 * 				其他值不显示指点页，直接进入
	 */
	public GuideController(Activity activity,Intent intent,int sing)
	{
		this.activity=activity;
		this.intent=intent;
		
		//针对不同的模式做不同的处理
		if(sing==0)
		{
			try {
				// For example, version code 12 turns the key into "ifStart12". If the package
				// lookup fails, the key stays unsuffixed and the guide is shown only once across
				// versions.
				startKey+=this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			SharedPreferences preferences=this.activity.getSharedPreferences("Guide", Activity.MODE_PRIVATE);
			// A missing key reads as false, so a fresh install or a new version code shows the
			// guide.
			boolean ifEnter=preferences.getBoolean(startKey, false);
			if(!ifEnter)//当前版本第一次使用
			{
				view = this.activity.getLayoutInflater().inflate(R.layout.guide,null);
				initCursor();
				initPages();	
				this.activity.setContentView(view);
				// The flag is written as soon as the guide is displayed, not when the user
				// finishes it, so leaving the guide early still counts as seen.
				SharedPreferences.Editor editor = preferences.edit();			
				editor.putBoolean(startKey, true);			
				editor.commit();
			}
			else//已经使用过了，直接进入
			{
				// Finishing removes this activity, so Back from the next screen does not return
				// here.
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		}
		else if(sing==1)
		{
			// Mode 1 skips the preference check entirely and never records the flag.
			view = this.activity.getLayoutInflater().inflate(R.layout.guide,null);
			initCursor();
			initPages();
			this.activity.setContentView(view);
		}
		else
		{
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
    
    private void initPages()
    {
    	pages=new ArrayList<View>();
    	LayoutInflater inflater = activity.getLayoutInflater();
    	viewPager = (ViewPager) view.findViewById(R.id.vp_guide);
    	pages.add(inflater.inflate(R.layout.guide_page1,null));
    	pages.add(inflater.inflate(R.layout.guide_page2,null));
    	pages.add(inflater.inflate(R.layout.guide_page3,null));
    	
    	//页面3中开始按钮监听器
    	startButton=(Button)pages.get(2).findViewById(R.id.btn_start);
    	// The start button is looked up on the third page, index 2, so this lookup must stay in
    	// step with the order the pages are added above.
    	startButton.setOnClickListener(new SkipClickListener(this));
    	
    	//viewPager设置视图及其监听器
    	GuidePagerAdapter pageAdapter = new GuidePagerAdapter(this, pages);
    	viewPager.setAdapter(pageAdapter);
    	viewPager.setCurrentItem(0);
    	viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }
    
    private void initCursor()
    {
    	cursor=(ImageView)view.findViewById(R.id.cursor);
    	// The width is taken from the decoded drawable bitmap rather than from the ImageView,
    	// because the view has not been laid out at this point.
    	cursorWidth = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cursor).getWidth();
    	
    	//默认位置在第一个三分之一宽度内居中
    	DisplayMetrics dm = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	// Centres the cursor within the first third of the screen: a width of 720 and a cursor of
    	// 60 give (240 - 60) / 2 = 90.
    	cursorStartX = ( (dm.widthPixels/3 )- cursorWidth )/2;
    	Matrix matrix = new Matrix();
    	// The matrix only changes where the bitmap is drawn, and it takes effect only when the
    	// ImageView's scale type, set in the layout, is matrix.
    	matrix.postTranslate(cursorStartX,0);
    	cursor.setImageMatrix(matrix);
    }
    
    private Button startButton;
}
