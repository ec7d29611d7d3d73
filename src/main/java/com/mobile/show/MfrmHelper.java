/*
 * Presents a five-page help walkthrough in a ViewPager, with one HelpView fragment per page held
 * in list and served by MyAdapter. The "isLogin" intent extra decides whether the back key can
 * leave the screen. When it equals 1, the extra is also passed to the fifth page through
 * setLogin(true). The first window focus records the screen size into Values. onDestroy asks each
 * created page to hideBitmap and then empties list.
 */
package com.mobile.show;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import com.mobile.TiandyLink.R;
import com.mobile.util.ExitApplication;
import com.mobile.util.Values;

import java.util.ArrayList;
import java.util.List;

public class MfrmHelper extends FragmentActivity implements ViewPager.OnPageChangeListener
{
	private ViewPager viewPager;
	
	private HelpView1 helpView1;
	private HelpView2 helpView2;
	private HelpView3 helpView3;
	private HelpView4 helpView4;
	private HelpView5 helpView5;
	
	private List<Fragment> list;
	private String TAG = "MfrmHelper";
	/**
	 * Set to 1 when launched with the extra isLogin=1. Any other value, including a missing extra
	 * (default 0), keeps the back key from closing the screen.
	 */
	private int isLogin = 0;
	private boolean isFirstStart = true;

	/**
	 * Static reference to the most recently created instance, assigned in initVaraible.
	 */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper);
		
		ExitApplication.getInstance().addActivity(this);
		
		getBundle();
		initVaraible();
		addListener();
	}

	private void getBundle()
	{
		isLogin = getIntent().getIntExtra("isLogin", 0);
		
	}
	
	private void initVaraible()
	{
	    context = MfrmHelper.this;
		viewPager = (ViewPager) findViewById(R.id.helpviewPaper);
		if (viewPager == null)
		{
			Log.e(TAG, "viewPager == null");
		}
		else
		{
			helpView1 = new HelpView1();
			helpView2 = new HelpView2();
			helpView3 = new HelpView3();
			helpView4 = new HelpView4();
			helpView5 = new HelpView5();
			
			// Applied before the pages are handed to the adapter, so the fifth page already
			// carries the login state when it is first shown.
			if(isLogin == 1)
			{
				helpView5.setLogin(true);
			}
			
			list = new ArrayList<Fragment>();
			list.add(helpView1);
			list.add(helpView2);
			list.add(helpView3);
			list.add(helpView4);
			list.add(helpView5);
			viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		}
	}

	private class MyAdapter extends FragmentPagerAdapter
	{
		public MyAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
		public Fragment getItem(int arg0)
		{
			Fragment fragement = null;
			if(arg0 < 0 || arg0 > list.size())
			{
				Log.e(TAG, "arg0 < 0 || arg0 > list.size()");
			}
			else
			{
				fragement = list.get(arg0);
			}
			return fragement;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}
	}
	
	private void addListener()
	{
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Always returns true, so every key is consumed. Only a first back press (repeat count 0)
		// with isLogin equal to 1 finishes the activity; otherwise back does nothing here.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isLogin == 1)
		{
			finish();
		}
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Runs only on the first focus gain. Later focus changes leave Values.SCREEN_WIDTH and
		// SCREEN_HEIGHT as first read.
		if(isFirstStart)
		{
			Values.SCREEN_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
			Values.SCREEN_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
			isFirstStart = false;
		}
	}

	
	@Override
	public void onPageSelected(int arg0) {
		
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		

		// The null checks cover the case where viewPager was not found, so no pages or list were
		// created.
		if(helpView1 != null)
		{
			helpView1.hideBitmap();
		}
		
		
		if(helpView2 != null)
		{
			helpView2.hideBitmap();
		}
		
		
		if(helpView3 != null)
		{
			helpView3.hideBitmap();
		}
		
		
		if(helpView4 != null)
		{
			helpView4.hideBitmap();
		}
		
		if(helpView5 != null)
		{
			helpView5.hideBitmap();
		}
		
		
		if(list != null)
		{
			list.clear();
		}
		super.onDestroy();
	}

}
