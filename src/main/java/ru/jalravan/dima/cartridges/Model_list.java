/*
 * Shows the saved printer models and lets the user open one, add another, or delete entries.
 * onCreate loads the shared list from preferences; if the list is empty it sends the pager to
 * model choice, otherwise it appends an add-printer row that is never saved. Tapping a model
 * stores its number and name in GlobalValue and opens the cartridge list. The context menu deletes
 * one row or clears them all, then saves.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Objects;

public class Model_list extends Fragment {
    private ModelAdapter modelAdapter;
    private final ListModelPreferences listModelPreferences = new ListModelPreferences();
    static final String MODEL = "Model";
    private static final int CM_DELETE_ID = 1;
    private static final int CM_QUIT_ID = 2;
    private static final int CM_CLEAR_ALL_ID = 3;
    /**
     * Shared by reference with ModelAdapter and ListModelPreferences; its last row is normally the
     * add-printer row, which is recognized by its description text.
     */
    static final ArrayList<Model> listModel = new ArrayList<>();
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
        // load clears the static list first, so creating this fragment again does not stack
        // duplicate add-printer rows.
        listModelPreferences.load(mContext);
        // An empty list means nothing was saved, so the user goes straight to choosing a model and
        // no add-printer row is added.
        if (listModel.size() == 0)
            GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_CHOICE_MODEL);
        else {
            listModel.add(new Model(0, "", "", getString(R.string.text_model_list_AddPrn)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);
        // текущая страница
        View rootView = inflater.inflate(R.layout.model_list, container, false);
        // список, берем
        ListView lvMain = rootView.findViewById(R.id.lvModelList);
        // создаем адаптер - передаем туда массив
        modelAdapter = new ModelAdapter(mContext);
        // присоединяем адаптер и контекстное меню
        lvMain.setAdapter(modelAdapter);
        registerForContextMenu(lvMain);
        // клик по строке списка
        lvMain.setOnItemClickListener((parent, v, position, id) -> {
            // position indexes listModel directly because the adapter shows that same list.
            Model md = listModel.get(position);
            if (md.getDesc().equals(getString(R.string.text_model_list_AddPrn))) {
                GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_CHOICE_MODEL, false);
                return;
            }
            GlobalValue.Model_il = md.getIl_no();
            GlobalValue.Model_name = md.getDesc();
            GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_CARTRIDG_LIST);
        });
        return rootView;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Model md = listModel.get(acmi.position);
        switch (view.getId()) {
            case R.id.lvModelList:
                // Ordinary rows offer delete, and the add-printer row offers clear-all instead;
                // both offer quit, which only closes the menu.
                if (!md.getDesc().equals(getString(R.string.text_model_list_AddPrn))) {
                    menu.add(0, CM_DELETE_ID, 0, getString(R.string.menu_model_delete));
                    menu.add(0, CM_QUIT_ID, 0, getString(R.string.menu_model_quit));
                } else {
                    menu.add(0, CM_CLEAR_ALL_ID, 0, getString(R.string.menu_model_delete_all));
                    menu.add(0, CM_QUIT_ID, 0, getString(R.string.menu_model_quit));
                }
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case CM_DELETE_ID:
                modelAdapter.remove(acmi.position);
                break;
            case CM_QUIT_ID:
                break;
            case CM_CLEAR_ALL_ID:
                listModel.clear();
                break;
        }
        // Fewer than two rows means no real model is left. For example, deleting the only model
        // from [model, add row] leaves one row. The list is then replaced by a single row with
        // vendor "Ваш список пуст" and the add-printer description.
        if (listModel.size() < 2) {
            listModel.clear();
            listModel.add(new Model(0, "", "Ваш список пуст",
                    getString(R.string.text_model_list_AddPrn)));
        }
        modelAdapter.notifyDataSetChanged();
        // Saving skips rows with the add-printer description, so after clear-all the stored array
        // is empty.
        listModelPreferences.save(mContext);
        return super.onContextItemSelected(item);
    }
}
