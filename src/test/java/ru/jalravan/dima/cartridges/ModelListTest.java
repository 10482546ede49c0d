/*
 * Checks the saved printer list. A long press offers delete or cancel on a printer row, and clear
 * or cancel on the add row. Each change is written to the preferences as JSON, and the list always
 * keeps one extra row after the printers. longPress opens a row's context menu and returns the
 * newest dialog, and choose clicks one of its items. saved reads the JSON string straight from the
 * app's preferences.
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The saved printers: Model_list and ListModelPreferences. */
public class ModelListTest extends AppTest {
    private static final int PAGE = GlobalValue.PAGE_MODEL_LIST;

    private ListView list() {
        return view(PAGE, R.id.lvModelList);
    }

    /** Long-presses a row and returns the menu it offers. */
    private AlertDialog longPress(int position) {
        // Opens the context menu for this row's view, as a long press would.
        list().showContextMenuForChild(row(list(), position));
        idle();
        // The context menu shows as an AlertDialog, the latest one Robolectric saw.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String offered(AlertDialog menu) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Each item is followed by ';', so two items read as "A;B;".
            items.append(menu.getListView().getAdapter().getItem(i)).append(';');
        }
        return items.toString();
    }

    private void choose(AlertDialog menu, int item) {
        shadowOf(menu).clickOnItem(item);
        idle();
    }

    private String saved() {
        // Null when nothing has been saved under the key.
        return app.getSharedPreferences(GlobalValue.PREFS_NAME, Context.MODE_PRIVATE).getString(Model_list.MODEL, null);
    }

    private String desc(int position) {
        return rowText(list(), position, R.id.tvDesc);
    }

    @Test
    public void longPressDeletesClearsOrCancelsAndSaves() {
        savePrinters(new Model(101, "PRN", "HP", "HP LaserJet 1010"), new Model(201, "PRN", "Canon", "Canon PIXMA MG2540"));
        start();
        AlertDialog menu = longPress(0);
        assertEquals("Удалить принтер;Отмена;", offered(menu));
        // Item 1 is cancel: both printers and the add row stay, three rows in all.
        choose(menu, 1);
        assertEquals(3, list().getCount());

        choose(longPress(0), 0);
        assertEquals(2, list().getCount());
        assertEquals("Canon PIXMA MG2540", desc(0));
        // Only the remaining printer is stored, with its fields il_no, Type, Vendor and Desc.
        assertEquals("[{\"il_no\":201,\"Type\":\"PRN\",\"Vendor\":\"Canon\",\"Desc\":\"Canon PIXMA MG2540\"}]", saved());

        // Row 1 is now the add row, and its menu clears the whole list.
        menu = longPress(1);
        assertEquals("Очистить список;Отмена;", offered(menu));
        choose(menu, 0);
        assertEquals(1, list().getCount());
        // An emptied list keeps one row; it shows the empty message and, tapped, opens the choice
        // page.
        assertEquals("Ваш список пуст", rowText(list(), 0, R.id.tvVendor));
        assertEquals("[]", saved());

        tapRow(list(), 0);
        assertEquals(GlobalValue.PAGE_CHOICE_MODEL, page());
    }

    @Test
    public void deletingTheLastPrinterLeavesOneRowAndANewPrinterReplacesIt() throws Exception {
        startServer();
        savePrinters(new Model(101, "PRN", "HP", "HP LaserJet 1010"));
        start();
        // Deleting the only printer still leaves one row and stores an empty JSON array.
        choose(longPress(0), 0);
        assertEquals(1, list().getCount());
        assertEquals("[]", saved());

        tapRow(list(), 0);
        searchModels(R.id.imageButtonTypePRN, R.id.imageButtonTechInk, R.id.imageButtonVendorEpson);
        // Picking a name and loading its parts adds that printer, so back on the list it comes
        // before the add row.
        tapRow(view(GlobalValue.PAGE_MODEL_NAME, R.id.lvModelName), 0);
        waitLoaded(GlobalValue.PAGE_CARTRIDG_LIST, R.id.pbWaitLoadCartridges);
        activity.onBackPressed();
        assertEquals(2, list().getCount());
        assertEquals("Epson L805", desc(0));
        assertEquals(app.getString(R.string.text_model_list_AddPrn), desc(1));

        // A restart reads the saved printer back, without the add row.
        controller.pause().stop().destroy();
        // Clearing the static list makes the second start rely on the saved preferences alone.
        Model_list.listModel.clear();
        start();
        assertEquals(2, list().getCount());
        assertEquals("Epson L805", desc(0));
    }
}
