/*
 * Lets the user edit the name-display settings and saves each choice at once to the default
 * SharedPreferences: the text from a dialog under SET_NAME, an on/off flag under CHK_ENABLE_NAME,
 * and a colour from the picker activity under SET_NAME_COLOR. onCreate sets up ads inside a
 * catch-all, then the preferences handle, the title font and the click listeners. The sharedPrefs
 * field is shared by every listener and by onActivityResult. The banner follows the activity's
 * pause, resume and destroy, and the interstitial is shown on back press once loaded.
 */
package com.belvalix.photo.slide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.dmfs.android.colorpicker.ColorPickerActivity;

public class SettingNamePage extends Activity {

	/**
	 * IDs of TextViews that get the asset font in onCreate; each must exist in this layout as a
	 * TextView, or the cast or setTypeface in viewTypeface throws.
	 */
	int idss[]={R.id.txtNavText};
	SharedPreferences sharedPrefs;
	RelativeLayout relEnable,relColor,relSetName;
	ImageView btnEna;
	/**
	 * onActivityResult saves a colour only when the returning request code equals this value.
	 */
	private int CODE_PICK_COLOR = 111;

	// Admob Banenr
	private AdView mAdView;

	// Interstrial
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_name);

		// Create the adView
		try {
			// Any exception in ad setup is swallowed and can leave mAdView or mInterstitialAd
			// null, so the back, pause, resume and destroy overrides check them first.
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(AppUtil.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			// Offline, the container is hidden but the banner is still added and a load is still
			// requested.
			if(!isNetworkAvailable())
				layout.setVisibility(View.GONE);
			// Add the adView to it
			layout.addView(mAdView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(AppUtil.INTRESTITIAL_AD_PUB_ID);
			// The same request object serves both ads; the interstitial starts loading now so
			// onBackPressed can show it only once isLoaded() is true.
			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {

				}

				public void onAdFailedToLoad(int errorCode) {

				}
			});
		} catch (Exception e) {
			// Ad setup failures are ignored
		}

		// Assigned after the ad block, so an ad failure cannot skip it; every listener below reads
		// this field.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		for(int i=0;i<idss.length;i++){
			viewTypeface(idss[i]);
		}
		relSetName=(RelativeLayout)findViewById(R.id.relSetName);
		relColor=(RelativeLayout)findViewById(R.id.relSetNameColor);

		relSetName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
        		 final Dialog dilog = new Dialog(SettingNamePage.this,R.style.FullHeightDialog);
                 dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 dilog.setContentView(R.layout.set_text_dialog);

                 final EditText editNameM=(EditText)dilog.findViewById(R.id.setNameDialEditNameM);

                 TextView btnOk=(TextView)dilog.findViewById(R.id.setNameBtnOk);
                 btnOk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor=sharedPrefs.edit();
						// The text is stored exactly as typed, including an empty string, and
						// replaces any earlier value.
						editor.putString("SET_NAME", editNameM.getText().toString());
						editor.commit();
						dilog.cancel();
					}
				});

                 dilog.show();
			}
		});

		btnEna=(ImageView)findViewById(R.id.btnSetNameEnOnOff);
		relEnable=(RelativeLayout)findViewById(R.id.relSetNameEn);
		// Default 1 means a missing key counts as enabled; the click handler uses the same default
		// so the icon and the toggle agree.
		if(sharedPrefs.getInt("CHK_ENABLE_NAME", 1)==1){
			btnEna.setImageResource(R.drawable.chek);


		}else{

			btnEna.setImageResource(R.drawable.unchek);

		}
		relEnable.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor=sharedPrefs.edit();
				// The toggle reads the saved value, not the icon. Example: with no key saved, the
				// first tap reads 1, writes 0 and shows the unchecked icon.
				if(sharedPrefs.getInt("CHK_ENABLE_NAME", 1)==1){
					editor.putInt("CHK_ENABLE_NAME", 0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					editor.putInt("CHK_ENABLE_NAME", 1);
					btnEna.setImageResource(R.drawable.chek);
				}
				// commit writes synchronously, so the next tap already reads the new value.
				editor.commit();
			}
		});
		
		relColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chosen colour comes back through onActivityResult with this request code.
				ColorPickerActivity.start(SettingNamePage.this,
						CODE_PICK_COLOR);
			}
		});



	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker or another request code leaves the saved colour unchanged.
		if (resultCode == RESULT_OK && requestCode == CODE_PICK_COLOR) {
			int color = ColorPickerActivity.getColor(data);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putInt("SET_NAME_COLOR", color);
			editor.commit();
		}
	}

	public void viewTypeface(int id){
		TextView view=(TextView)findViewById(id);
		// The font is loaded again on each call; createFromAsset throws a RuntimeException if the
		// asset is missing.
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "FONT1.TTF");
		view.setTypeface(tf);
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// False both when there is no active network (null) and when one exists but is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	//Interstrial ads
	@Override
	public void onBackPressed() {
		// The activity finishes first; the interstitial, if loaded, then appears over the screen
		// that follows.
		super.onBackPressed();
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// Checked for null because a failed ad setup may never have created the banner.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// The banner is released before the activity itself is torn down.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}


}
