/*
 * Inflates a static progress layout, which Order_send shows while its order request runs; it holds
 * no state or logic.
 */
package ru.jalravan.dima.cartridges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Progress bar
 */
public class Progress extends Fragment {

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.progress, container, false);
		return rootView;
	}
}
