/*
 * Lets the user narrow a printer down by type, then printing technology, then vendor, storing each
 * step in GlobalValue.sType, sTech and sVendor. Clicking a type recolors the type buttons and
 * hides the vendor rows. Clicking a technology shows the technology buttons and redraws the vendor
 * grid, graying vendors not offered for that type and technology pair. Clicking a colored vendor
 * stores it and moves the pager to the model name page, while a gray one is ignored. Large-format
 * printers skip the technology step because choosing that type sets ink directly.
 */
package ru.jalravan.dima.cartridges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class Choice_model extends Fragment {
    private View rootView;

    /**
     * The three type buttons; setType shows the chosen one in color and grays the other two.
     */
    private ImageButton imageButtonTypePRN;
    private ImageButton imageButtonTypeLFP;
    private ImageButton imageButtonTypeUNK;
    /**
     * The two technology buttons, hidden until a type other than large format is picked.
     */
    private ImageButton imageButtonTechInk;
    private ImageButton imageButtonTechLaser;
    /**
     * One button per vendor; setVendor colors or grays each one according to the current type and
     * technology.
     */
    private ImageButton imageButtonVendorBrother;
    private ImageButton imageButtonVendorCanon;
    private ImageButton imageButtonVendorEpson;
    private ImageButton imageButtonVendorHP;
    private ImageButton imageButtonVendorKonica;
    private ImageButton imageButtonVendorKyocera;
    private ImageButton imageButtonVendorLexmark;
    private ImageButton imageButtonVendorOki;
    private ImageButton imageButtonVendorPanasonic;
    private ImageButton imageButtonVendorPhilips;
    private ImageButton imageButtonVendorRicoh;
    private ImageButton imageButtonVendorSamsung;
    private ImageButton imageButtonVendorSharp;
    private ImageButton imageButtonVendorToshiba;
    private ImageButton imageButtonVendorXerox;

    /**
     * The four rows of vendor buttons, always shown and hidden together.
     */
    private LinearLayout layoutVendorLine1;
    private LinearLayout layoutVendorLine2;
    private LinearLayout layoutVendorLine3;
    private LinearLayout layoutVendorLine4;

    public Choice_model() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);

        rootView = inflater.inflate(R.layout.choice_model, container, false);

        // init looks up every view inside rootView, so it has to follow the inflate above.
        init();

        return rootView;
    }

    private void init() {
        layoutVendorLine1 = rootView.findViewById(R.id.layoutVendorLine1);
        layoutVendorLine2 = rootView.findViewById(R.id.layoutVendorLine2);
        layoutVendorLine3 = rootView.findViewById(R.id.layoutVendorLine3);
        layoutVendorLine4 = rootView.findViewById(R.id.layoutVendorLine4);

        imageButtonTypeLFP = rootView.findViewById(R.id.imageButtonTypeLFP);
        // Large format takes ink only. The type and technology are both set, and the technology
        // buttons that setTech has just shown are hidden again. setVendor must come last because
        // its vendor list depends on the type and technology already stored.
        imageButtonTypeLFP.setOnClickListener(view -> {
            setType("LFP");
            setTech("INK");
            hideTech();
            setVendor("");
        });

        imageButtonTypePRN = rootView.findViewById(R.id.imageButtonTypePRN);
        // Printer and unknown types clear the technology, which also clears the vendor and hides
        // its rows, and they show both technology buttons in color.
        imageButtonTypePRN.setOnClickListener(view -> {
            setType("PRN");
            setTech("");
        });

        imageButtonTypeUNK = rootView.findViewById(R.id.imageButtonTypeUNK);
        imageButtonTypeUNK.setOnClickListener(view -> {
            setType("UNK");
            setTech("");
        });

        imageButtonTechInk = rootView.findViewById(R.id.imageButtonTechInk);
        // A technology click redraws the vendor grid for the new type and technology pair; it does
        // not itself open the model name page.
        imageButtonTechInk.setOnClickListener(view -> {
            setTech("INK");
            setVendor("");
        });

        imageButtonTechLaser = rootView.findViewById(R.id.imageButtonTechLaser);
        imageButtonTechLaser.setOnClickListener(view -> {
            setTech("LSR");
            setVendor("");
        });


        imageButtonVendorHP = rootView.findViewById(R.id.imageButtonVendorHP);
        // Each vendor button passes the exact word used in setVendor's lists, such as
        // Konica-Minolta and OKI, because the match there is case-sensitive.
        imageButtonVendorHP.setOnClickListener(view -> {
            setVendor("HP");
        });

        imageButtonVendorEpson = rootView.findViewById(R.id.imageButtonVendorEpson);
        imageButtonVendorEpson.setOnClickListener(view -> {
            setVendor("Epson");
        });

        imageButtonVendorKonica = rootView.findViewById(R.id.imageButtonVendorKonica);
        imageButtonVendorKonica.setOnClickListener(view -> {
            setVendor("Konica-Minolta");
        });

        imageButtonVendorCanon = rootView.findViewById(R.id.imageButtonVendorCanon);
        imageButtonVendorCanon.setOnClickListener(view -> {
            setVendor("Canon");
        });

        imageButtonVendorXerox = rootView.findViewById(R.id.imageButtonVendorXerox);
        imageButtonVendorXerox.setOnClickListener(view -> {
            setVendor("Xerox");
        });

        imageButtonVendorRicoh = rootView.findViewById(R.id.imageButtonVendorRicoh);
        imageButtonVendorRicoh.setOnClickListener(view -> {
            setVendor("Ricoh");
        });

        imageButtonVendorSamsung = rootView.findViewById(R.id.imageButtonVendorSamsung);
        imageButtonVendorSamsung.setOnClickListener(view -> {
            setVendor("Samsung");
        });

        imageButtonVendorKyocera = rootView.findViewById(R.id.imageButtonVendorKyocera);
        imageButtonVendorKyocera.setOnClickListener(view -> {
            setVendor("Kyocera");
        });

        imageButtonVendorLexmark = rootView.findViewById(R.id.imageButtonVendorLexmark);
        imageButtonVendorLexmark.setOnClickListener(view -> {
            setVendor("Lexmark");
        });

        imageButtonVendorBrother = rootView.findViewById(R.id.imageButtonVendorBrother);
        imageButtonVendorBrother.setOnClickListener(view -> {
            setVendor("Brother");
        });

        imageButtonVendorToshiba = rootView.findViewById(R.id.imageButtonVendorToshiba);
        imageButtonVendorToshiba.setOnClickListener(view -> {
            setVendor("Toshiba");
        });

        imageButtonVendorOki = rootView.findViewById(R.id.imageButtonVendorOki);
        imageButtonVendorOki.setOnClickListener(view -> {
            setVendor("OKI");
        });

        imageButtonVendorPanasonic = rootView.findViewById(R.id.imageButtonVendorPanasonic);
        imageButtonVendorPanasonic.setOnClickListener(view -> {
            setVendor("Panasonic");
        });

        imageButtonVendorSharp = rootView.findViewById(R.id.imageButtonVendorSharp);
        imageButtonVendorSharp.setOnClickListener(view -> {
            setVendor("Sharp");
        });

        imageButtonVendorPhilips = rootView.findViewById(R.id.imageButtonVendorPhilips);
        imageButtonVendorPhilips.setOnClickListener(view -> {
            setVendor("Philips");
        });

        // Starts with only the type row visible; the choices already held in GlobalValue are not
        // reset here.
        hideTech();
        hideVendor();
    }

    // Убираем выбор технологии
    private void hideTech() {
        // INVISIBLE rather than GONE keeps the buttons' space in the layout, so the rows below do
        // not shift when they reappear.
        imageButtonTechInk.setVisibility(View.INVISIBLE);
        imageButtonTechLaser.setVisibility(View.INVISIBLE);
    }

    private void showTech() {
        imageButtonTechInk.setVisibility(View.VISIBLE);
        imageButtonTechLaser.setVisibility(View.VISIBLE);
    }

    // Убираем выбор производителя
    private void hideVendor() {
        layoutVendorLine1.setVisibility(View.INVISIBLE);
        layoutVendorLine2.setVisibility(View.INVISIBLE);
        layoutVendorLine3.setVisibility(View.INVISIBLE);
        layoutVendorLine4.setVisibility(View.INVISIBLE);
    }

    private void showVendor() {
        layoutVendorLine1.setVisibility(View.VISIBLE);
        layoutVendorLine2.setVisibility(View.VISIBLE);
        layoutVendorLine3.setVisibility(View.VISIBLE);
        layoutVendorLine4.setVisibility(View.VISIBLE);
        // Scrolls to the bottom so the vendor rows just made visible come into view.
        ScrollView scrollView = rootView.findViewById(R.id.ScrollViewChoiceModel);
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Stores the type and recolors the three type buttons, with the chosen one in color and the
     * others gray. An empty type restores all three to color and clears the technology and vendor.
     * Either way the vendor rows are hidden, so a new type needs a technology click, or the
     * large-format shortcut, before the vendors show again.
     */
    private void setType(String sType) {

        GlobalValue.sType = sType;

        if (GlobalValue.sType.equals("")) {
            imageButtonTypeLFP.setImageResource(R.drawable.cartridjes_type_lfp);
            imageButtonTypePRN.setImageResource(R.drawable.cartridjes_type_prn);
            imageButtonTypeUNK.setImageResource(R.drawable.cartridjes_type_unknow);

            // The technology and vendor are cleared together with the type, so no later choice
            // stays stored under an empty type.
            GlobalValue.sTech = "";
            hideTech();

            // Сбрасываем выбор производителя
            GlobalValue.sVendor = "";

        } else {

            if (GlobalValue.sType.equals("LFP")) {
                imageButtonTypeLFP.setImageResource(R.drawable.cartridjes_type_lfp);
            } else {
                imageButtonTypeLFP.setImageResource(R.drawable.cartridjes_type_lfp_gray);
            }
            if (GlobalValue.sType.equals("PRN")) {
                imageButtonTypePRN.setImageResource(R.drawable.cartridjes_type_prn);
            } else {
                imageButtonTypePRN.setImageResource(R.drawable.cartridjes_type_prn_gray);
            }
            if (GlobalValue.sType.equals("UNK")) {
                imageButtonTypeUNK.setImageResource(R.drawable.cartridjes_type_unknow);
            } else {
                imageButtonTypeUNK.setImageResource(R.drawable.cartridjes_type_unknow_gray);
            }

        }

        // Убираем выбор производителя
        hideVendor();

    }

    /**
     * Stores the technology and recolors its two buttons the same way setType does. An empty value
     * colors both buttons, clears the vendor and hides the vendor rows. The technology buttons are
     * always shown at the end, which is why the large-format handler hides them after calling
     * this.
     */
    private void setTech(String sTech) {

        GlobalValue.sTech = sTech;

        if (GlobalValue.sTech.equals("")) {
            imageButtonTechInk.setImageResource(R.drawable.cartridjes_tech_ink);
            imageButtonTechLaser.setImageResource(R.drawable.cartridjes_tech_laser);
            // Сбрасываем выбор производителя
            GlobalValue.sVendor = "";
            hideVendor();

        } else {

            if (GlobalValue.sTech.equals("INK")) {
                imageButtonTechInk.setImageResource(R.drawable.cartridjes_tech_ink);
            } else {
                imageButtonTechInk.setImageResource(R.drawable.cartridjes_tech_ink_gray);
            }
            if (GlobalValue.sTech.equals("LSR")) {
                imageButtonTechLaser.setImageResource(R.drawable.cartridjes_tech_laser);
            } else {
                imageButtonTechLaser.setImageResource(R.drawable.cartridjes_tech_laser_gray);
            }
        }

        showTech();

    }


    /**
     * With an empty vendor, redraws the grid for the current type and technology. With a vendor
     * name, moves to the model name page only if that name is in the list, so gray buttons do nothing.
     */
    private void setVendor(String sVendor) {

        // Stays empty when the type and technology pair matches no case; then only an empty vendor
        // passes the check below, and every vendor button is drawn gray.
        String sVendorList = "";

        // Cases pair a type with a technology: large format with ink lists three vendors, the ink
        // cases six and the laser cases fifteen. Names are space-separated and tested with
        // contains, so any substring of the list counts as present.
        switch (GlobalValue.getTypeTech()) {
            case "LFP,INK":
                sVendorList = " Canon Epson HP";
                break;
            case "PRN,INK":
            case "UNK,INK":
                sVendorList = " Brother Canon Epson HP Lexmark Xerox";
                break;
            case "PRN,LSR":
            case "UNK,LSR":
                sVendorList = " Brother Canon Epson HP Konica-Minolta Kyocera Lexmark OKI Panasonic Philips Ricoh Samsung Sharp Toshiba Xerox";
                break;
        }
        // A gray vendor keeps the earlier choice; an empty one is in every list.
        if (!sVendorList.contains(sVendor)) return;
        // Only an empty vendor or one found in the list gets here. A real vendor name then
        // switches the pager to the model name page without animation, leaving the grid as drawn.
        GlobalValue.sVendor = sVendor;

        // An empty vendor means redraw the grid: each button is colored and tagged null if its
        // name is in the list, and grayed and tagged "gray" otherwise. With "LFP,INK", Canon,
        // Epson and HP come out colored and the other twelve gray.
        if (GlobalValue.sVendor.equals("")) {

            if (sVendorList.contains("HP")) {
                imageButtonVendorHP.setImageResource(R.drawable.cartridjes_vendor_hp);
                imageButtonVendorHP.setTag(null);
            } else {
                imageButtonVendorHP.setImageResource(R.drawable.cartridjes_vendor_hp_gray);
                imageButtonVendorHP.setTag("gray");
            }

            if (sVendorList.contains("Epson")) {
                imageButtonVendorEpson.setImageResource(R.drawable.cartridjes_vendor_epson);
                imageButtonVendorEpson.setTag(null);
            } else {
                imageButtonVendorEpson.setImageResource(R.drawable.cartridjes_vendor_epson_gray);
                imageButtonVendorEpson.setTag("gray");
            }

            if (sVendorList.contains("Konica-Minolta")) {
                imageButtonVendorKonica.setImageResource(R.drawable.cartridjes_vendor_konica);
                imageButtonVendorKonica.setTag(null);
            } else {
                imageButtonVendorKonica.setImageResource(R.drawable.cartridjes_vendor_konica_gray);
                imageButtonVendorKonica.setTag("gray");
            }

            if (sVendorList.contains("Canon")) {
                imageButtonVendorCanon.setImageResource(R.drawable.cartridjes_vendor_canon);
                imageButtonVendorCanon.setTag(null);
            } else {
                imageButtonVendorCanon.setImageResource(R.drawable.cartridjes_vendor_canon_gray);
                imageButtonVendorCanon.setTag("gray");
            }

            if (sVendorList.contains("Xerox")) {
                imageButtonVendorXerox.setImageResource(R.drawable.cartridjes_vendor_xerox);
                imageButtonVendorXerox.setTag(null);
            } else {
                imageButtonVendorXerox.setImageResource(R.drawable.cartridjes_vendor_xerox_gray);
                imageButtonVendorXerox.setTag("gray");
            }

            if (sVendorList.contains("Ricoh")) {
                imageButtonVendorRicoh.setImageResource(R.drawable.cartridjes_vendor_ricoh);
                imageButtonVendorRicoh.setTag(null);
            } else {
                imageButtonVendorRicoh.setImageResource(R.drawable.cartridjes_vendor_ricoh_gray);
                imageButtonVendorRicoh.setTag("gray");
            }

            if (sVendorList.contains("Samsung")) {
                imageButtonVendorSamsung.setImageResource(R.drawable.cartridjes_vendor_samsung);
                imageButtonVendorSamsung.setTag(null);
            } else {
                imageButtonVendorSamsung.setImageResource(R.drawable.cartridjes_vendor_samsung_gray);
                imageButtonVendorSamsung.setTag("gray");
            }

            if (sVendorList.contains("Kyocera")) {
                imageButtonVendorKyocera.setImageResource(R.drawable.cartridjes_vendor_kyocera);
                imageButtonVendorKyocera.setTag(null);
            } else {
                imageButtonVendorKyocera.setImageResource(R.drawable.cartridjes_vendor_kyocera_gray);
                imageButtonVendorKyocera.setTag("gray");
            }

            if (sVendorList.contains("Lexmark")) {
                imageButtonVendorLexmark.setImageResource(R.drawable.cartridjes_vendor_lexmark);
                imageButtonVendorLexmark.setTag(null);
            } else {
                imageButtonVendorLexmark.setImageResource(R.drawable.cartridjes_vendor_lexmark_gray);
                imageButtonVendorLexmark.setTag("gray");
            }

            if (sVendorList.contains("Brother")) {
                imageButtonVendorBrother.setImageResource(R.drawable.cartridjes_vendor_brother);
                imageButtonVendorBrother.setTag(null);
            } else {
                imageButtonVendorBrother.setImageResource(R.drawable.cartridjes_vendor_brother_gray);
                imageButtonVendorBrother.setTag("gray");
            }

            if (sVendorList.contains("Toshiba")) {
                imageButtonVendorToshiba.setImageResource(R.drawable.cartridjes_vendor_toshiba);
                imageButtonVendorToshiba.setTag(null);
            } else {
                imageButtonVendorToshiba.setImageResource(R.drawable.cartridjes_vendor_toshiba_gray);
                imageButtonVendorToshiba.setTag("gray");
            }

            if (sVendorList.contains("OKI")) {
                imageButtonVendorOki.setImageResource(R.drawable.cartridjes_vendor_oki);
                imageButtonVendorOki.setTag(null);
            } else {
                imageButtonVendorOki.setImageResource(R.drawable.cartridjes_vendor_oki_gray);
                imageButtonVendorOki.setTag("gray");
            }

            if (sVendorList.contains("Panasonic")) {
                imageButtonVendorPanasonic.setImageResource(R.drawable.cartridjes_vendor_panasonic);
                imageButtonVendorPanasonic.setTag(null);
            } else {
                imageButtonVendorPanasonic.setImageResource(R.drawable.cartridjes_vendor_panasonic_gray);
                imageButtonVendorPanasonic.setTag("gray");
            }

            if (sVendorList.contains("Sharp")) {
                imageButtonVendorSharp.setImageResource(R.drawable.cartridjes_vendor_sharp);
                imageButtonVendorSharp.setTag(null);
            } else {
                imageButtonVendorSharp.setImageResource(R.drawable.cartridjes_vendor_sharp_gray);
                imageButtonVendorSharp.setTag("gray");
            }

            if (sVendorList.contains("Philips")) {
                imageButtonVendorPhilips.setImageResource(R.drawable.cartridjes_vendor_philips);
                imageButtonVendorPhilips.setTag(null);
            } else {
                imageButtonVendorPhilips.setImageResource(R.drawable.cartridjes_vendor_philips_gray);
                imageButtonVendorPhilips.setTag("gray");
            }

            // The rows are shown and scrolled into view only after every button has been drawn.
            showVendor();

        } else {
            //  Переключаем страничку
            GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MODEL_NAME, false);
        }
    }


}
