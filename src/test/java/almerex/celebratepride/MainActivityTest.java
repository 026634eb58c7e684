/*
 * Drives MainActivity through its views as a user would. Each picture test picks a 60x60 grey
 * picture through the activity's chooser, answered by the Gallery provider. It then taps one
 * button and checks the bitmap, file, intent, wallpaper or toast that follows. setUp clears the
 * activity's static picture fields and registers Gallery before the activity starts, so each test
 * begins with no picture chosen.
 */
package almerex.celebratepride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * MainActivity's start and picture actions, through its buttons as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** The chosen picture: 60x60 of one grey, so stripe k covers rows (or columns) 10k-10 to 10k. */
	private static final int GREY = 0xFF404040;
	/**
	 * Colour resources of the six stripes, from the top for horizontal stripes and from the left
	 * for vertical ones; assertStripes reads FLAG[k] for stripe k+1.
	 */
	private static final int[] FLAG = { R.color.in_flag_1, R.color.in_flag_2, R.color.in_flag_3,
			R.color.in_flag_4, R.color.in_flag_5, R.color.in_flag_6 };

	private MainActivity activity;

	@Before
	public void setUp() {
		// The chosen picture lives in static fields, which outlive one test's activity.
		MainActivity.bitmap = null;
		MainActivity.pathChosenImage = "";
		MainActivity.pathTam = "";
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void startShowsBarPictureButtonsAdAndMenu() {
		View bar = activity.getActionBar().getCustomView();
		assertTrue(bar.findViewById(R.id.action_left_holder).isShown());
		assertEquals(View.GONE, bar.findViewById(R.id.menu_save).getVisibility());
		ImageView picture = activity.findViewById(R.id.imgView);
		// With nothing chosen, the picture view shows the addthis_128 drawable, identified by the
		// resource it was created from.
		assertEquals(R.drawable.addthis_128, shadowOf(picture.getDrawable()).getCreatedFromResId());
		for (int id : new int[] { R.id.bntSave, R.id.bntSetBackground, R.id.bntShare, R.id.bntRotale, R.id.adView }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.left_menu_frame) instanceof LeftMenuFragment);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The activity sets GridViewConfig's column sizes to half the screen: a 320x470 screen
		// gives 160 and 235.
		assertEquals(metrics.widthPixels / 2, GridViewConfig.widthColumn);
		assertEquals(metrics.heightPixels / 2, GridViewConfig.heigtColumn);
	}

	@Test
	public void choosingAPictureDrawsHorizontalStripes() throws Exception {
		// picture() returns an absolute path starting with a slash, so it becomes the URI's path
		// and Gallery hands it back unchanged.
		choose(Uri.parse("content://gallery" + picture()));
		assertStripes(shown(), true);
	}

	@Test
	public void rotateSwitchesBetweenVerticalAndHorizontalStripes() throws Exception {
		choose(Uri.parse("content://gallery" + picture()));
		// Each rotate tap flips the stripe direction, so a second tap brings back horizontal
		// stripes.
		activity.findViewById(R.id.bntRotale).performClick();
		assertStripes(shown(), false);
		activity.findViewById(R.id.bntRotale).performClick();
		assertStripes(shown(), true);
	}

	@Test
	public void saveWritesAJpeg() throws Exception {
		choose(Uri.parse("content://gallery" + picture()));
		activity.findViewById(R.id.bntSave).performClick();
		// One save must leave exactly one file in this folder, a JPEG that decodes back into a
		// bitmap.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "CelebratePride_AlmeRex").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
	}

	@Test
	public void shareSendsTheSavedFileOnceUntilThePictureChanges() throws Exception {
		choose(Uri.parse("content://gallery" + picture()));
		activity.findViewById(R.id.bntShare).performClick();
		// The share tap starts a chooser; the ACTION_SEND it wraps sits in the chooser's
		// EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).exists());
		// A second share with the picture unchanged sends the same file URI again.
		activity.findViewById(R.id.bntShare).performClick();
		Intent again = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(stream, again.getParcelableExtra(Intent.EXTRA_STREAM));
		// Rotating changes the picture, so the next share must point at a different file that
		// exists.
		activity.findViewById(R.id.bntRotale).performClick();
		activity.findViewById(R.id.bntShare).performClick();
		Intent rotated = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri vertical = rotated.getParcelableExtra(Intent.EXTRA_STREAM);
		assertNotEquals(stream, vertical);
		assertTrue(new File(vertical.getPath()).exists());
	}

	@Test
	public void wallpaperTakesTheStripedPicture() throws Exception {
		choose(Uri.parse("content://gallery" + picture()));
		activity.findViewById(R.id.bntSetBackground).performClick();
		// The wallpaper gets the striped bitmap, not the plain grey picture, and a Done! toast
		// follows.
		assertStripes(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM), true);
		assertEquals("Done!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAPictureEachJobAsksForOne() {
		// Each of the four buttons, with no picture chosen, shows the same toast and opens the
		// chooser; assertChooserOpened takes one started-for-result intent per click.
		for (int id : new int[] { R.id.bntRotale, R.id.bntSave, R.id.bntShare, R.id.bntSetBackground }) {
			activity.findViewById(id).performClick();
			assertEquals("Please choose an image ", ShadowToast.getTextOfLatestToast());
			assertChooserOpened();
		}
		// A URI that no registered provider answers yields the SDCard toast and a new chooser
		// instead of a picture.
		choose(Uri.parse("content://nowhere/picture"));
		assertEquals("Please choose an image from SDCard ", ShadowToast.getTextOfLatestToast());
		assertChooserOpened();
	}

	/** Taps the picture and answers the chooser with the given URI, as Android does. */
	private void choose(Uri uri) {
		activity.findViewById(R.id.imgView).performClick();
		Intent chooser = assertChooserOpened();
		// The result is matched to the intent that was started, so the outer chooser is passed,
		// not the GET_CONTENT intent wrapped inside it.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private Intent assertChooserOpened() {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		Intent content = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
		assertEquals("image/*", content.getType());
		return started.intent;
	}

	private String picture() throws Exception {
		// One flat colour at full alpha, so every pixel under a stripe blends with the same grey
		// and one expected value fits the whole stripe.
		Bitmap grey = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		grey.eraseColor(GREY);
		File file = new File(activity.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG keeps the grey exact; lossy compression could push channels past the tolerance
			// in assertStripes.
			grey.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView)).getDrawable()).getBitmap();
	}

	/** Stripe k shows in_flag_k laid over the grey picture. */
	private void assertStripes(Bitmap bitmap, boolean horizontal) {
		for (int k = 0; k < 6; k++) {
			int flag = activity.getColor(FLAG[k]);
			// Samples the middle of stripe k+1 at row (or column) 10k+5, so k=0 reads 5 and k=5
			// reads 55, away from stripe borders.
			int pixel = horizontal ? bitmap.getPixel(30, 10 * k + 5) : bitmap.getPixel(10 * k + 5, 30);
			int alpha = Color.alpha(flag);
			// Shifts 0, 8 and 16 select blue, green and red; the alpha byte is not compared.
			for (int shift = 0; shift <= 16; shift += 8) {
				// The flag colour alpha-blended over grey with integer division: alpha 128, flag
				// channel 255 and grey 0x40 (64) give (255*128 + 64*127)/255 = 40768/255 = 159.
				int expected = ((flag >> shift & 0xFF) * alpha + (GREY >> shift & 0xFF) * (255 - alpha)) / 255;
				// A delta of 2 absorbs rounding in the blend.
				assertEquals("stripe " + (k + 1), expected, pixel >> shift & 0xFF, 2);
			}
		}
	}

	/** The gallery's part: answers the DATA column with the path of the content URI. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { uri.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
