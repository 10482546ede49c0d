package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Search page for the model list of the chosen type and vendor. Picking a model stores it in the
 * printer list; if no model matches, a button lets the user send a request for the typed model.
 */
public class Model_name extends Fragment {
	private EditText et; //поиск TextWatcher

	private String[] listview_names;
	private final ArrayList<String> lsNames = new ArrayList<>();
	private final ArrayList<Integer> lsIl = new ArrayList<>();
	private Context mContext;

	private ArrayList<String> array_sort = new ArrayList<>();
	private final ArrayList<String> array_wait = new ArrayList<>();
	private int textlength = 0;

	private ListView lvModelName;
	private Button btSendMessageModelAdd;
	private ProgressBar pbWaitLoadModel;

	private final Handler myHandler = new Handler();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = Objects.requireNonNull(getActivity()).getApplicationContext();
		setRetainInstance(true);
		View rootView = inflater.inflate(R.layout.model_name, container, false);
		btSendMessageModelAdd = rootView.findViewById(R.id.btSendMessageModelAdd);
		LinearLayout ModelNameLL = rootView.findViewById(R.id.Model_Name_LL);
		lvModelName = ModelNameLL.findViewById(R.id.lvModelName);
		pbWaitLoadModel = rootView.findViewById(R.id.pbWaitLoadModel);

		if (array_wait.size() == 0) array_wait.add(getString(R.string.model_list_array_waitt));
		this.et = rootView.findViewById(R.id.etModelName); // поиск TextWatcher
		this.et.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			// Keeps only names at least as long as the typed text that contain it, ignoring case
			// and surrounding spaces. For example, typing "lj" keeps "HP LaserJet 1010". When
			// nothing is left, the list is replaced by the send-request button.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The list is still loading or came back empty, so there is nothing to filter.
				if (listview_names == null || listview_names.length == 0) return;
				textlength = et.getText().length();
				array_sort.clear();
				for (String listview_name : listview_names) {
					if ((textlength <= listview_name.length()) &&
							listview_name.toLowerCase().contains((et.getText().toString().toLowerCase().trim()))) {
						array_sort.add(listview_name);
					}
				}
				AppendList(array_sort);
				if (array_sort.size() > 0) {
					lvModelName.setVisibility(View.VISIBLE);
					btSendMessageModelAdd.setVisibility(View.GONE);
				} else {
					GlobalValue.sMessageInfo = getString(R.string.model_list_btSendMessageInfoModelAdd);
					btSendMessageModelAdd.setText(getString(R.string.model_list_btSendMessageModelAdd));
					btSendMessageModelAdd.setVisibility(View.VISIBLE);
				}
			}
		});
		// sMessageInfo already holds the request text set when the filter matched nothing or the
		// list was empty. The type label, vendor and typed name are appended, then the message page opens.
		btSendMessageModelAdd.setOnClickListener(view -> {
			lvModelName.setVisibility(View.GONE);
			if (GlobalValue.sType.equals("PRN")) GlobalValue.sMessageInfo += "Принтер";
			if (GlobalValue.sType.equals("LFP")) GlobalValue.sMessageInfo += "Плоттер";
			if (GlobalValue.sType.equals("UNK")) GlobalValue.sMessageInfo += "Принтер-МФУ";
			if (GlobalValue.sTech.equals("INK")) GlobalValue.sMessageInfo += " струйный";
			if (GlobalValue.sTech.equals("LSR")) GlobalValue.sMessageInfo += " лазерный";
			GlobalValue.sMessageInfo += " " + GlobalValue.sVendor + " " + et.getText();
			GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_MESSAGE, false);
		});
		lvModelName.setOnItemClickListener((parent, itemClicked, position, id) -> {
			// While the names load, the only row is the "waiting" item.
			if (pbWaitLoadModel.getVisibility() == View.VISIBLE) return;
			// The position refers to the filtered list, not the full one. The id comes from the
			// first entry with that name, so with duplicate names the first id wins.
			GlobalValue.Model_name = array_sort.get(position);
			GlobalValue.Model_il = lsIl.get(lsNames.indexOf(GlobalValue.Model_name));

			// The last entry of listModel is the "add printer" item appended below. With one or
			// more entries that item is replaced by the chosen model; with none the model is
			// appended. The list is saved before the item is added back.
			int last = Model_list.listModel.size() - 1;
			if (last < 0)
				Model_list.listModel.add(new Model(GlobalValue.Model_il, GlobalValue.sType, GlobalValue.sVendor, GlobalValue.Model_name));
			else
				Model_list.listModel.set(last, new Model(GlobalValue.Model_il, GlobalValue.sType, GlobalValue.sVendor, GlobalValue.Model_name));
			new ListModelPreferences().save(mContext);
			Model_list.listModel.add(new Model(0, "", "", getString(R.string.text_model_list_AddPrn)));
			GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_CARTRIDG_LIST, false);
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		pbWaitLoadModel.setVisibility(View.VISIBLE);
		// Shows the "waiting" item until the reply arrives. The lists are cleared and refilled on
		// each resume.
		AppendList(array_wait);
		// Cleared here, on the main thread, where the clicks and the reply read and fill them.
		lsNames.clear();
		lsIl.clear();
		Thread t = new Thread() {
			public void run() {
				String url = getString(R.string.host) + "android_cartridges.php?t=" + GlobalValue.getTypeTechVendor();
				RequestQueue queue = Volley.newRequestQueue(mContext);
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        response -> {
                        GlobalValue.sMessageInfo = response;
                        queue.stop();
                        // A reply containing "empty" is not parsed, so the names stay empty and
                        // the empty-list branch below runs.
                        if (!GlobalValue.sMessageInfo.contains("empty")) {
	                        //разбираем расходку
                            String[] lines = GlobalValue.sMessageInfo.split("\n");
                            // Cleared so the raw reply is not shown later as a message.
                            GlobalValue.sMessageInfo = "";
	                        for (String line : lines) {
		                        // Each line is "id<TAB>name". Lines whose id is not an integer, or
		                        // that have no name, are skipped; both lists stay in step.
		                        String[] words = line.split("\t");
		                        try {
			                        int il = Integer.parseInt(words[0]);
			                        lsNames.add(words[1]);
			                        lsIl.add(il);
		                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			                        System.out.println("Model_name Could not parse: " + words[0]);
		                        }
                            }
                        }
                        listview_names = lsNames.toArray(new String[0]);
						array_sort = new ArrayList<>(lsNames);
						myHandler.post(() -> {
							pbWaitLoadModel.setVisibility(View.GONE);
							if (listview_names.length == 0) {
								GlobalValue.sMessageInfo = getString(R.string.model_list_btSendMessageInfoModelNameEmpty);
								lvModelName.setVisibility(View.GONE);
								btSendMessageModelAdd.setText(getString(R.string.model_list_btSendMessageModelNameEmpty));
								btSendMessageModelAdd.setVisibility(View.VISIBLE);
								et.setVisibility(View.INVISIBLE);
							} else {
								// Undoes the empty branch of an earlier visit.
								et.setVisibility(View.VISIBLE);
								lvModelName.setVisibility(View.VISIBLE);
								btSendMessageModelAdd.setVisibility(View.GONE);
								AppendList(array_sort);
								if (et.getText().length() > 0) {
									// Setting the same text fires onTextChanged again, so the
									// current query is applied to the newly loaded names.
									et.setText(et.getText());
								}
							}
						});
                    }, error -> {
                        // A null message together with the error page marks a failed request.
                        GlobalValue.sMessageInfo = null;
                        queue.stop();
                        GlobalValue.viewPager.setCurrentItem(GlobalValue.PAGE_ERROR_NET, false);
                    }); //Конец инициализации
                    queue.add(stringRequest); //Выполняем запрос
                }};
        t.start(); //Запускаем тред отправки запроса на сервер и ответа
        } //onResume

	private void AppendList(ArrayList<String> array_sort_) {
		lvModelName.setAdapter(new Model_Name_Adapter(mContext, array_sort_));
	}
}
