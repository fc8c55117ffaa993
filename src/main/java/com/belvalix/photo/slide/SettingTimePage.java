/*
 * Time-display settings screen that saves each change at once to the default SharedPreferences: an
 * on/off flag under CHK_ENABLE_TIME, the selected spinner position under SET_TIME_FORMATE, and a
 * picked colour under SET_TIME_COLOR. onCreate sets up ads inside a catch-all, then the
 * preferences handle, the title font, the toggle, the spinner with its inner adapter, and the
 * colour row. The colour result returns through onActivityResult, which uses the sharedPrefs field
 * set in onCreate. MyAdapter draws both the closed spinner and its dropdown rows from one custom
 * layout in the asset font.
 */
package com.belvalix.photo.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.dmfs.android.colorpicker.ColorPickerActivity;

public class SettingTimePage extends Activity {

	/**
	 * TextView IDs that get the asset font; each must exist in this layout as a TextView.
	 */
	int idss[]={R.id.txtNavText};
	SharedPreferences sharedPrefs;
	RelativeLayout relEnable,relColor;
	ImageView btnEna;
	private Spinner spinner1;
	/**
	 * Request code matched in onActivityResult; only a result with this code and RESULT_OK is
	 * saved.
	 */
	private int CODE_PICK_COLOR = 111;

	// Admob Banenr
	private AdView mAdView;

	// Interstrial
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_time);
		// Create the adView
		try {
			// Any exception in ad setup is swallowed and can leave the ad fields null, so the
			// back, pause, resume and destroy overrides check them first.
			mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(AppUtil.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			// Offline, the container is hidden but the banner is still attached and asked to load.
			if(!isNetworkAvailable())
				layout.setVisibility(View.GONE);
			// Add the adView to it
			layout.addView(mAdView);
			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(AppUtil.INTRESTITIAL_AD_PUB_ID);
			// Loaded up front so onBackPressed can show it only when isLoaded() is true.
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
		btnEna=(ImageView)findViewById(R.id.btnSetTimeEnOnOff);
		relEnable=(RelativeLayout)findViewById(R.id.relSetTimeEn);
		// Default 1: a missing key counts as enabled, matching the default in the toggle handler.
		if(sharedPrefs.getInt("CHK_ENABLE_TIME", 1)==1){
			btnEna.setImageResource(R.drawable.chek);
		}else{
			btnEna.setImageResource(R.drawable.unchek);
		}
		relEnable.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor=sharedPrefs.edit();
				// Reads the saved flag; example: with no key saved, the first tap reads 1, stores
				// 0 and shows the unchecked icon.
				if(sharedPrefs.getInt("CHK_ENABLE_TIME", 1)==1){
					editor.putInt("CHK_ENABLE_TIME", 0);
					btnEna.setImageResource(R.drawable.unchek);
				}else{
					editor.putInt("CHK_ENABLE_TIME", 1);
					btnEna.setImageResource(R.drawable.chek);
				}
				// Synchronous commit, so the next tap reads the value just written.
				editor.commit();
			}
		});
		relColor=(RelativeLayout)findViewById(R.id.relSetTimeColor);
		
		 // The saved value is the index into this array, so 0 means "12 hours" and 1 means "24
		 // hours"; reordering the entries changes what already saved values mean.
		 String[] spinnerValues = { "12 hours", "24 hours"};
	        spinner1 = (Spinner) findViewById(R.id.spinner1);
	        spinner1.setAdapter(new MyAdapter(this, R.layout.custom_spinner,spinnerValues));
	        // Restores the saved index, defaulting to 0 ("12 hours") when nothing is saved.
	        spinner1.setSelection(sharedPrefs.getInt("SET_TIME_FORMATE", 0));
	        
	        // Spinner also reports the initial selection after layout, which writes the restored
	        // index back unchanged.
	        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	            	SharedPreferences.Editor editor=sharedPrefs.edit();
	    			// Stores the position, not the label text.
	    			editor.putInt("SET_TIME_FORMATE", position);
	    			editor.commit();
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {
	            }
	        });
	        
	        
	        relColor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The chosen colour returns through onActivityResult with this request code.
					ColorPickerActivity.start(SettingTimePage.this,
							CODE_PICK_COLOR);
				}
			});


	        
	        
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker leaves SET_TIME_COLOR unchanged.
		if (resultCode == RESULT_OK && requestCode == CODE_PICK_COLOR) {
			int color = ColorPickerActivity.getColor(data);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putInt("SET_TIME_COLOR", color);
			editor.commit();
		}
	}

	public void viewTypeface(int id){
		TextView view=(TextView)findViewById(id);
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "FONT1.TTF");
		// Throws a RuntimeException if FONT1.TTF is missing from the assets.
		view.setTypeface(tf);
	}
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// False when there is no active network or when it is not connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	//Interstrial ads
	@Override
	public void onBackPressed() {
		// The activity finishes first; a loaded interstitial is then shown over the next screen.
		super.onBackPressed();
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// Null check because a failed ad setup can leave the banner uncreated.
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
			// Banner resources are released before the activity is destroyed.
			mAdView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Inner, non-static class, so getLayoutInflater and getAssets in getCustomView come from the
	 * enclosing activity.
	 */
	public class MyAdapter extends ArrayAdapter<String>{
	        String[] spinnerValues;

	        public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
	            super(ctx, txtViewResourceId, objects);
	            // Its own reference to the labels, indexed by position in getCustomView.
	            spinnerValues = objects;
	        }

	        @Override
	        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
	            // Closed view and dropdown rows share one renderer, so both use the same layout
	            // and font.
	            return getCustomView(position, cnvtView, prnt);
	        }
	        @Override
	        public View getView(int pos, View cnvtView, ViewGroup prnt) {
	            return getCustomView(pos, cnvtView, prnt);
	        }

	        /**
	         * Inflates a fresh row and reloads the font on each call, without using convertView.
	         */
	        public View getCustomView(int position, View convertView, ViewGroup parent) {
	            LayoutInflater inflater = getLayoutInflater();
	            // attachToRoot is false: the parent provides layout params, and the spinner
	            // attaches the returned view itself.
	            View mySpinner = inflater.inflate(R.layout.custom_spinner, parent, false);
	            Typeface tf = Typeface.createFromAsset(getAssets(),"FONT1.TTF");

	            TextView top_text = (TextView) mySpinner
	                    .findViewById(R.id.spinTxtTop);
	            // This text view gets the font but no text, so it shows whatever the layout
	            // defines.
	            top_text.setTypeface(tf);
	            
	            TextView main_text = (TextView) mySpinner
	                    .findViewById(R.id.spinTxtTime);
	            main_text.setTypeface(tf);
	            
	            // The adapter's count is the array length, so position is always a valid index
	            // here.
	            main_text.setText(spinnerValues[position]);

	            return mySpinner;

	        }
	    }
}
