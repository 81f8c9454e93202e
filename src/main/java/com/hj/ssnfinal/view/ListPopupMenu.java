/*
 * Shows a list of strings in a drop-down popup centred under an anchor view, building the popup on
 * the first show and reusing it afterwards. The context passed in must implement both
 * PopupWindow.OnDismissListener and AdapterView.OnItemClickListener; show casts it to each and
 * throws ClassCastException otherwise.
 */
package com.hj.ssnfinal.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hj.ssn.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopupMenu{	
	public PopupWindow popupWindow;
	private Context context;
	private String[] items;
	private ListView listView;
	
	
	public ListPopupMenu(Context context, String []items){
		this.context = context;
		this.items = items;
	}
	

	public void show(View v){
		if(null == popupWindow){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View view = inflater.inflate(R.layout.list_popup_menu_view, null);
			listView = (ListView) view.findViewById(R.id.listView);
			
			List<String> itemList = new ArrayList<String>();
			for(int i = 0; i < items.length; i++){
				itemList.add(items[i]);
			}
			PopupItemAdapter adapter = new PopupItemAdapter(this, context, itemList);
			listView.setAdapter(adapter);
			
			int width = (int) context.getResources().getDimension(R.dimen.popup_width);
			int height = (int) context.getResources().getDimension(R.dimen.popup_height);
			popupWindow = new PopupWindow(view, width, height);
		}
		
		// Focusable and outside-touchable together with a background drawable let a touch outside
		// the popup, or Back, dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Centres the popup on the anchor: a 200-pixel anchor and a 300-pixel popup give 100 - 150
		// = -50.
		int xOff = (int) (v.getWidth()/2-popupWindow.getWidth()/2);
		// The -5 vertical offset makes the popup overlap the anchor's bottom edge by five pixels.
		popupWindow.showAsDropDown(v,xOff,-5);
		popupWindow.setOnDismissListener((PopupWindow.OnDismissListener) context);
		listView.setOnItemClickListener((AdapterView.OnItemClickListener) context);
	}


}
