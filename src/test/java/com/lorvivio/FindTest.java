/*
 * Drives the Find tab of MainActivity under Robolectric against StandIns.backend. One test checks
 * the dapp list: it is empty with its footer shown when the backend has no dapps, takes ten rows
 * per refresh, pages on load-more, and on a fresh start shows the cached list before page 1
 * replaces it. The other test checks what a dapp tap opens: LoginActivity, a no-wallet dialog or
 * FindDappActivity, depending on login and wallet state. The helpers find the tab's fragment view,
 * count adapter rows and tap a row once it is laid out. The backend's dapp count is changed inside
 * try and set to -1 in finally.
 */
package com.lorvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvivio.activity.AssetsSelectWalletActivity;
import com.lorvivio.activity.FindDappActivity;
import com.lorvivio.activity.LoginActivity;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.common.UIShow;
import com.lorvivio.common.interfaces.WebviewDappInterface;
import com.lorvivio.fragment.MainFindFragment;
import com.lorvivio.model.FindQueryDappModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    @Before
    public void setUp() {
        StandIns.start();
    }

    /**
     * Clicks the Find tab button first, so that the fragment the tab shows is among those the
     * fragment manager holds when they are searched. Fails the test with an AssertionError when no
     * MainFindFragment is attached.
     */
    private static View findTab(MainActivity main) {
        main.findViewById(R.id.find_layout).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFindFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Find tab");
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen still count.
     */
    private static int rows(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.find_recycler)).getAdapter().getItemCount();
    }

    /**
     * A row that is not yet laid out has no view, and clicking it would throw, so the wait comes
     * first. The click goes to the item_find_dapp_item view inside the row, not to the row root.
     */
    private static void tapDapp(View tab, int position) {
        RecyclerView list = tab.findViewById(R.id.find_recycler);
        StandIns.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_find_dapp_item).performClick();
    }

    @Test
    public void dappListShowsTheCacheThenPagesAndKeepsItForTheNextStart() {
        try {
            // With zero dapps the list stays empty and the footer state view turns visible; the
            // wait on the footer comes before the row count is read.
            StandIns.backend.setDappCount(0);
            View tab = findTab(Robolectric.buildActivity(MainActivity.class).setup().get());
            View footer = tab.findViewById(R.id.xlistview_footer_state);
            StandIns.waitFor(() -> footer.getVisibility() == View.VISIBLE);
            assertEquals(0, rows(tab));

            // Twelve dapps for this part of the test: a refresh loads page 1, and the wait on
            // exactly 10 rows fixes the page size at ten. The footer then hides.
            StandIns.backend.setDappCount(12);
            RefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
            refresh.autoRefresh();
            StandIns.waitFor(() -> rows(tab) == 10);
            assertEquals(View.GONE, footer.getVisibility());
            // Load-more fetches page 2, which holds the remaining two dapps: 10 + 2 = 12 rows.
            refresh.autoLoadMore();
            StandIns.waitFor(() -> rows(tab) == 12);

            // The next start shows the cached list at once, before page 1 answers.
            View again = findTab(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals(12, rows(again));
            // After the 12 cached rows show, the page-1 answer replaces them, so the count drops
            // back to 10.
            StandIns.waitFor(() -> rows(again) == 10);
        } finally {
            // Restored in finally so that a failed assertion does not leave the backend serving
            // twelve dapps.
            StandIns.backend.setDappCount(-1);
        }
    }

    @Test
    public void dappOpensInTheBrowserBehindItsLoginAndWalletGates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = findTab(main);
        // The backend's list in this test has three dapps; row 1's title is checked before its
        // gate is tried.
        StandIns.waitFor(() -> rows(tab) == 3);
        RecyclerView list = tab.findViewById(R.id.find_recycler);
        assertEquals("Member DApp", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.find_recycler_title)).getText().toString());

        // Login first (islogin "1"), a wallet first (isaddaccount "1").
        tapDapp(tab, 1);
        // Not logged in, so the tap on row 1 starts LoginActivity instead of the dapp.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapDapp(tab, 2);
        // Row 2 needs a wallet. The latest dialog shows the no-wallet text, and its right button
        // starts AssetsSelectWalletActivity.
        Dialog noWallet = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.find_dapp_nowallet), ((TextView) noWallet.findViewById(R.id.dialog_common_alertone_content)).getText().toString());
        noWallet.findViewById(R.id.dialog_common_alertone_rightbtn).performClick();
        assertEquals(AssetsSelectWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 0 has neither gate and opens FindDappActivity. The dapp model travels serialized
        // under UIShow.ZDapp, and the title bar shows the same name.
        tapDapp(tab, 0);
        FindDappActivity dapp = StandIns.next(main, FindDappActivity.class);
        FindQueryDappModel model = (FindQueryDappModel) dapp.getIntent().getSerializableExtra(UIShow.ZDapp);
        assertEquals("Stub DApp", model.getEnName());
        assertEquals("Stub DApp", ((TextView) dapp.findViewById(R.id.include_common_navibar_title)).getText().toString());
        WebView web = dapp.findViewById(R.id.find_dapp_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix up to v= is compared, so whatever value follows it does not matter.
        assertTrue(url.startsWith(StandIns.backend.getUrl() + "files/dapp.html?v="));
        // The page gets a WebviewDappInterface registered under the JavaScript name Android.
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebviewDappInterface);
        // Finishing the page load makes the client evaluate message('onload?lang=en'), which hands
        // the page the app's language.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("message('onload?lang=en')", shadowOf(web).getLastEvaluatedJavascript());

        // The FAQ button reuses FindDappActivity with the noheader URL, and the native navigation
        // bar is hidden.
        tab.findViewById(R.id.fragment_main_faq).performClick();
        FindDappActivity faq = StandIns.next(main, FindDappActivity.class);
        assertTrue(shadowOf((WebView) faq.findViewById(R.id.find_dapp_webview)).getLastLoadedUrl().startsWith(StandIns.backend.getUrl() + "files/dapp.html?noheader"));
        assertEquals(View.GONE, faq.findViewById(R.id.include_common_navibar).getVisibility());

        // Through both gates.
        StandIns.logIn("alice@example.com");
        tapDapp(tab, 1);
        assertEquals("Member DApp", ((FindQueryDappModel) StandIns.next(main, FindDappActivity.class).getIntent().getSerializableExtra(UIShow.ZDapp)).getEnName());
        // Once a wallet is imported, the second gate is passed as well, so row 2 opens the dapp
        // directly.
        StandIns.importTestWallet();
        tapDapp(tab, 2);
        assertEquals("Wallet DApp", ((FindQueryDappModel) StandIns.next(main, FindDappActivity.class).getIntent().getSerializableExtra(UIShow.ZDapp)).getEnName());
    }
}
