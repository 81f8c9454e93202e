/*
 * Composes and sends one of three kinds of message, chosen by the "sendSsType" extra held in
 * sendType: 1 is a new post, 2 a repost and 3 a reply. onCreate checks the login, then runs
 * bindViews, bindListeners and init in that order, because init writes to views and may open
 * dialogs. The emoji grid, the friend and topic suggestion panels and the picture choices all
 * insert text at the cursor of one shared EditText and track their state through the *Closed
 * flags. Images from the camera, the gallery or a share intent are scaled by resizeBitmap and
 * stored as JPEG bytes in the shared attachment. send hands the field map and that attachment to
 * SendSuiSuiTask, while confirmExit, submitSend and loadDraft save and restore a draft.
 */
package com.hj.ssn.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.adapter.ImageAdapter;
import com.hj.ssn.bean.FormFile;
import com.hj.ssn.bean.Friends;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SsCacheNew;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.bean.Topic;
import com.hj.ssn.cache.StoragePaths;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.exception.SsnException;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.FileUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RecognizerDialogListener so that the voice dialog built in onCreate delivers its
 * recognized text to onResults and its end event to onEnd.
 */
public class SendSuiSuiActivity extends BaseActivity implements RecognizerDialogListener {


    /**
     * Log tag passed to every DebugLog call in this activity.
     */
    private static final String TAG = "SendSuiSuiActivity";

    // 关于表情的相关资源
    /** 表情资源图片ID的列表，顺序与emojiNamesById一致 */
    public static final ArrayList<Integer> emojiIds = new ArrayList<Integer>();
    /** 表情资源：表情ID -> 表情名 */
    public static final LinkedHashMap<Integer, String> emojiNamesById = new LinkedHashMap<Integer, String>();
    /** 表情资源：表情名 -> 表情ID */
    public static final LinkedHashMap<String, Integer> emojiIdsByName = new LinkedHashMap<String, Integer>();

    static {
        // Insertion order matters: the loop below copies the keys into emojiIds in this
        // LinkedHashMap's iteration order, and that order is the order of the emoji grid. Each
        // value is the text that insertEmojiTag writes between square brackets.
        emojiNamesById.put(2130837608, "CC\u9119\u89c6");
        emojiNamesById.put(2130837619, "CC\u5927\u54ed");
        emojiNamesById.put(2130837630, "CC\u9ad8\u5174");
        emojiNamesById.put(2130837641, "CC\u5927\u7b11");
        emojiNamesById.put(2130837652, "CC\u8c03\u76ae");
        emojiNamesById.put(2130837663, "CC\u6d41\u6c57");
        emojiNamesById.put(2130837674, "CC\u4eb2\u4eb2");
        emojiNamesById.put(2130837681, "CC\u751f\u6c14");
        emojiNamesById.put(2130837682, "CC\u8272");
        emojiNamesById.put(2130837609, "CC\u6655");
        emojiNamesById.put(2130837610, "CC\u9f13\u638c");
        emojiNamesById.put(2130837611, "CC\u5bb3\u7f9e");
        emojiNamesById.put(2130837612, "CC\u60ca\u6050");
        emojiNamesById.put(2130837613, "CC\u53ef\u601c");
        emojiNamesById.put(2130837614, "CC\u56f0");
        emojiNamesById.put(2130837615, "CC\u5455\u5410");
        emojiNamesById.put(2130837616, "CC\u7761\u89c9");
        emojiNamesById.put(2130837617, "CC\u8179\u9ed1");
        emojiNamesById.put(2130837618, "CC\u62dc\u62dc");
        emojiNamesById.put(2130837620, "CC\u4e0d\u5c51");
        emojiNamesById.put(2130837621, "CC\u9177\u9177");
        emojiNamesById.put(2130837622, "CC\u594b\u6597");
        emojiNamesById.put(2130837623, "CC\u6d41\u6cea");
        emojiNamesById.put(2130837624, "CC\u6012\u706b");
        emojiNamesById.put(2130837625, "CC\u7591\u95ee");
        emojiNamesById.put(2130837626, "CC\u6293\u72c2");
        emojiNamesById.put(2130837627, "CC\u96be\u8fc7");
        emojiNamesById.put(2130837628, "CC\u95ed\u5634");
        emojiNamesById.put(2130837629, "CC\u62a0\u9f3b");
        emojiNamesById.put(2130837631, "CC\u6233\u6307");
        emojiNamesById.put(2130837632, "CC\u54c8\u6b20");
        emojiNamesById.put(2130837633, "CC\u5472\u7259");
        emojiNamesById.put(2130837634, "CC\u5446");
        emojiNamesById.put(2130837635, "CC\u5f97\u610f");
        emojiNamesById.put(2130837636, "CC\u5077\u7b11");
        emojiNamesById.put(2130837637, "CC\u8870");
        emojiNamesById.put(2130837638, "CC\u574f\u7b11");
        emojiNamesById.put(2130837639, "CC\u70b9\u5934");
        emojiNamesById.put(2130837640, "CC\u56e7");
        emojiNamesById.put(2130837642, "CC\u767d\u773c");
        emojiNamesById.put(2130837643, "CC\u5439\u6ce1");
        emojiNamesById.put(2130837644, "CC\u64e6\u6c57");
        emojiNamesById.put(2130837645, "ZZ\u62dc\u62dc");
        emojiNamesById.put(2130837646, "ZZ\u62e8\u5934\u53d1");
        emojiNamesById.put(2130837647, "ZZ\u4e0d");
        emojiNamesById.put(2130837648, "ZZ\u5403\u8d27");
        emojiNamesById.put(2130837649, "ZZ\u5927\u7231");
        emojiNamesById.put(2130837650, "ZZ\u5927\u54ed");
        emojiNamesById.put(2130837651, "ZZ\u5f97\u745f");
        emojiNamesById.put(2130837653, "ZZ\u70b9\u5934");
        emojiNamesById.put(2130837654, "ZZ\u997f");
        emojiNamesById.put(2130837655, "ZZ\u9ad8\u5174");
        emojiNamesById.put(2130837656, "ZZ\u6eda");
        emojiNamesById.put(2130837657, "ZZ\u6c57");
        emojiNamesById.put(2130837658, "ZZ\u60ca\u5413");
        emojiNamesById.put(2130837659, "ZZ\u770b\u8fd9\u91cc\u53f3");
        emojiNamesById.put(2130837660, "ZZ\u770b\u8fd9\u91cc\u5de6");
        emojiNamesById.put(2130837661, "ZZ\u56f0");
        emojiNamesById.put(2130837662, "ZZ\u8def\u8fc7");
        emojiNamesById.put(2130837664, "ZZ\u5356\u840c");
        emojiNamesById.put(2130837665, "ZZ\u626d\u626d");
        emojiNamesById.put(2130837666, "ZZ\u51c4\u51c9");
        emojiNamesById.put(2130837667, "ZZ\u6f5c\u6c34");
        emojiNamesById.put(2130837668, "ZZ\u6c42");
        emojiNamesById.put(2130837669, "ZZ\u8089\u8089");
        emojiNamesById.put(2130837670, "ZZ\u7761\u89c9");
        emojiNamesById.put(2130837671, "ZZ\u5410\u69fd");
        emojiNamesById.put(2130837672, "ZZ\u5c0f\u6837\u513f");
        emojiNamesById.put(2130837673, "ZZ\u5fc3\u788e");
        emojiNamesById.put(2130837675, "ZZ\u7f9e\u6da9");
        emojiNamesById.put(2130837676, "ZZ\u7591\u95ee");
        emojiNamesById.put(2130837677, "ZZ\u5466\u5466\u53f3");
        emojiNamesById.put(2130837678, "ZZ\u5466\u5466\u5de6");
        emojiNamesById.put(2130837679, "ZZ\u5706\u6ee1");
        emojiNamesById.put(2130837680, "ZZ\u8f6c");
        // Builds the position list and the reverse name lookup from the one map. If two ids ever
        // shared a name, emojiIdsByName would keep only the later id, while emojiIds would keep
        // both.
        for (Integer id : ((LinkedHashMap<Integer, String>) emojiNamesById).keySet()) {
            emojiIds.add(id);
            emojiIdsByName.put(emojiNamesById.get(id), id);
        }
    }

    // 界面Views
    private Button sendButton;
    private TextView titleText;
    private ImageButton pictureButton;
    private ImageButton leftButtonIcon;
    private ImageButton emojiButtonIcon;
    ImageButton imageButton;
    ImageView imagePreview;
    TextView countText;
    EditText contentEdit;
    View friendPanel;
    private Button leftButton;
    private Button rightButton;
    private View replyBar;
    View picturePanel;
    GridView emojiGrid;
    CheckBox checkBox;
    RadioButton[] encryptRadios;
    private View overlay;
    AutoCompleteTextView suggestionInput;
    View topicPanel;
    private Button tagButton;
    private ImageButton atButtonIcon;

    // 声明
    ProgressDialog progressDialog;
    ImageAdapter service;
    InputMethodManager inputMethodManager;
    private RecognizerDialog voiceDialog;

    // 数据
    Login login;
    private TextView hintText;
    private String[] friendNames;
    private String[] topicNames;
    private FriendTopicStore friendTopicStore;
    SuiSuiSendBean sendBean;
    SsCacheNew cache;

    CharSequence[] faceNames = null;

    /** 加密等级：-2为未设置，1、0、-1分别对应三个加密选项 */
    int mainInputEncryptType = -2;
    /** 发送绒绒类型：1，2，3 */
    int sendType;

    /**
     * The panel flags start true, so the first tap on the picture or emoji button takes the
     * opening branch. picturePanelClosed must change together with picturePanel's visibility, or
     * the toggles would invert.
     */
    boolean picturePanelClosed = true;
    boolean atPanelClosed = true;
    boolean topicPanelClosed = true;

    /**
     * The image to upload. onActivityResult, the image-share path in init and loadDraft each
     * create it lazily with field name ssImage. The send checks look at getData(), because an
     * attachment can exist with null data.
     */
    FormFile attachment;

    /**
     * Checked first in confirmExit; while it is true, leaving with changed text asks before
     * finishing.
     */
    boolean needConfirm = true;

    /**
     * Both are set just before the camera is launched with request code 1. The camera writes its
     * photo to cameraFile, and onActivityResult reads that file and then deletes it.
     */
    String cameraFilePath;
    File cameraFile;

    // 处理事件

    OnClickListener sendClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Closes the picture panel before any check, so the panel is hidden even when a toast
            // rejects the send.
            hidePicturePanel();
            // A new post needs either text or image data; text of 2300 characters or more is
            // refused. For example, empty text with a picked image passes, while empty text with
            // no attachment data shows the must-enter toast.
            if (sendType == 1) {
                // 得到绒绒要发布的数据
                if (contentEdit.length() == 0
                        && (attachment == null || attachment.getData() == null)) {
                    DialogUtil.showToast(SendSuiSuiActivity.this,
                            R.string.alert_selectOneMustEntryOne, 1);
                } else if (contentEdit.length() >= 2300) {
                    DialogUtil.showToast(SendSuiSuiActivity.this,
                            R.string.alert_send_error_length, 0);
                } else {
                    send();
                }
            } else if (sendType == 2) {
                // 得到评论要发布的数据
                if (MessageTextUtils.isBlank(contentEdit.getText().toString().trim())
                        || contentEdit.length() >= 140) {
                    // A repost is refused when its trimmed text is blank or its untrimmed length
                    // is 140 or more, so trailing spaces count toward the limit.
                    DialogUtil.showToast(SendSuiSuiActivity.this,
                            R.string.alert_send_error_length, 0);
                } else {
                    send();
                }
            } else if (sendType == 3) {
                // 得到回复要发布的数据
                if (MessageTextUtils.isBlank(contentEdit.getText().toString().trim())
                        || contentEdit.length() > 140) {
                    // The reply limit is one character looser than the repost limit: 140
                    // characters pass here, and 141 are refused.
                    DialogUtil.showToast(SendSuiSuiActivity.this,
                            R.string.alert_send_error_length, 0);
                } else {
                    send();
                }
            }
        }
    };

    OnClickListener pictureClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            //点击插图按钮,显示或隐藏插图面板
            if(picturePanelClosed){
                // When opening, the camera icon switches to its on state and the friend and topic
                // panels close. The flag then flips, so the next tap takes the else branch.
                imageButton.setImageResource(R.drawable.camera_but_on);
                picturePanel.setVisibility(View.GONE);
                hideFriendPanel();
                hideAtPanel();
                picturePanel.setVisibility(View.VISIBLE);
                picturePanelClosed = false;
            }else{
                // Closing through hidePicturePanel also puts the icon back to its off state.
                hidePicturePanel();
            }

        }
    };

    OnCheckedChangeListener encryptCheckListener = new OnCheckedChangeListener() {
        // The tag text after its first 8 characters, which is the length of "rbEncypt", is the
        // radio index. For example, tag rbEncypt2 gives 1 - 2 = -1. A tag with no digits after the
        // prefix would make parseInt throw NumberFormatException.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //设置输入加密模式：rbEncypt0 -> 1，rbEncypt1 -> 0，rbEncypt2 -> -1
            mainInputEncryptType = 1 - Integer.parseInt(((RadioButton) findViewById(checkedId))
                    .getTag().toString().substring(8));
            DebugLog.logInfo(TAG, "加密按钮被点击了..." + mainInputEncryptType);
        }
    };

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            DebugLog.logInfo(TAG, "contentEdit.length()=" + contentEdit.length());
            // The counter shows the raw length after every edit, including inserted mentions and
            // bracketed emoji names, where each character counts.
            countText.setText(String.valueOf(contentEdit.length()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    OnItemClickListener atItemListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long rowID) {
        }
    };

    OnClickListener emojiClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A fresh adapter and item listener are installed on every tap. The grid cells follow
            // emojiIds order, so the position maps straight to an emoji id.
            emojiGrid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return emojiIds.size();
                }

                @Override
                public Object getItem(int position) {
                    return emojiIds.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    final int id = emojiIds.get(position);
                    ImageView imageView = null;
                    // Converts 30 dp to pixels with rounding. For example, density 1.5 gives
                    // (int)(45 + 0.5) = 45 px square cells.
                    float density = getResources().getDisplayMetrics().density;
                    int imageSize = (int) (30 * density + 0.5f);
                    // A recycled ImageView keeps the layout params it was given when it was
                    // created, so only new cells need them.
                    if (view instanceof ImageView) {
                        imageView = (ImageView) view;
                    } else {
                        imageView = new ImageView(SendSuiSuiActivity.this);
                        imageView.setLayoutParams(new GridView.LayoutParams(
                                imageSize, imageSize));
                    }
                    // 5 dp of padding; at density 1.5 this is (int)(7.5 + 0.5) = 8 px on each
                    // side.
                    int padding = (int) (5 * density + 0.5f);
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setImageResource(id);
                    return imageView;
                }
            });
            emojiGrid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The position indexes emojiIds, whose order matches emojiNamesById, which
                    // gives both the id and the name to insert.
                    int imageId = emojiIds.get(position);
                    String imageName = emojiNamesById.get(imageId);
                    insertEmojiTag(imageId, imageName);
                }
            });
            // Shares picturePanel and its flag with pictureClickListener. This path does not
            // change the camera icon, and opening here hides the soft keyboard so the grid is not
            // covered.
            if (picturePanelClosed) {
                picturePanel.setVisibility(View.VISIBLE);
                picturePanelClosed = false;
                inputMethodManager.hideSoftInputFromWindow(
                        contentEdit.getWindowToken(), 0);
            } else {
                picturePanel.setVisibility(View.GONE);
                picturePanelClosed = true;
            }
        }
    };

    OnClickListener atClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // insertText leaves the cursor before the inserted " @". The suggestion box is cleared
            // and refilled with friend names, which replaces any topic adapter and listener set on
            // it earlier.
            hidePicturePanel();
            hideAtPanel();
            insertText(" @");
            friendPanel.setVisibility(View.VISIBLE);
            suggestionInput.requestFocus();
            suggestionInput.setText("");
            loadFriendList();
            atPanelClosed = false;
            topicPanelClosed = true;
            inputMethodManager.hideSoftInputFromWindow(
                    contentEdit.getWindowToken(), 0);
        }
    };

    AdapterView.OnItemClickListener friendItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long rowID) {
            // Reads the chosen string from the adapter, so the text inserted is "@name" followed
            // by the space that insertMention adds.
            insertMention((String)suggestionInput.getAdapter().getItem(position));
            suggestionInput.setText("");
            hideAtPanel();
            // The value 1 is InputMethodManager.SHOW_IMPLICIT, passed as the show flag of the
            // toggle.
            inputMethodManager.toggleSoftInput(1, InputMethodManager.HIDE_IMPLICIT_ONLY);

        }
    };

    OnItemClickListener topicItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long rowID) {
            // Same flow as the friend pick; topic entries arrive already wrapped as "#topic#".
            insertMention((String)suggestionInput.getAdapter().getItem(position));
            suggestionInput.setText("");
            hideAtPanel();
            inputMethodManager.toggleSoftInput(1, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    };

    OnClickListener cameraClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 检查SD卡
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // Both the camera and the gallery options are refused while external storage is
                // not mounted.
                DialogUtil.showToast(SendSuiSuiActivity.this,
                        R.string.msg_no_sdcard, 1);
                return;
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into items: 0 takes a photo with request code 1, and 1
                    // picks an existing image with request code 2. onActivityResult branches on
                    // these two codes.
                    switch (which) {
                        case 0:
                            // 拍照，照片先存到cameraFile
                            File dir = new File(StoragePaths.imagesPath);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The name comes from the current time in milliseconds, so successive
                            // shots get distinct files in the images directory.
                            cameraFilePath = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(dir, cameraFilePath);
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                            startActivityForResult(camera, 1);
                            break;
                        case 1:
                            // 选择现有照片
                            Intent pick = new Intent();
                            pick.setType("image/*");
                            pick.setAction(Intent.ACTION_GET_CONTENT);
                            pick.addCategory(Intent.CATEGORY_OPENABLE);
                            startActivityForResult(Intent.createChooser(pick, "选择图片"), 2);
                            break;
                    }
                }
            };
            final CharSequence[] items = { "拍照", "选择现有照片" };
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SendSuiSuiActivity.this).setItems(items, listener);
            builder.show();
        }
    };

    OnTouchListener editTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == contentEdit) {
                if (!picturePanelClosed) {
                    hidePicturePanel();
                }
            }
            // Returning false lets the EditText still handle the touch itself, for example to
            // place the cursor and raise the keyboard.
            return false;
        }
    };

    OnClickListener topicClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hidePicturePanel();
            hideFriendPanel();
            // loadTopicList swaps the adapter and item listener on the shared
            // AutoCompleteTextView, so whichever panel opened last decides what a pick inserts.
            topicPanel.setVisibility(View.VISIBLE);
            suggestionInput.requestFocus();
            loadTopicList();
            topicPanelClosed = false;
            atPanelClosed = true;
            // Fetches its own InputMethodManager and null-checks it, while the other listeners use
            // the field set in init.
            InputMethodManager manager = (InputMethodManager) getSystemService("input_method");
            if(manager != null){
                manager.hideSoftInputFromWindow(
                        contentEdit.getWindowToken(), 0);
            }
        }
    };

    OnClickListener rightClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {


        }
    };

    OnClickListener leftClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DebugLog.logInfo(this.getClass().getName(), "left");
            // The title-bar button follows the same exit path as the hardware back key does for
            // new posts.
            confirmExit();
        }
    };

    OnClickListener overlayClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            overlay.setVisibility(View.GONE);
        }
    };

    OnClickListener replyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes with isSuccess 0. For a reply, that value travels in a new Intent rather
            // than the launching one.
            finishWithResult(0);
        }
    };

    OnClickListener tagClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // insertText keeps the cursor before the "#", so the next typed character lands in
            // front of it.
            insertText("#");
        }
    };

    /**
     * Asks only when needConfirm is set and the trimmed text is non-blank and differs from the
     * stored draft content. For example, a loaded draft left unchanged exits without a prompt. The
     * positive button saves through submitSend, which finishes only on success; the negative
     * button finishes without saving.
     */
    final void confirmExit() {
        String draft = contentEdit.getText().toString().trim();
        if (needConfirm && !MessageTextUtils.isBlank(draft) && !cache.getContent().equals(draft)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SendSuiSuiActivity.this);
            builder.setTitle(R.string.dialog_attention);
            builder.setMessage(R.string.delete_draft_or_not).setPositiveButton(R.string.btn_ok,
                    new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitSend();
                }
            }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishWithSendType();
                }
            });
            builder.show();
        } else {
            finishWithSendType();
        }
    }

    /**
     * The result code equals sendType, 1 to 3, and the launching intent is echoed back. Any other
     * sendType leaves the result unset. The exit animation is played right after finish().
     */
    final void finishWithSendType() {
        switch (sendType) {
            case 1:
                setResult(1, getIntent());
                break;
            case 2:
                setResult(2, getIntent());
                break;
            case 3:
                setResult(3, getIntent());
                break;
        }
        finish();
        DialogUtil.playExitAnimation(SendSuiSuiActivity.this);
    }

    /**
     * Behaves like finishWithSendType except for replies, which return a new Intent that holds
     * only isSuccess instead of the original extras.
     */
    void finishWithResult(int isSuccess) {
        switch (sendType) {
            case 1:
                setResult(1, getIntent());
                break;
            case 2:
                setResult(2, getIntent());
                break;
            case 3:
                Intent i = new Intent();
                i.putExtra("isSuccess", isSuccess);
                setResult(3, i);
                break;
        }
        finish();
        DialogUtil.playExitAnimation(SendSuiSuiActivity.this);
    }

    /**
     * Must run after bindViews, since it writes to the views it finds. It reads the draft and
     * sendSsType first. A share intent with ACTION_SEND then forces type 1 and pre-fills an image
     * or text before the per-type setup below runs.
     */
    public void init() {
        // 声明
        inputMethodManager = (InputMethodManager) getSystemService("input_method");

        // 读草稿
        cache = AccountUtil.readSsDraft(this);

        // 若界面要靠Extra结构方式传递数据则：
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        sendType = extras.getInt("sendSsType");
        // 说明是分享过来的
        if (!MessageTextUtils.isBlank(intent.getAction())
                && intent.getAction().equals(Intent.ACTION_SEND)) {
            if (login == null) {
                DialogUtil.showToast(SendSuiSuiActivity.this,
                        R.string.no_login_not_op, 0);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                DialogUtil.playExitAnimation(SendSuiSuiActivity.this);
                return;
            }
            // For shared content, the logged-in account is published through
            // AppConfig.currentLogin before composing starts.
            AppConfig.currentLogin = login;
            // 设置内容
            sendType = 1;
            String type = intent.getType();// 文本类型

            // For an image share, the stream URI is read fully, decoded, capped to 768x1024 by
            // resizeBitmap and re-encoded as JPEG at quality 100 under the name 1.jpg. Any failure
            // is only printed, so the attachment keeps whatever state it had reached.
            if (type.startsWith("image/")) {
                // 如果是图片
                try {
                    DebugLog.logInfo(TAG, "image fen xiang...");
                    Uri uri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                    if (attachment == null) {
                        attachment = new FormFile(null);
                    }
                    attachment.setFieldName("ssImage");
                    attachment.setFileName("1.jpg");
                    {
                        Bitmap bitmapFromUri = DialogUtil.decodeBitmap(DialogUtil.readBytes(getContentResolver().openInputStream(uri)), null);
                        Bitmap imgThumb = resizeBitmap(bitmapFromUri, 768, 1024);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        imgThumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] datas = baos.toByteArray();
                        attachment.setData(datas);
                        imagePreview.setVisibility(View.VISIBLE);
                        imagePreview.setImageBitmap(imgThumb);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type.equals("text/plain")) {
                // 是文本
                DebugLog.logInfo(TAG, "text fen xiang...");
                DebugLog.logInfo(TAG, intent.getStringExtra(Intent.EXTRA_TEXT));
                // Shared text goes in at the cursor with a trailing space, followed by the type-1
                // setup below.
                insertMention(intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }

        // Per-type setup. Type 1 reads the "sendSsTypeData" bean and tolerates its absence. Types
        // 2 and 3 call getIngText on the bean directly.
        switch (sendType) {
            case 1:
                titleText.setText(R.string.title_new_suisui);
                // Only new posts show the picture button and the second icon, whose click opens
                // the topic panel.
                pictureButton.setVisibility(View.VISIBLE);
                pictureButton.setOnClickListener(this.pictureClickListener);
                leftButtonIcon.setVisibility(View.VISIBLE);
                leftButtonIcon.setOnClickListener(topicClickListener);
                faceNames = getResources().getStringArray(R.array.insert_pic_select);

                sendBean = (SuiSuiSendBean) extras.getSerializable("sendSsTypeData");
                initEncryptRadios();
                // The level is -2 on the first setup, which selects the first radio and level 1.
                // setChecked fires encryptCheckListener when the check changes, and the listener
                // recomputes the same value from the radio's tag.
                switch (mainInputEncryptType) {
                    case -2:
                        mainInputEncryptType = 1;
                        encryptRadios[0].setChecked(true);
                        break;
                    case -1:
                        encryptRadios[2].setChecked(true);
                        break;
                    case 0:
                        encryptRadios[1].setChecked(true);
                        break;
                    case 1:
                        encryptRadios[0].setChecked(true);
                        break;
                }
                // Forwarded text takes priority. The restore prompt appears only when there is no
                // bean and the draft content is not blank.
                if(sendBean != null) {
                    // 插入转发的内容
                    insertMention(sendBean.getIngText());
                } else if (!MessageTextUtils.isBlank(cache.getContent())) {
                    // 没有转发内容而有草稿时，询问用户是否加载上一次的草稿到文本框
                    showRestoreDialog();
                }
                break;
            case 2:
                titleText.setText(R.string.title_forward);
                replyBar.setVisibility(View.VISIBLE);
                hintText.setText(R.string.comment_the_same_time);
                sendBean = (SuiSuiSendBean) extras.getSerializable("sendSsTypeData");
                // Repost text is inserted with insertText, so the cursor stays at the start of the
                // inserted text.
                insertText(sendBean.getIngText());
                break;
            case 3:
                titleText.setText(R.string.title_comment);
                replyBar.setVisibility(View.VISIBLE);
                hintText.setText(R.string.forward_the_same_time);
                sendBean = (SuiSuiSendBean) extras.getSerializable("sendSsTypeData");
                // A reply pre-fills only non-blank text, through insertMention, which appends a
                // space and moves the cursor past it.
                if (!MessageTextUtils.isBlank(sendBean.getIngText())) {
                    insertMention(sendBean.getIngText());
                }
                break;
        }

    }

    /**
     * Looks up every view that bindListeners and init use, so it must run first. The right title
     * button is hidden for every send type.
     */
    private void bindViews() {
        //titlebar view
        titleText = (TextView) findViewById(R.id.head_title);
        checkBox = (CheckBox) findViewById(R.id.head_chkbox1);
        //reply bar view
        replyBar = findViewById(R.id.replyBar);
        hintText = (TextView) findViewById(R.id.replyBar_text);

        //内容区view
        countText = (TextView) findViewById(R.id.ui_char_counter);
        contentEdit = (EditText) findViewById(R.id.ui_editTwitText);
        imagePreview = (ImageView) findViewById(R.id.ui_muliPic);
        picturePanel = findViewById(R.id.rlPicture);
        {
            pictureButton = (ImageButton) findViewById(R.id.devider1);
            leftButtonIcon = (ImageButton) findViewById(R.id.devider2);
            emojiButtonIcon = (ImageButton) findViewById(R.id.devider3);
            atButtonIcon = (ImageButton) findViewById(R.id.devider4);
            imageButton = (ImageButton) findViewById(R.id.devider5);
            emojiGrid = (GridView) findViewById(R.id.viewpager_insertpic_gv);
            {
                // friend panel
                friendPanel = findViewById(R.id.ProMaster);
                suggestionInput = (AutoCompleteTextView) findViewById(R.id.rlFriendActv);
                topicPanel = findViewById(R.id.rlTopic);
                tagButton = (Button) findViewById(R.id.devivderButton);

            }
        }
        //footbar bottom
        leftButton = (Button) findViewById(R.id.head_left);
        rightButton = (Button) findViewById(R.id.head_right);
        sendButton = (Button) findViewById(R.id.ui_addBtn);
        overlay = findViewById(R.id.frmAtDialog);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Attaches the handlers common to all types. The picture and topic buttons get theirs in init,
     * and only for type 1; the encryption radios get theirs in initEncryptRadios.
     */
    private void bindListeners() {
        sendButton.setOnClickListener(sendClickListener);

        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);

        imageButton.setOnClickListener(cameraClickListener);
        atButtonIcon.setOnClickListener(atClickListener);
        emojiButtonIcon.setOnClickListener(emojiClickListener);
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setOnTouchListener(editTouchListener);// 处理事件
        overlay.setOnClickListener(overlayClickListener);
        replyBar.setOnClickListener(replyClickListener);
        // 注册事件插入“#”
        tagButton.setOnClickListener(tagClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 登录验证
        this.login = AccountUtil.getLogin(SendSuiSuiActivity.this);
        // Without a login, it opens the login screen, calls DialogUtil.finishAll and finishes
        // before any layout is set or views are bound.
        if (this.login == null) {
            DialogUtil.showToast(SendSuiSuiActivity.this,
                    R.string.please_login, 1);
            Intent intent = new Intent();
            intent.setClass(SendSuiSuiActivity.this, LoginActivity.class);
            startActivity(intent);
            DialogUtil.finishAll();
            finish();
            return;
        }

        setContentView2(R.layout.sendsuisui);

        DialogUtil.addActivity(this);
        progressDialog = DialogUtil.createProgressDialog(this,
                getText(R.string.send_new_ss_ing));

        // 初始化存储对象
        friendTopicStore = new FriendTopicStore(this);

        // Order matters: views, then listeners, then init, which reads the views and the extras
        // and may show the draft dialog.
        bindViews();
        bindListeners();
        init();

        {
            // The recognizer dialog is built from an appid parameter string and reports back to
            // this activity's onResults and onEnd.
            StringBuffer param = new StringBuffer();
            param.append("appid=" + "YOUR_APP_ID");
            voiceDialog = new RecognizerDialog(this, param.toString());
            voiceDialog.setListener(this);
        }
    }

    /**
     * Back is intercepted only for new posts, routing through confirmExit; returning true stops
     * the default finish. Other types and all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && sendType == 1) {
            confirmExit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        attachment = null;
        service = null;
        login = null;
        progressDialog = null;
        // The null check covers the early return in onCreate, where the store is never created.
        if (friendTopicStore != null)
            friendTopicStore.close();
        friendNames = null;
        topicNames = null;
        sendBean = null;
        super.onDestroy();
    }

    /**
     * Inserts the text plus one space at the selection start. The selection end, which the insert
     * pushes past the new text, becomes the cursor. A null newText is inserted as "null " by
     * string concatenation.
     */
    final void insertMention(String newText) {
        DebugLog.logInfo(TAG, "doActionFriendOrTopic.." + newText);
        int cursor = contentEdit.getSelectionStart();
        contentEdit.getText().insert(cursor, newText + " ");
        int e = contentEdit.getSelectionEnd();
        contentEdit.setSelection(e);
        // 重新获取获取焦点，保证用户可以立刻输入微博内容
        contentEdit.requestFocus();
    }

    /**
     * Inserts the name wrapped in square brackets with no trailing space, so name X becomes [X],
     * then places the cursor after it as insertMention does.
     */
    final void insertEmojiTag(int id, String newText) {
        DebugLog.logInfo(TAG, newText);
        int cursor = contentEdit.getSelectionStart();
        newText = "[" + newText + "]";
        contentEdit.getText().insert(cursor, newText);
        int e = contentEdit.getSelectionEnd();
        contentEdit.setSelection(e);
        // 重新获取获取焦点，保证用户可以立刻输入微博内容
        contentEdit.requestFocus();
    }

    /**
     * Finds the three radios by the tags rbEncypt0 to rbEncypt2, the same tags that
     * encryptCheckListener parses. Each radio's click handler ticks checkBox when the level is -1.
     * A CompoundButton toggles before it calls its click listener, so the level already reflects
     * the tapped radio.
     */
    private void initEncryptRadios() {
        RadioGroup group = (RadioGroup)findViewById(R.id.rgEncyptLevel);
        encryptRadios = new RadioButton[3];
        for (int i = 0; i < 3; i++) {
            String viewTag = new StringBuffer("rbEncypt")
                    .append(i).toString();
            encryptRadios[i] = (RadioButton)group.findViewWithTag(viewTag);
            encryptRadios[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((mainInputEncryptType == -1) && (!checkBox.isChecked())) {
                        checkBox.setChecked(true);
                    }
                }
            });
        }
        group.setOnCheckedChangeListener(encryptCheckListener);
    }

    final void loadFriendList() {
        List<Friends> fdList = friendTopicStore.getFriendsList(login
                .getUserId());
        DebugLog.logInfo(TAG, "fdList size is ..." + fdList.size());
        // Builds "@name" strings from the stored friends of the logged-in user and binds them with
        // threshold 1. After this, a pick goes through friendItemClickListener.
        if (fdList != null || fdList.size() > 0) {
            friendNames = new String[fdList.size()];
            for (int i = 0; i < fdList.size(); i++) {
                final String s = "@" + fdList.get(i).getFriendName();
                friendNames[i] = s;
            }
            // 绑定adapter
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, friendNames);
            suggestionInput.setThreshold(1);// 至少输入1个字才显示提示
            suggestionInput.setAdapter(adapter);
            suggestionInput.setOnItemClickListener(friendItemClickListener);
        }
    }

    final void loadTopicList() {
        List<Topic> toList = friendTopicStore.getTopicList();
        DebugLog.logInfo(TAG, "toList size is ..." + toList.size());
        // Builds "#topic#" strings, so topic abc becomes #abc#. These replace any friend adapter,
        // and a pick now goes through topicItemClickListener.
        if (toList != null || toList.size() > 0) {
            topicNames = new String[toList.size()];
            for (int i = 0; i < toList.size(); i++) {
                final String s = "#" + toList.get(i).getTopic() + "#";
                topicNames[i] = s;
            }
            // 绑定adapter
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, topicNames);
            suggestionInput.setThreshold(1);// 至少输入1个字才显示提示
            suggestionInput.setAdapter(adapter);
            suggestionInput.setOnItemClickListener(topicItemClickListener);
        }
    }

    /**
     * Resets the icon, the visibility and the flag together, so later toggles stay in sync.
     */
    final void hidePicturePanel() {
        imageButton.setImageResource(R.drawable.camera_but_off);
        picturePanel.setVisibility(View.GONE);
        picturePanelClosed = true;
    }

    final void hideFriendPanel() {
        if(friendPanel.getVisibility() == View.VISIBLE){
            friendPanel.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the topic panel, marks both suggestion panels closed and returns focus to the edit
     * box. friendPanel is handled separately by hideFriendPanel.
     */
    final void hideAtPanel() {
        topicPanel.setVisibility(View.GONE);
        atPanelClosed = true;
        topicPanelClosed = true;
        contentEdit.requestFocus();
    }

    /**
     * Resets the selection to the original cursor, which leaves it before the inserted text. For
     * example, inserting "#" at position 5 puts the "#" at index 5 with the cursor still at 5.
     */
    private void insertText(String s) {
        int cursor = contentEdit.getSelectionStart();
        contentEdit.getText().insert(cursor, s);
        contentEdit.setSelection(cursor);
        // 重新获取获取焦点，保证用户可以立刻输入微博内容
        contentEdit.requestFocus();
    }

    private void showRestoreDialog(){
        // 加载草稿
        AlertDialog.Builder builder = new AlertDialog.Builder(
                SendSuiSuiActivity.this);
        // Three outcomes: load the draft, go on to showDiscardDialog, or dismiss and leave the
        // text box as it is.
        builder.setTitle(R.string.dialog_attention);
        builder.setMessage(R.string.load_draft_or_not).setPositiveButton(
                R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 加载上一次的草稿到文本框
                        loadDraft();
                    }
                }).setNeutralButton(R.string.delete_draft,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 询问是否删除草稿
                        showDiscardDialog();
                    }
                }).setNegativeButton(R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //什么也不做
                    }
                });
        builder.show();
    }
    // 草稿相关方法

    final void loadDraft() {
        // 清空文本框
        contentEdit.setText("");
        // The attachment is created even when the draft has no image, so it can exist with null
        // data. The send checks use getData() for that case.
        if (attachment==null) {
            attachment = new FormFile(null);
        }
        attachment.setFieldName("ssImage");
        // The draft image name is the file name that submitSend wrote under imagesPath. It is kept
        // as the attachment's file name, so saving the draft again reuses the same file.
        String path = cache.getImagePath();
        if (!MessageTextUtils.isBlank(path)) {
            Bitmap b = BitmapFactory.decodeFile(StoragePaths.imagesPath + path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            attachment.setData(bos.toByteArray());
            attachment.setFileName(path);

            imagePreview.setVisibility(View.VISIBLE);
            imagePreview.setImageBitmap(b);
        }

        // The draft text goes in after the image, at the cleared box's cursor, with a trailing
        // space.
        insertMention(cache.getContent());
    }

    final void showDiscardDialog() {
        // 显示确认删除信息对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(
                SendSuiSuiActivity.this);
        builder.setTitle(R.string.dialog_attention);
        builder.setMessage(R.string.override_draft_or_not)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Clears the box and overwrites the stored draft with empty
                                // content and an empty image name. A failure to write is only
                                // printed.
                                contentEdit.setText("");
                                // 删除草稿
                                try {
                                    AccountUtil.writeSsDraft("", "", SendSuiSuiActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                .setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        });
        builder.show();
    }

    /**
     * This writes the image bytes to imagesPath under the attachment's file name, saves the text
     * and that name as the draft, and then finishes. On SsnException it stays on the screen, says
     * the step failed, and nothing after the failing call runs.
     */
    final void submitSend() {
        try {
            // With no attachment data, the draft's image name is empty, and loadDraft treats that
            // as no image through isBlank.
            if (attachment!=null && attachment.getData()!=null ) {
                DebugLog.logInfo(TAG, "imageForFile.getFilename()..." + attachment.getFileName());
                // 把图片数据写到文件
                FileUtil.writeFile(StoragePaths.imagesPath, attachment.getFileName(), attachment.getData());
                AccountUtil.writeSsDraft(contentEdit.getText().toString(), attachment.getFileName(), SendSuiSuiActivity.this);
            } else {
                AccountUtil.writeSsDraft(contentEdit.getText().toString(), "", SendSuiSuiActivity.this);
            }
            finishWithSendType();
        } catch (SsnException e) {
            e.printStackTrace();
            DialogUtil.showToast(this, R.string.status_error, 0);
        }
    }

    /**
     * 发送：类型1为新碎碎(AddIng，带图片时为multipart)，2为转发(RetweetIng)，3为评论(AddReply)
     */
    final void send() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserId", login.getUserId());
        map.put("Content", contentEdit.getText().toString());
        if (sendType == 1) {
            map.put("functionName", "AddIng");
            // PublicFlag carries the encryption level as text: "1", "0" or "-1".
            map.put("PublicFlag", String.valueOf(mainInputEncryptType));
        } else {
            // Every type other than 1 and 2 is sent as a reply. Both reposts and replies need
            // sendBean's IngId.
            map.put("functionName", sendType == 2 ? "RetweetIng" : "AddReply");
            map.put("IngId", sendBean.getIngId());
        }
        // The attachment goes in a one-element array even when it is null or has no data, together
        // with the map and this activity.
        new SendSuiSuiTask(this).execute(map, new FormFile[] { attachment });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver cr = getContentResolver();
        // The attachment is prepared, and the panel closed, for every result, including cancelled
        // ones.
        if (attachment == null) {
            attachment = new FormFile(null);
        }
        attachment.setFieldName("ssImage");
        DebugLog.logInfo(TAG, "requestCode = "+ requestCode + ",resultCode = "+ resultCode);
        if (!picturePanelClosed) {
            hidePicturePanel();
        }
        // 选择图片或拍照成功
        if (resultCode == -1) {
            byte[] filebyte = null;
            Bitmap bitmap = null;
            // For a gallery pick, the bytes are read fully and then decoded again at inSampleSize
            // 4, a quarter of each side. For example, 3264x2448 becomes 816x612, which
            // resizeBitmap then cuts to 768x576 wide.
            if (requestCode == 2) {
                try {
                    // 拿到图片的Uri
                    Uri originalUri = data.getData();
                    // 读取原始图片字节
                    InputStream in = cr.openInputStream(Uri.parse(originalUri
                            .toString()));
                    filebyte = DialogUtil.readBytes(in);

                    // 第一次读取
                    bitmap = DialogUtil.decodeBitmap(filebyte, null);
                    // 创建 BitmapFactory.Options 对象
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // 整数倍
                    options.inSampleSize = 4;
                    // 第二次读取
                    bitmap = resizeBitmap(DialogUtil.decodeBitmap(filebyte, options), 768, 1024);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    filebyte = baos.toByteArray();
                    DebugLog.logInfo(TAG, "insertPicByte..." + filebyte.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1) {
                // For a photo, the file the camera wrote is decoded at a quarter of each side,
                // capped by resizeBitmap and re-encoded as JPEG at quality 100.
                try {
                    DebugLog.logInfo(TAG, "cameraFile...path..." + cameraFile.getPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeFile(cameraFile.getPath(), options);
                    bitmap = resizeBitmap(bitmap, 768, 1024);
                    String imagePath = cameraFilePath;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    filebyte = baos.toByteArray();
                    DebugLog.logInfo(TAG, "insertPicByte..." + filebyte.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both sources are stored as a.jpg. If decoding failed, filebyte and bitmap are still
            // null, so the attachment has no data and the visible preview shows nothing.
            attachment.setFileName("a.jpg");
            attachment.setData(filebyte);
            DebugLog.logInfo(TAG, "imageForFile...." + attachment);
            imagePreview.setVisibility(View.VISIBLE);
            imagePreview.setImageBitmap(bitmap);

            // The camera file is deleted once its pixels are in memory. After a gallery pick,
            // cameraFile can still name an earlier shot that was already deleted, which the exists
            // check covers.
            if((cameraFile == null) || (!cameraFile.exists())){
                return;
            }
            FileUtil.deleteFile(cameraFile);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns target itself when both sides are under the limits. Otherwise an image wider than
     * maxW is scaled to width maxW with its aspect kept, and anything taller than maxH is cropped
     * from the top. For example, 1600x2400 gives fixSize = floor(2400 / (1600 / 768)) = 1152, so
     * it is scaled to 768x1152 and cropped to 768x1024. An image exactly 768 wide and 1000 tall
     * comes back unchanged.
     */
    public Bitmap resizeBitmap(Bitmap target, int maxW, int maxH) {
        int actualWidth = target.getWidth();
        int actualHeight = target.getHeight();
        int fixSize = actualHeight;
        if (actualWidth < maxW && actualHeight < maxH) {
            return target;
        } else {
            Bitmap temp;
            if (actualWidth > maxW) {
                fixSize = (int) Math.floor(((double) actualHeight)
                        / ((double) actualWidth / (double)maxW));
                actualWidth = maxW;
                temp = Bitmap.createScaledBitmap(target, actualWidth,fixSize, false);
            } else {
                temp = target;
            }
            if (fixSize > maxH) {
                temp = Bitmap.createBitmap(temp, 0, 0, actualWidth, maxH);
            }
            return temp;
        }
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results,
            boolean isLast) {
        // Joins every fragment except one that is exactly "。", appends the result at the end of
        // the text and moves the cursor there. isLast is not consulted, so each batch is appended
        // as it arrives.
        StringBuilder builder = new StringBuilder();
        for (RecognizerResult result : results) {
            if (result.text.equals("。")){
                continue;
            }
            builder.append(result.text);
        }
        contentEdit.append(builder);
        contentEdit.setSelection(contentEdit.length());
    }

    /**
     * Sets the "sms" engine and a 16 kHz sample rate each time before showing; the text then
     * arrives in onResults.
     */
    public void showIatDialog() {
        voiceDialog.setEngine("sms", null, null);
        voiceDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        voiceDialog.show();
    }

    @Override
    public void onEnd(SpeechError error) {
    }

}
