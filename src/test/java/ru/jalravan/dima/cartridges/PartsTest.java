/*
 * Checks the rows of the parts list and how ticking them builds the order. Each row shows six
 * coloured stripes chosen by the first ink name the adapter finds. Parts without a price are grey
 * and cannot be ticked. Ticks feed the price and count on the page and GlobalValue's totals. The
 * last test counts network dispatcher threads before and after, so the queue made for each load
 * must stop once answered.
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;

/** CartridgAdapter's rows and Cartridg_list's order. */
public class PartsTest extends AppTest {
    private static final int PAGE = GlobalValue.PAGE_CARTRIDG_LIST;
    /**
     * The six stripe views of a row, read left to right.
     */
    private static final int[] STRIPES = {R.id.llOrder1, R.id.llOrder2, R.id.llOrder3,
            R.id.llOrder4, R.id.llOrder5, R.id.llOrder6};

    @Before
    public void server() throws Exception {
        startServer();
    }

    private String stripes(View row) {
        StringBuilder colours = new StringBuilder();
        for (int id : STRIPES) {
            // Each background is a ColorDrawable. The alpha byte is masked off, so black reads
            // 000000 and cyan 00FFFF.
            int colour = ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
            colours.append(String.format("%06X ", colour & 0xFFFFFF));
        }
        // trim drops the space after the last colour.
        return colours.toString().trim();
    }

    @Test
    public void stripesFollowTheFirstInkNameFound() {
        ListView parts = openParts(new Model(201, "PRN", "Canon", "Canon PIXMA MG2540"));
        // Row 0 is all black; row 1 has cyan, magenta and yellow in pairs.
        assertEquals("000000 000000 000000 000000 000000 000000", stripes(row(parts, 0)));
        assertEquals("00FFFF 00FFFF FF00FF FF00FF FFFF00 FFFF00", stripes(row(parts, 1)));
        // "Black, Tri-Color" is checked before "Tri-Color" and "Black".
        assertEquals("000000 000000 000000 00FFFF FF00FF FFFF00", stripes(row(parts, 2)));
    }

    @Test
    public void aPartWithoutPriceIsGreyAndCannotBeTicked() {
        ListView parts = openParts(new Model(101, "PRN", "HP", "HP LaserJet 1010"));
        View row = row(parts, 1);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.swOrder).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tvPrice).getVisibility());
        assertEquals(app.getColor(R.color.gray), ((TextView) row.findViewById(R.id.tvItem)).getCurrentTextColor());
        // An unpriced part gets all-white stripes.
        assertEquals("FFFFFF FFFFFF FFFFFF FFFFFF FFFFFF FFFFFF", stripes(row));
        // The list hands a scrolled-out row's view to the next row it shows.
        View priced = parts.getAdapter().getView(0, row, parts);
        assertEquals(app.getColor(R.color.black), ((TextView) priced.findViewById(R.id.tvItem)).getCurrentTextColor());
    }

    @Test
    public void untickingTakesThePartOutOfTheTotals() {
        ListView parts = openParts(new Model(103, "PRN", "HP", "HP Color LaserJet CP1025"));
        tick(parts, 0);
        assertEquals(View.VISIBLE, view(PAGE, R.id.btOrderSend).getVisibility());
        // A second tick on the same row unticks it: the labels return to their defaults and the
        // send button hides.
        tick(parts, 0);
        assertEquals("Цена, руб", text(PAGE, R.id.tvOrderPrice));
        assertEquals("Заказать", text(PAGE, R.id.tvOrderQty));
        assertEquals(View.GONE, view(PAGE, R.id.btOrderSend).getVisibility());
        assertEquals(Integer.valueOf(0), GlobalValue.OrderQty);
    }

    /** Live network threads of request queues. */
    private static long dispatchers() {
        // NetworkDispatcher is Volley's network thread class, so counting live instances counts
        // running queues.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void theOrderTakesTheTickedPartsAndAReloadKeepsThemOnce() {
        long before = dispatchers();
        ListView parts = openParts(new Model(103, "PRN", "HP", "HP Color LaserJet CP1025"));
        tick(parts, 0);
        tick(parts, 2);
        tick(parts, 3);
        // Row 2 is ticked, then unticked, so only rows 0 and 3 remain.
        tick(parts, 2);
        click(PAGE, R.id.btOrderSend);
        assertEquals(2, GlobalValue.OrderCartridg.size());
        // The order keeps the ticked parts in list order, il_no 5004 then 5007.
        assertEquals(Integer.valueOf(5004), GlobalValue.OrderCartridg.get(0).il_no);
        assertEquals(Integer.valueOf(5007), GlobalValue.OrderCartridg.get(1).il_no);

        activity.onBackPressed();
        tapRow(view(GlobalValue.PAGE_MODEL_LIST, R.id.lvModelList), 0);
        // Reopening the printer loads the parts again. The ticks come back exactly once and the
        // order list is left empty.
        waitLoaded(PAGE, R.id.pbWaitLoadCartridges);
        assertTrue(((CheckBox) row(parts, 0).findViewById(R.id.swOrder)).isChecked());
        assertFalse(((CheckBox) row(parts, 2).findViewById(R.id.swOrder)).isChecked());
        assertTrue(((CheckBox) row(parts, 3).findViewById(R.id.swOrder)).isChecked());
        // The totals count the two restored parts once, not twice.
        assertEquals("Сумма: 6000 руб", text(PAGE, R.id.tvOrderPrice));
        assertEquals("Выбрано: 2 шт", text(PAGE, R.id.tvOrderQty));
        assertTrue(GlobalValue.OrderCartridg.isEmpty());
        // Each load's queue stops once it has answered.
        waitUntil(() -> dispatchers() <= before);
        // waitUntil returns quietly on timeout, so the assert states the check.
        assertTrue(dispatchers() <= before);
    }
}
