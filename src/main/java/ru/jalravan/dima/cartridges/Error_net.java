/*
 * Shows the network error page that Cartridg_list switches to when its cartridge request fails;
 * the fragment only inflates its layout and keeps its instance across configuration changes.
 */
package ru.jalravan.dima.cartridges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Error_net extends Fragment {

    public Error_net() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);

        return inflater.inflate(R.layout.error_net, container, false);
    }
}
