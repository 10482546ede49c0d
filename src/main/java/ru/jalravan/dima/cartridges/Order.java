/*
 * Shows the outcome of an order and the client's contacts, and offers three actions: rate the app
 * in the store, go to the message page, or open the site. onCreateView only wires the buttons.
 * onResume fills the text each time the page is shown, using GlobalValue.sMessageInfo (the reply
 * that Order_send stores) and the contact fields saved there.
 */
package ru.jalravan.dima.cartridges;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

/**
 * Результат заказа и контакты клиента
 */
public class Order extends Fragment {

	private Context mContext;
	private View rootView;

	private static final SiteInterlink siteInterlink = new SiteInterlink();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.order, container, false);
		mContext = Objects.requireNonNull(getActivity()).getApplicationContext();

		Button btMarket = rootView.findViewById(R.id.bnRateAppPlus);
		btMarket.setOnClickListener(v -> {
			// The market: link opens the store app. If no activity can handle it, the catch block
			// opens the same app page in a browser instead.
			Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY drops the store screen from the back stack once the user leaves it.
			// NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
			}
		});

		Button btSend = rootView.findViewById(R.id.bnRateAppMinus);
		btSend.setOnClickListener(v -> GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MESSAGE, false));

		Button InterlinkRu = rootView.findViewById(R.id.bnInterlink_ru);
		InterlinkRu.setOnClickListener(v -> siteInterlink.go(getString(R.string.host), mContext));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		TextView tvMessageInfo = rootView.findViewById(R.id.tvMessageInfo);
		tvMessageInfo.setText(GlobalValue.sMessageInfo);

		TextView tvMessageWarningClient = rootView.findViewById(R.id.tvMessageContactClient);
		String MessageWarningClient = "";

		// Each non-empty contact adds one labelled line ending in a newline, and the trim below
		// removes only the last newline. Example: only the phone "123" set gives "Телефон: 123\n",
		// which becomes "Телефон: 123". With all three empty the text stays "" and the view is
		// cleared.
		if (GlobalValue.PersonName.length() > 0) MessageWarningClient += "Имя: " + GlobalValue.PersonName + "\n";
		if (GlobalValue.Phone.length() > 0) MessageWarningClient += "Телефон: " + GlobalValue.Phone + "\n";
		if (GlobalValue.EmailAddress.length() > 0) MessageWarningClient += "Почта: " + GlobalValue.EmailAddress + "\n";
		if (MessageWarningClient.length() > 0)
			MessageWarningClient = MessageWarningClient.substring(0, MessageWarningClient.length() - 1);
		tvMessageWarningClient.setText(MessageWarningClient);
	}
}
