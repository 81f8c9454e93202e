/*
 * Builds the More tab: a full-size list without dividers, holding nine MoreBean rows and a
 * non-selectable footer with an exit image. Each row has an icon, a label string and an arrow. Row
 * clicks go to MoreItemClickListener and clicks on the footer image go to MoreMarketClickListener.
 */
package com.hj.ssn.activity.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseTabConActivity;
import com.hj.ssn.adapter.MoreAdapter;
import com.hj.ssn.bean.MoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * more界面
 */
public class MoreActivity extends BaseTabConActivity
{
   private MoreAdapter adapter;
   
   private ListView listView;
   
   private View footerView;
   
   private ImageView footerImageView;
   
   /**
    * initItems appends to this list, so calling it twice would duplicate every row.
    */
   private List< MoreBean > items = new ArrayList< MoreBean >();
   
   /**
    * Both listeners are built at field initialisation and only keep the activity reference until
    * bindListeners attaches them.
    */
   AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener( this );
   
   View.OnClickListener clickListener = new MoreMarketClickListener( this );
   
   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      
      setContentView2( R.layout.more_layout );
      
      // Must run first. bindListeners and initItems use the listView and
      // footerImageView found here.
      initViews();
      
      bindListeners();
      
      initItems();
   }
   
   private void initItems()
   {
      // The first MoreBean argument is an id that does not follow the row order. From top to
      // bottom the ids run 1, 2, 5, 3, 4, 6, 9, 7, 8, so from the third row on a row's id and its
      // position differ.
      MoreBean me = new MoreBean( 1L, R.drawable.more_set, getString( R.string.more_item_name_setting ),
         R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 2L, R.drawable.more_account, getString( R.string.more_item_name_account ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 5L, R.drawable.more_user, getString( R.string.myinfo ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 3L, R.drawable.more_skin, getString( R.string.skin_list ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 4L, R.drawable.more_fx, getString( R.string.more_item_shareto_sns ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 6L, R.drawable.more_feedback, getString( R.string.more_item_name_feedBack ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 9L, R.drawable.more_checkupdate, getString( R.string.more_item_name_checkupdate ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 7L, R.drawable.more_about, getString( R.string.more_item_name_about ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 8L, R.drawable.more_exit, getString( R.string.more_item_name_exit ), R.drawable.list_arrow_next );
      items.add( me );
      
      // The adapter is built after all nine rows are added and is given this same items list.
      adapter = new MoreAdapter( this, items );
      
      listView.setAdapter( adapter );
   }
   
   private void bindListeners()
   {
      listView.setOnItemClickListener( itemClickListener );
      footerImageView.setOnClickListener( clickListener );
   }
   
   private void initViews()
   {
      listView = ( ListView )findViewById( R.id.listView );
      
      // FILL_PARENT is the older name for MATCH_PARENT. Changing the existing layout params makes
      // the list fill its parent in both directions.
      listView.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
      listView.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
      // A null divider removes the lines drawn between rows.
      listView.setDivider( null );
      
      // The footer is inflated and added here so its exit image shows below the rows and can get
      // a click listener in bindListeners.
      footerView = LayoutInflater.from( this ).inflate( R.layout.more_item5_footer, null );
      footerImageView = ( ImageView )footerView.findViewById( R.id.ivExit );
      // Passing false makes the footer unselectable as a list item, so taps on it reach only the
      // image's own listener and not the item click listener. On older Android versions,
      // addFooterView must come before setAdapter, which initItems calls later.
      listView.addFooterView( footerView, null, false );
   }
}
