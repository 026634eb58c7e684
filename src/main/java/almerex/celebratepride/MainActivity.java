/*
 * Lets the user pick a gallery image, paints six colored stripes over a copy of it and shows the
 * result, then saves it as a JPEG on external storage, shares it, or sets it as the wallpaper.
 * Picking runs getImageGallery, then onActivityResult with request code 1, then getRealPathFromURI
 * and getImageProcess, which leaves the path and the striped bitmap in static fields. The rotate
 * button toggles isHorizontal and redraws from the stored path with horizontal or vertical
 * stripes. Save, share and wallpaper read the static bitmap and reopen the picker when it is null;
 * share reuses the saved file in pathTam until a redraw clears it.
 */
package almerex.celebratepride;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import almerex.celebratepride.navigation.NavigationMenu;

public class MainActivity extends BaseActivity {
	/**
	 * ********************************** Public VAR
	 * **********************************
	 */
	/**
	 * pathTam caches the saved file URI for sharing. getImageProcess and the vertical rotate clear
	 * it so a changed image is saved again.
	 */
	static String pathTam = "";
	static String urlTam = "";
	Button bntSave;
	Button bntSetBackground;
	Button bntShare;
	Button bntRotale;
	ImageButton slide_menu;
	/**
	 * Last URI returned by the image picker.
	 */
	static Uri currImageURI;
	NavigationMenu menuLEFT;
	/**
	 * File path of the last picked image; the empty string means nothing has been chosen yet,
	 * which rotale checks.
	 */
	static String pathChosenImage = "";
	/**
	 * Set in onCreate; the static helpers read mContext and mActivity, so they only work after
	 * onCreate has run.
	 */
	static Context mContext;
	static Activity mActivity;
	/**
	 * Current striped image; null until an image has been processed.
	 */
	static Bitmap bitmap;
	static ImageView imgView;
	/**
	 * Stripe orientation for the next redraw; true means horizontal bands.
	 */
	boolean isHorizontal = true;

	/**
	 * ********************************** Override METHOD
	 * **********************************
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initialize builds the left navigation menu, which menuLEFT reads further down.
		initialize();
		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		bntSave = (Button) findViewById(R.id.bntSave);
		bntSetBackground = (Button) findViewById(R.id.bntSetBackground);
		bntShare = (Button) findViewById(R.id.bntShare);
		bntRotale = (Button) findViewById(R.id.bntRotale);
		bntShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				share();
			}
		});
		bntSetBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setWallPaper();
			}
		});

		bntSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SaveImge();
			}
		});
		mContext = getBaseContext();
		imgView = (ImageView) findViewById(R.id.imgView);
		// Must be set before any image is processed, because adjustOpacity loads the stripe colors
		// through it.
		mActivity = this;
		// Returns the menu built in initialize; reading it before that call would give null.
		menuLEFT = getNavigationMenu();
		slide_menu = (ImageButton) findViewById(R.id.slide_menu);
		slide_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuLEFT.showLeftMenu();
			}
		});
		// set action click on imgView
		imgView.setImageDrawable(mActivity.getResources().getDrawable(
				R.drawable.addthis_128));
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				imgView.setBackgroundDrawable(null);
				getImageGallery();
			}
		});

		bntRotale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggling before rotale lets it read the new orientation; from the initial true,
				// the first tap draws vertical stripes.
				isHorizontal = !isHorizontal;
				rotale();
			}
		});
	}

	private void rotale() {
		if (isHorizontal) {
			// The horizontal case goes through getImageProcess, which also clears pathTam.
			if (!pathChosenImage.equals("")) {
				getImageProcess(pathChosenImage);
			} else {
				Toast.makeText(mContext, "Please choose an image ", 1000).show();
				getImageGallery();
			}

		} else {
			if (!pathChosenImage.equals("")) {
				File imgFile = new File(pathChosenImage);
				// If the file no longer exists nothing changes and bitmap keeps the previous
				// image.
				if (imgFile.exists()) {
					Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					bitmap = adjustOpacityVertical(myBitmap);
					imgView.setImageBitmap(bitmap);
					// Cleared so the next share saves this vertical version instead of reusing the
					// earlier file.
					pathTam = "";
				}
			} else {
				Toast.makeText(mContext, "Please choose an image ", 1000).show();
				getImageGallery();
			}
		}
	}

	private void share() {
		if (MainActivity.bitmap == null) {
			Toast.makeText(mContext, "Please choose an image ", 1000).show();
			getImageGallery();
		} else {
			// The first share saves the image and later shares reuse that file URI; the second
			// check stops here when saving failed and returned the empty string.
			if (pathTam.equals(""))
				pathTam = SaveImge();
			if (pathTam.equals(""))
				return;
			Uri bmpUri = Uri.parse(pathTam);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String appPackageName = mActivity.getPackageName();
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Great events to celebrate and recognise our LGBT community \n"
									+ "https://play.google.com/store/apps/details?id="
									+ appPackageName);
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			startActivity(Intent.createChooser(shareIntent, "Share Image"));

		}

	}

	public void getImageGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 is the one onActivityResult checks.
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Request code 1 matches getImageGallery.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// super is not called, so results are not forwarded to currentFragment; cancelled
			// picks and other request codes do nothing.
			currImageURI = result.getData();
			String pathImage = getRealPathFromURI(currImageURI);
			if (pathImage != null) {
				// The check is a substring match, so "/a/b.jpg" passes because ".jpg" is found
				// after the first character; extensions such as ".jpeg" or lowercase ".tif" don't
				// match, and such a pick is dropped without a message.
				if (pathImage.indexOf(".png") > 0
						|| pathImage.indexOf(".jpg") > 0
						|| pathImage.indexOf(".PNG") > 0
						|| pathImage.indexOf(".JPG") > 0
						|| pathImage.indexOf(".TIF") > 0) {
					// getImageProcess always draws horizontal stripes, so the flag is reset to
					// match before the next rotate.
					isHorizontal = true;
					getImageProcess(pathImage);
				}
			} else {
				// A null path comes from getRealPathFromURI when the URI has no DATA column value
				// or the query failed.
				Toast.makeText(mContext,
						"Please choose an image from SDCard ", 1000).show();
				getImageGallery();
			}

		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		String toReturn = null;
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// Asks the resolver for the DATA column of the URI; a null cursor, an empty result or
			// a missing column throws inside the try and leaves null as the result.
			cursor = mActivity.getContentResolver().query(contentUri,
					proj, null, null, null);
			cursor.moveToFirst();
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			toReturn = cursor.getString(column_index);
		} catch (Exception ex) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return toReturn;

	}

	public void setWallPaper() {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());
		try {
			// Sets the striped bitmap, not the original picture; an IOException is only printed.
			if (bitmap != null) {
				myWallpaperManager.setBitmap(bitmap);
				Toast.makeText(mContext, "Done!", 1000).show();
			} else {
				Toast.makeText(mContext, "Please choose an image ", 1000).show();
				getImageGallery();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private String SaveImge() {
		String toReturn = "";
		if (bitmap != null) {
			// A random UUID name gives each save its own file, so repeated saves never overwrite
			// one another.
			String filename = UUID.randomUUID().toString() + ".jpg";
			File sd = new File(Environment.getExternalStorageDirectory()
					+ "/CelebratePride_AlmeRex");
			if (!sd.exists()) {
				sd.mkdir();

			}

			File dest = new File(sd, filename);
			if (dest.exists()) {
				dest.delete();
			}
			// try-with-resources closes the stream; JPEG quality is 90 on a 0 to 100 scale.
			try (FileOutputStream out = new FileOutputStream(dest)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				Toast.makeText(mContext,
						"Save Done! sdCard/CelebratePride_AlmeRex", 1000)
						.show();
				// This URI string is what share parses and caches in pathTam.
				toReturn = "file:///" + dest.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				// The empty string signals failure to share.
				toReturn = "";
			}

		} else {
			Toast.makeText(mContext, "Please choose an image ", 1000).show();
			getImageGallery();
		}
		return toReturn;
	}

	/** ********************************
	 * Public METHOD from BaseActivity or BaseFragment
	 * ********************************
	 */
	@Override
	protected int getContainerId() {
		return 0;
	}

	/** ********************************
	 * Private METHOD
	 * ********************************
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "UseSparseArrays" })
	private void initialize() {
		initializeNavigationMenu(NavigationMenu.Mode.LEFT);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// Integer halves of the display, for example 1080 by 1920 pixels gives widthColumn 540 and
		// heigtColumn 960.
		GridViewConfig.heigtColumn = displaymetrics.heightPixels / 2;
		GridViewConfig.widthColumn = displaymetrics.widthPixels / 2;
		Point size = new Point();
		WindowManager w = getWindowManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
			@SuppressWarnings("unused")
			int measuredWidth = size.x;
			@SuppressWarnings("unused")
			int measuredHeight = size.y;
		} else {
			@SuppressWarnings("deprecation")
			int measuredWidth = w.getDefaultDisplay().getWidth();
			@SuppressWarnings("deprecation")
			int measuredHeight = w.getDefaultDisplay().getHeight();
		}

	}

	/**
	 * Precondition: onCreate has set imgView and mActivity, which this method and adjustOpacity
	 * use.
	 */
	public static void getImageProcess(String path) {
		Log.v("getImageProcess", path);
		File imgFile = new File(path);
		// pathTam is cleared and the path recorded even when the file turns out not to exist.
		pathTam = "";
		pathChosenImage = path;
		if (imgFile.exists()) {
			Log.v("getImageProcess", path);
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile
					.getAbsolutePath());
			bitmap = adjustOpacity(myBitmap);
			imgView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Copies the source minus its last column and row, shows the copy at once, and paints six
	 * full-width bands over it in the in_flag colors; how much of the picture shows through
	 * depends on the alpha of those color resources.
	 */
	private static Bitmap adjustOpacity(Bitmap bitmap2) {
		Paint alphaPaint1 = new Paint();
		alphaPaint1.setColor(mActivity.getResources().getColor(
				R.color.in_flag_1));

		Paint alphaPaint2 = new Paint();
		alphaPaint2.setColor(mActivity.getResources().getColor(
				R.color.in_flag_2));

		Paint alphaPaint3 = new Paint();
		alphaPaint3.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_3));

		Paint alphaPaint4 = new Paint();
		alphaPaint4.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_4));

		Paint alphaPaint5 = new Paint();
		alphaPaint5.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_5));

		Paint alphaPaint6 = new Paint();
		alphaPaint6.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_6));

		// The copy is one pixel narrower and shorter than the source, while the bands below are
		// measured on the source, so the last band reaches the edge.
		Bitmap bmp = Bitmap.createBitmap(bitmap2, 0, 0,
				bitmap2.getWidth() - 1, bitmap2.getHeight() - 1);
		imgView.setImageBitmap(bmp);
		Canvas canvas = new Canvas(bmp);

		// Six horizontal flag stripes drawn over the image.
		canvas.drawRect(0, 0, bitmap2.getWidth(), bitmap2.getHeight() / 6,
				alphaPaint1);
		// Integer division sets the band edges: a height of 100 gives edges 0, 16, 33, 50, 66, 83
		// and 100, so band heights are 16, 17, 17, 16, 17 and 17.
		canvas.drawRect(0, bitmap2.getHeight() / 6, bitmap2.getWidth(),
				bitmap2.getHeight() / 3, alphaPaint2);

		canvas.drawRect(0, bitmap2.getHeight() / 3, bitmap2.getWidth(),
				(bitmap2.getHeight() * 3) / 6, alphaPaint3);

		canvas.drawRect(0, (bitmap2.getHeight() * 3) / 6, bitmap2.getWidth(),
				(bitmap2.getHeight() * 4) / 6, alphaPaint4);

		canvas.drawRect(0, (bitmap2.getHeight() * 4) / 6, bitmap2.getWidth(),
				(bitmap2.getHeight() * 5) / 6, alphaPaint5);

		canvas.drawRect(0, (bitmap2.getHeight() * 5) / 6, bitmap2.getWidth(),
				(bitmap2.getHeight() * 6) / 6, alphaPaint6);

		return bmp;
	}

	/**
	 * Same as adjustOpacity but the six bands run top to bottom and split the width, so a
	 * 900-pixel-wide source gives edges at 0, 150, 300, 450, 600, 750 and 900.
	 */
	private static Bitmap adjustOpacityVertical(Bitmap bitmap2) {
		Paint alphaPaint1 = new Paint();
		alphaPaint1.setColor(mActivity.getResources().getColor(
				R.color.in_flag_1));

		Paint alphaPaint2 = new Paint();
		alphaPaint2.setColor(mActivity.getResources().getColor(
				R.color.in_flag_2));

		Paint alphaPaint3 = new Paint();
		alphaPaint3.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_3));

		Paint alphaPaint4 = new Paint();
		alphaPaint4.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_4));

		Paint alphaPaint5 = new Paint();
		alphaPaint5.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_5));

		Paint alphaPaint6 = new Paint();
		alphaPaint6.setColor(mActivity.getResources()
				.getColor(R.color.in_flag_6));

		Bitmap bmp = Bitmap.createBitmap(bitmap2, 0, 0,
				bitmap2.getWidth() - 1, bitmap2.getHeight() - 1);
		imgView.setImageBitmap(bmp);
		Canvas canvas = new Canvas(bmp);

		// Six vertical flag stripes drawn over the image.
		canvas.drawRect(0, 0, bitmap2.getWidth() / 6, bitmap2.getHeight(),
				alphaPaint1);
		canvas.drawRect(bitmap2.getWidth() / 6, 0, bitmap2.getWidth() / 3,
				bitmap2.getHeight(), alphaPaint2);

		canvas.drawRect(bitmap2.getWidth() / 3, 0,
				(bitmap2.getWidth() * 3) / 6, bitmap2.getHeight(), alphaPaint3);

		canvas.drawRect((bitmap2.getWidth() * 3) / 6, 0,
				(bitmap2.getWidth() * 4) / 6, bitmap2.getHeight(), alphaPaint4);

		canvas.drawRect((bitmap2.getWidth() * 4) / 6, 0,
				(bitmap2.getWidth() * 5) / 6, bitmap2.getHeight(), alphaPaint5);

		canvas.drawRect((bitmap2.getWidth() * 5) / 6, 0,
				(bitmap2.getWidth() * 6) / 6, bitmap2.getHeight(), alphaPaint6);

		return bmp;
	}
}
