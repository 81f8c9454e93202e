/*
 * Lists the saved login users and lets the user switch to one of them or go to the login page.
 * onCreate sets the layout, looks up the views and binds the three listeners. It then registers
 * the activity with DialogUtil and starts AccountLoadTask. autoLogin sends the chosen user's name
 * and password to AccountLoginTask. It first syncs accounts through ShareHelper when that user
 * differs from the one logged in now. The Back key depends on mode and on the adapter's edit mode.
 */
package com.hj.ssn.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.activity.BaseActivity;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.adapter.AccountAdapter;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.sns2share.oauth.ShareHelper;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.SkinManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号管理录
 */
public class AccountActivity extends BaseActivity
{
   /**
    * Static, so it is shared by every instance and outlives the activity. It holds the name that
    * was logged in when autoLogin last ran.
    */
   private static String lastUserName;
   
   private Button backButton;
   
   Button switchButton;
   
   View popupView;
   
   ListView userList;
   
   AccountAdapter accountMenu;
   
   View loadingView;
   
   List< LoginUser > loginUsers;
   
   FriendTopicStore userDb;
   
   /**
    * Starts at 1. onKeyDown moves it to 2 when Back leaves edit mode.
    */
   private int mode = 1;
   
   private TextView tipView;
   
   boolean editing = true;
   
   /**
    * The listeners are built during field initialisation, before onCreate, and keep only the
    * activity reference. They are attached in bindListeners.
    */
   AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener( this );
   
   View.OnClickListener backClickListener = new AccountBackClickListener( this );
   
   View.OnClickListener switchClickListener = new AccountToggleClickListener( this );
   
   /**
    * Each call opens a new FriendTopicStore and keeps it in userDb, which onDestroy closes.
    */
   final void loadUsers()
   {
      userDb = new FriendTopicStore( this );
      
      loginUsers = userDb.getUserInfoList();
   }
   
   /**
    * Looks up views in the layout set in onCreate. It must run after setContentView2 and before
    * bindListeners, which uses userList, backButton and switchButton. popupView is inflated from
    * the skin context but not added to the screen here.
    */
   private void applyOrientation()
   {
      loadingView = findViewById( R.id.loadingView );
      
      userList = ( ListView )findViewById( R.id.usersList );
      
      popupView = LayoutInflater.from( SkinManager.getSkinContext( this ) ).inflate(
         R.layout.account_item, null );
      
      backButton = ( Button )findViewById( R.id.btnEdit );
      
      switchButton = ( Button )findViewById( R.id.btnSwitch );
      
      switchButton.setText( R.string.switchAcf );
      
      tipView = ( TextView )findViewById( R.id.tvTip );
      
      tipView.setText( R.string.switchAcfTip );
   }
   
   private void bindListeners()
   {
      userList.setOnItemClickListener( itemClickListener );
      
      backButton.setOnClickListener( backClickListener );
      
      switchButton.setOnClickListener( switchClickListener );
   }
   
   public void autoLogin( LoginUser lu )
   {
      Map< String, String > params = new HashMap< String, String >();
      
      params.put( "UserName", lu.getUserName() );
      
      params.put( "Pwd", lu.getUserPwd() );
      
      // 当前登陆的用户
      try
      {
         // If reading the current login throws, for example when there is none, the catch sets
         // lastUserName to a fixed string.
         lastUserName = AppConfig.currentLogin.getUserName();
      }
      catch ( Exception e )
      {
         lastUserName = "#$qw&*^%";
      }
      
      // The sync runs only for a different user. Picking the account already logged in skips it.
      if ( !lastUserName.equals( lu.getUserName() ) )
      {
         new ShareHelper( getApplicationContext() ).syncAccount();
      }
      
      loadingView.setVisibility( View.VISIBLE );
      
      new AccountLoginTask( this, lu ).execute( params );
   }
   
   /**
    * The broadcast goes out in both branches before the login page starts. With a saved login
    * user, the page is started for a result with request code 2. Otherwise it is started plainly
    * and every open activity is finished.
    */
   public void goLoginPage()
   {
      Intent intent = new Intent();
      intent.setClass( this, LoginActivity.class );
      
      Intent localIntent = new Intent();
      localIntent.setAction( "com.hj.ssn.action.ACTION_LOADING_SS" );
      sendBroadcast( localIntent );
      
      if ( AccountUtil.getLogin( this ) != null )
      {
         AccountUtil.setLoggedIn( true, this );
         startActivityForResult( intent, 2 );
      }
      else
      {
         AccountUtil.setLoggedIn( false, this );
         startActivity( intent );
         DialogUtil.finishAll();
         
      }
   }
   
   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      
      setContentView2( R.layout.account_layout );
      
      applyOrientation();
      
      bindListeners();
      
      DialogUtil.addActivity( this );
      
      new AccountLoadTask( this ).execute();
   }
   
   @Override
   protected void onDestroy()
   {
      DebugLog.logInfo( "AccountActivity", "onDestory....." );
      // userDb is null when loadUsers never ran, so the store is closed only if it was opened.
      if ( userDb != null )
      {
         userDb.close();
      }
      
      super.onDestroy();
   }
   
   @Override
   public boolean onKeyDown( int keyCode, KeyEvent event )
   {
      // Until the saved accounts are loaded there is no list to leave, so Back acts as usual.
      if ( keyCode == KeyEvent.KEYCODE_BACK && accountMenu != null )
      {
         // Trace: in mode 1 with edit mode on, the first Back only leaves edit mode and sets mode
         // to 2. The next Back, in mode 2 with edit mode off, calls autoLogin2.
         if ( mode == 1 && accountMenu.isEditMode() )
         {
            accountMenu.setEditMode( false );
            editing = true;
            switchButton.setText( R.string.switchAcf );
            mode++;
            return true;
         }
         // In mode 1 with no saved login and edit mode off, Back calls autoLogin2 instead of
         // leaving the screen.
         if ( mode == 1 && AccountUtil.getLogin( this ) == null
            && !accountMenu.isEditMode() )
         {
            accountMenu.autoLogin2();
            return true;
         }
         
         if ( mode == 2 && !accountMenu.isEditMode() )
         {
            accountMenu.autoLogin2();
            return true;
         }
      }
      // Reached for other keys, before accountMenu exists, and for the mode and edit-mode mixes
      // not handled above, such as mode 1 with a saved login and edit mode off.
      return super.onKeyDown( keyCode, event );
   }
   
   @Override
   protected void onPause()
   {
      DebugLog.logInfo( "AccountActivity", "onPause....." );
      
      super.onPause();
   }
   
   @Override
   protected void onRestart()
   {
      DebugLog.logInfo( "AccountActivity", "onRestart....." );
      
      super.onRestart();
   }
   
   @Override
   protected void onResume()
   {
      DebugLog.logInfo( "AccountActivity", "onResume....." );
      super.onResume();
   }
   
   @Override
   protected void onStart()
   {
      DebugLog.logInfo( "AccountActivity", "onStart....." );
      
      super.onStart();
   }
   
   @Override
   protected void onStop()
   {
      DebugLog.logInfo( "AccountActivity", "onStop....." );
      
      super.onStop();
   }
}
