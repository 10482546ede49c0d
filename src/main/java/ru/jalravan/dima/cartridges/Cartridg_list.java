/*
 * Shows the cartridges for the chosen printer model and lets the user mark which ones to order.
 * Each onResume shows a one-row wait list and downloads tab-separated rows for
 * GlobalValue.Model_il. It then rebuilds listCartridg, marking items already in
 * GlobalValue.OrderCartridg and recounting OrderQty and OrderPrice. The send button copies the
 * marked items back into GlobalValue.OrderCartridg and switches the pager to the order page. A
 * failed request switches the pager to the network error page instead.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Objects;

public class Cartridg_list extends Fragment {

    /**
     * Shared with cartridgAdapter, which is built over this same list, so the rows refilled by
     * each response appear once that adapter is set on the list view.
     */
    private final ArrayList<Cartridg> listCartridg = new ArrayList<>();
    private final ArrayList<Cartridg> array_wait = new ArrayList<>();
    private ListView lvClientModelPrn;
    private ProgressBar pbWaitLoadCartridges;
    private TextView tvModel;
    private CartridgAdapter cartridgAdapter;
    private CartridgAdapter cartridgWaitAdapter;
    private View rootView;
    private Context mContext;
    private final Handler myHandler = new Handler();

    public Cartridg_list() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
        super.onCreateView(inflater, container, savedInstanceState);
        // The retained instance keeps both lists across configuration changes, which is why the
        // placeholder row is added only while array_wait is still empty.
        setRetainInstance(true);

        rootView = inflater.inflate(R.layout.cartridg_list, container, false);
        // Инициализация полей
        lvClientModelPrn = rootView.findViewById(R.id.lvModelList);
        pbWaitLoadCartridges = rootView.findViewById(R.id.pbWaitLoadCartridges);
        tvModel = rootView.findViewById(R.id.tvModel);
        cartridgAdapter = new CartridgAdapter(mContext, listCartridg, rootView);

        if (array_wait.size() == 0) {
            array_wait.add(new Cartridg(0, 0, getString(R.string.cartridge_list_wait_read), true));
            cartridgWaitAdapter = new CartridgAdapter(mContext, array_wait, rootView);
        }

        Button btnSendOrderButton = rootView.findViewById(R.id.btOrderSend);
        // Rebuilds the order from the items whose Order flag is set, in list order, replacing
        // whatever the order held before.
        btnSendOrderButton.setOnClickListener(view -> {
            pbWaitLoadCartridges.setVisibility(View.VISIBLE);

            GlobalValue.OrderCartridg.clear();
            for (int i = 0; i < listCartridg.size(); i++) {
                if (listCartridg.get(i).Order) {
                    GlobalValue.OrderCartridg.add(listCartridg.get(i));
                }
            }

            pbWaitLoadCartridges.setVisibility(View.GONE);
            //  Переключаем страничку
            GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ORDER_SEND);


        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Стартуем прогрессбар
        pbWaitLoadCartridges.setVisibility(View.VISIBLE);
        pbWaitLoadCartridges.setEnabled(true);

        lvClientModelPrn.setAdapter(cartridgWaitAdapter);

        tvModel.setText(GlobalValue.Model_name);

        // Zeroed because CheckOrderSet adds to both totals again for each matching item while the
        // response is parsed.
        GlobalValue.OrderPrice = 0;
        GlobalValue.OrderQty = 0;


        Thread read_cartridges = new Thread() {
            @Override
            public void run() {
                RequestQueue queue = Volley.newRequestQueue(mContext);

                String url = getString(R.string.host) + getString(R.string.cartridges_php) + "?i=" + GlobalValue.Model_il;

                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        response -> {
                            GlobalValue.sMessageInfo = response;
                            // One request a queue: its threads stop once it has answered.
                            queue.stop();
                            String[] aCartridges = GlobalValue.sMessageInfo.split("\n");
                            Integer il_no;
                            Integer price;
                            String item;
                            GlobalValue.sMessageInfo = "";
                            listCartridg.clear();
                            // Разбираем пришедшие комплектующие
                            for (String aCartridge : aCartridges) {
                                // Each line is tab-separated: field 0 is the id, field 1 the price
                                // and field 3 the name, while field 2 is not read. For
                                // "12\t300\tx\tToner" this adds item 12 priced 300 named Toner. A
                                // blank line, or one with fewer than four fields, throws and is
                                // skipped.
                                String[] aParamCartridge = aCartridge.split("\t");
                                try {
                                    il_no = Integer.parseInt(aParamCartridge[0]);
                                    price = Integer.parseInt(aParamCartridge[1]);
                                    item = aParamCartridge[3];
                                    listCartridg.add(new Cartridg(il_no, price, item, CheckOrderSet(il_no)));
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException nFE) {
                                    System.out.println("Cartridg_list Could not parse " + aParamCartridge[0]);

                                }
                            }
                            // A fixed item is appended after the parsed rows, and its order flag
                            // is looked up the same way.
                            listCartridg.add(new Cartridg(1343953, 450, "Бумага офисная А4, 80 г/м2, 500 листов", CheckOrderSet(1343953)));


                            // The order list is cleared only after every item has looked up its
                            // flag, so the selection now lives in the values passed to the new
                            // items until the send button rebuilds it.
                            myHandler.post(() -> {
                                GlobalValue.OrderCartridg.clear();
                                GlobalValue.DisplayOrderPriceQty(rootView, mContext);
                                pbWaitLoadCartridges.setVisibility(View.GONE);
                                lvClientModelPrn.setAdapter(cartridgAdapter);
                            });
                        }, error -> {
                            // On failure the list view keeps the wait placeholder and the pager
                            // jumps to the network error page without animation.
                            GlobalValue.sMessageInfo = null;
                            queue.stop();
                            // Переключаем страничку
                            GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ERROR_NET, false);
                        });

                // Add the request to the RequestQueue.
                queue.add(stringRequest);
            }
        };

        read_cartridges.start();
    }


    /**
     * Looks up an id in the current order by comparing string forms. On the first match it adds
     * one to OrderQty and that entry's Price to OrderPrice, then returns true. With the order
     * holding id 12 at 300, a call for 12 makes OrderQty 1 and OrderPrice 300. An id not in the
     * order changes nothing and returns false.
     */
    private Boolean CheckOrderSet(Integer il_no) {
        boolean isSetOrder = false;
        for (int j = 0; j < GlobalValue.OrderCartridg.size(); j++) {
            if (GlobalValue.OrderCartridg.get(j).il_no.toString().equals(il_no.toString())) {
                GlobalValue.OrderQty += 1;
                GlobalValue.OrderPrice += GlobalValue.OrderCartridg.get(j).Price;
                isSetOrder = true;
                break;
            }

        }
        return isSetOrder;
    }


}
