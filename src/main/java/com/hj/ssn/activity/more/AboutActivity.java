/*
 * Shows the about screen: a version line, made of the moreVersion text followed by the app's
 * version name, and a close button. The layout follows the orientation, portrait using tvVersion
 * and landscape using tvVersion_landscape. The choice is made at creation and again on every
 * configuration change the activity receives.
 */
package com.hj.ssn.activity.more;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity
{
   private TextView versionText;
   
   private Button closeButton;
   
   @Override
   public void onConfigurationChanged( Configuration newConfig )
   {
      super.onConfigurationChanged( newConfig );
      
      DebugLog.logInfo( "AboutActivity", "newConfig..." + newConfig.orientation );
      
      if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
      {
         // setContentView replaces the whole view tree, so versionText and closeButton must be
         // looked up again after it.
         setContentView( R.layout.about_layout );
         
         versionText = ( ( TextView )this.findViewById( R.id.tvVersion ) );
         versionText.setText( getText( R.string.moreVersion )
            + DialogUtil.getVersionName( ( Context )this ) );
      }
      else
      {
         setContentView( R.layout.about_landscape_layout );
         
         versionText = ( ( TextView )this.findViewById( R.id.tvVersion_landscape ) );
         versionText.setText( getText( R.string.moreVersion )
            + DialogUtil.getVersionName( ( Context )this ) );
      }
      
      // After a layout swap the old button is gone, so the new one needs a listener. Here it gets
      // AboutCloseClickListener, while onCreate uses AboutBackClickListener.
      closeButton = ( Button )this.findViewById( R.id.btnClose );
      closeButton.setOnClickListener( new AboutCloseClickListener( this ) );
   }
   
   @Override
   public void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      
      // Same orientation split as onConfigurationChanged, but it goes through BaseActivity's
      // setContentView2 instead of setContentView.
      if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
      {
         setContentView2( R.layout.about_layout );
         
         versionText = ( ( TextView )this.findViewById( R.id.tvVersion ) );
         versionText.setText( getText( R.string.moreVersion )
            + DialogUtil.getVersionName( ( Context )this ) );
      }
      else
      {
         setContentView2( R.layout.about_landscape_layout );
         
         versionText = ( ( TextView )this.findViewById( R.id.tvVersion_landscape ) );
         versionText.setText( getText( R.string.moreVersion )
            + DialogUtil.getVersionName( ( Context )this ) );
      }
      
      closeButton = ( Button )this.findViewById( R.id.btnClose );
      closeButton.setOnClickListener( new AboutBackClickListener( this ) );
   }
}
