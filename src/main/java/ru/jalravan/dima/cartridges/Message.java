/*
 * Shows a contact-and-message form and sends it to the site as a GET request. The button handler
 * checks the fields; then a background thread builds the URL and either queues a Volley request
 * or, when MainActivity.StatusDebug is not 0, posts a fake success to the main thread. Success
 * returns to the model list, and failure opens the network error page. onResume refills the fields
 * from GlobalValue each time the page becomes current, and uses up GlobalValue.sMessageInfo.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public class Message extends Fragment {
    Context mContext;
    /**
     * Created with the fragment on the main thread, so posts from the worker thread run on the
     * main thread.
     */
    final Handler myHandler = new Handler();
    EditText editTextPersonName;
    EditText editTextPhone;
    EditText editTextMail;
    EditText editTextMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The application context outlives this fragment; it is used for the toasts and the
        // request queue.
        mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
        setRetainInstance(true);
        // текущая страница
        View rootView = inflater.inflate(R.layout.message, container, false);

        // поля ввода
        editTextPersonName = rootView.findViewById(R.id.editTextPersonName);
        editTextPhone = rootView.findViewById(R.id.editTextPhone);
        editTextMail = rootView.findViewById(R.id.editTextMail);
        editTextMessage = rootView.findViewById(R.id.editTextMessage);

        Button but_send_message = rootView.findViewById(R.id.btMessageSend);

        // клик кнопка send message
        but_send_message.setOnClickListener(v -> {
            // Either a phone number or an e-mail address is enough; the name may be empty.
            if ((editTextPhone.getText().toString().length() == 0) && (editTextMail.getText().toString().length() == 0)) {
                Toast.makeText(mContext, "Заполните ТЕЛЕФОН или ПОЧТУ", Toast.LENGTH_LONG).show();
                return;
            }
            // An empty message body is rejected even after the contact check passes.
            if (editTextMessage.getText().toString().length() == 0) {
                Toast.makeText(mContext, "Заполните Текст сообщения", Toast.LENGTH_LONG).show();
                return;
            }

            new Thread() {
                public void run() {
                    String host = getString(R.string.host);
                    String update = host + getString(R.string.modalSend_php);
                    try {
                        // Each value goes through URLEncoder as UTF-8, so e.g. the text "two
                        // words" is sent as "two+words", and an ampersand in the text cannot split
                        // the query.
                        update += "?t=11";
                        update += "&il_list=" + URLEncoder.encode("Сообще из приложения", "UTF-8");
                        update += "&modalname=" + URLEncoder.encode(editTextPersonName.getText().toString(), "UTF-8")
                                + "&modaltel=" + URLEncoder.encode(editTextPhone.getText().toString(), "UTF-8")
                                + "&modalemail=" + URLEncoder.encode(editTextMail.getText().toString(), "UTF-8")
                                + "&modalmessage=" + URLEncoder.encode(editTextMessage.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (MainActivity.StatusDebug == 0) {
                        // A new queue is made for each send and stopped in both callbacks, so it
                        // handles only this one request.
                        RequestQueue queue = Volley.newRequestQueue(mContext);
                        // Volley delivers callbacks on the main thread, so the toast and page
                        // switch are allowed here. On error, sMessageInfo becomes null and the
                        // error page opens.
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, update,
                                response -> {
                                    GlobalValue.sMessageInfo = response;
                                    queue.stop();
                                    Toast.makeText(mContext, "Сообщение отправлено в Примерсервис и копия Вам на почту", Toast.LENGTH_LONG).show();
                                    GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MODEL_LIST, false);
                                }, error -> {
                                    GlobalValue.sMessageInfo = null;
                                    queue.stop();
                                    GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ERROR_NET, false);
                                });
                        queue.add(stringRequest);
                    } else {
                        // The debug branch never touches the network; it posts to the main thread
                        // because toasts and pager changes must run there.
                        myHandler.post(() -> {
                            GlobalValue.sMessageInfo = "good message";
                            Toast.makeText(mContext, "Сообщение отправлено в Примерсервис и копия Вам на почту", Toast.LENGTH_LONG).show();
                            GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MODEL_LIST, false);
                        });
                    }
                }
            }.start();

        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Typed contact details are replaced by the stored GlobalValue values each time this page
        // is shown.
        editTextPersonName.setText(GlobalValue.PersonName);
        editTextPhone.setText(GlobalValue.Phone);
        editTextMail.setText(GlobalValue.EmailAddress);
        // The message body shows the pending sMessageInfo once, then the value is cleared so the
        // next visit starts empty.
        editTextMessage.setText(GlobalValue.sMessageInfo);
        GlobalValue.sMessageInfo = "";
    }
}
