/*
 * Builds the square tab: a paged grid of icon entries, a search box with buttons to search content
 * or users, a voice input dialog and an ad image. onCreate first applies colours and backgrounds
 * from the chosen skin package when it differs from the built-in one, and if that skin cannot be
 * loaded it saves the built-in package instead. Icon titles and icons come from two parallel
 * resource arrays and feed the scroll layout, whose page changes drive the dot indicator. Voice
 * results are appended to the search input with punctuation removed.
 */
package com.hj.ssn.activity.square;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.activity.BaseTabConActivity;
import com.hj.ssn.R;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.SkinManager;
import com.hj.ssnfinal.view.SquareScrollLayout;
import com.hj.ssnfinal.view.SquareScrollPoints;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.mobclick.android.MobclickAgent;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SquareActivity extends BaseTabConActivity implements View.OnClickListener,
        RecognizerDialogListener {

    private LayoutInflater inflater;

    private SquareScrollLayout scrollLayout;
    private SquareScrollPoints scrollPoints;

    private String[] titles;

    /**
     * Maps each icon title to its drawable id in array order, and LinkedHashMap keeps that order
     * for the pages.
     */
    private Map<String, Integer> iconIds;

    private Button searchButton;

    private Button searchUserButton;

    private EditText searchInput;

    private RecognizerDialog recognizerDialog;

    private int selectedIndex = 0;

    /**
     * Target view for the exchange ad banner set up in onCreate.
     */
    ImageView adImage;

    @Override
    public void onClick(View v) {
        // One handler serves the voice, content search and user search buttons, told apart by view
        // id.
        switch (v.getId()) {
            case R.id.search_yy:
                MobclickAgent.onEvent(SquareActivity.this, "yuyin");
                showIatDialog();
                break;
            case R.id.search_ss:
                MobclickAgent.onEvent(SquareActivity.this, "sss");
                String searchText = searchInput.getText().toString();
                // Input that is empty after trimming starts no search.
                if (searchText == null || searchText.trim().equals("")) {

                } else {
                    Intent intent = new Intent(this, AllListActivity.class);
                    // Passes type 9 and the raw, untrimmed text as keyWord, and the input is
                    // cleared once the search screen is started.
                    intent.putExtra("type", 9);
                    intent.putExtra("keyWord", searchText);
                    startActivity(intent);
                    searchInput.setText(null);
                }
                break;
            case R.id.search_shy:
                MobclickAgent.onEvent(SquareActivity.this, "shy");
                String searchText1 = searchInput.getText().toString();
                if (searchText1 == null || searchText1.trim().equals("")) {

                } else {
                    Intent intent = new Intent(this, FanOrAttentionListActivity.class);
                    Bundle bundle = new Bundle();
                    // User search needs a logged-in user, since the current login's id is read
                    // directly, and it sends list type 27 with the text under huyou.
                    bundle.putString("userId", AppConfig.currentLogin.getUserId());
                    bundle.putInt("listType", 27);
                    bundle.putBoolean("isMySelf", false);
                    bundle.putString("huyou", searchText1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 28);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_layout);

        try {
            // The skin package name is loaded once and kept in SkinManager.skinPackage, and later
            // creations reuse it.
            if (SkinManager.skinPackage == null) {
                SkinManager.setAppContext(this);
                SkinManager.skinPackage = SkinManager.loadSkinPackageName();
            }
            // Restyling happens only for a package other than the built-in value.
            if (!SkinManager.skinPackage.equals("com.hj.ssn.activity")) {
                // createPackageContext gives access to the skin package's resources, but the ids
                // used below are this app's own R ids looked up in that package, so a skin must
                // define resources under matching ids.
                Context ctx = this.createPackageContext(SkinManager.skinPackage,
                        Context.CONTEXT_IGNORE_SECURITY);
                // 使用皮肤包中的背景和颜色
                LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout_ss);
                layout.setBackgroundColor(ctx.getResources().getColor(R.color.square_bg));
                RelativeLayout smLayout = (RelativeLayout) this.findViewById(R.id.search_main);
                smLayout.setBackgroundDrawable(ctx.getResources().getDrawable(
                        R.drawable.search_bg));
                RelativeLayout siLayout = (RelativeLayout) this.findViewById(R.id.search_input);
                siLayout.setBackgroundDrawable(ctx.getResources().getDrawable(
                        R.drawable.square_input_bg));
                // These local variables shadow the fields of the same name, and the fields are
                // assigned later in onCreate.
                Button searchButton = (Button) this.findViewById(R.id.search_ss);
                searchButton.setBackgroundDrawable(ctx.getResources().getDrawable(
                        R.drawable.square_search_bg));
                searchButton.setTextColor(ctx.getResources().getColor(R.color.black));
                Button searchUserButton = (Button) this.findViewById(R.id.search_shy);
                searchUserButton.setBackgroundDrawable(ctx.getResources().getDrawable(
                        R.drawable.square_search_user_bg));
                searchUserButton.setTextColor(ctx.getResources().getColor(R.color.black));
                EditText searchInput = (EditText) this.findViewById(R.id.search_text);
                searchInput.setTextColor(ctx.getResources().getColor(R.color.search_txt));
            }
        } catch (Exception e) {
            // Any failure while applying the skin, such as a missing package or resource, saves
            // the built-in package as the skin so later screens stop trying the failed one.
            SkinManager.setAppContext(this);
            SkinManager.saveSkinPackageName("com.hj.ssn.activity");
            e.printStackTrace();
        }

        inflater = LayoutInflater.from(this);
        scrollLayout = (SquareScrollLayout) findViewById(R.id.scroll_layout);
        scrollPoints = (SquareScrollPoints) findViewById(R.id.scroll_points);

        // The titles and square_icons arrays are read by the same index, so they must match in
        // length and order, and a missing icon resource gives -1.
        titles = getResources().getStringArray(R.array.square_icon_titles);
        TypedArray ar = getResources().obtainTypedArray(R.array.square_icons);
        iconIds = new LinkedHashMap<String, Integer>();
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            iconIds.put(titles[i], ar.getResourceId(i, -1));
        }
        if (iconIds.size() <= 9) {
            scrollPoints.setVisibility(View.GONE);
        }
        scrollLayout.setItems(iconIds);
        // Pages must be built before the page count and current screen go to the dots, and before
        // getPage(0) below.
        scrollLayout.buildPages(this);
        scrollPoints.setupDots(this, scrollLayout.getPageCount(),
                scrollLayout.getCurrentScreen());
        // The dots are registered as the page listener so that scrolling updates them.
        scrollLayout.setPageListener(scrollPoints);

        Button button = (Button) findViewById(R.id.search_yy);
        button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        button.setText("");

        searchInput = (EditText) findViewById(R.id.search_text);
        recognizerDialog = new RecognizerDialog(this, "appid=YOUR_APP_ID");
        recognizerDialog.setListener(this);
        scrollLayout.getPage(0).setOnItemClickListener(new SquareMenuClickListener(this));

        searchButton = (Button) findViewById(R.id.search_ss);
        searchButton.setOnClickListener(this);

        searchUserButton = (Button) findViewById(R.id.search_shy);
        searchUserButton.setOnClickListener(this);
        
        ExchangeDataService service = new ExchangeDataService();
        service.autofill = 0;
        adImage = (ImageView) findViewById(R.id.adImage);
        ExchangeViewManager exchangeViewManager = new ExchangeViewManager(this, service);
        exchangeViewManager.addView(7,
                adImage, getResources().getDrawable(R.drawable.ad_banner_blank));
    }

    /**
     * Nothing is done when recognition ends, including on error.
     */
    @Override
    public void onEnd(SpeechError error) {

    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        // Pieces are joined in order, with ASCII and full-width commas and full stops removed from
        // each.
        StringBuilder buffer = new StringBuilder();// 用来存放返回的语音短信内容
        for (RecognizerResult recognizerResult : results) {
            if (recognizerResult.text.contains("。") || recognizerResult.text.contains("，")
                    || recognizerResult.text.contains(",") || recognizerResult.text.contains(".")) {
                recognizerResult.text = recognizerResult.text.replace(".", "")
                        .replace("。", "").replace("，", "").replace(",", "");
            }
            buffer.append(recognizerResult.text);
        }
        // Text is appended rather than replaced, so results from several calls in one session add
        // up, since only showIatDialog clears the box.
        searchInput.append(buffer);
        // 光标移到末尾
        searchInput.setSelection(searchInput.length());
    }

    /**
     * 启动语音搜咨询
     */
    public void showIatDialog() {
        // Each dialog start sets the sms engine and 16 kHz sampling and clears the input, so the
        // new results do not follow old text.
        recognizerDialog.setEngine("sms", null, null);
        recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        searchInput.setText(null);
        recognizerDialog.show();
    }
}
