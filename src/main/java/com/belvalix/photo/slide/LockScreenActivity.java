/*
 * Shows a full-screen lock view by adding its own layout to the WindowManager as a system-level
 * window, then removes that view and finishes when the user unlocks. A two-page pager starts on
 * page 1, the slide screen with clock, date, name and photo. Sliding calls onUnlock, which either
 * closes at once or, when a PIN is enabled in preferences, moves to page 0 with the PIN pad. Digit
 * taps build the entered PIN in srtPwd and chkLenth, and checkPin compares it to the stored one. A
 * background thread refreshes the clock once a second through the UI thread, and shared
 * preferences drive every visual option.
 */
package com.belvalix.photo.slide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public  class LockScreenActivity extends Activity implements SlideToUnlock.OnUnlockListener {
   
	/**
	 * Holds the whole lock UI; this is the view added to and later removed from winMan, not the
	 * activity's content view.
	 */
	RelativeLayout mRootLayout;
	Vibrator vibrator;
	Timer timer;
	SharedPreferences sharedPrefs;
	
	WindowManager winMan;
    
    TextView txtTime,txtTimeAm,txtDate,txtName;
    ImageView imgMainPhoto1;
    Typeface faceAll,faceAll2;
    
    ImageView imgOpenCam;
    LinearLayout linPwdMain,ll_App_Bg;
	TextView dot1,dot2,dot3,dot4;
	/**
	 * Holds the digits entered so far, with their count below; imgPass, checkPin and the erase key
	 * keep the two in step, and the count never passes 4.
	 */
	String srtPwd="";
	int chkLenth=0;
	
	private SlideToUnlock slideToUnlock;
	private CustomViewPager viewPager;
	/**
	 * Holds the clock thread from the latest slide-page bind, which onDestroy interrupts.
	 */
	Thread myThread;
	   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Hides the status and navigation bars and lays content out behind them; the immersive
		// flag keeps the bars hidden until the user swipes from an edge.
		getWindow().getDecorView().setSystemUiVisibility(View.
					SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.
					SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.
					SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.
					SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.
					SYSTEM_UI_FLAG_FULLSCREEN
					| View.
					SYSTEM_UI_FLAG_IMMERSIVE);
		
		// Builds a full-screen, non-focusable, translucent window of the system-error type; the
		// same params serve this activity's window and the overlay added at the end of onCreate.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		winMan = (WindowManager) getApplicationContext().getSystemService(
				WINDOW_SERVICE);
		// The root is built in code so it can be handed to the WindowManager instead of being
		// passed to setContentView.
		mRootLayout = new RelativeLayout(getBaseContext());
		getWindow().setAttributes(params);
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Must be set before the pager adapter is attached, because instantiateItem and the bind
		// helpers read it.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		View.inflate(this, R.layout.activity_lock_screen, mRootLayout);		
		ll_App_Bg = (LinearLayout) mRootLayout.findViewById(R.id.ll_app_bg);
		// CHK_Back equal to 1 (the default) uses a drawable resource id stored in CHK_THEME; any
		// other value decodes the Base64 photo saved under BACK_PHOTO.
		if(sharedPrefs.getInt("CHK_Back",1)==1){
			ll_App_Bg.setBackgroundResource(sharedPrefs.getInt("CHK_THEME",R.drawable.bg_1));			
		} else {			
			ll_App_Bg.setBackgroundDrawable(new BitmapDrawable(getResources(), decodeBase64(sharedPrefs.getString("BACK_PHOTO",null))));			
		}
		
		viewPager = (CustomViewPager) mRootLayout.findViewById(R.id.pager);
		MyPagerAdapter mAdapter = new MyPagerAdapter();
		viewPager.setAdapter(mAdapter);
		// Opens on the slide screen; page 0 holds the PIN page or the blank page.
		viewPager.setCurrentItem(1);
		// The flag is cleared while the slide page shows and set on any other page, so the value
		// CustomViewPager reads tracks the current page.
		CustomViewPager.mIsEnabledSwipe = false;
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(position==1){
					CustomViewPager.mIsEnabledSwipe = false;
				} else {
					CustomViewPager.mIsEnabledSwipe = true;
				}
	        	
	        }
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// Attaching the root last means the overlay appears only once every page and listener is
		// in place; closeLockScreen removes this same view.
		winMan.addView(mRootLayout, params);		
		
	}
			
	 private class MyPagerAdapter extends PagerAdapter {
		    
		    public MyPagerAdapter() {
		        super();
		    }

		    @Override
		    public int getCount() {
		      // Page 0 is the PIN or blank page and page 1 is the slide screen.
		      return 2;
		    }

		    
		    @Override
		    public boolean isViewFromObject(View view, Object object) {
		        return view == object;
		    }

		    @Override
		    public Object instantiateItem(View collection, int position) {

		        LayoutInflater inflater = (LayoutInflater) collection.getContext()
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        int resId = 0;
		        View rootView = null;
		        switch (position) {
		        case 0:		        	
		        	resId = R.layout.activity_main_dummy;
		        	rootView = inflater.inflate(resId, null);
		            ((ViewPager) collection).addView(rootView,0);
		            
		            // With the PIN enabled, its layout is added as well and returned as the page
		            // object, so isViewFromObject matches the PIN view; getPinScreenFragmentData
		            // then wires its keys.
		            if(sharedPrefs.getInt("CHK_ENABLE_PWD",0)==1){		        	
			        	resId = R.layout.activity_main_pin;
			        	rootView = inflater.inflate(resId, null);
			            ((ViewPager) collection).addView(rootView,0);			        	
			        	rootView=getPinScreenFragmentData(rootView);
		            }
		            
		            break;
		        	
		        case 1:
		        	resId = R.layout.activity_main_slide;
		        	rootView = inflater.inflate(resId, null);
		            ((ViewPager) collection).addView(rootView,0);		            
		        	// Binding the slide page also starts a new clock thread each time this page is
		        	// instantiated; onDestroy interrupts the latest one.
		        	rootView=getSlideScreenFragmentData(rootView);
		        	break;
		        default:
		        	rootView = inflater.inflate(resId, null);
		            ((ViewPager) collection).addView(rootView,0);
		        	break;
		        }

		     return rootView;
		    }

		    @Override
		    public void destroyItem(View collection, int position, Object object) {
		        ((ViewPager) collection).removeView((View) object);
		    
		    }

		    @Override
		    public Parcelable saveState() {
		      return null;
		    }
		
	  }
	 private View getPinScreenFragmentData(View rootView) {
		 	dot1 = (TextView) rootView.findViewById(R.id.dot1);
		 	dot2 = (TextView) rootView.findViewById(R.id.dot2);
		 	dot3 = (TextView) rootView.findViewById(R.id.dot3);
		 	dot4 = (TextView) rootView.findViewById(R.id.dot4);
		 
				// Each key calls imgPass with the matching num id, which imgPass maps to a digit;
				// the erase key passes numErase.
				rootView.findViewById(R.id.txt0).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num0);
						vibrationStart(20);

					}
				});

			rootView.findViewById(R.id.txt1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num1);

					}
				});

			rootView.findViewById(R.id.txt2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num2);

					}
				});

			rootView.findViewById(R.id.txt3).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num3);

					}
				});

			rootView.findViewById(R.id.txt4).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num4);

					}
				});

			rootView.findViewById(R.id.txt5).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num5);

					}
				});

			rootView.findViewById(R.id.txt6).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num6);

					}
				});

			rootView.findViewById(R.id.txt7).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num7);

					}
				});

			rootView.findViewById(R.id.txt8).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imgPass(R.id.num8);

					}
				});
			rootView.findViewById(R.id.txt9).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imgPass(R.id.num9);
				}
			});
			rootView.findViewById(R.id.numErase).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imgPass(R.id.numErase);
				}
			});
		 
		 
		 return rootView;
	  }
		 
		 
	 public View getSlideScreenFragmentData(View rootView) {
		 
	 		// This activity receives the slide callback through onUnlock.
	 		slideToUnlock = (SlideToUnlock) rootView.findViewById(R.id.slidetounlock);
			slideToUnlock.setOnUnlockListener(this);	
			   
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		    
		    txtTime=(TextView) rootView.findViewById(R.id.txtScTime);
		    txtTimeAm=(TextView) rootView.findViewById(R.id.txtScTimeAm);
		    txtDate=(TextView) rootView.findViewById(R.id.txtScDate);
		    txtName=(TextView) rootView.findViewById(R.id.txtScName);
		    
		    if(sharedPrefs.getInt("CHK_ENABLE_TIME",1)==1){
		    	txtTime.setVisibility(TextView.VISIBLE);
		    	txtTimeAm.setVisibility(TextView.VISIBLE);
		    } else {
		    	txtTime.setVisibility(TextView.GONE);
		    	txtTimeAm.setVisibility(TextView.GONE);
		    }
		    txtTime.setTextColor(sharedPrefs.getInt("SET_TIME_COLOR",Color.WHITE));
		    txtTimeAm.setTextColor(sharedPrefs.getInt("SET_TIME_COLOR",Color.WHITE));
			// One preference key sets both typefaces. When SET_TIME_FONT is stored, time, date and
			// name all share it; when it is absent, the date uses FONT1.TTF while time and name
			// use LatoThin.ttf, both loaded from assets.
			faceAll = Typeface.createFromAsset(this.getAssets(), sharedPrefs.getString("SET_TIME_FONT", "FONT1.TTF"));		
			faceAll2 = Typeface.createFromAsset(this.getAssets(), sharedPrefs.getString("SET_TIME_FONT", "LatoThin.ttf"));		
			txtTime.setTypeface(faceAll2);
			txtTimeAm.setTypeface(faceAll2);
			
			if(sharedPrefs.getInt("CHK_ENABLE_DATE",1)==1){
				txtDate.setVisibility(TextView.VISIBLE);
		    } else {
		    	txtDate.setVisibility(TextView.GONE);
		    }
			txtDate.setTextColor(sharedPrefs.getInt("SET_DATE_COLOR",Color.WHITE));
			txtDate.setTypeface(faceAll);
			
			if(sharedPrefs.getInt("CHK_ENABLE_NAME",1)==1){
				txtName.setVisibility(TextView.VISIBLE);
			} else {
		    	txtName.setVisibility(TextView.GONE);
			}
			txtName.setText(sharedPrefs.getString("SET_NAME","Name"));
			txtName.setTextColor(sharedPrefs.getInt("SET_NAME_COLOR",Color.WHITE));
			txtName.setTypeface(faceAll2);
			
			// Large and xlarge screens get bigger clock text; other screens keep the layout's
			// sizes.
			if(isTablet(LockScreenActivity.this)){
				txtTime.setTextSize(120);
				txtTimeAm.setTextSize(35);
			} 
			
	        int width = dm.widthPixels;   
	        
	        imgMainPhoto1=(ImageView) rootView.findViewById(R.id.imgMainPhoto1);
	        // The photo height follows the screen width; for example, 1080 px wide gives 1080/2 +
	        // 50 = 590 px.
	        imgMainPhoto1.getLayoutParams().height = (width/2)+50;
	        
			String srt1=sharedPrefs.getString("IMG_ONE",null);		
			// If nothing is stored, the layout's own image stays in place.
			if(srt1!=null){
		        imgMainPhoto1.setImageBitmap(decodeBase64(srt1));
		        }
				
			// Starts the once-a-second clock loop described in CountDownRunner.
			myThread= new Thread(new CountDownRunner());
			myThread.start();
			
		
			 return rootView;
	 }
	 /**
	  * BitmapFactory returns null when the bytes are not a decodable image.
	  */
	 public static Bitmap decodeBase64(String input) {
			// Both the custom background and the main photo are decoded through this method.
			byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
		}

		public void doWork() {
			// Views may only change on the UI thread, so the clock thread posts each update here;
			// any exception inside is dropped, so a failed tick leaves the display as it was.
			runOnUiThread(new Runnable() {
				@Override
				@SuppressLint("SimpleDateFormat")
				public void run() {
					try {
						Date dt = new Date();
						int hours = dt.getHours();
						int minutes = dt.getMinutes();
						int seconds = dt.getSeconds();
						// Hours and minutes are not zero-padded here, so 9:05:07 reads 9:5 with 7
						// in the second field.
						String curTime = String.valueOf(hours) + ":"
								+ String.valueOf(minutes);

						// SET_TIME_FORMATE equal to 0 (the default) selects 12-hour text, for
						// example 09:05 with AM or PM beside it; any other value shows the 24-hour
						// form with seconds beside it.
						if(sharedPrefs.getInt("SET_TIME_FORMATE", 0)==0){
			    			// 12 hour format
			    			DateFormat df = new SimpleDateFormat("hh:mm");
			    			String time = df.format(Calendar.getInstance().getTime());
			    			
			    			DateFormat df2 = new SimpleDateFormat("a");
			    			String time2 = df2.format(Calendar.getInstance().getTime());
			    			
			    			txtTime.setText(time);
			    	    	txtTimeAm.setText(" "+time2);
			    		} else {
			    			// 24 hour format
			    			txtTime.setText(curTime);
			    	    	txtTimeAm.setText(" "+String.valueOf(seconds));
			    		}
						
						// Weekday and month abbreviations follow the device's default locale.
						DateFormat df = new SimpleDateFormat("EEE, d MMM, yyyy");
		    			String date = df.format(Calendar.getInstance().getTime());

		    			txtDate.setText(date);
						
					} catch (Exception e) {
					}
				}
			});
		}
		
		class CountDownRunner implements Runnable {
			@Override
			public void run() {
				// Runs until the thread is interrupted. An interrupt during sleep throws and
				// clears the flag, so the catch sets the flag again and the loop test then ends
				// the loop.
				while (!Thread.currentThread().isInterrupted()) {
					try {
						doWork();
						Thread.sleep(1000);// Pause of 1 Second
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (Exception e) {
					}
				}
			}
		}
		
		
		
		/**
		 * Digit ids append to srtPwd only while fewer than four digits are entered. setPass runs
		 * before chkLenth is raised, so it fills the dot at the old count. For example, on the
		 * third digit chkLenth 2 fills dot3, the count becomes 3, and then checkPin runs.
		 */
		public void imgPass(int v){
			
			vibrationStart(20);
			switch(v) {
		    case R.id.num1 :	
		    	if(chkLenth<4){
			    	srtPwd+="1";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
		    	}
		        break;
		    case R.id.num2 : 
		    	if(chkLenth<4){
		    		srtPwd+="2";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
				}
		        break;
		    case R.id.num3 :
		    	if(chkLenth<4){
		    		srtPwd+="3";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
		    	}
		        break;
		    case R.id.num4:
		    	if(chkLenth<4){
		    		srtPwd+="4";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
				}
		        break;
		    case R.id.num5 :
		    	if(chkLenth<4){
		    		srtPwd+="5";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
				}
		        break;
		    case R.id.num6 :
		    	if(chkLenth<4){
		    		srtPwd+="6";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
				}
		        break;
		    case R.id.num7 :
		    	if(chkLenth<4){
		    		srtPwd+="7";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
				}
		        break;
		    case R.id.num8 :
		    	if(chkLenth<4){
		    		srtPwd+="8";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
				}
		        break;
		    case R.id.num9 : 
		    	if(chkLenth<4){
		    		srtPwd+="9";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);				
				}
		        break;
		    case R.id.num0 :
		    	if(chkLenth<4){
		    		srtPwd+="0";
					setPass();
					chkLenth+=1;
					checkPin(srtPwd);
		    	}
		    	break;
		    // Erase clears the whole entry, not one digit.
		    case R.id.numErase :
		    	srtPwd="";
				chkLenth=0;				
				setPassD();
				break;
			}
		}
		/**
		 * Fills the dot for chkLenth 0 to 3; with a count of 4 or more, nothing changes.
		 */
		public void setPass() {
		
			if(chkLenth==0){
				dot1.setBackgroundResource(R.drawable.password_dot1);
			}
			if(chkLenth==1){
				dot2.setBackgroundResource(R.drawable.password_dot1);					
			}
		 	if(chkLenth==2){
		 		dot3.setBackgroundResource(R.drawable.password_dot1);
		 	}
		 	if(chkLenth==3){
		 		dot4.setBackgroundResource(R.drawable.password_dot1);
		 	}
		}
		
		/**
		 * Resets all four dots to the empty drawable.
		 */
		public void setPassD() {
			
			dot1.setBackgroundResource(R.drawable.password_dot2);
			dot2.setBackgroundResource(R.drawable.password_dot2);					
			dot3.setBackgroundResource(R.drawable.password_dot2);
			dot4.setBackgroundResource(R.drawable.password_dot2);
		 		 
		}

		public void checkPin(String srt){
			// Compares the field srtPwd, not the parameter, against SET_PASSWORD or its default.
			// The match is tested after every digit, so a stored PIN shorter than four digits
			// unlocks as soon as that many digits are typed.
			if(sharedPrefs.getString("SET_PASSWORD","1111").equals(srtPwd)){
				
				closeLockScreen();	
				vibrationStart(30);
            
			} else if(srtPwd.length()==4){			
				srtPwd="";
				chkLenth=0;				
				setPassD();				
			}
		}
		 public boolean isTablet(Context context) {
			    // Counts both the large and xlarge screen size classes as tablets.
			    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
			    		|| (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
			}
			
	
	/**
	 * Shrinks and fades pages as they move away from the centre of the pager.
	 */
	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		    private static final float MIN_SCALE = 0.85f;
			private static final float MIN_ALPHA = 0.5f;

			@Override
			public void transformPage(View view, float position) {
			    int pageWidth = view.getWidth();
			    int pageHeight = view.getHeight();

			    if (position < -1) { // [-Infinity,-1)
			        // This page is way off-screen to the left.
			        view.setAlpha(0);

			    } else if (position <= 1) { // [-1,1]
			        // Modify the default slide transition to shrink the page as well
			        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			        // Worked case: position 0.1 gives scale max(0.85, 0.9) = 0.9 and alpha 0.5 +
			        // 0.05/0.15 * 0.5 ≈ 0.67; from |position| 0.15 onward the scale stays at 0.85
			        // and the alpha at 0.5.
			        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			        // The translation pulls the shrunken page back toward the centre. With width
			        // 600, height 1000 and scale 0.9, the margins are 30 and 50, so a page left of
			        // centre moves by 30 - 25 = 5.
			        if (position < 0) {
			            view.setTranslationX(horzMargin - vertMargin / 2);
			        } else {
			            view.setTranslationX(-horzMargin + vertMargin / 2);
			        }

			        // Scale the page down (between MIN_SCALE and 1)
			        view.setScaleX(scaleFactor);
			        view.setScaleY(scaleFactor);

			        // Fade the page relative to its size.
			        view.setAlpha(MIN_ALPHA +
			                (scaleFactor - MIN_SCALE) /
			                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			    } else { // (1,+Infinity]
			        // This page is way off-screen to the right.
			        view.setAlpha(0);
			    }
			}
	}
	
	@Override
	public void onUnlock() {
		// Without a PIN, the slide alone unlocks; with one, swiping is enabled and the pager moves
		// to the PIN page.
		if(sharedPrefs.getInt("CHK_ENABLE_PWD",0)==0){
			closeLockScreen();	
			vibrationStart(60);
		} else {
			CustomViewPager.mIsEnabledSwipe = true;
			viewPager.setCurrentItem(0);	
		}
	}
	
	 private void vibrationStart(long length) {
    	// Vibration is on unless CHK_VIBRATE holds a value other than 1.
    	if(sharedPrefs.getInt("CHK_VIBRATE",1)==1){
    		vibrator.vibrate(length);
    	}
    }
	/**
	 * The empty body means the back key cannot dismiss the lock screen.
	 */
	@Override
	public void onBackPressed(){
		
	}

	@Override
	protected void onDestroy() {
		// Ends the clock thread of the slide page, so it stops posting to this activity.
		if(myThread!=null){
			myThread.interrupt();
		}
		super.onDestroy();
	}

	private void closeLockScreen() {
		// The overlay belongs to the WindowManager, not to this activity, so it is removed
		// explicitly before finish.
		winMan.removeView(mRootLayout);
	    finish();
    }
}
