/*
 * Checks the model name page. Typing filters the names the server sent; when nothing matches or
 * nothing came, a button appears that opens the message page with a prepared request. Each test
 * starts the server and the activity in @Before, then picks a type, technology and vendor to load
 * the names.
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

/** Model_name's filter and its request for a model the shop doesn't list. */
public class ModelNameTest extends AppTest {
    private static final int PAGE = GlobalValue.PAGE_MODEL_NAME;

    @Before
    public void server() throws Exception {
        startServer();
        start();
    }

    private int matches(String typed) {
        ((TextView) view(PAGE, R.id.etModelName)).setText(typed);
        return ((ListView) view(PAGE, R.id.lvModelName)).getCount();
    }

    private String request() {
        click(PAGE, R.id.btSendMessageModelAdd);
        assertEquals(GlobalValue.PAGE_MESSAGE, page());
        return text(GlobalValue.PAGE_MESSAGE, R.id.editTextMessage);
    }

    @Test
    public void filterIgnoresCaseAndSpacesButNotALongerText() {
        searchModels(R.id.imageButtonTypePRN, R.id.imageButtonTechLaser, R.id.imageButtonVendorHP);
        // Case is ignored: three names contain the word.
        assertEquals(3, matches("LASERJET"));
        // Spaces around the text are dropped, leaving one match.
        assertEquals(1, matches("  1010 "));
        assertEquals(View.GONE, view(PAGE, R.id.btSendMessageModelAdd).getVisibility());
        assertEquals(0, matches("hp laserjet 1010   "));

        assertEquals(0, matches("xyz"));
        // With no match, the request button shows in place of results.
        assertEquals(View.VISIBLE, view(PAGE, R.id.btSendMessageModelAdd).getVisibility());
        assertEquals(app.getString(R.string.model_list_btSendMessageModelAdd), text(PAGE, R.id.btSendMessageModelAdd));
        // The request text combines the chosen type, technology and vendor with the typed text.
        assertEquals("Прошу добавить модель: Принтер лазерный HP xyz", request());
    }

    @Test
    public void noModelFromTheServerOffersARequest() {
        searchModels(R.id.imageButtonTypeLFP, 0, R.id.imageButtonVendorCanon);
        // An empty reply hides the filter field, and the button offers a cartridge match instead.
        assertEquals(View.INVISIBLE, view(PAGE, R.id.etModelName).getVisibility());
        assertEquals(app.getString(R.string.model_list_btSendMessageModelNameEmpty), text(PAGE, R.id.btSendMessageModelAdd));
        // With nothing typed, the request ends with the space after the vendor.
        assertEquals("Прошу подобрать картриджи для модели: Плоттер струйный Canon ", request());
    }

    @Test
    public void aTapOnTheWaitingRowOpensNoParts() {
        click(GlobalValue.PAGE_CHOICE_MODEL, R.id.imageButtonTypeLFP);
        // No idle between: the names haven't come.
        view(GlobalValue.PAGE_CHOICE_MODEL, R.id.imageButtonVendorHP).performClick();
        tapRow(view(PAGE, R.id.lvModelName), 0);
        // The waiting row must not open any parts.
        assertNotEquals(GlobalValue.PAGE_CARTRIDG_LIST, page());
    }

    @Test
    public void anotherVendorAfterNoModelShowsItsModels() {
        searchModels(R.id.imageButtonTypeLFP, 0, R.id.imageButtonVendorCanon);
        // Going back and choosing again must undo the empty state: the field and list show again
        // and the button hides.
        activity.onBackPressed();
        idle();
        searchModels(R.id.imageButtonTypePRN, R.id.imageButtonTechLaser, R.id.imageButtonVendorHP);
        assertEquals(View.VISIBLE, view(PAGE, R.id.etModelName).getVisibility());
        assertEquals(View.VISIBLE, view(PAGE, R.id.lvModelName).getVisibility());
        assertEquals(View.GONE, view(PAGE, R.id.btSendMessageModelAdd).getVisibility());
        assertEquals(3, matches(""));
    }
}
