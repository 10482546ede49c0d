/*
 * Checks the contact rules on the order form and the message page, and that contacts entered once
 * come back into the form. Every test starts the server first. orderForm ticks the first part of
 * the opened printer and presses the order button, which is the way onto the Order_send page. The
 * server's orders and messages lists show whether anything was sent.
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The contact fields of Order_send, Order and Message. */
public class ContactsTest extends AppTest {
    /**
     * Printer with il_no 101; the tests tick the first row of its loaded parts.
     */
    private static final Model PRINTER = new Model(101, "PRN", "HP", "HP LaserJet 1010");

    @Before
    public void server() throws Exception {
        startServer();
    }

    private void type(int page, int id, String text) {
        ((TextView) view(page, id)).setText(text);
    }

    private void orderForm() {
        tick(view(GlobalValue.PAGE_CARTRIDG_LIST, R.id.lvModelList), 0);
        click(GlobalValue.PAGE_CARTRIDG_LIST, R.id.btOrderSend);
    }

    @Test
    public void anOrderNeedsAPhoneOrAnEmail() {
        openParts(PRINTER);
        orderForm();
        type(GlobalValue.PAGE_ORDER_SEND, R.id.editTextPersonName, "Иван");
        click(GlobalValue.PAGE_ORDER_SEND, R.id.bnSetting_save);
        // Only a name is typed, so the send is refused with a toast and the pager stays on the
        // form.
        assertEquals("Введите почту или телефон", ShadowToast.getTextOfLatestToast());
        assertEquals(GlobalValue.PAGE_ORDER_SEND, page());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void theOrderShowsTheContactsGivenAndTheFormGetsThemBack() {
        openParts(PRINTER);
        orderForm();
        // The padded name is expected trimmed in the result text.
        type(GlobalValue.PAGE_ORDER_SEND, R.id.editTextPersonName, " Иван ");
        type(GlobalValue.PAGE_ORDER_SEND, R.id.editTextMail, "ivan@example.com");
        click(GlobalValue.PAGE_ORDER_SEND, R.id.bnSetting_save);
        waitUntil(() -> page() == GlobalValue.PAGE_ORDER);
        // Only the filled contacts appear, one per line; the empty phone is left out.
        assertEquals("Имя: Иван\nПочта: ivan@example.com", text(GlobalValue.PAGE_ORDER, R.id.tvMessageContactClient));

        // With these statics cleared, the refilled fields checked below cannot come from them.
        GlobalValue.PersonName = GlobalValue.EmailAddress = "";
        menu(R.id.menu_item_model_list);
        tapRow(view(GlobalValue.PAGE_MODEL_LIST, R.id.lvModelList), 0);
        waitLoaded(GlobalValue.PAGE_CARTRIDG_LIST, R.id.pbWaitLoadCartridges);
        orderForm();
        assertEquals("Иван", text(GlobalValue.PAGE_ORDER_SEND, R.id.editTextPersonName));
        assertEquals("ivan@example.com", text(GlobalValue.PAGE_ORDER_SEND, R.id.editTextMail));
    }

    @Test
    public void aMessageNeedsAPhoneOrAnEmailAndAText() {
        start();
        menu(R.id.menu_item_message);
        type(GlobalValue.PAGE_MESSAGE, R.id.editTextMessage, "Вопрос");
        click(GlobalValue.PAGE_MESSAGE, R.id.btMessageSend);
        assertEquals("Заполните ТЕЛЕФОН или ПОЧТУ", ShadowToast.getTextOfLatestToast());

        type(GlobalValue.PAGE_MESSAGE, R.id.editTextPhone, "123");
        // Emptying the text while a phone is given checks the second rule on its own.
        type(GlobalValue.PAGE_MESSAGE, R.id.editTextMessage, "");
        click(GlobalValue.PAGE_MESSAGE, R.id.btMessageSend);
        assertEquals("Заполните Текст сообщения", ShadowToast.getTextOfLatestToast());
        assertEquals(GlobalValue.PAGE_MESSAGE, page());
        // Neither refused message reached the server.
        assertTrue(server.messages.isEmpty());
    }
}
