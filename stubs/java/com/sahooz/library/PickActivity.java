/* Stand-in for CountryPicker's PickActivity (not served here), written for this app: a list of a
 * few countries built in code; tapping one returns RESULT_OK with extra "country" holding that
 * country's JSON (Country.fromJson reads it). */
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickActivity extends Activity {

    /** No flag images here: each country shows the platform's map icon. */
    private static final int FLAG = android.R.drawable.ic_dialog_map;

    private static final List<Country> COUNTRIES = Arrays.asList(
            new Country(86, "中国", FLAG),
            new Country(852, "中国香港", FLAG),
            new Country(853, "中国澳门", FLAG),
            new Country(1, "美国", FLAG),
            new Country(44, "英国", FLAG),
            new Country(81, "日本", FLAG),
            new Country(82, "韩国", FLAG),
            new Country(65, "新加坡", FLAG));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> labels = new ArrayList<>();
        for (Country country : COUNTRIES) {
            labels.add(country.name + " (+" + country.code + ")");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("country", COUNTRIES.get(position).toJson()));
                finish();
            }
        });
        setContentView(listView);
    }
}
