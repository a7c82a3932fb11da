/*
 * Exercises the Mine tab of MainActivity and the screens its rows open: language, currency,
 * follow-us, about, feedback and invite, plus the recommend screen and GlideImageLoader with no
 * stored screen size. The mineTab helpers click the tab and wait for six laid-out rows. Tests then
 * tap a row index and take the started screen through StandIns.next. Stored choices are read back
 * through SharedPreferencesManager and through a second MainActivity, to show that they persist.
 * The marked and redraw helpers check which list row shows as chosen after its adapter is rebound,
 * and a TemporaryFolder holds the PNG files the photo tests write.
 */
package com.lorvivio;

import static com.lorvivio.StandIns.importTestWallet;
import static com.lorvivio.StandIns.logIn;
import static com.lorvivio.StandIns.next;
import static com.lorvivio.StandIns.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvivio.activity.CommonPdfActivity;
import com.lorvivio.activity.FindDappActivity;
import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.activity.MineAboutusActivity;
import com.lorvivio.activity.MineAttentionusActivity;
import com.lorvivio.activity.MineCurrencyActivity;
import com.lorvivio.activity.MineFeedbackActivity;
import com.lorvivio.activity.MineLanguageActivity;
import com.lorvivio.activity.MineRecommendActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.model.FindQueryDappModel;
import com.lorvivio.utils.GlideImageLoader;
import com.lorvivio.utils.ZLanguage;
import com.winfo.photoselector.PhotoSelector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * A new folder for each test, removed afterwards, holding the PNGs written by the feedback and
     * image tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StandIns.start();
    }

    // ---- helpers

    private static MainActivity mineTab() {
        // Builds and sets up a new MainActivity on each call; the language test relies on this to
        // read its settings from a fresh start.
        return mineTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Takes a controller so that a caller can later pause and resume the same activity. The wait
     * for six children covers the row indexes 0 to 5 that the tests tap.
     */
    private static MainActivity mineTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        main.findViewById(R.id.my_layout).performClick();
        StandIns.waitFor(() -> ((RecyclerView) main.findViewById(R.id.mine_recyclerView)).getChildCount() == 6);
        return main;
    }

    /**
     * Reads the content text of a laid-out row. A position with no view would throw, so callers
     * use this only after mineTab's wait.
     */
    private static String rowLabel(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.mine_recyclerView);
        return ((TextView) rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.mine_recycler_content)).getText().toString();
    }

    /** Whether a language or currency row shows as the chosen one (orange title, check image). */
    private static boolean marked(RecyclerView list, int position, int title, int image) {
        // The title colour is compared as a resolved int, so it must equal color_FD6601 exactly,
        // and the image must also be visible; either check alone failing returns false.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(title)).getCurrentTextColor() == list.getContext().getColor(R.color.color_FD6601)
                && row.findViewById(image).getVisibility() == View.VISIBLE;
    }

    /**
     * notifyDataSetChanged alone only schedules a rebind. Measuring at the list's current size and
     * laying it out again rebinds the rows now, so that marked reads the new state.
     */
    private static void redraw(RecyclerView list) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    // ---- jobs

    @Test
    public void languageIsStoredWhereTheMineRowAndEveryScreenReadIt() {
        // Row 1 opens the language screen, where row 0 is marked before any change.
        MainActivity main = mineTab();
        tapRow(main.findViewById(R.id.mine_recyclerView), 1);
        MineLanguageActivity screen = next(main, MineLanguageActivity.class);
        RecyclerView list = screen.findViewById(R.id.mine_language_recycler);
        assertTrue(marked(list, 0, R.id.language_recycler_title, R.id.language_recycler_image));

        // A tap stores its row's language through ZLanguage, then UIShow.RestartForLanguageChange
        // ends the process; the test makes the tap's store call and checks what reads the code.
        ZLanguage.getInstance().setLangueage(3);
        // Index 3 is stored as the code ko.
        assertEquals("ko", SharedPreferencesManager.getZLangueage());
        // The list is redrawn so its rows rebind against the stored code.
        redraw(list);
        // One row at a time is marked: row 3 now, and row 0 no longer.
        assertTrue(marked(list, 3, R.id.language_recycler_title, R.id.language_recycler_image));
        assertFalse(marked(list, 0, R.id.language_recycler_title, R.id.language_recycler_image));

        // A new MainActivity takes the stored code as its locale, and the Mine language row's
        // label follows it.
        MainActivity restarted = mineTab();
        assertEquals("ko", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(restarted.getString(R.string.mine_language_ko), rowLabel(restarted, 1));
    }

    @Test
    public void currencyTapStoresTheIndexTheMineRowAndAssetsUse() {
        // A wallet is imported so that the Assets tab has token rows whose values show in the
        // chosen currency.
        importTestWallet();
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mineTab(controller);
        // Before any choice, row 2's label is the mine_currency_my string and row 0 of the
        // currency list is marked.
        assertEquals(main.getString(R.string.mine_currency_my), rowLabel(main, 2));
        tapRow(main.findViewById(R.id.mine_recyclerView), 2);
        MineCurrencyActivity screen = next(main, MineCurrencyActivity.class);
        RecyclerView list = screen.findViewById(R.id.mine_currency_recycler);
        assertTrue(marked(list, 0, R.id.currency_recycler_title, R.id.currency_recycler_image));

        // Tapping row 1 stores index 1 at once, as the read through SharedPreferencesManager
        // shows.
        tapRow(list, 1);
        assertEquals(1, SharedPreferencesManager.getZCurrencyUnit());
        redraw(list);
        assertTrue(marked(list, 1, R.id.currency_recycler_title, R.id.currency_recycler_image));

        // After the pause and resume, the Mine currency row's label is waited on until it reads
        // the mine_currency_tz string.
        controller.pause().resume();
        StandIns.waitFor(() -> main.getString(R.string.mine_currency_tz).equals(rowLabel(main, 2)));
        // Switching to Assets and resuming again gives a balance-type label ending with the baht
        // sign for index 1.
        main.findViewById(R.id.assets_layout).performClick();
        controller.pause().resume();
        assertTrue(((TextView) main.findViewById(R.id.assets_host_balance_type)).getText().toString().endsWith("(฿)"));
        // TRUE at 0.1 USD, 35 THB a USD: 3.5 baht.
        RecyclerView tokens = main.findViewById(R.id.assets_recycler_true);
        // The first token row's value arrives after layout, so it is waited on. A prefix match on
        // ฿3.5 leaves room for more digits after it.
        StandIns.waitFor(() -> tokens.getChildCount() > 0
                && ((TextView) tokens.getChildAt(0).findViewById(R.id.assets_token_unit)).getText().toString().startsWith("฿3.5"));
    }

    @Test
    public void followUsRowCopiesItsText() {
        // Row 3 opens the follow-us list of five entries; entry 2 is the Telegram row.
        MainActivity main = mineTab();
        tapRow(main.findViewById(R.id.mine_recyclerView), 3);
        MineAttentionusActivity screen = next(main, MineAttentionusActivity.class);
        RecyclerView list = screen.findViewById(R.id.mine_attention_recycler);
        assertEquals(5, list.getAdapter().getItemCount());
        View telegram = list.getLayoutManager().findViewByPosition(2);
        assertEquals("Telegram", ((TextView) telegram.findViewById(R.id.attention_recycler_title)).getText().toString());
        // Clicking a row copies its text to the clipboard and shows the already-copied toast. Only
        // the clip's first item is compared.
        telegram.findViewById(R.id.attention_recycler_item).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ExampleProject", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.common_already_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionOffersUpdateOrNoneAndPrivacy() {
        MainActivity main = mineTab();
        // Row 4 opens About, whose version text contains 4.0.0.
        tapRow(main.findViewById(R.id.mine_recyclerView), 4);
        MineAboutusActivity screen = next(main, MineAboutusActivity.class);
        assertTrue(((TextView) screen.findViewById(R.id.mine_about_version)).getText().toString().contains("4.0.0"));

        // The current latest dialog is kept so the wait can tell when a new one appears. Comparing
        // identity keeps an older dialog from passing the check.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.mine_about_newversion).performClick();
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The update dialog's subtitle shows the backend's dapp.html URL, and the first line of
        // its content, trimmed, is the first change note.
        assertEquals(StandIns.backend.getUrl() + "files/dapp.html", ((TextView) update.findViewById(R.id.dialog_update_subtitle)).getText().toString());
        assertEquals("Fixed some bugs", ((TextView) update.findViewById(R.id.dialog_update_content)).getText().toString().split("\n")[0].trim());
        update.findViewById(R.id.dialog_update_later).performClick();
        // The later button closes the dialog.
        assertFalse(update.isShowing());

        // With the latest version equal to the shown 4.0.0 there is no update: a not_have_version
        // toast shows, and no new dialog appears, so the latest dialog is still the one closed
        // above.
        StandIns.backend.setLatestVersion("4.0.0");
        try {
            screen.findViewById(R.id.mine_about_newversion).performClick();
            StandIns.waitFor(() -> screen.getString(R.string.not_have_version).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(update, ShadowDialog.getLatestDialog());
        } finally {
            // Set to 4.1.0 in finally so that a failure here does not leave the backend reporting
            // 4.0.0.
            StandIns.backend.setLatestVersion("4.1.0");
        }

        // The privacy button starts CommonPdfActivity with the backend's privacy.pdf URL under
        // UIShow.ZUrl.
        screen.findViewById(R.id.mine_about_property).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(StandIns.backend.getUrl() + "files/privacy.pdf", pdf.getStringExtra(UIShow.ZUrl));
    }

    @Test
    public void feedbackUploadsThePhotosThenSavesWithTheirPaths() throws Exception {
        MainActivity main = mineTab();
        // Row 5 opens the feedback screen.
        tapRow(main.findViewById(R.id.mine_recyclerView), 5);
        MineFeedbackActivity screen = next(main, MineFeedbackActivity.class);
        View submit = screen.findViewById(R.id.mine_feedback_submit);
        TextView second = screen.findViewById(R.id.mine_feedback_btn_2);
        // The category buttons turn visible once their labels load, so the wait comes before the
        // second button is read.
        StandIns.waitFor(() -> second.getVisibility() == View.VISIBLE);
        assertEquals("Problem", second.getText().toString());
        second.performClick();
        TextView spinner = screen.findViewById(R.id.mine_feedback_nice_spinner);
        assertEquals("Wallet", spinner.getText().toString());
        spinner.performClick();
        // The spinner's choices come from the application's latest ListPopupWindow. Clicking item
        // 2 there sets the spinner to DApp.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        types.performItemClick(types.getChildAt(2), 2, 2);
        assertEquals("DApp", spinner.getText().toString());

        // Empty text keeps submit disabled; typing enables it and counts.
        assertFalse(submit.isEnabled());
        EditText text = screen.findViewById(R.id.mine_feedback_et_msg);
        text.setText("Hello");
        StandIns.waitFor(submit::isEnabled);
        // The counter shows the text length over a limit of 150, so Hello gives 5/150.
        assertEquals("5/150", ((TextView) screen.findViewById(R.id.mine_feedback_word_count)).getText().toString());
        // Clearing the text disables submit again, and typing enables it, which checks the rule
        // both ways.
        text.setText("");
        StandIns.waitFor(() -> !submit.isEnabled());
        text.setText("Hello");
        StandIns.waitFor(submit::isEnabled);

        // Three photos, as the picker hands them back.
        ArrayList<String> paths = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        // Each photo is an 8 by 8 PNG in a different colour, so the three files' bytes differ and
        // each upload can be matched to its own file.
        for (int i = 0; i < 3; i++) {
            File file = folder.newFile("photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        screen.findViewById(R.id.mine_feedbac_photo_Add).performClick();
        // The picker's answer is fed back by hand with request code 100 and PhotoSelector's result
        // intent holding the three paths.
        shadowOf(screen).callOnActivityResult(100, Activity.RESULT_OK, PhotoSelector.resultIntent(paths));
        // The count reads 3 and the third thumbnail is visible.
        assertEquals("3", ((TextView) screen.findViewById(R.id.mine_feedback_photo_count)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mine_feedback_photo3).getVisibility());

        submit.performClick();
        // No second tap while the uploads run.
        assertFalse(submit.isEnabled());
        // On success the toast shows, the text is cleared and submit stays disabled because the
        // text is now empty.
        StandIns.waitFor(() -> screen.getString(R.string.mine_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());
        assertFalse(submit.isEnabled());
        // The saved record holds category 2 from the second button, type 3 from popup item 2, and
        // pdetail, the comma-joined upload paths.
        Map<String, String> saved = StandIns.backend.lastFeedback();
        assertEquals("Hello", saved.get("content"));
        assertEquals("2", saved.get("category"));
        assertEquals("3", saved.get("type"));
        String[] stored = saved.get("pdetail").split(",");
        assertEquals(3, stored.length);
        for (String path : stored) {
            // Everything up to and including the first hyphen of a stored path is dropped, which
            // leaves a local name such as photo0.png. That file's bytes must equal what the
            // backend received under the full path.
            File photo = new File(folder.getRoot(), path.substring(path.indexOf('-') + 1));
            assertArrayEquals(Files.readAllBytes(photo.toPath()), StandIns.backend.uploaded(path));
        }

        // The picker reopened and cancelled clears the photos and their thumbnails.
        shadowOf(screen).callOnActivityResult(100, Activity.RESULT_CANCELED, null);
        // A count of 0 and a hidden first thumbnail show that the photos were cleared.
        assertEquals("0", ((TextView) screen.findViewById(R.id.mine_feedback_photo_count)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.mine_feedback_photo1).getVisibility());
    }

    @Test
    public void imagesLoadBeforeAnyScreenIsMeasuredAndShowTheirPlaceholder() throws Exception {
        // No screen size stored yet and no screen to measure: a photo still decodes.
        SharedPreferencesManager.setZScreenWidth(0);
        SharedPreferencesManager.setZScreenHeight(0);
        LorvivioApplication.activity = null;
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(8, GlideImageLoader.decodeBitmap(file.getPath()).getWidth());

        // A rounded image shows its placeholder while it loads.
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        // Loads with a corner radius of 10 and common_add_photo as the placeholder. The drawable
        // is checked straight after the call, so a non-null drawable here means the placeholder is
        // set.
        GlideImageLoader.loadImage(icon, StandIns.backend.getUrl() + "files/logo.png", 10, R.mipmap.common_add_photo);
        assertTrue(icon.getDrawable() != null);
    }

    @Test
    public void inviteRowOpensTheInvitePageOnlyWhenLoggedIn() {
        MainActivity main = mineTab();
        // Row 0 while logged out starts LoginActivity.
        tapRow(main.findViewById(R.id.mine_recyclerView), 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("alice@example.com");
        // After login the same row opens FindDappActivity. Its model's address is the backend's
        // noheader page, and the WebView loads a URL starting with it, so further query text may
        // follow.
        tapRow(main.findViewById(R.id.mine_recyclerView), 0);
        FindDappActivity invite = next(main, FindDappActivity.class);
        String page = StandIns.backend.getUrl() + "files/dapp.html?noheader";
        assertEquals(page, ((FindQueryDappModel) invite.getIntent().getSerializableExtra(UIShow.ZDapp)).getAddress());
        assertTrue(shadowOf((WebView) invite.findViewById(R.id.find_dapp_webview)).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void recommendShowsOneDictionaryImageAndSharesTheOther() throws Exception {
        MainActivity main = mineTab();
        // Opened through UIShow directly rather than from a Mine row.
        UIShow.showMineRecommendActivity(main);
        MineRecommendActivity screen = next(main, MineRecommendActivity.class);
        ImageView image = screen.findViewById(R.id.mine_recommend_image);
        // Waits for the image to hold a bitmap and for the latest dialog to close, so that share
        // is tapped only after loading.
        StandIns.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.mine_recommend_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // share-back.png (blue) shows, share.png (orange) is shared.
        assertEquals(0xFF2E6CDF, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is read back through the content resolver from EXTRA_STREAM. Its pixel
        // is then compared to red 0xFD, green 0x66 and blue 0, with each channel allowed to be off
        // by less than 8.
        Bitmap shared = BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(stream));
        int pixel = shared.getPixel(10, 10);
        assertTrue(Math.abs(Color.red(pixel) - 0xFD) < 8 && Math.abs(Color.green(pixel) - 0x66) < 8 && Color.blue(pixel) < 8);
    }
}
