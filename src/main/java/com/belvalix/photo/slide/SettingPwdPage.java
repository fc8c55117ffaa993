/*
 * Password settings screen: a toggle under CHK_ENABLE_PWD and a dialog that saves a confirmed
 * password under SET_PASSWORD, both in the default SharedPreferences. Turning the toggle off
 * writes 0 directly. Turning it on does not write the flag; it opens viewPass, and the flag
 * becomes 1 only when the dialog validates and saves a password. The "set password" row opens the
 * same dialog. Ad setup, back-press interstitial and banner lifecycle follow the same pattern as
 * the other settings screens.
 */
package com.belvalix.photo.slide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingPwdPage extends Activity {
	/**
	 * View IDs that receive the asset font; each must be a TextView in this layout.
	 */
	int idss[]={R.id.txtNavText};
	SharedPreferences sharedPrefs;
	ImageView btnEna;
	RelativeLayout relEnable,relPwd;

	// Admob Banenr
	private AdView mAdView;

	// Interstrial
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_password);

		// Create the adView
		try {
			// Any exception in ad setup is swallowed and can leave the ad fields null, so the
			// back, pause, resume and destroy overrides check them first.
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(AppUtil.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			if(!isNetworkAvailable())
				layout.setVisibility(View.GONE);
			// Add the adView to it
			layout.addView(mAdView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(AppUtil.INTRESTITIAL_AD_PUB_ID);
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

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		for(int i=0;i<idss.length;i++){
			viewTypeface(idss[i]);
		}
		btnEna=(ImageView)findViewById(R.id.btnSetPwdEnOnOff);
		relEnable=(RelativeLayout)findViewById(R.id.relSetPwdEn);
		// Default 0: with no saved key, password protection counts as off.
		if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1){
			btnEna.setImageResource(R.drawable.chek);
		}else{
			btnEna.setImageResource(R.drawable.unchek);
		}
		relEnable.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor=sharedPrefs.edit();
				// Reads the stored flag, not the icon, to decide the direction of the toggle.
				if(sharedPrefs.getInt("CHK_ENABLE_PWD", 0)==1){
					editor.putInt("CHK_ENABLE_PWD", 0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					// Enabling goes through the password dialog
					viewPass();
				}
				// Runs on both branches; on the enabling branch nothing was put, so this writes
				// nothing, and the flag and icon change only if the dialog later succeeds.
				editor.commit();
			}
		});

		relPwd=(RelativeLayout)findViewById(R.id.relSetPwd);
		relPwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving from this row also sets CHK_ENABLE_PWD to 1, even if protection was off
				// before.
				viewPass();
			}
		});
	}

	public void viewTypeface(int id){
		TextView view=(TextView)findViewById(id);
		// Throws a RuntimeException if the font asset is missing, and reloads the font on every
		// call.
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "FONT1.TTF");
		view.setTypeface(tf);
	}

	//Interstrial ads
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The null check covers an ad setup that threw before the interstitial was created.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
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
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Offline covers both a null active network and one that is present but not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	//PassWorde
	public void viewPass(){
		// A new dialog is built on each call, so fields always start empty.
		final Dialog dilog = new Dialog(this,R.style.FullHeightDialog);
		dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dilog.setContentView(R.layout.set_pwd_dialog);

		final EditText editPwd=(EditText)dilog.findViewById(R.id.PwdDialEdit);
		final EditText editPwdCon=(EditText)dilog.findViewById(R.id.PwdConDialEdit);
		TextView btnOk=(TextView)dilog.findViewById(R.id.setPwdBtnOk);

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty password, then empty confirmation, then equality.
				if(editPwd.getText().toString().equals("")){
					Toast.makeText(SettingPwdPage.this, "Please enter password", Toast.LENGTH_SHORT).show();
				}else if(editPwdCon.getText().toString().equals("")){
					Toast.makeText(SettingPwdPage.this, "Please enter Confirm password", Toast.LENGTH_SHORT).show();
				}else if(editPwd.getText().toString().equals(editPwdCon.getText().toString())){
					SharedPreferences.Editor editor=sharedPrefs.edit();
					// Password and enabled flag go into one commit, so they are saved together.
					editor.putString("SET_PASSWORD", editPwd.getText().toString());
					editor.putInt("CHK_ENABLE_PWD", 1);
					editor.commit();
					// The icon is updated here because the toggle handler leaves it unchanged when
					// enabling.
					btnEna.setImageResource(R.drawable.chek);
					Toast.makeText(SettingPwdPage.this, "Password Set Successfully", Toast.LENGTH_SHORT).show();
					dilog.cancel();
				}

			}
		});

		TextView btnCancel=(TextView)dilog.findViewById(R.id.setPwdBtnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling saves nothing; if opened from the toggle, protection stays off and
				// the icon stays unchecked.
				dilog.cancel();
			}
		});
		dilog.show();
	}

}
