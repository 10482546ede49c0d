/*
 * Checks MainActivity from launch: which page it opens with, depending on saved printers; that
 * each options item moves the pager to its page; and how Back walks back. The about, answers, call
 * and site items are checked by the text or intent they produce. Started intents are read with
 * nextStartedActivity in the order they were sent.
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Start, the options menu, Back, and the pages that need no server. */
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnPrinterChoiceWithoutSavedPrinters() {
        start();
        assertEquals(GlobalValue.PAGE_CHOICE_MODEL, page());
    }

    @Test
    public void startsOnSavedPrinterList() {
        savePrinters(new Model(101, "PRN", "HP", "HP LaserJet 1010"));
        start();
        assertEquals(GlobalValue.PAGE_MODEL_LIST, page());
        ListView list = view(GlobalValue.PAGE_MODEL_LIST, R.id.lvModelList);
        // One saved printer plus the trailing add row gives two rows.
        assertEquals(2, list.getCount());
        assertEquals("HP LaserJet 1010", rowText(list, 0, R.id.tvDesc));
        assertEquals(app.getString(R.string.text_model_list_AddPrn), rowText(list, 1, R.id.tvDesc));
    }

    @Test
    public void menuOpensEachPageAndBackReturns() throws Exception {
        startServer();
        savePrinters(new Model(101, "PRN", "HP", "HP LaserJet 1010"));
        start();
        // Each pair is a menu item id and the page it must show. The model list comes last, so the
        // loop ends there.
        int[][] items = {{R.id.menu_item_about, GlobalValue.PAGE_ABOUT},
                {R.id.menu_item_answer_list, GlobalValue.PAGE_ANSWER_LIST},
                {R.id.menu_item_message, GlobalValue.PAGE_MESSAGE},
                {R.id.menu_item_model_list, GlobalValue.PAGE_MODEL_LIST}};
        for (int[] item : items) {
            menu(item[0]);
            assertEquals(item[1], page());
        }
        menu(R.id.menu_item_message);
        // Back from the message page returns to the printer list; Back on the list keeps the page
        // and does not finish the activity.
        activity.onBackPressed();
        assertEquals(GlobalValue.PAGE_MODEL_LIST, page());
        activity.onBackPressed();
        assertEquals(GlobalValue.PAGE_MODEL_LIST, page());
        assertFalse(activity.isFinishing());

        // Row 1 is the add row after the one printer, and it opens the choice page.
        tapRow(view(GlobalValue.PAGE_MODEL_LIST, R.id.lvModelList), 1);
        searchModels(R.id.imageButtonTypePRN, R.id.imageButtonTechLaser, R.id.imageButtonVendorHP);
        assertEquals(GlobalValue.PAGE_MODEL_NAME, page());
        // From the model name page, Back goes to the choice page; the idle lets the page change
        // settle.
        activity.onBackPressed();
        idle();
        assertEquals(GlobalValue.PAGE_CHOICE_MODEL, page());
    }

    @Test
    public void aboutShowsItsNumber() {
        start();
        menu(R.id.menu_item_about);
        // The about string resource is formatted with 27, and the page must show exactly that
        // text.
        assertEquals(app.getString(R.string.text_intro_about, 27),
                text(GlobalValue.PAGE_ABOUT, R.id.textViewInfo));
    }

    @Test
    public void answersListEachPairOnceOnEveryVisit() {
        start();
        // Visiting twice catches answers added again on return: the count must stay six both
        // times.
        for (int visit = 0; visit < 2; visit++) {
            menu(R.id.menu_item_answer_list);
            ListView list = view(GlobalValue.PAGE_ANSWER_LIST, R.id.lvAnswerList);
            // The adapter's presence is the signal that the answers have loaded.
            waitUntil(() -> list.getAdapter() != null);
            assertEquals(6, list.getCount());
            assertEquals("Как заказать картриджи?", rowText(list, 0, R.id.tvQuestion));
            menu(R.id.menu_item_model_list);
        }
    }

    @Test
    public void callItemsOpenTheDialerOrSayThereIsNone() {
        start();
        menu(R.id.menu_item_call_8002007794);
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+70000000002", dial.getDataString());

        // With activity checks on, Robolectric throws for an intent nothing resolves. The app must
        // answer with its unknown-error toast instead of crashing.
        shadowOf(app).checkActivities(true);
        menu(R.id.menu_item_call_4957424494);
        assertEquals(app.getString(R.string.text_error_unknow), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteItemOpensTheShopSite() {
        start();
        menu(R.id.menu_item_siteInterlink_ru);
        Intent site = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://localhost:8080/", site.getDataString());
        // The flag comes from SiteInterlink, which adds it for every page.
        assertTrue((site.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
