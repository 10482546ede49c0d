/*
 * Feeds a list view with question-and-answer rows from the static list that the answers fragment
 * fills, inflating or reusing a row view and writing both strings into it.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class AnswerAdapter extends BaseAdapter {
    /**
     * Holds a reference to the shared static list, not a copy, so rows show whatever the reader
     * thread last put there.
     */
    private final ArrayList<Answer> data = Answer_list.listAnswer;
    private final Context context;

    AnswerAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        return data.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.answer_list_item, viewGroup, false);
        }
        TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        TextView tvAnswer = view.findViewById(R.id.tvAnswer);
        tvQuestion.setText(data.get(i).Question);
        tvAnswer.setText(data.get(i).Answer);
        return view;
    }
}
