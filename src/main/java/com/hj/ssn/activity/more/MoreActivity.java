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
    * applyOrientation appends to this list, so calling it twice would duplicate every row.
    */
   private List< MoreBean > items = new ArrayList< MoreBean >();
   
   AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener( this );
   
   View.OnClickListener clickListener = new MoreMarketClickListener( this );
   
   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      
      setContentView2( R.layout.more_layout );
      
      // Must run first. isExitWindowExpired and applyOrientation use the listView and
      // footerImageView found here.
      initViews();
      
      // Binds the list item listener and the footer image click listener.
      isExitWindowExpired();
      
      // Fills the menu items and sets the adapter.
      applyOrientation();
   }
   
   private void applyOrientation()
   {
      // The first argument is the item id. Rows are added in id order 1, 2, 5, 3, 4, 6, 9, 7, 8,
      // so ids do not match positions, and code telling rows apart must use the id.
      MoreBean me = new MoreBean( 1L, 2130837755, getString( 2131361986 ),
         R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 2L, 2130837745, getString( 2131361983 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 5L, 2130837758, getString( 2131362062 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 3L, 2130837756, getString( 2131362061 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 4L, 2130837749, getString( 2131361990 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 6L, 2130837748, getString( 2131361987 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 9L, 2130837746, getString( 2131361988 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 7L, 2130837744, getString( 2131361984 ), R.drawable.list_arrow_next );
      items.add( me );
      
      me = new MoreBean( 8L, 2130837747, getString( 2131361985 ), R.drawable.list_arrow_next );
      items.add( me );
      
      adapter = new MoreAdapter( this, items );
      
      listView.setAdapter( adapter );
   }
   
   private void isExitWindowExpired()
   {
      listView.setOnItemClickListener( itemClickListener );
      footerImageView.setOnClickListener( clickListener );
   }
   
   private void initViews()
   {
      listView = ( ListView )findViewById( R.id.listView );
      
      // Overrides the size from the layout XML so the list fills its parent both ways.
      listView.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
      listView.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
      listView.setDivider( null );
      
      // The footer is inflated and added here so its exit image shows below the rows and can get
      // a click listener in isExitWindowExpired.
      footerView = LayoutInflater.from( this ).inflate( R.layout.more_item5_footer, null );
      footerImageView = ( ImageView )footerView.findViewById( R.id.ivExit );
      listView.addFooterView( footerView, null, false );
   }
}
