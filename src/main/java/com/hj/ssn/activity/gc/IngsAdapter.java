/*
 * Shows a list of strings as rows inflated from the more_item layout, each string in the row's
 * tvTitle text view. getView reuses recycled rows through an ItemViewHolder kept as the row's tag.
 */
package com.hj.ssn.activity.gc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.ssn.R;

import java.util.List;

class IngsAdapter extends BaseAdapter
{
   final GCActivity activity;
   
   public IngsAdapter( GCActivity activity, Context context, List< String > items )
   {
      super();
      this.activity = activity;
      this.context = context;
      this.items = items;
   }
   
   private List< String > items;
   
   private Context context;
   
   @Override
   public int getCount()
   {
      return items.size();
   }
   
   @Override
   public Object getItem( int position )
   {
      return items.get( position );
   }
   
   @Override
   public long getItemId( int position )
   {
      // The row id is the position itself, so the third row has id 2.
      return position;
   }
   
   @Override
   public View getView( int position, View convertView, ViewGroup parent )
   {
      ItemViewHolder holder = null;
      
      // Only a new row is inflated and given a holder. A recycled row already carries its holder
      // as its tag, so findViewById runs once per row view, not once per bind.
      if ( convertView == null )
      {
         convertView = LayoutInflater.from( context ).inflate( R.layout.more_item, null );
         
         holder = new ItemViewHolder( this );
         convertView.setTag( holder );
         
         holder.titleView = ( ( TextView )convertView.findViewById( R.id.tvTitle ) );
         
      }
      else
      {
         holder = ( ItemViewHolder )convertView.getTag();
      }
      
      // This runs for new and recycled rows alike, so a reused row always shows the string for its
      // current position.
      holder.titleView.setText( items.get( position ) );
      
      return convertView;
   }
   
}
