/*
 * Checks the printer choice page: tapping a type, then a technology, then a vendor swaps button
 * images, shows the next row of buttons, fills GlobalValue's choice strings and moves the pager to
 * the model name page. image() reads which drawable resource a button was last given, so the
 * active and gray states can be told apart. Vendors that are not offered carry the tag "gray".
 */
package ru.jalravan.dima.cartridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;

/** Choosing type, technology and vendor. */
public class ChoiceModelTest extends AppTest {
    private static final int PAGE = GlobalValue.PAGE_CHOICE_MODEL;

    private int image(int id) {
        // Robolectric records the resource a drawable was created from, so resource ids are
        // compared instead of bitmaps.
        return shadowOf(((ImageButton) view(PAGE, id)).getDrawable()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return view(PAGE, id).getVisibility();
    }

    private void tap(int... ids) {
        // Each click idles the looper, so the taps land in the order given.
        for (int id : ids) click(PAGE, id);
    }

    @Test
    public void typeTechnologyAndVendorOpenTheModelSearch() throws Exception {
        // Only this test reaches the vendor step that sends the model search, so only it starts
        // the server.
        startServer();
        start();
        tap(R.id.imageButtonTypeUNK);
        assertEquals(R.drawable.cartridjes_type_unknow, image(R.id.imageButtonTypeUNK));
        assertEquals(R.drawable.cartridjes_type_prn_gray, image(R.id.imageButtonTypePRN));
        assertEquals(R.drawable.cartridjes_type_lfp_gray, image(R.id.imageButtonTypeLFP));
        assertEquals(View.VISIBLE, visibility(R.id.imageButtonTechInk));
        assertEquals(View.INVISIBLE, visibility(R.id.layoutVendorLine1));

        tap(R.id.imageButtonTechLaser);
        assertEquals(R.drawable.cartridjes_tech_ink_gray, image(R.id.imageButtonTechInk));
        assertEquals(View.VISIBLE, visibility(R.id.layoutVendorLine4));
        tap(R.id.imageButtonVendorKyocera);
        assertEquals(GlobalValue.PAGE_MODEL_NAME, page());
        // The three choices join with commas in type, technology, vendor order.
        assertEquals("UNK,LSR,Kyocera", GlobalValue.getTypeTechVendor());
        // Waiting for the reply keeps the request from landing after the server stops.
        waitLoaded(GlobalValue.PAGE_MODEL_NAME, R.id.pbWaitLoadModel);
    }

    @Test
    public void plotterTakesInkAndOffersItsVendorsOnly() {
        start();
        tap(R.id.imageButtonTypeLFP);
        // The plotter sets its technology itself, which is why the ink button is hidden.
        assertEquals("INK", GlobalValue.sTech);
        assertEquals(View.INVISIBLE, visibility(R.id.imageButtonTechInk));
        assertEquals(View.VISIBLE, visibility(R.id.layoutVendorLine1));
        assertEquals(R.drawable.cartridjes_vendor_canon, image(R.id.imageButtonVendorCanon));
        assertEquals(R.drawable.cartridjes_vendor_xerox_gray, image(R.id.imageButtonVendorXerox));
        assertEquals("gray", view(PAGE, R.id.imageButtonVendorXerox).getTag());
        // A grey vendor does nothing.
        tap(R.id.imageButtonVendorXerox);
        assertEquals(PAGE, page());
    }

    @Test
    public void inkAndLaserPrintersOfferTheirVendors() {
        start();
        tap(R.id.imageButtonTypePRN, R.id.imageButtonTechInk);
        // A null tag marks an offered vendor; only vendors that are not offered carry "gray".
        assertNull(view(PAGE, R.id.imageButtonVendorXerox).getTag());
        assertEquals("gray", view(PAGE, R.id.imageButtonVendorSamsung).getTag());
        assertEquals("gray", view(PAGE, R.id.imageButtonVendorKyocera).getTag());

        // Switching technology on the same type recomputes which vendors are offered.
        tap(R.id.imageButtonTechLaser);
        assertEquals(R.drawable.cartridjes_vendor_samsung, image(R.id.imageButtonVendorSamsung));
        assertNull(view(PAGE, R.id.imageButtonVendorOki).getTag());
        assertNull(view(PAGE, R.id.imageButtonVendorKonica).getTag());
    }
}
