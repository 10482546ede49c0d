/*
 * Reads question-and-answer pairs from a raw text resource on a background thread into a static
 * list, then has the handler attach an adapter over that list to the list view. Every view
 * creation clears and rereads the list; a read error posts a toast instead.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

public class Answer_list extends Fragment {

    private ListView lvAnswerList;
    private Context mContext;
    /**
     * Static, so it outlives the fragment; the reader thread fills it afresh for each new view.
     */
    static final ArrayList<Answer> listAnswer = new ArrayList<>();
    //handler с главным потоком для App
    private final Handler myHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
        super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.answer_list, container, false);
        lvAnswerList = view.findViewById(R.id.lvAnswerList);
        // File reading stays off the calling thread; the list view is touched only through the
        // handler posts below.
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream is = mContext.getResources().openRawResource(R.raw.answer);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    String[] QuestionAnswer;
                    // Clearing first stops a second view creation from appending duplicates of
                    // every pair.
                    listAnswer.clear();
                    while ((line = reader.readLine()) != null) {
                        // The brackets make the pipe a literal character; for example "Q?|A."
                        // gives two parts and is kept, while "Q|A|B" gives three and a line
                        // without a pipe gives one, and both are dropped.
                        QuestionAnswer = line.split("[|]");
                        if (QuestionAnswer.length == 2) {
                            listAnswer.add(new Answer(QuestionAnswer[0], QuestionAnswer[1]));
                        }
                    }
                    is.close();
                    myHandler.post(() -> lvAnswerList.setAdapter(new AnswerAdapter(mContext)));

                } catch (IOException e) {
                    myHandler.post(() ->
                            Toast.makeText(mContext, "Ошибка чтения файла ответы на вопросы", Toast.LENGTH_LONG).show());
                }
            }
        }.start();
        return view;
    }

}
