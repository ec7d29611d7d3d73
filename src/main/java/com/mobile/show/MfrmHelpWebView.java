/*
 * Shows the app's help page in a WebView. The page address is chosen from the device locale's
 * country code and the build settings Values.APP_VERSION_TYPE and Values.COUNTRY_AREA_VERSION.
 * initVaraible finds the views and loads the page at once. onCreate then installs a WebViewClient
 * that keeps followed links inside the same WebView. A back button closes the activity.
 */
package com.mobile.show;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.mobile.TiandyLink.R;
import com.mobile.util.Values;

public class MfrmHelpWebView extends Activity
{
	private ImageButton webviewBackImgButon;
	private WebView webview;
	
	/**
	 * Codes compared with Values.APP_VERSION_TYPE; 0, 1 and 2 select which help page family is
	 * shown.
	 */
	private int Tiandy = 0;
	private int OEM = 1;
	private int KPJ = 2;
	
	/**
	 * Codes compared with Values.COUNTRY_AREA_VERSION, selecting the host that serves the page for
	 * the build's target area.
	 */
	private int Intranet = 0;
	private int Domestic = 1;
	private int Foreign = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_webview);
		initVaraible();
		addListener();

		// Installed after initVaraible has already called loadUrl; link taps inside the loaded
		// page are then handled by MyWebViewClient.
		webview.setWebViewClient(new MyWebViewClient());
	}

	private void initVaraible()
	{
		webviewBackImgButon = (ImageButton) findViewById(R.id.webviewBackImgButon);
		webview = (WebView) findViewById(R.id.webview);
		language();
		
		
	}
	private void language()
	{
		// Only the country part of the locale is checked. For example, a Chinese-language locale
		// with country "TW" gets the English page, while an English-language locale with country
		// "CN" gets the Chinese one.
		String strLanguage = getResources().getConfiguration().locale.getCountry();
		String strHelp = "";
		
		if(strLanguage.equalsIgnoreCase("CN"))
		{
			// Branches are tried in order and the first match wins. The KPJ branch ignores the
			// area value. Example: type 1 with area 2 fails the first three tests and takes the
			// fourth branch, the foreign host's _cn page.
			if(Values.APP_VERSION_TYPE == Tiandy && Values.COUNTRY_AREA_VERSION == Domestic)
			{
				//国内版中文界面
				strHelp = "http://p2p-dl.example:7000/wsp2p/help/Android/EasyCloud/help_cn.html";
			}
			else if(Values.APP_VERSION_TYPE == Tiandy && Values.COUNTRY_AREA_VERSION == Foreign)
			{
				//国外版中文界面
				strHelp = "http://p2p-intl.example:7000/wsp2p/help/Android/ViewerApp/help_cn.html";
			}
			else if(Values.APP_VERSION_TYPE == OEM && Values.COUNTRY_AREA_VERSION == Domestic)
			{
				//OEM国内版中文界面
				strHelp = "http://p2p-dl.example:7000/wsp2p/help/Android/MobileCloud/help_cn.html";
			}
			else if(Values.APP_VERSION_TYPE == OEM && Values.COUNTRY_AREA_VERSION == Foreign)
			{
				//OEM国外版中文界面
				strHelp = "http://p2p-intl.example:7000/wsp2p/help/Android/SmartWatchman/help_cn.html";
			}
			else if(Values.APP_VERSION_TYPE == KPJ)
			{
				//中文界面
				strHelp = "http://p2p-dl.example:7000/wsp2p/help/Android/LinkApp/help_cn.html";
			}
			else if(Values.APP_VERSION_TYPE == Tiandy && Values.COUNTRY_AREA_VERSION == Intranet)
			{
				//内网版中文界面
				strHelp = "http://10.30.20.56:7000/wsp2p/help/Android/EasyCloud/help_cn.html";
			}
			else if(Values.APP_VERSION_TYPE == OEM && Values.COUNTRY_AREA_VERSION == Intranet)
			{
				//OEM内网版中文界面
				strHelp = "http://10.30.20.56:7000/wsp2p/help/Android/MobileCloud/help_cn.html";
			}
			webview.loadUrl(strHelp);
		}else{
			// Every country code other than CN lands here. It uses the same chain of build checks
			// as above, but picks the _en page.
			if(Values.APP_VERSION_TYPE == Tiandy && Values.COUNTRY_AREA_VERSION == Domestic)
			{
				//国内版英文界面
				strHelp = "http://p2p-dl.example:7000/wsp2p/help/Android/EasyCloud/help_en.html";
			}
			else if(Values.APP_VERSION_TYPE == Tiandy && Values.COUNTRY_AREA_VERSION == Foreign)
			{
				//国外版英文界面
				strHelp = "http://p2p-intl.example:7000/wsp2p/help/Android/ViewerApp/help_en.html";
			}
			else if(Values.APP_VERSION_TYPE == OEM && Values.COUNTRY_AREA_VERSION == Domestic)
			{
				//OEM国内版英文界面
				strHelp = "http://p2p-dl.example:7000/wsp2p/help/Android/MobileCloud/help_en.html";
			}
			else if(Values.APP_VERSION_TYPE == OEM && Values.COUNTRY_AREA_VERSION == Foreign)
			{
				//OEM国外版英文界面
				strHelp = "http://p2p-intl.example:7000/wsp2p/help/Android/SmartWatchman/help_en.html";
			}
			else if(Values.APP_VERSION_TYPE == KPJ)
			{
				//英文界面
				strHelp = "http://p2p-dl.example:7000/wsp2p/help/Android/LinkApp/help_en.html";
			}
			else if(Values.APP_VERSION_TYPE == Tiandy && Values.COUNTRY_AREA_VERSION == Intranet)
			{
				//内网版英文界面
				strHelp = "http://10.30.20.56:7000/wsp2p/help/Android/EasyCloud/help_en.html";
			}
			else if(Values.APP_VERSION_TYPE == OEM && Values.COUNTRY_AREA_VERSION == Intranet)
			{
				//OEM内网版英文界面
				strHelp = "http://10.30.20.56:7000/wsp2p/help/Android/MobileCloud/help_en.html";
			}
			webview.loadUrl(strHelp);
		}
	}
	 private class MyWebViewClient extends WebViewClient 
	 { 
		 @Override 
		 public boolean shouldOverrideUrlLoading(WebView view, String url) 
		 { 
			 // Loading the URL in this same view and returning true keeps navigation inside the
			 // activity instead of handing the link to another app.
			 view.loadUrl(url); 
			 return true; 
		 } 
	}

	private void addListener()
	{
		webviewBackImgButon.setOnClickListener(new OnClick());
	}

	private class OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.webviewBackImgButon:
					MfrmHelpWebView.this.finish();
					break;
				default:
					break;
			}
		}
	}
}
