/*
 * Runs the jobs that go to the local server: model search and choice, loading and totalling parts,
 * sending an order and a message, the result page's buttons, and the error page when no server
 * answers. Every test starts the server itself except the last, where requests must fail. What was
 * sent is checked through the server's orders and messages lists. Opened pages are checked through
 * the intents the application started.
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The jobs that talk to the shop's server (its stand-in in stubs/). */
public class ServerJobsTest extends AppTest {
    /**
     * Printer with il_no 103; the row positions below refer to its parts list.
     */
    private static final Model COLOR_LASER = new Model(103, "PRN", "HP", "HP Color LaserJet CP1025");

    @Test
    public void findsTheModelByNameAndAddsItToThePrinters() throws Exception {
        startServer();
        start();
        searchModels(R.id.imageButtonTypePRN, R.id.imageButtonTechLaser, R.id.imageButtonVendorHP);
        ListView names = view(GlobalValue.PAGE_MODEL_NAME, R.id.lvModelName);
        // Three names come back for this choice.
        assertEquals(3, names.getCount());

        ((TextView) view(GlobalValue.PAGE_MODEL_NAME, R.id.etModelName)).setText("pro");
        // Typing narrows the list to the one name that contains the text, ignoring case.
        assertEquals(1, names.getCount());
        assertEquals("HP LaserJet Pro M404", rowText(names, 0, R.id.title));
        tapRow(names, 0);
        assertEquals(GlobalValue.PAGE_CARTRIDG_LIST, page());
        // Tapping a name opens the parts page at once, headed with the model before the parts
        // arrive.
        assertEquals("HP LaserJet Pro M404", text(GlobalValue.PAGE_CARTRIDG_LIST, R.id.tvModel));
        waitLoaded(GlobalValue.PAGE_CARTRIDG_LIST, R.id.pbWaitLoadCartridges);

        // Reading the preferences back shows the chosen model was saved, with il_no 102 from the
        // server.
        new ListModelPreferences().load(app);
        assertEquals(1, Model_list.listModel.size());
        assertEquals(Integer.valueOf(102), Model_list.listModel.get(0).getIl_no());
    }

    @Test
    public void showsThePartsAndTotalsTheTickedOnes() throws Exception {
        startServer();
        ListView parts = openParts(COLOR_LASER);
        // The server's row without a description is left out.
        assertEquals(5, parts.getCount());
        assertEquals("Картридж HP 126A Black", rowText(parts, 0, R.id.tvItem));
        // Prices carry the currency suffix.
        assertEquals("2900 руб", rowText(parts, 0, R.id.tvPrice));
        assertEquals("Бумага офисная А4, 80 г/м2, 500 листов", rowText(parts, 4, R.id.tvItem));

        tick(parts, 0);
        tick(parts, 4);
        // The total adds the two ticked prices: 2900 for row 0 plus 450 for row 4 makes 3350.
        assertEquals("Сумма: 3350 руб", text(GlobalValue.PAGE_CARTRIDG_LIST, R.id.tvOrderPrice));
        assertEquals("Выбрано: 2 шт", text(GlobalValue.PAGE_CARTRIDG_LIST, R.id.tvOrderQty));
        click(GlobalValue.PAGE_CARTRIDG_LIST, R.id.btOrderSend);
        assertEquals(GlobalValue.PAGE_ORDER_SEND, page());
        // The form's intro ends with the count and total taken from the ticks.
        assertTrue(text(GlobalValue.PAGE_ORDER_SEND, R.id.TextViewSendOrderIntro).endsWith("В заказе 2 шт. на сумму 3350 руб."));
    }

    @Test
    public void sendsTheOrderAndShowsItsNumber() throws Exception {
        startServer();
        ListView parts = openParts(COLOR_LASER);
        tick(parts, 1);
        click(GlobalValue.PAGE_CARTRIDG_LIST, R.id.btOrderSend);
        // Back to the parts for one more: the form shows only the current order.
        GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_CARTRIDG_LIST);
        idle();
        waitLoaded(GlobalValue.PAGE_CARTRIDG_LIST, R.id.pbWaitLoadCartridges);
        tick(parts, 2);
        // The second tick adds to the first order instead of replacing it: two parts at 3100 each
        // make 6200.
        click(GlobalValue.PAGE_CARTRIDG_LIST, R.id.btOrderSend);
        assertEquals("Оставьте контакты, и менеджер свяжется с вами для подтверждения заказа.\nВ заказе 2 шт. на сумму 6200 руб.",
                text(GlobalValue.PAGE_ORDER_SEND, R.id.TextViewSendOrderIntro));
        click(GlobalValue.PAGE_ORDER_SEND, R.id.tvPrivacy);
        // The privacy link goes through SiteInterlink, so its path is joined to the host.
        assertEquals("http://localhost:8080/info/politikaconf", nextStartedActivity().getDataString());

        sendOrder("+7 900 000-00-00");
        // The server numbers orders starting from 1.
        assertEquals("Номер вашего заказа: 1\nСумма заказа: 6200 руб", text(GlobalValue.PAGE_ORDER, R.id.tvMessageInfo));
        assertEquals("Телефон: +7 900 000-00-00", text(GlobalValue.PAGE_ORDER, R.id.tvMessageContactClient));
        assertEquals(1, server.orders.size());
        // The server's record lists each part with id, quantity and price, then the sum and the
        // phone. The first argument prints the whole record if the check fails.
        assertTrue(server.orders.get(0), server.orders.get(0).contains("5005 x1 по 3100 5006 x1 по 3100, сумма 6200; , +7 900 000-00-00, "));

        // Paged back to the form, emptied by the order, and sent again.
        GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ORDER_SEND);
        idle();
        sendOrder("+7 900 000-00-00");
        // The second send goes out with no parts and a total of 0, and gets the next number, 2.
        assertEquals("Номер вашего заказа: 2\nСумма заказа: 0 руб", text(GlobalValue.PAGE_ORDER, R.id.tvMessageInfo));
    }

    @Test
    public void resultPageRatesWritesAndOpensTheSite() throws Exception {
        startServer();
        tick(openParts(COLOR_LASER), 0);
        click(GlobalValue.PAGE_CARTRIDG_LIST, R.id.btOrderSend);
        sendOrder("1");

        click(GlobalValue.PAGE_ORDER, R.id.bnRateAppPlus);
        // The plus button first tries the store app's market address for the package.
        assertEquals("market://details?id=ru.jalravan.dima.cartridges", nextStartedActivity().getDataString());
        // Without a store app, a browser opens the store's page.
        String page = "http://play.google.com/store/apps/details?id=ru.jalravan.dima.cartridges";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the browser address resolves and activity checks are on, so the market intent
        // throws and the app falls back to the store's web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(app).checkActivities(true);
        click(GlobalValue.PAGE_ORDER, R.id.bnRateAppPlus);
        assertEquals(page, nextStartedActivity().getDataString());
        // Checks are turned off again so the site and message steps start activities freely.
        shadowOf(app).checkActivities(false);
        click(GlobalValue.PAGE_ORDER, R.id.bnInterlink_ru);
        assertEquals("http://localhost:8080/", nextStartedActivity().getDataString());
        click(GlobalValue.PAGE_ORDER, R.id.bnRateAppMinus);
        // The minus button leads to the message page, not the store.
        assertEquals(GlobalValue.PAGE_MESSAGE, page());
    }

    /** Writes a message from the menu with an email and sends it. */
    private void sendMessage() {
        menu(R.id.menu_item_message);
        ((TextView) view(GlobalValue.PAGE_MESSAGE, R.id.editTextMail)).setText("client@example.com");
        ((TextView) view(GlobalValue.PAGE_MESSAGE, R.id.editTextMessage)).setText("Нужен счёт");
        click(GlobalValue.PAGE_MESSAGE, R.id.btMessageSend);
    }

    @Test
    public void sendsAMessageAndShowsThePrintersAgain() throws Exception {
        startServer();
        savePrinters(COLOR_LASER);
        start();
        sendMessage();
        // Once the server answers, a sent message takes the user back to the printer list.
        waitUntil(() -> page() == GlobalValue.PAGE_MODEL_LIST);
        assertEquals(GlobalValue.PAGE_MODEL_LIST, page());
        assertEquals("Сообщение отправлено в Примерсервис и копия Вам на почту", ShadowToast.getTextOfLatestToast());
        // The server records the text after a fixed prefix, followed by the empty fields and the
        // email.
        assertEquals("Сообще из приложения: Нужен счёт; , , client@example.com", server.messages.get(0));
    }

    @Test
    public void failedRequestShowsTheErrorPage() {
        // No server is started, so the printer's parts request fails.
        savePrinters(COLOR_LASER);
        start();
        tapRow(view(GlobalValue.PAGE_MODEL_LIST, R.id.lvModelList), 0);
        waitUntil(() -> page() == GlobalValue.PAGE_ERROR_NET);
        assertEquals(GlobalValue.PAGE_ERROR_NET, page());
        // The error page's root view is itself a TextView.
        assertTrue(((TextView) fragment(GlobalValue.PAGE_ERROR_NET).requireView()).getText().toString()
                .startsWith("Не удалось связаться с сервером"));

        // Sending a message fails over to the same error page.
        sendMessage();
        waitUntil(() -> page() == GlobalValue.PAGE_ERROR_NET);
        assertEquals(GlobalValue.PAGE_ERROR_NET, page());
    }
}
