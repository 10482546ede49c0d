/*
 * Collects the client's name, phone and email, then sends an order for the checked cartridges in
 * GlobalValue.OrderCartridg from a background thread. Sending first shows the progress page and
 * saves the contacts. The reply text goes into GlobalValue.sMessageInfo and the pager moves to the
 * order page, or to the network-error page on failure. When MainActivity.StatusDebug is nonzero, a
 * fixed reply is posted without any network call. onResume refreshes the intro with the cart's
 * quantity and price and puts the contacts back into the inputs.
 */
package ru.jalravan.dima.cartridges;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;

/**
 * Отправка заказа
 */
public class Order_send extends Fragment {

	private EditText editTextPersonName, editTextPhone, editTextMail;
	Context mContext;
	View rootView;
	final Handler myHandler = new Handler();

	//  обрезка прбелов
	private String trimAll(String s) {
		// Two regexes strip leading and then trailing whitespace and keep inner spaces, so "  Ann
		// Lee  " becomes "Ann Lee".
		return s.replaceAll("^\\s+", "").replaceAll("\\s+$", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
		super.onCreateView(inflater, container, savedInstanceState);
		setRetainInstance(true);

		rootView = inflater.inflate(R.layout.order_send, container, false);

		editTextPersonName = rootView.findViewById(R.id.editTextPersonName);
		editTextPhone = rootView.findViewById(R.id.editTextPhone);
		editTextMail = rootView.findViewById(R.id.editTextMail);
		TextView tvPrivacy = rootView.findViewById(R.id.tvPrivacy);
		tvPrivacy.setOnClickListener(v->MainActivity.siteInterlink.go("info/politikaconf",mContext));

		Button btSend = rootView.findViewById(R.id.bnSetting_save);
		btSend.setOnClickListener(v -> {
			GlobalValue.PersonName = trimAll(editTextPersonName.getText().toString());
			GlobalValue.Phone = trimAll(editTextPhone.getText().toString());
			GlobalValue.EmailAddress = trimAll(editTextMail.getText().toString());
			// Either a phone or an email is required and the name is optional. The
			// non-short-circuit & evaluates both checks, which gives the same result here.
			if (GlobalValue.Phone.length() == 0 & GlobalValue.EmailAddress.length() == 0) {
				Toast toast = Toast.makeText(mContext, "Введите почту или телефон", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Goes to the progress page and saves the contacts before the request thread starts.
				GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_PROGRESS, false);
				GlobalValue.save(mContext);

// Блок отправки заказа ##########################################
				Thread t = new Thread() {
					public void run() {

						String url = getString(R.string.host) + getString(R.string.modalSend_php);
						StringBuilder il_list = new StringBuilder();
						StringBuilder ILB2Bitems = new StringBuilder();
						int iterator = 0;
						// Only items with Order set are sent, each numbered from 1 by iterator.
						// Example: two checked items with il_no 5 and 9 and prices 100 and 200
						// give il_list "5,9," and the parameters
						// "&il1=5&qty1=1&price1=100&il2=9&qty2=1&price2=200&count=2". The quantity
						// is always 1.
						for (int s = 0; s < GlobalValue.OrderCartridg.size(); s++) {
							if (GlobalValue.OrderCartridg.get(s).Order) {
								++iterator;
								il_list.append(GlobalValue.OrderCartridg.get(s).il_no).append(",");
								// Locale.US keeps %d as ASCII digits whatever the device locale
								// is.
								ILB2Bitems.append(String.format(Locale.US,"&il%s=%d&qty%s=1&price%s=%d",
										Integer.toString(iterator),
										GlobalValue.OrderCartridg.get(s).il_no,
										Integer.toString(iterator),
										Integer.toString(iterator),
										GlobalValue.OrderCartridg.get(s).Price));
							}
						}
						// Drops the trailing comma, if any: the cart is empty when the form is paged
						// back to after an order.
						il_list = new StringBuilder(il_list.substring(0, Math.max(0, il_list.length() - 1)));
						ILB2Bitems.append("&count=").append(iterator);

						url += "?t=10";
						try {
							url += "&il_list=" + URLEncoder.encode(il_list.toString(), "UTF-8");
							// ILB2Bitems is already a query fragment, so encoding it turns its &
							// and = into %26 and %3D. The server therefore receives it as one
							// parameter value.
							url += "&ILB2Bitems=" + URLEncoder.encode(ILB2Bitems.toString(), "UTF-8");
							url += "&modalname=" + URLEncoder.encode(GlobalValue.PersonName, "UTF-8") +
									"&modaltel=" + URLEncoder.encode(GlobalValue.Phone, "UTF-8") +
									"&modalemail=" + URLEncoder.encode(GlobalValue.EmailAddress, "UTF-8") +
									"&modalmessage=";
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// A nonzero StatusDebug skips the request and posts a fixed order number
						// to the main thread through the handler, so the page switch still runs
						// there.
						if (MainActivity.StatusDebug == 0 ) {
							RequestQueue queue = Volley.newRequestQueue(mContext);
							StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                                    response -> {
                                    // Volley delivers this callback on the main thread. The cart
                                    // is cleared only on success, so a failed request leaves the
                                    // order intact for a retry.
                                    GlobalValue.sMessageInfo = response;
                                    queue.stop();
                                    GlobalValue.OrderCartridg.clear();
                                    GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ORDER);
                                }, error -> {
                                    // A null message together with the error page marks a failed
                                    // request.
                                    GlobalValue.sMessageInfo = null;
                                    queue.stop();
                                    GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ERROR_NET, false);
                                });
							queue.add(postRequest);
						} else {
							myHandler.post(() -> {
								GlobalValue.sMessageInfo = "Номер вашего заказа: 00000";
								GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ORDER);
							});
						}
					}
				};
				t.start();
// конец блока ###################################################
			}// else верхнего уровня типа проверки (телефон или email)
		});
		return rootView;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onResume() {
		super.onResume();
		// GlobalValue.load runs before the contact values are copied back into the inputs, and the
		// intro is formatted from OrderQty and OrderPrice.
		GlobalValue.load(mContext);

		TextView tvIntroSend = rootView.findViewById(R.id.TextViewSendOrderIntro);
		tvIntroSend.setText(getString(R.string.text_intro_send_order, GlobalValue.OrderQty, GlobalValue.OrderPrice));

		editTextPersonName.setText(GlobalValue.PersonName);
		editTextPhone.setText(GlobalValue.Phone);
		editTextMail.setText(GlobalValue.EmailAddress);
	}
}
