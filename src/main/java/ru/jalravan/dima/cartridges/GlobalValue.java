/*
 * Holds the app-wide state that every page reads and writes through static fields: the pager and
 * its adapter, the customer's contact details, the current order, the chosen model and filters,
 * and the text handed to the message page. The contact fields persist through save and load in the
 * private preferences file named by PREFS_NAME, which also stores the saved model list. The page
 * constants are pager positions, used by ManagerFragment.getItem and by each setCurrentItem call.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

class GlobalValue {
    //Глобальные переменные заказ
    static ViewPager viewPager;

    static void save(Context context) {
        // сохраняем переменную person
        SharedPreferences.Editor editor =
                context.getSharedPreferences(GlobalValue.PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Only the three contact fields are written; order and model state live in memory only,
        // and apply writes in the background.
        editor.putString(GlobalValue.APP_PREFERENCES_PERSONNAME, GlobalValue.PersonName);
        editor.putString(GlobalValue.APP_PREFERENCES_PHONE, GlobalValue.Phone);
        editor.putString(GlobalValue.APP_PREFERENCES_EMAILADDRESS, GlobalValue.EmailAddress);
        editor.apply();
    }

    static void load(Context context) {
        // загружаем 3
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys load as empty strings, matching the field defaults, so a first run leaves
        // the contact fields blank.
        PersonName = sp.getString(APP_PREFERENCES_PERSONNAME, "");
        Phone = sp.getString(APP_PREFERENCES_PHONE, "");
        EmailAddress = sp.getString(APP_PREFERENCES_EMAILADDRESS, "");
    }

    static final String PREFS_NAME = "INTERLINK_CARTRTIDGES_APP";
    static String PersonName = "";
    static String Phone = "";
    static String EmailAddress = "";
    private static final String APP_PREFERENCES_PERSONNAME = "PersonName";
    private static final String APP_PREFERENCES_PHONE = "Phone";
    private static final String APP_PREFERENCES_EMAILADDRESS = "EmailAddress";
    static String Model_name = "";
    static Integer Model_il = 0;
    static Integer OrderPrice = 0;
    static Integer OrderQty = 0;
    static final ArrayList<Cartridg> OrderCartridg = new ArrayList<>();

    static String getTypeTech() {
        // Joins the filters with commas, e.g. sType "A" and sTech "B" give "A,B"; unset filters
        // leave empty parts, so nothing set gives ",".
        return sType + "," + sTech;
    }
    static String getTypeTechVendor() {
        return sType + "," + sTech + "," + sVendor;
    }

    static String sType = "";
    static String sTech = "";
    static String sVendor = "";

    /**
     * Positions run from 1 to 11; position 0 has no constant, and ManagerFragment serves About for
     * it.
     */
    static final int PAGE_MODEL_LIST = 1;
    static final int PAGE_CARTRIDG_LIST = 2;
    static final int PAGE_ORDER_SEND = 3;
    static final int PAGE_PROGRESS = 4;
    static final int PAGE_ORDER = 5;
    static final int PAGE_CHOICE_MODEL = 6;
    static final int PAGE_MODEL_NAME = 7;
    static final int PAGE_ABOUT = 8;
    static final int PAGE_ANSWER_LIST = 9;
    static final int PAGE_MESSAGE = 10;
    static final int PAGE_ERROR_NET = 11;
    //глобальный фрагмент менеджер
    static ManagerFragment globalMF;

    /**
     * @noinspection SameParameterValue
     */
    static void DisplayOrderPriceQty(View rootView, Context context) {
        Button buttonSendOrder = rootView.findViewById(R.id.btOrderSend);
        TextView textPrice = rootView.findViewById(R.id.tvOrderPrice);
        TextView textQty = rootView.findViewById(R.id.tvOrderQty);
        // A zero or negative total hides the send button and shows fixed placeholder labels
        // instead of the formatted price and quantity.
        if (OrderPrice > 0) {
            textPrice.setText(context.getString(R.string.cartridg_list_item_OrderPrice, OrderPrice));
            textQty.setText(context.getString(R.string.cartridg_list_item_OrderQty, OrderQty));
            buttonSendOrder.setVisibility(View.VISIBLE);
        } else {
            textPrice.setText("Цена, руб");
            textQty.setText("Заказать");
            buttonSendOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Set to "" before the message page opens, and to the server reply or null by Message;
     * Message.onResume shows it and then resets it.
     */
    static String sMessageInfo = "";

}
