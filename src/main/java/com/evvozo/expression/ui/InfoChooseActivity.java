/*
 * Shows a list of strings for the user to choose from, using the province or the job string array
 * according to the intent's category extra. Each category gets its own item click listener, and
 * both listeners are handed this activity. A StringListAdapter shows the items in either case.
 * getOptionResId maps an option number from 0 to 33 to a string array resource id by a fixed
 * table.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evvozo.expression.R;
import com.evvozo.expression.adapter.StringListAdapter;

/**
 * <p>
 * 题目：省份，工作选择
 * </p>
 */
public class InfoChooseActivity extends BaseActivity {

    ListView listView;

    StringListAdapter adapter;

    String[] items;
    /**
     * Starts as an empty string in onCreate; this class sets it nowhere else.
     */
    String selectedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedValue = "";
        setContentView(R.layout.activity_info_choose);
        listView = (ListView) findViewById(R.id.info_choose_list);

        Intent data = getIntent();
        // The category extra decides both the array and the click listener: "province" uses
        // InfoChooseItemClickListener and "job" uses InfoChooseResultListener.
        String category = data.getStringExtra("category");
        if ("province".equals(category)) {
            items = getResources().getStringArray(R.array.province);
            listView.setOnItemClickListener(new InfoChooseItemClickListener(this));
        } else if ("job".equals(category)) {
            items = getResources().getStringArray(R.array.job);
            listView.setOnItemClickListener(new InfoChooseResultListener(this));
        }
        // For any other category, items is still null when it is handed to the adapter, and no
        // click listener is set.
        adapter = new StringListAdapter(this, items);
        listView.setAdapter(adapter);
    }


    /**
     * Returns the string array resource for options 0 through 33; for example, option 3 gives
     * R.array.thirty_to_thirtyfour and option 10 gives R.array.twenty_to_twentyfour. Any other
     * option, negative numbers included, returns 0, which Android never uses as a valid resource
     * id. The method is public, so the listeners handed this activity can call it.
     */
    public int getOptionResId(int option) {
        // Stays 0 when no case matches.
        int result = 0;
        switch (option) {
            case 0:
                result = R.array.zero_to_nine;
                break;
            case 1:
                result = R.array.ten_to_nineteen;
                break;
            case 2:
                result = R.array.twenty_to_twentynine;
                break;
            case 3:
                result = R.array.thirty_to_thirtyfour;
                break;
            case 4:
                result = R.array.fourty_to_fourtytwo;
                break;
            case 5:
                result = R.array.fourty_three_to_fourtyfive;
                break;
            case 6:
                result = R.array.fourty_six_to_fourty_seven;
                break;
            case 7:
                result = R.array.fourty_eight_to_fourty_eleven;
                break;
            case 8:
                result = R.array.fourty_twelve_to_fourty_fifteen;
                break;
            case 9:
                result = R.array.fourty_sixteen_to_fourty_nineteen;
                break;
            case 10:
                result = R.array.twenty_to_twentyfour;
                break;
            case 11:
                result = R.array.twentyfive_to_thirty;
                break;
            case 12:
                result = R.array.thirtyone_to_thirtythree;
                break;
            case 13:
                result = R.array.thirtyfour_to_thirtyfive;
                break;
            case 14:
                result = R.array.thirtysix_to_thirtyeight;
                break;
            case 15:
                result = R.array.thirtynine_to_fourtyone;
                break;
            case 16:
                result = R.array.fourtytwo_to_fourtyfour;
                break;
            case 17:
                result = R.array.fourtyfive_to_fourtyseven;
                break;
            case 18:
                result = R.array.fourtyeight_to_fourtysix;
                break;
            case 19:
                result = R.array.fourtyseven_to_fourtynine;
                break;
            case 20:
                result = R.array.fourtyeight_to_fiftytwo;
                break;
            case 21:
                result = R.array.fiftyone_to_fiftyfour;
                break;
            case 22:
                result = R.array.fiftyfive_to_fiftyseven;
                break;
            case 23:
                result = R.array.fiftyeight_to_sixty;
                break;
            case 24:
                result = R.array.fiftyeight_to_sixtytwo;
                break;
            case 25:
                result = R.array.fiftyfour_to_sixtysixs;
                break;
            case 26:
                result = R.array.fiftyfive_to_sixtysevens;
                break;
            case 27:
                result = R.array.fiftysix_to_sixtysevens;
                break;
            case 28:
                result = R.array.fiftynine_to_sixtyone;
                break;
            case 29:
                result = R.array.sixty_to_sixtytwo;
                break;
            case 30:
                result = R.array.twenty_eight_to_twentyone;
                break;
            case 31:
                result = R.array.twenty_to_thirty;
                break;
            case 32:
                result = R.array.twenty_to_thirtythree;
                break;
            case 33:
                result = R.array.thirty_to_thirtyfive;
                break;
        }
        return result;
    }

    /**
     * Handles only the back button, which closes the screen without setting a result.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

}
