/*
 * Runs the app's launcher screen. It starts the ad, crash-reporting and analytics SDKs, clears the
 * shared slideshow selection in CommandsPreset, and shows or hides the remove-ads button from the
 * stored ad flag. When ads are still enabled and the network is up, it binds to the Play Store
 * billing service. Once that service connects, mService is set and owned purchases are checked,
 * which may turn the ad flag off. The remove-ads button needs that connection first.
 * AdshowVariables.check and adshow decide whether a loaded interstitial may still be shown once
 * the user leaves this screen.
 */
package com.galleto.slideshowmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.bugsense.trace.BugSenseHandler;
import com.mivivel.utils.CommandsPreset;
import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

/**
 * This is first screen of the application.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {

	private ImageButton enterBtnObj;
	private ImageButton slideshowbtnObj;
	private ImageButton helpbtnObj;
	Dialog dialog;
	static boolean check = true;
	static boolean checknew = false;
	CheckInternetConnectio _checkInternetConnection;
	Preferences preferences;
	private ImageButton feedbackBtnObj;
	private ImageButton remove_ad_button;
	/**
	 * Stays null until the billing service connects, and goes back to null on disconnect; the
	 * remove-ads click and onDestroy both test it.
	 */
	public IInAppBillingService mService;
	Bundle buyIntentBundle;
	PendingIntent pendingIntent;
	 /**
	  * SKU that is both requested in getBuyIntent and matched against owned items in
	  * queryingForPurchage.
	  */
	 public String remove_Ad = "remove_allads";
	static public boolean checkProfile = false;
	/**
	 * Created in myThread.run; onDestroy unbinds it only while mService is also non-null.
	 */
	public static ServiceConnection mServiceConn ;
	private StartAppAd startAppAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG);
		StartAppAd.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
		startAppAd = new StartAppAd(this);
		// This call installs the main_screen layout as the content view, so it must run before
		// initComponents looks up the buttons.
		MobileCore.getSlider().setContentViewWithSlider(
				this,
				R.layout.main_screen,
				R.raw.slider_1);
		preferences = new Preferences(this);
		initComponents();

		// Resets the static selection state so each visit to the menu starts a slideshow from an
		// empty selection, with pos set back to -1.
		CommandsPreset.selectedUrls.clear();
		CommandsPreset.chooseimageUrlsOption.clear();
		CommandsPreset.effectBool.clear();
		CommandsPreset.pos = -1;

		BugSenseHandler.initAndStartSession(getApplicationContext(),
				"YOUR_BUGSENSE_API_KEY");
		_checkInternetConnection = new CheckInternetConnectio(
				getApplicationContext());
		// The launch count is 0 only before setAppCount has ever stored a value, so the help
		// dialog appears just on the first run.
		if (preferences.getAppCount() == 0) {
			helpDialog();
		}
		preferences.setAppCount();
		// Counts menu creations for the back-key rating prompt, which fires when this count is a
		// multiple of 3.
		preferences.setRateAppCount(preferences.getRateThisAppCount() + 1);

		// getaddEnable defaults to true, so the button stays visible until a purchase stores
		// false.
		if (!preferences.getaddEnable()) {
			remove_ad_button.setVisibility(View.GONE);
		} else {
			remove_ad_button.setVisibility(View.VISIBLE);
		}

		if (preferences.getaddEnable()) {
			// Arms the interstitial. onPause and the back key clear adshow, so an ad that arrives
			// after the user has left is dropped in onReceiveAd.
			AdshowVariables.check = false;
			AdshowVariables.adshow = true;
			startAppAd.loadAd(new AdEventListener() {

				@Override
				public void onReceiveAd(Ad ad) {
					if (AdshowVariables.adshow) {
						startAppAd.showAd();
					}
				}

				// A failed ad load is ignored and the menu works as usual.
				@Override
				public void onFailedToReceiveAd(Ad ad) {

				}

			});

		}
		if (preferences != null) {
			Log.i("mainmenu", "" + preferences.getaddEnable());
			if (preferences.getaddEnable() == true) {
				Log.i("mainmenu", "if" + preferences.getaddEnable());
				if (_checkInternetConnection.checkInterntConnection()) {

					// run() is called directly rather than on a new thread, so the connection is
					// built and bindService is issued on the UI thread during onCreate.
					new myThread().run();
					Log.i("mylwp",
							"Thread Start with GetAddEnable Value"
									+ preferences.getaddEnable());
				}
			} else {
				Log.i("mainmenu", "else" + preferences.getaddEnable());

			}
		}
	}

	private void initComponents() {
		enterBtnObj = (ImageButton) findViewById(R.id.enter_button);
		slideshowbtnObj = (ImageButton) findViewById(R.id.myslideshow_btn);
		helpbtnObj = (ImageButton) findViewById(R.id.help_btn);
		feedbackBtnObj = (ImageButton) findViewById(R.id.feedback_button);
		remove_ad_button = (ImageButton) findViewById(R.id.removeadd_button);
		enterBtnObj.setOnClickListener(this);
		slideshowbtnObj.setOnClickListener(this);
		helpbtnObj.setOnClickListener(this);
		feedbackBtnObj.setOnClickListener(this);
		remove_ad_button.setOnClickListener(this);
		

	}

	/**
	 * Called only from onServiceConnected right after mService is assigned. It reads owned in-app
	 * items with API version 3 and a null continuation token, so only the first page of results is
	 * checked. The item list and the data list are parallel, so index i of one matches index i of
	 * the other. A RemoteException is swallowed and leaves the ad flag unchanged.
	 */
	void queryingForPurchage() {
		try {
			myLog(("Query For Purchage Start"));
			myLog("Mservice" + mService);
			int response = 0;
			Bundle ownedItems = mService.getPurchases(3, getPackageName(),
					"inapp", null);
			Log.i("mainmenu", "mainmenu" + ownedItems);
			response = ownedItems.getInt("RESPONSE_CODE");
			myLog(("Query For Purchage Response Code" + response));
			// A response code of 0 is the billing API's success value; any other code skips the
			// ownership check.
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				Log.i("mainmenu", "mainmenu" + ownedSkus);
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				Log.i("mainmenu", "mainmenu" + purchaseDataList);
				myLog(("Query For Purcage List" + purchaseDataList.size()));
				for (int i = 0; i < purchaseDataList.size(); ++i) {

					String sku = ownedSkus.get(i);
					Log.i("mainmenu", "mainmenu" + sku);
					String PackageName = remove_Ad;
					myLog(("Query For Purchange Item Sku Name" + sku));
					// Owning the remove-ads SKU stores false. The button is then hidden at the
					// next onResume or onCreate, not immediately.
					if (sku.equals(PackageName)) {
						preferences.setadEnable(false);
						myLog(("Query For Purchange Match & Set Enable Set False Boolean" + checkProfile));
					}

				}
				Log.i("mainmenu",
						"preferences" + String.valueOf(preferences.getaddEnable()));
			}

		} catch (RemoteException e) {
			e.printStackTrace();
			myLog((" Exception InQuery For Purchange " + e
					.getMessage()));
		}

	}

	/**
	 * Dispatches by view id. The two navigation cases set AdshowVariables.check before finish so
	 * that onPause leaves adshow alone.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.enter_button:
				flurryBtnAppCount("EnterBtn clicked");
				Intent obj = new Intent(MainMenuActivity.this, ImageFolderActivity.class);
				obj.putExtra("AddImage", "xyz");
				obj.putExtra("editbookname", "nofolder");
				startActivity(obj);
				// With check true, onPause does not clear adshow, so an interstitial still loading
				// can appear over the next screen.
				AdshowVariables.check = true;
				finish();
				break;
	
			case R.id.myslideshow_btn:
				flurryBtnAppCount("MySlideBtn clicked");
				Intent slideobj = new Intent(MainMenuActivity.this, BookActivity.class);
				startActivity(slideobj);
				AdshowVariables.check = true;
				finish();
				break;
	
			case R.id.help_btn:
				flurryBtnAppCount("helpBtn clicked");
				helpDialog();
				break;
	
			case R.id.feedback_button:
				flurryBtnAppCount("FeedbackBtn clicked");
	
				// Kept in a field so the anonymous close and later listeners can dismiss this
				// dialog.
				dialog = new Dialog(MainMenuActivity.this, R.style.FullHeightDialog);
				dialog.setContentView(R.layout.feedback_dialog);
	
				ImageButton loveitButton = (ImageButton) dialog.findViewById(R.id.btnlove);
				ImageButton laterButton = (ImageButton) dialog.findViewById(R.id.btnlater);
				ImageButton improvementButton = (ImageButton) dialog.findViewById(R.id.btnimprovement);
				ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.closeBtn);
	
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				loveitButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the store page; the feedback dialog stays open behind it.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ "com.galleto.slideshowmaker")));
					}
				});
				laterButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				improvementButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("plain/text");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
						emailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Feedback for Picture SlideShow Maker");
						emailIntent.putExtra(Intent.EXTRA_TEXT,
								"Insert your feedback");
						startActivity(Intent.createChooser(emailIntent,
								"Send mail..."));
					}
				});
				dialog.show();

				break;

				case R.id.removeadd_button:
					flurryBtnAppCount("RemoveaddBtn clicked");
					try {
						// The purchase starts only after billing has connected. Otherwise nothing
						// visible happens, because myLog discards its message.
						if (mService != null) {
							try {
								this.startPurchage();
								myLog("Start Purchanging Call");
							} catch (IntentSender.SendIntentException e) {
								e.printStackTrace();
								myLog(" Exception in Start Purchanging Call" + e
										.getLocalizedMessage());
							}
						} else {
							myLog("Service Connection Is Null");
						}
					} catch (RemoteException e) {
						e.printStackTrace();
						myLog("Remote Exception "+e.getMessage());
					}
	
				break;
	
			default:
				break;
		}
	}


	/**
	 * Requests a buy intent for the remove-ads SKU and launches it with request code 1001. The
	 * catch takes every exception, including a null bundle or a missing BUY_INTENT, and shows its
	 * message in an alert, so the declared exceptions never leave this method.
	 */
	void startPurchage() throws IntentSender.SendIntentException, RemoteException {
		myLog("Start Purchage Purchange ");
			try {
				buyIntentBundle = mService.getBuyIntent(3,
						getPackageName(), remove_Ad, "inapp",
						null);
				myLog(("buyIntentBundle" + buyIntentBundle));
				pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
				myLog(("pendingIntent" + pendingIntent));
				startIntentSenderForResult(pendingIntent.getIntentSender(),
						1001, new Intent(), 0, 0, 0);
				myLog(("startIntentSenderForResult"));
			} catch (Exception e) {
				myLog("API vesion not supported");
				alert("Hey Connection Connected excepti" + e.getMessage());
			}
	}

	/**
	 * yourDialog1 is final so the OK listener can dismiss it. The layout is inflated with the
	 * helpscreen view passed as the root argument.
	 */
	private void helpDialog() {
			final Dialog yourDialog1 = new Dialog(MainMenuActivity.this, R.style.FullHeightDialog);
			LayoutInflater layoutInflater = (LayoutInflater) MainMenuActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view1 = layoutInflater.inflate(R.layout.help_dialog,
					(ViewGroup) findViewById(R.id.helpscreen));
			yourDialog1.setContentView(view1);

			ImageButton okbtn = (ImageButton) view1
					.findViewById(R.id.okbtn);

			yourDialog1.show();
			okbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					yourDialog1.dismiss();
				}
			});
	}

	@Override
	protected void onStart() {
		// Start Flurry Session
		// Passing Your API Key as argument

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stop Flurry Session

		FlurryAgent.onEndSession(this);

		super.onStop();
	}

	/**
	 * Records a page view and then a named event, so each tracked button press counts as both.
	 */
	public void flurryBtnAppCount(String tag) {
		// Log Event to Flurry Server
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(tag);
	}

	/**
	 * Reapplies the button visibility on each return, so an ad-free flag stored while away takes
	 * effect.
	 */
	@Override
	protected void onResume() {
		if (!preferences.getaddEnable()) {
			remove_ad_button.setVisibility(View.GONE);
		} else {
			remove_ad_button.setVisibility(View.VISIBLE);
		}
		super.onResume();
	};

	/**
	 * Never started as a thread; onCreate calls run() directly. On connect, it stores the binder
	 * as mService, checks purchases and increments the app count again. With a successful bind,
	 * one launch can therefore raise that count by two.
	 */
	private class myThread implements Runnable {

		@Override
		public void run() {
			mServiceConn = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					mService = null;
					myLog(("Hey Connection Service Disconnected"));
				}

				@Override
				public void onServiceConnected(ComponentName name,
											   IBinder service) {
					mService = IInAppBillingService.Stub.asInterface(service);
					queryingForPurchage();
					preferences.setAppCount();
					myLog(("Hey Connection Service Connected"));

				}
			};

			// The explicit Play Store package makes the billing intent target that app's service
			// alone.
			bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
					mServiceConn, Context.BIND_AUTO_CREATE);
		}

	}

	@Override
	protected void onDestroy() {
		BugSenseHandler
				.closeSession(MainMenuActivity.this);
		// Unbinds only while connected. After onServiceDisconnected has nulled mService, the
		// connection is left bound.
		if (mServiceConn != null){
			if (mService != null){
				unbindService(mServiceConn);
			}
		}

		// Clears drawable callbacks and detaches child views of the root layout before
		// destruction, then requests a garbage collection.
		RelativeLayout main = (RelativeLayout) findViewById(R.id.mainmenuLyt);
		unbindDrawables(main);
		System.gc();
		super.onDestroy();
	}
	/**
	 * Empty body, so every myLog call in this class has no effect.
	 */
	void myLog(String message) {
	}

	void alert(String message) {

		AlertDialog.Builder bld = new AlertDialog.Builder(this);

		bld.setMessage(message);

		// A null listener means OK simply closes the dialog.
		bld.setNeutralButton("OK", null);

		bld.create().show();

	} // end of alert


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key. For example, a rate count of 6 with no rating stored gives 6 % 3
		// == 0 and shows the dialog, while 7 finishes directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) // if back button is pressed
		{
			// Stops a still-loading interstitial from showing after the user backs out.
			AdshowVariables.adshow = false;
			if (!preferences.getRateThisAppPref()
					&& (preferences.getRateThisAppCount() % 3) == 0) {
				rateDialogBox();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Unless a navigation button set check, leaving the screen cancels any pending
		// interstitial display.
		if (!AdshowVariables.check) {
			AdshowVariables.adshow = false;
		}
		super.onPause();
	}

	/**
	 * Only the Later button finishes the activity, and it stores nothing, so the prompt returns on
	 * a later multiple of 3. The other two buttons store true, which suppresses the prompt for
	 * good, but they leave the menu open.
	 */
	public void rateDialogBox() {

		// Builder for Alert Dialog Box
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Title
		alertDialogBuilder.setTitle("How many stars for me?");

		// set dialog message
		alertDialogBuilder
				.setMessage("Please Rate the app !!")
				.setCancelable(true)
				// Positive button click event
				.setPositiveButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				})

				.setNegativeButton("Need Improvement",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								preferences.setRateThisAppPref(true);
								// mail
								Intent emailIntent = new Intent(
										Intent.ACTION_SEND);
								emailIntent.setType("plain/text");
								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,
										"Feedback for Picture SlideShow Maker:");
								emailIntent.putExtra(Intent.EXTRA_TEXT,
										"Insert your feedback");
								startActivity(Intent.createChooser(emailIntent,
										"Send mail..."));

							}
						})
				// Neutral Button
				.setNeutralButton("Love It", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						preferences.setRateThisAppPref(true);
						// Call Market to rate the app
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.galleto.slideshowmaker"));
						startActivity(intent);
					}
				});

		// Create Alert Dialog Box
		AlertDialog alertDialog = alertDialogBuilder.create();
		// Show Alert Dialog Box
		alertDialog.show();

	}

	/**
	 * Works depth-first: it clears each view's background callback, recurses into children, then
	 * removes them. Any exception is swallowed; AdapterView, for example, throws from
	 * removeAllViews.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		try {
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {

		}
	}


}
