/*
 * Base for the Robolectric UI tests. It resets the app's static state before each test, builds
 * MainActivity through its lifecycle, and drives pages through GlobalValue.viewPager by acting on
 * views found in the pager's fragments. The helpers build on each other: view finds a widget on a
 * page, click and tapRow act on it and then drain the main looper, and waitLoaded or waitUntil
 * poll while background replies arrive. A test that needs the server calls startServer before
 * start; stopServer after the test stops only a server that was started.
 */
package ru.jalravan.dima.cartridges;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** Starts MainActivity as the launcher does and works its pages as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric's application for this test, used for saving preferences, reading resources and
     * checking started activities.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ShopServer server;

    @Before
    public void resetAppState() {
        // App statics outlive a test inside one sandbox.
        Model_list.listModel.clear();
        Answer_list.listAnswer.clear();
        GlobalValue.OrderCartridg.clear();
        // Totals go back to zero and the choice and contact strings to empty, so one test's order
        // or selection never feeds the next.
        GlobalValue.OrderPrice = 0;
        GlobalValue.OrderQty = 0;
        GlobalValue.sType = GlobalValue.sTech = GlobalValue.sVendor = GlobalValue.sMessageInfo = "";
        GlobalValue.PersonName = GlobalValue.Phone = GlobalValue.EmailAddress = "";
    }

    @After
    public void stopServer() {
        // Null when the test never called startServer.
        if (server != null) server.stop();
    }

    /** The shop's stand-in, on the port the app's host names. */
    protected void startServer() throws Exception {
        // The data path resolves against the working directory, and the port must match the app's
        // host resource, or every request fails and the app shows its error page.
        server = new ShopServer(Path.of("stubs/shop/data.txt"));
        server.start(8080);
    }

    /** Saves printers the way the app does, before it starts. */
    protected void savePrinters(Model... models) {
        // Fills the static list and lets ListModelPreferences write it. The list is then emptied,
        // so at start the app gets the printers only by loading them back.
        for (Model model : models) Model_list.listModel.add(model);
        new ListModelPreferences().save(app);
        Model_list.listModel.clear();
    }

    protected void start() {
        // setup() drives create, start, resume and visible, so the pager and its fragments exist
        // before any helper looks them up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        // Runs everything already posted to the main looper, such as UI work queued by clicks;
        // without it, pages and views lag behind the action.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's threads and the server answer, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds, idling the looper each round so replies posted
        // from network threads get applied. On timeout it returns quietly and the caller's
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    protected int page() {
        return GlobalValue.viewPager.getCurrentItem();
    }

    protected void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    protected Fragment fragment(int page) {
        // Matches the tag under which the pager adds each page's fragment. It finds only pages the
        // pager has already created; for any other page it returns null, and view() then throws.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main + ":" + page);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int page, int id) {
        // Unchecked cast: the caller's declared type must match the widget, or a
        // ClassCastException surfaces at the assignment.
        return (T) fragment(page).requireView().findViewById(id);
    }

    protected String text(int page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    protected void click(int page, int id) {
        view(page, id).performClick();
        idle();
    }

    /** The row as the list lays it out. */
    protected View row(ListView list, int position) {
        // A ListView in a test has no size, so it gets an exact 480 by 4000 layout and creates its
        // child rows. getChildAt counts from the first visible row, so position 3 with first
        // visible 0 is child 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected void tapRow(ListView list, int position) {
        // Goes through performItemClick, so the list's item click listener gets the same view,
        // position and id a real tap would give.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps a saved printer and waits for its parts. */
    protected ListView openParts(Model printer) {
        savePrinters(printer);
        start();
        tapRow(view(GlobalValue.PAGE_MODEL_LIST, R.id.lvModelList), 0);
        // The progress bar marks the parts request. The list returned is the cartridge page's own
        // lvModelList, which shares its id with the printer list.
        waitLoaded(GlobalValue.PAGE_CARTRIDG_LIST, R.id.pbWaitLoadCartridges);
        return view(GlobalValue.PAGE_CARTRIDG_LIST, R.id.lvModelList);
    }

    /** Waits until the page's progress bar is gone: the server's reply has landed. */
    protected void waitLoaded(int page, int progressId) {
        View loading = view(page, progressId);
        // The bar is looked up once and then polled; if it never hides, this returns after the
        // ten-second limit.
        waitUntil(() -> loading.getVisibility() == View.GONE);
    }

    /** Chooses type, technology (0: none) and vendor, and waits for the model names. */
    protected void searchModels(int type, int tech, int vendor) {
        click(GlobalValue.PAGE_CHOICE_MODEL, type);
        // Tech 0 is skipped for a type that sets its own technology, such as the plotter.
        if (tech != 0) click(GlobalValue.PAGE_CHOICE_MODEL, tech);
        click(GlobalValue.PAGE_CHOICE_MODEL, vendor);
        waitLoaded(GlobalValue.PAGE_MODEL_NAME, R.id.pbWaitLoadModel);
    }

    protected void tick(ListView parts, int position) {
        // Clicks the swOrder checkbox of the row as laid out now, so the adapter's handler sees
        // that row's own part.
        row(parts, position).findViewById(R.id.swOrder).performClick();
        idle();
    }

    /** Fills the order form's phone and sends it, waiting for the result page. */
    protected void sendOrder(String phone) {
        ((TextView) view(GlobalValue.PAGE_ORDER_SEND, R.id.editTextPhone)).setText(phone);
        click(GlobalValue.PAGE_ORDER_SEND, R.id.bnSetting_save);
        // The order reply arrives from a network thread, so the page switch is polled for rather
        // than asserted right away.
        waitUntil(() -> page() == GlobalValue.PAGE_ORDER);
    }

    protected Intent nextStartedActivity() {
        // Pops the oldest intent the application started; each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }
}
