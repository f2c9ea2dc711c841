package com.syrefen.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class Help extends Activity {

	String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setTheme(this);

		// title icon support for Android 2.x
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB)
			requestWindowFeature(Window.FEATURE_RIGHT_ICON);

		Intent intent = getIntent();
		setContentView(R.layout.html);

		// title icon support for Android 2.x
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB)
			setFeatureDrawableResource(Window.FEATURE_RIGHT_ICON,
					R.drawable.icon_win);

		WebView mWebView = (WebView) findViewById(R.id.webview);
		content = intent.getExtras().getString("content");
		// A https address also passes this test, since only the prefix is compared.
		if (content.startsWith("http")) {
			mWebView.loadUrl(content);
		} else {
			// For example "parliamentary_candidate" becomes the asset
			// 6/parliamentary_candidate.html, and the base URL lets its relative links and images
			// resolve inside that same asset folder.
			mWebView.loadDataWithBaseURL("file:///android_asset/6/",
					getData("6/" + content + ".html"), "text/html", "utf-8",
					null);
		}

		// market & click
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith("http://")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				} else if (url != null && url.startsWith("market://")) {
					try {
						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception d) {
						try {
							// Runs only when starting the market intent throws; the details id is
							// kept and moved onto the Play web address.
							url = url.replace("market://details?id=", "https://play.google.com/store/apps/details?id=");
							
							view.getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (Exception e) {
							Toast.makeText(
									view.getContext(),
									"Could not open Android market, please install the market app.",
									Toast.LENGTH_LONG).show();
						}
					}
					return true;
				}
				return false;
			}
		});

		// AdMob START
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("AF4EED34234D44CA1EE553D7EE45F9EB!")
				.build();
		adView.loadAd(adRequest);
		// AdMob END
	}

	/**
	 * Reads the whole asset as UTF-8 in 1024-character chunks, then replaces every occurrence of
	 * the four placeholder words; if reading fails the stack trace is printed and the replacements
	 * run on an empty string, so "" is returned.
	 */
	public String getData(String file) {
		String contentOfFile = "";
		try {
			InputStream is = getAssets().open(file);
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			contentOfFile = writer.toString();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String bgclr = "black";
		String fgclr = "white";
		String fntsz = "1.2em";
		String clrit = "lime";
		// Example: with inverse and large both set the page gets a white background, black text,
		// green highlight and 1.5em font; with neither, black, white, lime and 1.2em.
		if (Utils.isInverse(this)) {
			bgclr = "white";
			fgclr = "black";
			clrit = "green";
		}
		if (Utils.isLarge(this)) {
			fntsz = "1.5em";
		}
		return contentOfFile.replace("bgclr", bgclr).replace("fgclr", fgclr)
				.replace("fntsz", fntsz).replace("clrit", clrit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// A web address matches none of these names, so the menu stays empty.
		if (content.equals("parliamentary_candidate")) {
			inflater.inflate(R.menu.parliamentary_candidate, menu);
		}
		if (content.equals("parliamentary_candidate_2")) {
			inflater.inflate(R.menu.parliamentary_candidate_2, menu);
		}
		if (content.equals("parliamentary_candidate_3")) {
			inflater.inflate(R.menu.parliamentary_candidate_3, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.go_to_58:
			jumpTo(58);
			break;
		case R.id.go_to_59:
			jumpTo(59);
			break;
		case R.id.go_to_60:
			jumpTo(60);
			break;
		case R.id.go_to_61:
			jumpTo(61);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public void jumpTo(int test) {
		// Type 0 is fixed here, so every jump opens a type 0 test, starting at question 0 with ten
		// zeroed answer slots.
		XMLHelper xh = new XMLHelper(getApplicationContext(), 0, test);

		Intent myIntent = new Intent();
		myIntent.setClassName("com.syrefen.ad", "com.syrefen.ad.MySheet1");
		myIntent.putExtra("type", 0);
		myIntent.putExtra("test", test);
		myIntent.putExtra("testName", String.valueOf(test) + ". "
				+ xh.getTestName());
		myIntent.putExtra("question", 0);
		myIntent.putExtra("q", xh.getQ());
		myIntent.putExtra("a", xh.getA());
		myIntent.putExtra("b", xh.getB());
		myIntent.putExtra("c", xh.getC());
		myIntent.putExtra("d", xh.getD());
		myIntent.putExtra("correct", xh.getCorrect());
		myIntent.putExtra("answer", new int[10]);
		startActivity(myIntent);
	}

}
