package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

import java.util.List;

/**
 * The Wi-Fi TV models (rows of tbl_TVList whose is_wifi is "true"), filtered by the search
 * field. A tap opens Nw_InstructionActivity with the model's name in "selected_tv"; from there
 * RemoteIntentResolver picks the remote.
 */
public class Wifi_ListTv extends Activity {

    TvListDbHelper tvListRepository;
    ListView modelList;
    List<FavouriteItem> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list_tv);

        // Constructing the helper seeds tbl_TVList when it is empty.
        tvListRepository = new TvListDbHelper(this);
        modelList = findViewById(R.id.wifitv_list_view);
        EditText searchField = findViewById(R.id.inputSearch_wifi);

        modelList.setOnItemClickListener((parent, view, position, id) -> openInstructions(models.get(position)));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showModels(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showModels("");
    }

    private void showModels(String keyword) {
        models = tvListRepository.searchWifiTvs(keyword);
        modelList.setAdapter(new ModelListAdapter(this, models, false));
    }

    private void openInstructions(FavouriteItem model) {
        Intent intent = new Intent(this, Nw_InstructionActivity.class);
        intent.putExtra("selected_tv", model.modalName);
        startActivity(intent);
    }
}
