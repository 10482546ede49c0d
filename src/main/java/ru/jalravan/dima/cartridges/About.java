/*
 * Shows a single informational screen: the view inflates a layout and fills one text view with a
 * formatted string resource, then writes that same text again each time the fragment resumes.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public class About extends Fragment {
    private Context mContext;
    private TextView textViewInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws a NullPointerException when the fragment is not attached; the
        // application context is stored for the lookup repeated in onResume.
        mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
        super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.about, container, false);

        textViewInfo = view.findViewById(R.id.textViewInfo);
        textViewInfo.setText(mContext.getString(R.string.text_intro_about, 27));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        textViewInfo.setText(mContext.getString(R.string.text_intro_about, 27));
    }

}
