/*
 * Shows a thermometer picture whose curtain view slides up to match a temperature in degrees
 * Celsius, next to digital Celsius and Fahrenheit readouts. The reading comes from the device's
 * ambient temperature sensor when one registers, and otherwise from a weather web service queried
 * by the last GPS position or by a saved place name. onCreate sizes the views from the screen
 * height and uses stored purchase data to decide whether banner and interstitial ads are used.
 * onResume registers the sensor, GPS updates and a connectivity receiver, and onPause removes them
 * and resets the readings. A first GPS position, a connectivity change or a context menu choice
 * starts an asyncHttpWeather task, whose onPostExecute retries on failure, moves the curtain and
 * may drop a heat index or wind chill arrow beside the scale. Saved place names live in a local
 * SQLite table that the context menu adds to and lists.
 */
package com.torlenex.dsthermometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainUserData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own SensorEventListener: onResume and the this_location menu item register
 * it for the ambient temperature sensor, and onSensorChanged or onPause unregister it again.
 */
public class Main extends Activity implements SensorEventListener {
	private ImageView curtain, mercuryThermometer, coloredMercury;
	private View adImageView;
	private int thermometerWidth, leftMarginSize;
	private Dialog progressDialog;
	private Sensor temperatureSensor;
	private SensorManager sensorManager;
	private boolean temperatureSensorExists = false;
	/**
	 * Last ambient sensor reading in degrees Celsius, as delivered in values[0].
	 */
	private float degreesCelcius = -20;
	/**
	 * Makes onSensorChanged act on only one event per registration; the this_location menu item
	 * and onPause set it back to false.
	 */
	private boolean temperatureSensed = false;
	private LocationManager locationManager;
	private Vibrator vibrator;
	private boolean gpsEnabled = false;
	/**
	 * -999 is outside the valid latitude and longitude range and marks that no GPS position has
	 * arrived yet; onPause leaves these values as they are.
	 */
	private double latitude = -999;
	private double longitude = -999;
	/**
	 * Set by the first location update after onResume and cleared in onPause; the outdoor menu
	 * item and ConnectionChangeReceiver need it true before they fetch by position.
	 */
	private boolean myLocationDetermined = false;
	private TextView feelsLikeArrow;
	private SQLiteDatabase locationDb;
	private TextView celsiusTxt, fahrenheitTxt;
	/**
	 * Counts back-key events inside the GPS progress dialog; its remainder modulo 3 picks between
	 * a toast, nothing, and cancelling.
	 */
	private int keyBackCount = 0;
	private int screenWidth, screenHeight;
	private AdView adView;
	/**
	 * Pixel height reserved for the banner ad, 0 once a purchase is found; every size below
	 * subtracts it from the screen height.
	 */
	private int adHeight = 0;
	/**
	 * Once true, onStart stops posting refreshRunnable, so ad requests are driven by the AdView
	 * itself.
	 */
	private boolean firstAdReceived = false;
	private LocationListener locationListener;
	private SharedPreferences prefs;
	private ConnectionChangeReceiver mReceiver;
	/**
	 * refreshRunnable is posted on this handler by onStart and by onAdFailedToLoad and removed in
	 * onStop; REFRESH_RATE_IN_SECONDS sets the retry delay after a failed ad.
	 */
	private final Handler refreshHandler = new Handler();
	private final Runnable refreshRunnable = new RefreshRunnable(); 
	private final static int REFRESH_RATE_IN_SECONDS = 30; 
	private boolean donationReceived = false;
	/**
	 * Shared by a whole chain of weather requests, since each retry is a new asyncHttpWeather
	 * instance; reset to 0 in onResume, on success and on giving up.
	 */
	private int tryCount = 0;
	/**
	 * Temperature from the weather reply in kelvin; onPostExecute subtracts 273.15 to get degrees
	 * Celsius.
	 */
	private double onLineTemperature;
	/**
	 * Height of the root view as last laid out, 0 until the first layout pass; the feels-like
	 * arrow math uses it instead of screenHeight.
	 */
	private int useableScreenHeight = 0;
	/**
	 * The arrow's lowest temperature taken as a positive number, and the span from lowest to
	 * highest; both are refilled from calculateTemperatureMin and calculateTemperatureMax before
	 * each arrow placement.
	 */
	private double minYValueForFeelsLike = 0;
	private double rangeForFeelsLike = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitle("Temperature Near My Device");
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        curtain = (ImageView) findViewById(R.id.curtain);
        mercuryThermometer = (ImageView) findViewById(R.id.mercury_thermometer_2);
        coloredMercury = (ImageView) findViewById(R.id.colored_mercury);
        
        // Gets the screen dimensions
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // screenWidth and screenHeight drive every view size set in onCreate, before any layout
	    // has happened.
	    screenWidth = metrics.widthPixels;
	    screenHeight = metrics.heightPixels;
        
        // Check to see if purchase has been made
        SharedPreferences purchasePref = getSharedPreferences("purchase_pref",
				MODE_PRIVATE);
        // A true flag here is enough for the ad-free layout; the history table below can only turn
        // the flag on, never off.
        donationReceived = purchasePref.getBoolean("appIsPurchased", false);

        // Checks the purchase history database for a purchase
        SQLiteDatabase historyDb = getApplicationContext().openOrCreateDatabase("purchaseDb", MODE_PRIVATE, null);
        // Creating the table when it is absent lets the query below run on a first launch, where
        // it simply returns no rows.
        historyDb.execSQL("CREATE TABLE IF NOT EXISTS "
                + PURCHASE_HISTORY_TABLE_NAME + "(" + HISTORY_ORDER_ID_COL
                + " TEXT PRIMARY KEY, " + HISTORY_STATE_COL + " INTEGER, "
                + HISTORY_PRODUCT_ID_COL + " TEXT, "
                + HISTORY_DEVELOPER_PAYLOAD_COL + " TEXT, "
                + HISTORY_PURCHASE_TIME_COL + " INTEGER)");
        Cursor curs = historyDb.rawQuery("SELECT * FROM " + PURCHASE_HISTORY_TABLE_NAME, null);
        String aProductId = "";
        // An empty table makes moveToFirst return false, so aProductId stays "" and the preference
        // flag alone decides.
        if (curs.moveToFirst()) {
	        // Reads the productId column starting at the first row; the loop stops at once when
	        // the value read is purchase_ads3.
	        while (true && (aProductId == "" || aProductId == null)) {
	        	aProductId = curs.getString(curs.getColumnIndex(HISTORY_PRODUCT_ID_COL));
	        	Log.i("Purchase", aProductId);
	        	if (aProductId.equals("purchase_ads3")) {
	        		break;
	        	}
	        	curs.moveToNext();
	        }
        }
        if (aProductId.equals("purchase_ads3")) {
		    donationReceived = true;
        }
		curs.close();
		historyDb.close();
        
        // Initialize ads and gets height
        adHeight = convertDpToPixel(50f, this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.ad_layout);
		// With a purchase the ad area is hidden and adHeight drops to 0, so the thermometer images
		// get the full screen height.
		if (donationReceived) {
			layout.setVisibility(View.GONE);
			adHeight = 0;
		}

		// Ad initialization
		if (!donationReceived) {
			// The AdView is built in code and added to the ad layout, so adView stays null for
			// buyers and every later ad call checks for null.
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// Ad ID
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			layout.addView(adView);
			adView.setAdListener(new MyAdListener());
			// The placeholder image stays visible until MyAdListener reports a loaded ad; tapping
			// it opens a Google Play store page.
			adImageView = findViewById(R.id.ad_image);
			adImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.torlenex.android.polarisnavigation"));
					startActivity(intent);
				}
			});
			
			// Appbrain ad
			AppBrain.init(this);

			
	}
		// Hide the ad placeholder image
		if (adImageView != null && donationReceived == true) {
			adImageView.setClickable(false);
			adImageView.setVisibility(View.GONE);
		}
		
        // Adjust size of views
        ViewGroup.LayoutParams mercuryParams = mercuryThermometer.getLayoutParams();
        ViewGroup.LayoutParams curtainParams = curtain.getLayoutParams();
        ViewGroup.LayoutParams coloredMercuryParams = coloredMercury.getLayoutParams();

        // All three thermometer images share one height: the screen height minus the ad strip.
        mercuryParams.height = screenHeight - adHeight;
        curtainParams.height = screenHeight - adHeight;
        coloredMercuryParams.height = screenHeight - adHeight;

        // Widths keep a 718:1750 (thermometer) and 68:1750 (curtain) ratio to the height; with a
        // 1280 px screen and adHeight 101, height 1179 gives widths 483 and 45.
        mercuryParams.width = (int) ((screenHeight - adHeight) * 718d / 1750d);
        curtainParams.width = (int) ((screenHeight - adHeight) * 68d / 1750d);
        coloredMercuryParams.width = (int) ((screenHeight - adHeight) * 718d / 1750d);

        // Adjust grey bar height
        View grey = findViewById(R.id.grey_mask);
        ViewGroup.LayoutParams greyParams = grey.getLayoutParams();
        // The grey bar is 1.5% of the full screen height, e.g. 19 px on a 1280 px screen.
        greyParams.height = (int) (screenHeight * .015);
        
        // Set fonts
        celsiusTxt = (TextView) findViewById(R.id.celsius_digital);
        // One Typeface from the assets folder is shared by both digital readouts.
        Typeface digitalFont = Typeface.createFromAsset(celsiusTxt.getContext().getAssets(),"DS_DIGIB.TTF");
        celsiusTxt.setTypeface(digitalFont);

        fahrenheitTxt = (TextView) findViewById(R.id.fahrenheit_digital);
        fahrenheitTxt.setTypeface(digitalFont);     
        
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) celsiusTxt.getLayoutParams();
        // Places both readouts just above the ad strip: with adHeight 101 on a 1280 px screen the
        // bottom margin is 101 + 28 = 129.
        lp1.bottomMargin = adHeight + (int) (screenHeight * .022);
        // Centres the readouts against the thermometer width; with width 720, adHeight 101 and
        // height 1280 the margin is (720 + 32 - 417) / 2 = 167, and the right margin below mirrors
        // it.
        lp1.leftMargin = (screenWidth + (int) (adHeight * 718d / 2200d) - (int) (screenHeight * 718d / 2200d)) / 2;
        
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) fahrenheitTxt.getLayoutParams();
        lp2.bottomMargin = adHeight + (int) (screenHeight * .022);
        lp2.rightMargin = (screenWidth + (int) (adHeight * 718d / 2200d) - (int) (screenHeight * 718d / 2200d)) / 2;
        
        // Initialize feelsLikeArrow
        feelsLikeArrow = (TextView) findViewById(R.id.feels_like);
        
        // Prepare temperature sensor
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	    // getDefaultSensor returns null when the device has no ambient temperature sensor, which
	    // leaves temperatureSensor null and makes onResume fall back to GPS and the web service.
	    if (sensorManager != null) { 
	    	temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
	    }
        
        // Only the listed densities change the text size; any other density, and high density
        // after a purchase, keeps the size from the layout. Readouts are smaller when the ad strip
        // is shown.
        switch (metrics.densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
        	if (!donationReceived) {
        		fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        		celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            } else {
            	fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            	celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            }
            break;

        case DisplayMetrics.DENSITY_MEDIUM:
        	if (!donationReceived) {
        		fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        		celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            } else {
            	fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            	celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            }
            break;
            
        case DisplayMetrics.DENSITY_TV:
        	if (!donationReceived) {
        		fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
        		celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
        		feelsLikeArrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            } else {
            	fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34.0f);
            	celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34.0f);
            	feelsLikeArrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            }
            break;
	    
        case DisplayMetrics.DENSITY_HIGH:
        	if (!donationReceived) {
        		fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        		celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            }
            break;
            
        case DisplayMetrics.DENSITY_XHIGH:
        	if (!donationReceived) {
        		fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        		celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            } else {
	        	fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
	        	celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
            }
            break;
            
         case DisplayMetrics.DENSITY_XXHIGH:
        	if (!donationReceived) {
        		fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        		celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
            } else {
	        	fahrenheitTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
	        	celsiusTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
            }
        	break;
        }
        
 	    // Show hint that user can long press on mercury thermometer for locations
        if(prefs.getBoolean("hints_pref", true) == true) {

		    LayoutInflater inflater = getLayoutInflater();
			RelativeLayout rLayout = (RelativeLayout) inflater.inflate(R.layout.toast_bg, null);
	        Toast toast = new Toast(this);
	        TextView toastTxt = (TextView) rLayout.getChildAt(0);
		    toastTxt.setText(" Long press on thermometer\n to set location.");
			toast.setView(rLayout);
	        toast.setDuration(Toast.LENGTH_LONG);
	        // Drops the hint 65 dp below the top edge; at 320 dpi that is Math.round(130 + 0.5) =
	        // 131 px.
	        int yOffSet = convertDpToPixel(65f, this);
			toast.setGravity(Gravity.TOP, 0, yOffSet);   
			toast.show();
	    }
		
		// onResume uses both services right away, so they must be set here first.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu); 
		// Hides the purchase entry once a purchase is known; returning true keeps the menu shown.
		super.onCreateOptionsMenu(menu);
		
	    MenuItem purchaseB = menu.findItem(R.id.purchase);
	    if (donationReceived) {
	        purchaseB.setVisible(false);
	    }
	    
	    return true;
	}
	
	@Override
	public void onPostCreate (Bundle savedInstanceState) {
		// The layout listener records the root view's real height after every layout pass; it is
		// not removed, so later layouts keep it current.
		super.onPostCreate(savedInstanceState);
		
		final ViewGroup vg = (ViewGroup) findViewById(R.id.screenView);
	    ViewTreeObserver vto = vg.getViewTreeObserver(); 
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	        @Override 
	        public void onGlobalLayout() { 
	           useableScreenHeight = vg.getHeight();
	        } 
	    }); 
	}
    
	@Override
	 public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	     super.onCreateContextMenu(menu, v, menuInfo);
	     MenuInflater inflater = getMenuInflater(); 
	     	inflater.inflate(R.menu.context_menu, menu);
	    // Without a working sensor the first entry of the inflated context menu is hidden.
	    if (!temperatureSensorExists) {
	    	MenuItem MIthisLoc = menu.getItem(0);
	    	MIthisLoc.setVisible(false);  
	    }
	 }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (adView != null) {
			adView.resume();
		}
		
		// Each resume hides the arrow and moves it back to the top, since the last reading was
		// reset in onPause.
		if (feelsLikeArrow != null) {
	    	feelsLikeArrow.setVisibility(View.INVISIBLE);
	    	RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) feelsLikeArrow.getLayoutParams();
	    	lp1.topMargin = 0;
	    }
		
        // Read on every resume because GPS may have been switched while the activity was paused.
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// Get the color shade based on user preferences
		String myColor = prefs.getString("mercury_color_pref", "0");
        // The preference holds a number as text; 0 to 4 and 6 tint the colored mercury by a hue
        // shift in degrees, 5 hides it, and any other number leaves the view as it was.
        int colorVal = Integer.parseInt(myColor);
	        
        switch (colorVal) {
        case 0:
        	coloredMercury.setVisibility(View.VISIBLE);
        	coloredMercury.setColorFilter(ColorFilterGenerator.adjustHue(0f));//Original
            break;
        case 1:
        	coloredMercury.setVisibility(View.VISIBLE);
        	coloredMercury.setColorFilter(ColorFilterGenerator.adjustHue(-135f));
        	break;
        case 2:
        	coloredMercury.setVisibility(View.VISIBLE);
        	coloredMercury.setColorFilter(ColorFilterGenerator.adjustHue(-60f));
            break;
        case 3:
        	coloredMercury.setVisibility(View.VISIBLE);
        	coloredMercury.setColorFilter(ColorFilterGenerator.adjustHue(105));
            break;
        case 4:
        	coloredMercury.setVisibility(View.VISIBLE);
        	coloredMercury.setColorFilter(ColorFilterGenerator.adjustHue(50));
            break;
        case 5:
        	coloredMercury.setVisibility(View.GONE);
            break;
        case 6:
        	coloredMercury.setVisibility(View.VISIBLE);
        	coloredMercury.setColorFilter(ColorFilterGenerator.adjustHue(-180));
        	break;
        }
        
        // Register temperature sensor
        if (temperatureSensor == null || sensorManager == null) {
        	temperatureSensorExists = false;
        }
    	if (temperatureSensor != null && sensorManager != null) {
            temperatureSensorExists = sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_UI);
    	}
        
         // Tapping the thermometer opens the location menu
	     registerForContextMenu(mercuryThermometer);
         mercuryThermometer.setOnClickListener(new View.OnClickListener() {   
       	  	@Override
			 public void onClick(View v) {
       	  		openContextMenu (v);
	     	 	vibrator.vibrate(5); 				 
       	  	  }
       	  	});
         
        
        // Alerts user that gps or internet needs to be turned on
        if (temperatureSensorExists == false && (isOnline() == false || gpsEnabled == false)) {
              AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle("Requires GPS/Internet");
              builder.setCancelable(true);
              builder.setIcon(R.drawable.ic_launcher);  
              builder.setMessage("Your device is not equipped with an ambient temperature sensor.  Please enable GPS and Internet on your device to get GPS and network assisted temperatures.");
              builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            	  	 
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                    	  Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                          startActivity(intent);
                    	  if (isOnline() == true && gpsEnabled == true) {
          					dialog.dismiss();
                    	  }                    	  
                      }
                  });          
              builder.show();
        } 
       // Displays Gps Progress Dialog (no Dialog when GPS is disabled)
        if (temperatureSensorExists == false && isOnline() == true && gpsEnabled == true) {
        	boolean hideProgressBar = prefs.getBoolean("gps_progress_pref", false);
        	if (hideProgressBar == false) {
        		showProgressDialog();
        	}
        }
        
   	   //location code
		long minTime = 3600000;
		float minDistance = 1000f;
		locationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// Fetches only for the first position after onResume, and only without a sensor,
				// so later updates just refresh latitude and longitude.
				if (temperatureSensorExists == false && myLocationDetermined == false && isOnline() == true) {
					asyncHttpWeather weatherRequest = new asyncHttpWeather();
					weatherRequest.execute("Outdoors");         		
				}
				// The progress dialog was created not cancelable, so it is made cancelable before
				// it is dismissed.
				if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.setCancelable(true);
						progressDialog.dismiss();
						progressDialog = null;	
				}
				myLocationDetermined = true;				
			}

			@Override
			public void onProviderDisabled(String provider) {
				gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);	
			}

			@Override
			public void onProviderEnabled(String provider) {
				gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			}
		};
		
		// A null looper delivers the callbacks on the calling thread, here the main thread, so the
		// listener may touch views.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener, null);
		mReceiver = new ConnectionChangeReceiver();
	    // Registered on every resume and unregistered in onPause, keeping the two calls paired.
	    registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	    
	       tryCount = 0;
	}
    
    @Override
	 public boolean onContextItemSelected(MenuItem item) {
    	// Each context menu entry is matched by id; after handling, the call still falls through
    	// to the superclass.
    	final int itemId = item.getItemId();
    	if (itemId == R.id.outside) {
        	gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
       		// Needs a GPS position, a network and GPS on; the outdoor fetch then reads latitude
       		// and longitude in asyncHttpWeather.
       		if (myLocationDetermined == true && longitude != -999 && isOnline() == true && gpsEnabled == true) {
	    		setTitle("Temperature Outdoors");  
	    		asyncHttpWeather weatherRequest = new asyncHttpWeather();
				weatherRequest.execute("Outdoors");
				if (feelsLikeArrow != null) {
			    	feelsLikeArrow.setVisibility(View.INVISIBLE);
			        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) feelsLikeArrow.getLayoutParams();
			        lp1.topMargin = 0;
			    	feelsLikeArrow.invalidate();
				}    		
			} else if (myLocationDetermined == false && longitude == -999 && isOnline() == true && gpsEnabled == true) {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setTitle("Searching Satellites");
	            builder.setMessage("Please wait for satellite reception.  Try again in a moment.");
	            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
	            });
	            builder.show();
				
			} else if (isOnline() == false) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("No Internet Connection");
				builder.setMessage("An internet connection is required for outdoor temperatures.  Would you like to activate your internet?");
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent connectionIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
							startActivity(connectionIntent);							
						}
					});
					builder.show();
			} else if (gpsEnabled == false) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("GPS Not Active");
				builder.setMessage("GPS must be enabled for outdoor temperature readings.  Would you like to turn on your GPS?");
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent gpsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
							startActivity(gpsIntent);							
						}
					});
					builder.show();
			}
		} else if (itemId == R.id.this_location) {
			setTitle("Temperature Near My Device");
			if (feelsLikeArrow != null) {
				feelsLikeArrow.clearAnimation();
		        feelsLikeArrow.setVisibility(View.INVISIBLE);
			}
			// Clearing the flag and registering again makes the next sensor event move the curtain
			// once more.
			temperatureSensed = false;
			if (temperatureSensor != null && sensorManager != null) {
			    temperatureSensorExists = sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_UI);
			}     
		} else if (itemId == R.id.select_location) { 
			//location code
	    	
    		if (locationDb == null || locationDb.isOpen() == false) {
    			// The location database is opened lazily and shared with locationNameFound and the
    			// my_locations entry; onDestroy closes it.
    			locationDb = this.openOrCreateDatabase("My Locations", MODE_PRIVATE, null);
    		}
    		locationDb.execSQL("CREATE TABLE IF NOT EXISTS MyLocations (Name TEXT" + ");");
    		final Dialog locationEntryDialog = new Dialog(this);
    		locationEntryDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
    		locationEntryDialog.setContentView(R.layout.location_name_dialog);
    		final EditText locationTxt = (EditText) locationEntryDialog.findViewById(R.id.location_name);
    		Button saveLocationButton = (Button) locationEntryDialog.findViewById(R.id.save_location_name_button);
    		locationEntryDialog.setCancelable(true);
    		locationEntryDialog.setTitle("Enter Location Name");
    		saveLocationButton.setOnClickListener(new View.OnClickListener() {
    			String locationName;
    			@Override
    			public void onClick(View v) {
    				locationName = locationTxt.getText().toString();
    				// Quotes and commas are dropped and parentheses become underscores, e.g. "St.
    				// John's (NL), CA" is stored as "St. Johns _NL_ CA".
    				locationName = locationName.replace("'", "");
    				locationName = locationName.replace("\"", "");
    				locationName = locationName.replace(",", "");
    				locationName = locationName.replace('(', '_');
    				locationName = locationName.replace(')', '_');
    				// The duplicate check runs before the length check; an empty name matches no
    				// stored row and is then ignored, leaving the dialog open.
    				if (locationNameFound(locationName) == false) {
	    				if (locationName.length() > 0) {
	    					// The name is stored through a bound argument, with its spaces kept.
	    					locationDb.execSQL("INSERT INTO MyLocations Values(?)", new Object[] {locationName});
	    					locationEntryDialog.dismiss();
	    					// Spaces become '+' only for the request, e.g. "St.+Johns+_NL_+CA";
	    					// onPostExecute turns them back into spaces for the title.
	    					locationName = locationName.replaceAll(" ", "+");
	    					asyncHttpWeather temperatureRequest = new asyncHttpWeather();
	    					temperatureRequest.execute(locationName);
	    					if (feelsLikeArrow != null) {
		    			        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) feelsLikeArrow.getLayoutParams();
		    			        lp1.topMargin = 0;
		    			    	feelsLikeArrow.invalidate();
		    			    	feelsLikeArrow.setVisibility(View.INVISIBLE);
	    					}
	    				}
    				} else {
    					AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
    					builder.setIcon(R.drawable.ic_launcher);
    					builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
    					builder.setMessage(locationName + " " + "has previously been entered.");
    					builder.setCancelable(false);
    					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
    						public void onClick(final DialogInterface dialog, final int id) {
    							dialog.dismiss();
    							return;
    						}
    					});

    					AlertDialog alert = builder.create();
    					alert.show();
    				}
    			}
    		});
    		locationEntryDialog.show();
		} else if (itemId == R.id.my_locations) {
			if (isOnline() == true) {
				if (locationDb == null || locationDb.isOpen() == false) {
	    			locationDb = this.openOrCreateDatabase("My Locations", MODE_PRIVATE, null);
	    		}
	    		locationDb.execSQL("CREATE TABLE IF NOT EXISTS MyLocations (Name TEXT" + ");");
				// Names are listed in alphabetical order, as the ORDER BY sorts them.
				Cursor c = locationDb.rawQuery("SELECT * FROM MyLocations ORDER BY NAME", null);
				int index = 0;
				// The array is sized from the row count, so each row fills exactly one slot in the
				// do-while loop.
				final String[] locationsArray = new String[c.getCount()];	      		
				// An empty table makes moveToFirst return false and leads to the
				// no-saved-locations dialog.
				if (c.moveToFirst()) {
	        		do {
	        			locationsArray[index] = c.getString(c.getColumnIndex("Name"));
	        			index++;
	        			c.moveToNext();          			
	        		} while (c.isAfterLast() == false);
				
	        			AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("My Locations");
						builder.setItems(locationsArray, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								// The tapped name is sent with spaces turned into '+', the same
								// form used when a name is first saved.
								String location = locationsArray[which];
								location = location.replaceAll(" ", "+");
								asyncHttpWeather temperatureRequest = new asyncHttpWeather();
								temperatureRequest.execute(location);
								if (feelsLikeArrow != null) {
									feelsLikeArrow.setVisibility(View.INVISIBLE);
									RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) feelsLikeArrow.getLayoutParams();
									lp1.topMargin = 0;
									feelsLikeArrow.invalidate();
								}
							}
						});	 
						builder.show();
	    		} else {
	    			AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("DS Thermometer");
					builder.setMessage("You have not saved any locations");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {								
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});	 
					builder.show();
	    		}       	    		
				c.close();	 			
			} else {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("DS Thermometer");
				builder.setIcon(R.drawable.ic_launcher);  
	            builder.setMessage("An internet connection is required. Would you like to activate your internet?");
	            builder.setNegativeButton("No",
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(final DialogInterface dialog,
	                                final int id) {
	                            dialog.dismiss();
	                        }
	                    });
	            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {								
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
						startActivity(intent);
					}
	            });
	            builder.show();
			}
		}
	    return super.onContextItemSelected(item);
	 }
    
    @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
    	// Each options entry starts one screen or action; the superclass result is returned in
    	// every case.
    	int itemId = item.getItemId();
    	if (itemId == R.id.action_settings) {
    		Intent intent = new Intent(this, Preferences.class);
    		startActivity(intent);
    	} else if (itemId == R.id.other_apps) {
    		Intent intent = new Intent(this, OtherApps.class);
    		startActivity(intent);
    	} else if (itemId == R.id.locations) {
    		openContextMenu (mercuryThermometer);
    	} else if (itemId == R.id.share_app) {
    	  	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		    intent.setType("text/plain");
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out DS Bouncing Thermometer. It's fanatastic.");
		    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Download from Google Play at https://play.google.com/store/apps/details?id=com.torlenex.dsthermometer");
		    startActivity(Intent.createChooser(intent, "Share..."));
    	} else if (itemId == R.id.purchase) {
    		Intent intent = new Intent(this, PurchaseAds.class);
    		startActivity(intent);
    	}
  		return super.onOptionsItemSelected(item);
  	}
    
	/**
	 * Fetches one weather reply off the main thread and applies it on the main thread. An
	 * AsyncTask instance can run only once, so each retry in onPostExecute builds a new instance
	 * carrying the same location.
	 */
	public class asyncHttpWeather extends AsyncTask<String, Void, Double> {
        	String result = "fail";
        	String location = "";
        	/**
        	 * Starts as a value other than "200", so a request that fails before the reply is
        	 * parsed counts as a failed match in onPostExecute.
        	 */
        	String code = "-99921.7";
        	/**
        	 * Humidity in percent and wind speed in miles per hour; left at 0 when the reply lacks
        	 * them, which keeps both feels-like branches from running.
        	 */
        	double RH = 0;
        	double milesPerHour = 0;
        	double windChillCelsius = 0;
	    	
	    	
	    	/**
	    	 * params[0] is either a place name with '+' for spaces or one of the position keywords
	    	 * checked in fetchWeather.
	    	 */
	    	protected Double doInBackground(String... params) {
	    		location = params[0];
	    		return fetchWeather();
	        } 

	    	final Double fetchWeather() {
	    	    // A new client per request, closed at the end of fetchWeather.
	    	    AndroidHttpClient httpClient =  AndroidHttpClient.newInstance("Android");
	    	    final HttpContext localContext = new BasicHttpContext();
	    	    String url;
	    	    // The service URL can be changed in preferences; the default is the OpenWeatherMap
	    	    // current-weather endpoint.
	    	    String service = prefs.getString("weather_service_pref", "https://api.openweathermap.org/data/2.5/weather");
	    	    // Only the literal names "Outdoors" and "heatIndex" select a query by the last GPS
	    	    // fix. Any other string, including a saved name whose spaces are already turned
	    	    // into '+', goes into the q parameter percent-encoded, with its '+' kept.
	    	    if (location.equals("Outdoors") || location.equals("heatIndex")) {
			    	 url = service + "?lat=" + latitude + "&lon=" + longitude  +"&APPID=YOUR_OPENWEATHERMAP_APPID";
			    } else {
			    	url = service + "?q=" + Uri.encode(location, "+") + "&APPID=YOUR_OPENWEATHERMAP_APPID";
			    } 
	    	    HttpGet httpGet = new HttpGet(url);
	    	    HttpResponse response = null;
				try {
					response = httpClient.execute(httpGet, localContext);
			        HttpEntity entity = response.getEntity();

			        if (entity != null) {
		                  // The whole body is read into respStr before any JSON parsing starts.
		                  InputStream instream = entity.getContent();
		                  StringBuffer respStr = new  StringBuffer();
		                  while (true) {
		                      int r = instream.read();  
		                      if (r == -1) {
		                          break;
		                      }
		                      respStr.append((char) r);               
		                  }
		                  try {
		                	  JSONObject json = new JSONObject(respStr.toString());         	  
		                	  Log.i("JSON String", json.toString());
		                	  // code is stored before "main" is read, so a reply that has "cod"
		                	  // but no "main" block still reports its code. The JSONException then
		                	  // leaves onLineTemperature at its previous value and RH and
		                	  // milesPerHour at 0.
		                	  code = json.getString("cod");
		                	  JSONObject mainObj = json.getJSONObject("main");
		                	  onLineTemperature = mainObj.getDouble("temp");
		                	  RH = mainObj.getDouble("humidity");
		                	  JSONObject wind = json.getJSONObject("wind");
		                	  double metersPerSecond = wind.getDouble("speed");
		                	  // Converts metres per second to miles per hour: 5 m/s gives 18000 /
		                	  // 1609.34 = 11.18 mph.
		                	  milesPerHour = metersPerSecond * 3600 / 1609.34;
		                  } catch(JSONException e) {
                      	  Log.i("JSON Exception", e.getMessage());
		                  }
		                  instream.close();
		                }
			        
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				httpClient.close();
	    		// The return value is not used; onPostExecute reads the outcome from code,
	    		// onLineTemperature, RH and milesPerHour instead.
	    		return 0d;
	        }

	    	protected void onPostExecute(Double result) { 
	    		 // Runs on the main thread, so it can update views and start further requests.
	    		 int degF;
	    		 // Network and IO failures are swallowed in fetchWeather and leave code at its
	    		 // initial "-99921.7", so they are retried exactly like a "404" or any other code
	    		 // than "200" from the service.
	    		 // tryCount is shared by the whole chain: one request plus 8 retries, 9 requests
	    		 // in all, run before the dialog appears. It is reset both on success and on
	    		 // giving up.
	    		 if (code.equals("200") == false) {
	    			 if (tryCount < 8) {
	    				asyncHttpWeather recursiveRequest = new asyncHttpWeather();
						recursiveRequest.execute(location);
						tryCount++;
	    			 } else {
	    				tryCount = 0;
	 	    	        final AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
						builder.setTitle("DS Thermometer");
						builder.setMessage("Unable to match location.  The weather service for this location may be temporarily unavailable or the entry was spelled incorrectly.");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {								
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});	 
						builder.show();
	    			 }
		         } else {

	     			tryCount = 0;
	     			// The reply is in kelvin: 293.15 K gives 20 °C. The -27 °C floor limits only
	     			// the curtain movement; the readouts below use the unclamped value.
	     			double correctedToCelsius = onLineTemperature - 273.15;
	     			if (correctedToCelsius <= -27d) {
	     				correctedToCelsius = -27d;
	     			}

	     			celsiusTxt.setText(String.valueOf(Math.round(onLineTemperature - 273.15)) + "\u00B0C");
	     			// 20 °C gives Math.round(20 * 9/5 + 32) = 68 °F; degF also selects the
	     			// feels-like branch below.
	     			degF = (int) Math.round((onLineTemperature - 273.15) * (9d/5d) + 32);
	     			fahrenheitTxt.setText(String.valueOf(degF) + "\u00B0F");
	     			// Maps -27.5 °C to 0 and 55 °C to 1; 20 °C gives 47.5 / 82.5 = 0.576, so the
	     			// curtain rises 0.789 * 0.576 = 45% of its own height. Values above 55 °C give
	     			// a fraction above 1.
	     			float translatePercent = (((float) correctedToCelsius + 27.5f) / 82.5f); 
	     			float toTranslate = -.789f * translatePercent;
	     			TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toTranslate);
	     	        translate.setDuration(3000);
	     	        translate.setInterpolator(new BounceInterpolator());
	     	        translate.setFillAfter(true); 
	     			curtain.startAnimation(translate);
	     			// "St.+Johns" becomes the title "Temperature in St. Johns"; only "Outdoors"
	     			// gets its own wording.
	     			String titleLocation = location.replaceAll("\\+", " ");
	     		 	if (location.equals("Outdoors")) {
	     		 		setTitle("Temperature Outdoors");
	     		 	} else {
	     		 		setTitle("Temperature in " + titleLocation);
	     		 	}
	     		 	
	     		// The preference defaults to true; turned off, no arrow is shown after a reading.
	     		boolean showWindChillHeatIndex = prefs.getBoolean("feels_like_pref", true);
	     		
	     		if (showWindChillHeatIndex == true) {
					 //Heat index icon	     		
		     		if (degF >= 80 && degF <= 112 && RH >= 40 && RH <= 100) {
		     			showFeelsLikeArrow();
		     			// For 90 °F and 50% humidity this polynomial gives about 94.6, shown as 95
		     			// °F.
		     			final double HI = -42.379 + (2.04901523 * degF) + (10.14333127 * RH) - (.22475541 * degF * RH) - (0.00683783 * degF * degF) - (0.05481717 * RH * RH) + (0.00122874 * degF * degF * RH) + (0.00085282 * degF * RH * RH) - (0.00000199 * degF * degF * RH * RH);
		     			// The Celsius value is rounded here already: (94.6 - 32) * 5/9 = 34.8
		     			// becomes 35.
		     			final double HIcelsius = Math.round((HI-32) * 5/9);
		     			
		     			feelsLikeArrow.setText(String.valueOf((int) Math.round(HIcelsius)) + "\u00B0C\n" + ((int) Math.round(HI)) + "\u00B0F");	   
		     			// The lowest top position that keeps the arrow above the ad strip; it
		     			// relies on useableScreenHeight and on the arrow height set by
		     			// showFeelsLikeArrow just before.
		     			float maxY = useableScreenHeight - adHeight - feelsLikeArrow.getLayoutParams().height;
		     			// First the arrow slides from the top down to maxY over 2500 ms; the
		     			// delayed runnable then lifts it to the reading.
		     			TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, maxY);
		     			ta.setFillAfter(true);
		     			ta.setDuration(2500);
		     			feelsLikeArrow.startAnimation(ta);
		     			
		     			// Both bounds depend on the current arrow height, so they are computed
		     			// after showFeelsLikeArrow has resized it.
		     			rangeForFeelsLike = calculateTemperatureMax() + Math.abs(calculateTemperatureMin());
		     			minYValueForFeelsLike = Math.abs(calculateTemperatureMin());
		     			final float maxYfinal = maxY;
	
		     			Handler handler = new Handler();
		     			// The 2500 ms delay equals the drop duration, so the rise starts where the
		     			// drop ended.
		     			handler.postDelayed(new Runnable() {
		     			   public void run() {
		     				  	// Maps the lowest temperature to maxY and the highest to 0: with
		     				  	// bounds -37.5 and 46.7 °C (range 84.2), 35 °C gives maxY * (1 -
		     				  	// 72.5 / 84.2), about 14% of maxY.
		     				  	float feelsLikeYPosition = (float)(maxYfinal - maxYfinal*((HIcelsius + minYValueForFeelsLike) / rangeForFeelsLike));
		     				  	// A temperature below the arrow's lowest value would place it
		     				  	// under maxY, so it is held at maxY.
		     				  	if (feelsLikeYPosition > maxYfinal) {
		     				  		feelsLikeYPosition = maxYfinal;
		     				  	}
			     		    	TranslateAnimation ta = new TranslateAnimation(0f, 0f, maxYfinal, feelsLikeYPosition);
			     				ta.setFillAfter(true);
			     				ta.setInterpolator(new OvershootInterpolator());
			     				ta.setDuration(2500);
			     				feelsLikeArrow.startAnimation(ta);
			     				ta.setAnimationListener(new Animation.AnimationListener() {
			     					@Override
			     					public void onAnimationEnd(Animation animation) {
			     						
			     						// After the rise the same top is written into the layout
			     						// margin and the animation is cleared, so the view really
			     						// sits where it was drawn and taps land on it.
			     						int top = (int) Math.round(maxYfinal - maxYfinal*((HIcelsius + minYValueForFeelsLike) / rangeForFeelsLike));
			     						
			     						if (top > maxYfinal) {
			     		  				  	top = Math.round(maxYfinal);
			     		  				}
			     			    		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) feelsLikeArrow.getLayoutParams();
			     			    		lp.topMargin = top;
			     			    		
			     			    		feelsLikeArrow.setLayoutParams(lp);
			     			    		feelsLikeArrow.clearAnimation();
			     		    			// The tap handler is set only after the arrow has landed;
			     		    			// it opens a dialog with the heat index in both units.
			     		    			feelsLikeArrow.setOnClickListener(new View.OnClickListener() {   
			     		    		       	  	@Override
			     		    					 public void onClick(View v) {
			     		    		       	  		vibrator.vibrate(40); 
			     		    		       	  		
			     		    		       	  		// open dialog with heat index 
			     		    		       	  		final Dialog dialog = new Dialog(Main.this);
			     		    		       	  		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
			     		    		       	  		dialog.setContentView(R.layout.dialog_layout);
			     		    		       	  		TextView tv = (TextView) dialog.findViewById(R.id.infoText);
			     		    		       	  		// Heat index text is drawn in orange on its own
			     		    		       	  		// background drawable; tapping that background
			     		    		       	  		// closes the dialog.
			     		    		       	  		tv.setTextColor(Color.rgb(210, 122, 0));
			     		    		       	  		tv.setText("Heat Index Temperature" + "\n" + (int)Math.round(HIcelsius) + "\u00B0C" + " / " + (int)Math.round(HI) + "\u00B0F");
			     		    		       	  		dialog.show();
			     		    		       	  		ViewGroup parent = (ViewGroup) tv.getParent();
			     		    		       	  		parent.setBackgroundResource(R.drawable.heat_index_bg);
			     		    		       	  		dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
			     		    		       	  		parent.setOnClickListener(new View.OnClickListener() {
			     		    		       	  			@Override
			     		    					 public void onClick(View v) {
			     		    		       	  				dialog.dismiss();
			     		    		       	  			}
			     		    		       	  		});
			     		    		       	  	  }
			     		    		       	  	});
			     					}
			     					@Override
			     					public void onAnimationRepeat(Animation animation) {
			     					}
			     					@Override
			     					public void onAnimationStart(Animation animation) {
			     					}
			     				});
			     		     }
		     			}, 2500);
	     			} else if (degF <= 50 && milesPerHour >= 3) {
	     				showFeelsLikeArrow();
		     			// For 32 °F and 10 mph this gives about 23.7 °F, shown as 24 °F, and -4.6
		     			// °C, shown as -5 °C.
		     			final double WC = 35.74 + 0.6215 * degF - 35.75 * Math.pow(milesPerHour, 0.16) + 0.4275 * degF * Math.pow(milesPerHour, 0.16);
		     			// Kept in a field, so the delayed runnable and the dialog read this value
		     			// when they run.
		     			windChillCelsius = (((WC - 32) * 5)/9);
		     			
		     			feelsLikeArrow.setText(String.valueOf((int)Math.round(windChillCelsius)) + "\u00B0C" + "\n" + (int)Math.round(WC) + "\u00B0F");	   
		     			float maxY = useableScreenHeight - adHeight - feelsLikeArrow.getLayoutParams().height;
		     			TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, maxY);
		     			ta.setFillAfter(true);
		     			ta.setDuration(2500);
		     			feelsLikeArrow.startAnimation(ta);
		     			
		     			rangeForFeelsLike = calculateTemperatureMax() + Math.abs(calculateTemperatureMin());
		     			minYValueForFeelsLike = Math.abs(calculateTemperatureMin());
		     			final float maxYfinal = maxY;
	
		     			Handler handler = new Handler();
		     			handler.postDelayed(new Runnable() {
		     			   public void run() {
		     				  	float feelsLikeYPosition = (float) (maxYfinal - maxYfinal * ((windChillCelsius + minYValueForFeelsLike) / rangeForFeelsLike));
		     				  	if (feelsLikeYPosition > maxYfinal) {
		     				  		feelsLikeYPosition = maxYfinal;
		     				  	}
			     		    	TranslateAnimation ta = new TranslateAnimation(0f, 0f, maxYfinal, feelsLikeYPosition);
			     				ta.setFillAfter(true);
			     				ta.setInterpolator(new OvershootInterpolator());
			     				ta.setDuration(2500);
			     				feelsLikeArrow.startAnimation(ta);
			     				ta.setAnimationListener(new Animation.AnimationListener() {
			     					@Override
			     					public void onAnimationEnd(Animation animation) {
			     						
			     						int top = (int) Math.round(maxYfinal - maxYfinal * ((windChillCelsius + minYValueForFeelsLike) / rangeForFeelsLike));
			     						
			     						if (top > maxYfinal) {
			     		  				  	top = Math.round(maxYfinal);
			     		  				}
			     			    		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) feelsLikeArrow.getLayoutParams();
			     			    		lp.topMargin = top;
			     			    		
			     			    		feelsLikeArrow.setLayoutParams(lp);
			     			    		feelsLikeArrow.clearAnimation();
			     		    			feelsLikeArrow.setOnClickListener(new View.OnClickListener() {   
			     		    		       	  	@Override
			     		    					 public void onClick(View v) {
			     		    		       	  		vibrator.vibrate(40);  
			     		    		       	  		// open dialog with wind chill 
			     		    		       	  		final Dialog dialog = new Dialog(Main.this);
			     		    		       	  		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
			     		    		       	  		dialog.setContentView(R.layout.dialog_layout);
			     		    		       	  		TextView tv = (TextView) dialog.findViewById(R.id.infoText);
			     		    		       	  		tv.setText("Wind Chill Temperature" + "\n" + (int)Math.round(windChillCelsius) + "\u00B0C" + " / " + (int)Math.round(WC) + "\u00B0F");
			     		    		       	  		dialog.show();
			     		    		       	  		ViewGroup parent = (ViewGroup) tv.getParent();
			     		    		       	  		dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
			     		    		       	  		parent.setOnClickListener(new View.OnClickListener() {
			     		    		       	  			@Override
			     		    					 public void onClick(View v) {
			     		    		       	  				dialog.dismiss();
			     		    		       	  			}
			     		    		       	  		});
			     		    		       	  	  }
			     		    		       	  	});

			     					}
			     					@Override
			     					public void onAnimationRepeat(Animation animation) {
			     					}
			     					@Override
			     					public void onAnimationStart(Animation animation) {
			     					}
			     				});
			     		     }
		     			}, 2500);
	     			} 
	     		} 
	     	 }
	    }
	}
    
    /**
     * Requests a banner ad whenever it runs, as long as an AdView exists and no purchase is
     * recorded.
     */
    private class RefreshRunnable implements Runnable {
        public void run() {
        	if (adView != null && donationReceived == false) {
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.loadAd(adRequest);
        	}
        }
    }
    
	  @Override
	    protected void onPause() {
		  // Undoes everything onResume set up: ad pause, sensor listener, connectivity receiver
		  // and location updates.
		  super.onPause();
		  if (adView != null) {
			  adView.pause();
		  }
		  if (sensorManager != null) {
			  sensorManager.unregisterListener(this);
		  }
		  if(mReceiver != null) {
		        unregisterReceiver(mReceiver);
		    }
		    // Clearing both flags makes the next sensor event or GPS position after resume trigger
		    // a new reading.
		    temperatureSensed = false;
		    myLocationDetermined = false;
		    // A zero-length animation that fills after puts the curtain straight back to its
		    // starting offset.
		    TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
			translate.setDuration(0);
			translate.setFillAfter(true); 
			curtain.startAnimation(translate);
		    locationManager.removeUpdates(locationListener);
		    setTitle("Temperature Near My Device");
	  }
	  
	    @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {
	    }
	  
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Only ambient temperature events are handled, and only the first one after a
			// registration.
			if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
				if (temperatureSensed == false) {
					degreesCelcius = event.values[0];
					float correctedCelcius = degreesCelcius;
					if (correctedCelcius <= -27) {
						correctedCelcius = -27.0f;
					}
					if (feelsLikeArrow != null) {
		        		if (feelsLikeArrow.getVisibility() == View.VISIBLE) {
		        			feelsLikeArrow.clearAnimation();
		        			feelsLikeArrow.setVisibility(View.INVISIBLE);
		        		}
				    }
					// Same mapping as the web path: 20 °C lifts the curtain 45% of its height, and
					// -27 °C or lower lifts it only 0.789 * 0.5 / 82.5, about 0.5%.
					float translatePercent = ((correctedCelcius + 27.5f) / 82.5f); 
	    	    	float toTranslate = -.789f * translatePercent;
	    	        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toTranslate);
	    	        translate.setDuration(3000);
	    	        translate.setInterpolator(new BounceInterpolator());
	    	        translate.setFillAfter(true); 
	    	        curtain.startAnimation(translate); 
	    	        temperatureSensed = true;
	    	        celsiusTxt.setText(String.valueOf(Math.round(degreesCelcius)) + "\u00B0C");
	    	        // 21.4 °C gives 21.4 * 9/5 + 32 = 70.52, shown as 71 °F.
	    	        fahrenheitTxt.setText(String.valueOf(Math.round((degreesCelcius * 9f/5d)+32d)) + "\u00B0F");
	    	        if (sensorManager != null) { 
	    	        	// One reading per registration: the listener is removed right after the
	    	        	// curtain starts moving.
	    	        	sensorManager.unregisterListener(this);
	    	        }
		  		}
			}
		}
	    
		public boolean isOnline() {
		    // Online means the active network exists and reports itself connected; no network
		    // gives null and false.
		    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnected()) {
		        return true;
		    }
		    return false;
		}
		/**
		 * Opens and creates the table if needed, then looks for an exact match of the stored name;
		 * SQLite's default comparison makes this case-sensitive.
		 */
		public boolean locationNameFound(String location) {
			Cursor c;
    		boolean exists = false;

			if (locationDb == null || locationDb.isOpen() == false) {
    			locationDb = this.openOrCreateDatabase("My Locations", MODE_PRIVATE, null);
    		}
    		locationDb.execSQL("CREATE TABLE IF NOT EXISTS MyLocations (Name TEXT" + ");");
    		c = locationDb.rawQuery("SELECT Name FROM MyLocations where Name = ?", new String[] {location});
    		if (c.getCount() > 0) {
    			exists = true;		
			}
    		c.close();
    		return exists;
		}
		
        /**
         * px = dp * densityDpi / 160, then Math.round(px + 0.5): at 320 dpi 50 dp gives
         * Math.round(100.5) = 101, one pixel above the exact product whenever that product is a
         * whole number.
         */
        public static int convertDpToPixel(float dp, Context context){
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float px = dp * (metrics.densityDpi / 160f);
            return Math.round(px + .5f);
        }
        
    public void showSettings(View v) {
    	// The public method takes a View so it can serve as a click handler; it buzzes for 40 ms
    	// and opens the options menu.
    	vibrator.vibrate(40);  	
    	openOptionsMenu();
    }
    
 
    private void showProgressDialog() {
    		// Kept in a field so onLocationChanged can dismiss it; the dialog is not cancelable,
    		// leaving the back key handler as the only way out.
    		progressDialog = new Dialog(this);
    		progressDialog.setCancelable(false);
    		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
    		progressDialog.setContentView(R.layout.progress_layout);
    		progressDialog.show();
    		
    		ImageView shield = (ImageView) progressDialog.findViewById(R.id.progress_bar_shield);
    		// The shield slides right by its own width over 2 seconds and jumps back each repeat,
    		// since fillAfter is false.
    		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 1f,Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 0f);
    		ta.setFillAfter(false);
    		ta.setDuration(2000);
    		ta.setRepeatCount(Animation.INFINITE);
    		shield.startAnimation(ta);
    		 		
    		// The listener sees both key-down and key-up of the back key, so one press counts
    		// twice: the first press shows the toast and bumps the count to 2, and the next
    		// key-down cancels the dialog. Returning false leaves normal key handling in place.
    		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
    	        @Override
    	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	            if (keyCode == KeyEvent.KEYCODE_BACK) {	
    	            	if (keyBackCount%3 == 0) {
    	            		Toast.makeText(Main.this, "Press Back Again To Close", Toast.LENGTH_LONG).show();
    	            	} else if (keyBackCount%3 == 2) {
    	            		dialog.cancel();
    	            	}
    	            	keyBackCount++;	
    	            }
    	            return false;
    	       }
    	     });
    }
    
	protected void onStop() {
		// Stops pending ad refresh posts while the activity is not visible; onStart may post them
		// again.
		super.onStop();
		refreshHandler.removeCallbacks(refreshRunnable);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the AdView and the location database; both may be null when no ad was created
		// or no location entry was used.
		if (adView != null) {
		    adView.destroy();  
		}
		if (locationDb != null) {
		    locationDb.close();
		}
	}
	
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is taken over only when no purchase is known: it shows an AppBrain
		// interstitial and finishes the activity. Other keys, and all keys after a purchase, go to
		// the superclass.
		boolean keyActionConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && donationReceived == false) {
			keyActionConsumed = true;
			// Current user data is read back and set again together with the keyword set for ad
			// targeting.
			AppBrainUserData data = AppBrainUserData.create();
			AppBrainUserData.Gender gender = data.getGender();
			Date birthDate = data.getBirthDate();
			Location userLocation = data.getLocation();
			HashSet<String> keywords = new HashSet<String>();
			keywords.add("satellite");
			keywords.add("weather");
			keywords.add("temperature");
			keywords.add("thermometer");
			keywords.add("instrument");
			keywords.add("instruments");
			keywords.add("meters");
			keywords.add("gadgets");
			keywords.add("graph");
			keywords.add("hiking");
			keywords.add("camping");
			keywords.add("adventure");
			keywords.add("hunting");
			keywords.add("hunter");
			keywords.add("fishing");
			keywords.add("wilderness");
			keywords.add("driving");
			keywords.add("sailing");
			keywords.add("yachting");
			keywords.add("boating");
			keywords.add("boat");
			keywords.add("trails");
			keywords.add("tools");
			keywords.add("car");
			keywords.add("motor vehicle");
			keywords.add("automobile");
			keywords.add("travel");
			keywords.add("vacation");

			AdService adService = AppBrain.getAds();
			adService.setUserData(data.setGender(gender)
			    .setBirthDate(birthDate)
			    .setLocation(userLocation)
			    .addKeywords(keywords));
			adService.showInterstitial(this);	
			finish();
		}
		return (keyActionConsumed ? keyActionConsumed : super.onKeyDown(keyCode, event));
	}
	
	@Override
	protected void onStart() {
		// Ads are requested here until the first one loads; later failures are retried from
		// onAdFailedToLoad.
		super.onStart();
		// Start loading ads until the first one is received
		if (!(firstAdReceived) && !donationReceived) {
			refreshHandler.post(refreshRunnable);
		}
	}  
	
	// Helper classes
	public static class ColorFilterGenerator {
	    /**
	     * Returns the color filter for matrix that shifts all pixels by the specified hue
	     * @param value Degrees to shift the hue
	     * @return The ColorFilter to apply to the Paint of your views
	     */
	    public static ColorFilter adjustHue(float value) {
	        // Starts from an identity matrix, so the returned filter applies only the hue
	        // rotation.
	        ColorMatrix cm = new ColorMatrix();
	        adjustHue(cm, value);
	        return new ColorMatrixColorFilter(cm);
	    }

	    /**
	     * Modifies color matrix to shift hue
	     * @param cm ColorMatrix
	     * @param value Degrees to shift
	     */
	    public static void adjustHue(ColorMatrix cm, float value) {
	        // The shift is limited to -180 to 180 degrees and turned into radians: -135 becomes
	        // -0.75 * pi.
	        value = cleanValue(value, 180f) / 180f * (float) Math.PI;
	        // A zero shift leaves the matrix untouched, so adjustHue(0f) yields an identity
	        // filter.
	        if (value == 0) {
	            return;
	        }
	        float cosVal = (float) Math.cos(value);
	        float sinVal = (float) Math.sin(value);
	        // The three weights add up to 1, and in each row the cosine and sine terms cancel for
	        // equal red, green and blue, so grey pixels keep their value while colours rotate.
	        float lumR = 0.213f;
	        float lumG = 0.715f;
	        float lumB = 0.072f;
	        float[] mat = new float[]
	                {
	                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
	                    lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
	                    lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
	                    0, 0, 0, 1, 0,
	                    0, 0, 0, 0, 1
	                };
	        // postConcat applies the rotation after whatever cm already held.
	        cm.postConcat(new ColorMatrix(mat));
	    }

	    protected static float cleanValue(float p_val, float p_limit) {
	        // Clamps p_val to the range -p_limit to p_limit: 250 with limit 180 gives 180.
	        return Math.min(p_limit, Math.max(-p_limit, p_val));
	}
	}
	
	public void showFeelsLikeArrow() {  	
    	// The arrow fills the space left of the thermometer: with useableScreenHeight 1184,
    	// adHeight 101 and width 720 the thermometer is 444 wide, so the arrow is 138 wide and 204
    	// high.
    	feelsLikeArrow.setVisibility(View.VISIBLE);
    	thermometerWidth = (int) ((useableScreenHeight - adHeight) * (718d/1750d));
		leftMarginSize = (int) ((screenWidth-thermometerWidth)/2d);
		feelsLikeArrow.getLayoutParams().width = leftMarginSize;
		feelsLikeArrow.getLayoutParams().height = (int) (feelsLikeArrow.getLayoutParams().width * 178d / 120d);
	}
    
    public double calculateTemperatureMin() {
    	// Scale runs from -48 to 57.25 °C over the thermometer height; the arrow's centre can go
    	// no lower than half its height above the bottom. With height 1000 and arrow 200 this
    	// gives 100 * 0.10525 - 48 = -37.5 °C.
    	int thermometerHeight = mercuryThermometer.getLayoutParams().height;
    	int arrowHeight = feelsLikeArrow.getLayoutParams().height;
    	double theoreticalTempMax = 57.25;
    	double theoreticalTempMin = -48;
    	double pointerPositionInPixelsAtMin = (thermometerHeight - .5 * arrowHeight);
    	double degreeCPerPixel = (Math.abs(theoreticalTempMin) + theoreticalTempMax) / thermometerHeight;
    	return (((thermometerHeight - pointerPositionInPixelsAtMin)*degreeCPerPixel) + theoreticalTempMin);
    }
    
    public double calculateTemperatureMax() {  	
    	// Mirror of the minimum: the arrow centre can rise only to half its height below the top,
    	// so height 1000 and arrow 200 give 57.25 - 10.5 = 46.7 °C.
    	int thermometerHeight = mercuryThermometer.getLayoutParams().height;
    	int arrowHeight = feelsLikeArrow.getLayoutParams().height;
    	double theoreticalTempMax = 57.25;
    	double theoreticalTempMin = -48;
    	double pointerPositionInPixelsAtMax = .5 * arrowHeight;
    	double degreeCPerPixel = (Math.abs(theoreticalTempMin) + theoreticalTempMax) / thermometerHeight;
    	return (theoreticalTempMax - (pointerPositionInPixelsAtMax * degreeCPerPixel));
    }
    
    /**
     * On each connectivity broadcast, refetches the outdoor temperature when online, GPS is on,
     * there is no sensor and a position has arrived since resume, and hides the arrow until the
     * new reply.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
        	if (isOnline() == true && gpsEnabled == true && temperatureSensorExists == false && myLocationDetermined == true) {
				asyncHttpWeather weatherRequest = new asyncHttpWeather();
				weatherRequest.execute("Outdoors");
				if (feelsLikeArrow != null) {
			    	feelsLikeArrow.setVisibility(View.INVISIBLE);
			        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) feelsLikeArrow.getLayoutParams();
			        lp1.topMargin = 0;
			    	feelsLikeArrow.invalidate();
				}
			}
        }
    }
    
    public class MyAdListener extends AdListener {
    	@Override
        public void onAdLoaded() {
			// Marks the first success and swaps the placeholder image for the ad.
			firstAdReceived = true;
			adImageView.setVisibility(View.GONE);
			adView.setVisibility(View.VISIBLE);
        }
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			adView.setVisibility(View.GONE);
			adImageView.setVisibility(View.VISIBLE);
			// Error code 2 is the ads library's network error; the placeholder then stays but does
			// nothing when tapped, while other errors make it open a store page.
			if (errorCode == 2) {
				adImageView.setOnClickListener(null);
			} else {
				adImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.torlenex.android.gpswaypointsnavigator"));
							startActivity(intent);
						}
					});
			}
			// Removing before posting keeps a single pending retry, which runs again after 30
			// seconds.
			refreshHandler.removeCallbacks(refreshRunnable);
			refreshHandler.postDelayed(refreshRunnable, REFRESH_RATE_IN_SECONDS*1000);
		}
		
		@Override
		public void onAdOpened() {
		}
		
		@Override
		public void onAdClosed() {
		}
		
		@Override
		public void onAdLeftApplication() {
		}
    }
	
    /**
     * Column and table names for the purchase history table that onCreate creates and reads.
     */
    static final String HISTORY_ORDER_ID_COL = "_id";
	static final String HISTORY_STATE_COL = "state";
	static final String HISTORY_PRODUCT_ID_COL = "productId";
	static final String HISTORY_DEVELOPER_PAYLOAD_COL = "developerPayload";
	static final String HISTORY_PURCHASE_TIME_COL = "purchaseTime";
	static final String PURCHASE_HISTORY_TABLE_NAME = "history";
}
