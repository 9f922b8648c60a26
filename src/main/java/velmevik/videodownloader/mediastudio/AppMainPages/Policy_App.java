/*
 * Shows the policy page at DataUtilss.app_policy in a WebView with JavaScript and zoom enabled,
 * under a modal progress dialog that stays up until a page finishes loading. The WebViewClient
 * keeps link clicks inside the same WebView. It dismisses the progress dialog when a page
 * finishes, and on a load error it shows an AlertDialog with the error description. onDestroy
 * dismisses the progress dialog if it is still showing.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import velmevik.videodownloader.mediastudio.AllAdsData.DataUtilss;
import velmevik.videodownloader.mediastudio.R;

public class Policy_App extends Activity {
	private static final String TAG = "Main";
	private ProgressDialog progressBar;
	private WebView webview;
	ImageView backarrow;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy_policy);
		webview = findViewById(R.id.webview);
		backarrow=findViewById(R.id.backarrow);
		backarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Policy_App.this.finish();
			}
		});
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// Overview mode together with a wide viewport fits the page width to the screen.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Shown before the load starts; onPageFinished or onDestroy closes it.
		progressBar = ProgressDialog.show(this, "Please Wait...", "Loading...");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "Processing webview url click...");
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of opening another app.
				view.loadUrl(url);
				return true;
			}
			public void onPageFinished(WebView view, String url) {
				Log.i(TAG, "Finished loading URL: " + url);
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}
			// Uses the older callback that takes an int error code. One AlertDialog is reused for
			// every error, and its OK button only closes it.
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl)
			{
				Log.e(TAG, "Error: " + description);
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
		});
		webview.loadUrl(DataUtilss.app_policy);
	}
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity if it closes
		// mid-load.
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}
		super.onDestroy();
	}
}
