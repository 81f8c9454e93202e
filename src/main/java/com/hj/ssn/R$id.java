package com.hj.ssn;

/**
 * Each constant is an Android resource identifier packed as 0xPPTTEEEE: one byte of package, one
 * byte of resource type and sixteen bits of entry index. Every field here shares the prefix
 * 0x7f0e, so only the low sixteen bits tell the ids apart. The values have to agree with the
 * resource table packaged with the app. A value changed here alone makes a lookup return a
 * different view or none at all.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0e0125 splits into package 0x7f, type 0x0e and entry 0x0125, which is
     * entry 293 among the ids. 0x7f is the package byte Android gives to the application's own
     * resources, while the platform's resources use 0x01. The type byte 0x0e depends on which
     * resource types the package defines; it does not mean "id" on its own.
     */
    public static final int Content = 0x7f0e0125;
    /**
     * These are static final int fields set from literals, so Java copies their values into every
     * class that reads them when that class is compiled. A class compiled against other values
     * keeps its old copy until it is rebuilt. The same property lets these fields serve as case
     * labels in a switch.
     */
    public static final int HeadImage = 0x7f0e0121;
    public static final int HorizontalScrollView01 = 0x7f0e0198;
    public static final int Id = 0x7f0e0122;
    public static final int OringalContent = 0x7f0e0129;
    public static final int OringalId = 0x7f0e0128;
    public static final int PicIcon = 0x7f0e0123;
    public static final int ScrollLayoutTest = 0x7f0e0119;
    public static final int Seperator = 0x7f0e0126;
    public static final int Time = 0x7f0e0124;
    /**
     * Fields are listed in ASCII name order, which is why the capitalised names from Content to
     * Time come before this one. The values do not follow that order, so a field's place in the
     * list says nothing about its number. Sorting or regrouping the fields does not change any id.
     */
    public static final int accountListTitle = 0x7f0e0008;
    public static final int actvTopicFriends = 0x7f0e00f4;
    public static final int arrow = 0x7f0e0065;
    public static final int bnDeletew = 0x7f0e0010;
    public static final int btIvBack = 0x7f0e0087;
    public static final int btIvSave = 0x7f0e0089;
    public static final int bt_group_left = 0x7f0e00a0;
    public static final int bt_group_middle = 0x7f0e00a1;
    public static final int bt_group_right = 0x7f0e00a2;
    /**
     * This holds entry 0x0000, the lowest index in the class. The highest is 0x01cb on
     * msg_comment_orig_ss, which is 459 in decimal.
     */
    public static final int btnAboutReback = 0x7f0e0000;
    public static final int btnAll = 0x7f0e0041;
    public static final int btnAttention = 0x7f0e01a1;
    public static final int btnBack = 0x7f0e0108;
    public static final int btnEnglish = 0x7f0e0042;
    public static final int btnFrench = 0x7f0e0044;
    public static final int btnHomeBack = 0x7f0e0101;
    public static final int btnHomeNew = 0x7f0e0061;
    public static final int btnHomeReback = 0x7f0e0062;
    public static final int btnHomeRefr = 0x7f0e0066;
    public static final int btnJapanese = 0x7f0e0043;
    public static final int btnKorean = 0x7f0e0045;
    public static final int btnLogReback = 0x7f0e008e;
    public static final int btnLogin = 0x7f0e0095;
    public static final int btnMyInfoNew = 0x7f0e00b4;
    public static final int btnMyInfoReload = 0x7f0e00b6;
    public static final int btnNext = 0x7f0e012d;
    public static final int btnPrev = 0x7f0e012c;
    public static final int btnRegist = 0x7f0e0096;
    public static final int btnSend = 0x7f0e00eb;
    public static final int btnSendBack = 0x7f0e00e9;
    public static final int btnSsTopicFriends = 0x7f0e00f5;
    public static final int btnThisComment = 0x7f0e002f;
    public static final int btnThisRedirect = 0x7f0e002e;
    public static final int btnTimeCard = 0x7f0e006f;
    public static final int btnTitleBackButton = 0x7f0e0130;
    public static final int btnTitleBackButtonReback = 0x7f0e012e;
    public static final int btnTitleBackHome = 0x7f0e0067;
    public static final int btnTitleBackHomeReback = 0x7f0e0131;
    public static final int btnWriteWg = 0x7f0e011e;
    public static final int btnYuyin = 0x7f0e00ec;
    public static final int btns_bottom = 0x7f0e00f6;
    public static final int cclistTitle = 0x7f0e00ca;
    public static final int comment_re = 0x7f0e01bd;
    public static final int comment_userinfo = 0x7f0e01be;
    public static final int commentlistTitle = 0x7f0e0011;
    public static final int commentlistprogress = 0x7f0e0012;
    public static final int cursor = 0x7f0e005b;
    public static final int detailssTitle = 0x7f0e001a;
    public static final int divider = 0x7f0e0169;
    /**
     * dlCon (entry 0x0175) and umeng_xp_dlCon (entry 0x0181) are separate ids even though one name
     * ends like the other. A view tagged with one is not found by looking up the other.
     */
    public static final int dlCon = 0x7f0e0175;
    public static final int etFb = 0x7f0e0103;
    public static final int etLoginUsername = 0x7f0e0091;
    public static final int etPwd = 0x7f0e0093;
    public static final int etSs = 0x7f0e00f2;
    public static final int fan_mention = 0x7f0e01bf;
    public static final int fl_list = 0x7f0e0069;
    public static final int foot_contentLayout = 0x7f0e0071;
    public static final int foot_progressBar = 0x7f0e0073;
    public static final int foot_tips_btn = 0x7f0e0072;
    public static final int gridView = 0x7f0e0100;
    /**
     * gridView (0x0100) and gridView1 (0x011b) are unrelated ids. The trailing digit does not make
     * them variants of one id, and neither is derived from the other.
     */
    public static final int gridView1 = 0x7f0e011b;
    public static final int groupItem = 0x7f0e0058;
    public static final int head_arrowImageView = 0x7f0e0075;
    public static final int head_contentLayout = 0x7f0e0074;
    public static final int head_lastUpdatedTextView = 0x7f0e0078;
    public static final int head_progressBar = 0x7f0e0076;
    public static final int head_tipsTextView = 0x7f0e0077;
    public static final int headerLine = 0x7f0e011c;
    public static final int homelist_bookmark = 0x7f0e01c2;
    public static final int homelist_comment = 0x7f0e01c1;
    public static final int homelist_forward = 0x7f0e01c0;
    public static final int homelist_pop_btn = 0x7f0e0084;
    public static final int homelist_pop_img = 0x7f0e0083;
    public static final int homelist_pop_pb = 0x7f0e0085;
    public static final int homelist_userinfo = 0x7f0e01c3;
    public static final int homelistprogress = 0x7f0e006c;
    public static final int horizontalScrolView_list_id = 0x7f0e0199;
    public static final int ib_face_keyboard = 0x7f0e00fe;
    public static final int ib_insert_at = 0x7f0e00fd;
    public static final int ib_insert_encrypt = 0x7f0e00fa;
    public static final int ib_insert_pic = 0x7f0e00fb;
    public static final int ib_insert_topic = 0x7f0e00fc;
    public static final int image_view_id = 0x7f0e0112;
    public static final int ivAdd = 0x7f0e000b;
    public static final int ivArrowUserInfo = 0x7f0e003a;
    public static final int ivArrows = 0x7f0e00a5;
    public static final int ivAttendBtn = 0x7f0e0047;
    public static final int ivBottom = 0x7f0e010c;
    public static final int ivCommentPic = 0x7f0e0081;
    public static final int ivCommentUserIcon = 0x7f0e0014;
    /**
     * The V-suffixed ids are separate from their plain counterparts. ivCommentUserIcon is 0x0014
     * and ivCommentUserIconV is 0x0015, and the same holds for ivThisIcon/ivThisIconV and
     * ivPortrait/ivPortraitV. Each one names its own view.
     */
    public static final int ivCommentUserIconV = 0x7f0e0015;
    public static final int ivDayStuday = 0x7f0e00cc;
    public static final int ivDivider = 0x7f0e0097;
    public static final int ivGCIcon = 0x7f0e004c;
    public static final int ivGental = 0x7f0e01a0;
    public static final int ivHighlightPoint = 0x7f0e000d;
    public static final int ivHomeReload = 0x7f0e0068;
    public static final int ivInsertpicShow = 0x7f0e00ee;
    public static final int ivItemPortrait = 0x7f0e0046;
    public static final int ivMsgCommentUserIcon = 0x7f0e00a8;
    public static final int ivMyInfoReload = 0x7f0e00b7;
    public static final int ivMyMedalIcon = 0x7f0e00af;
    public static final int ivPortrait = 0x7f0e019d;
    public static final int ivPortraitV = 0x7f0e019e;
    public static final int ivRtPic = 0x7f0e007e;
    public static final int ivShowIcon = 0x7f0e00a3;
    public static final int ivSourceLoading = 0x7f0e0023;
    public static final int ivSquare9 = 0x7f0e010e;
    public static final int ivThisIcon = 0x7f0e0037;
    public static final int ivThisIconV = 0x7f0e0038;
    public static final int ivThisPic = 0x7f0e002b;
    public static final int ivTop = 0x7f0e0002;
    /**
     * ivTop and ivTop1 (0x0002 and 0x0005) are distinct ids, as are tvBottom/tvBottom1 and
     * tvVersionCode/tvVersionCode1. Code has to ask for the numbered name to reach the numbered
     * view.
     */
    public static final int ivTop1 = 0x7f0e0005;
    public static final int ivTrianle = 0x7f0e000f;
    public static final int ivUserIcon = 0x7f0e0079;
    public static final int ivUserTypeIcon = 0x7f0e007a;
    public static final int ivWbImage = 0x7f0e0057;
    public static final int ivZfPic = 0x7f0e007f;
    public static final int linear_layout_up = 0x7f0e0048;
    public static final int listprogress = 0x7f0e0009;
    public static final int llAttention = 0x7f0e01b0;
    public static final int llEncrypt = 0x7f0e00f1;
    public static final int llFans = 0x7f0e01b6;
    public static final int llGCIcon = 0x7f0e004b;
    public static final int llGCIconx = 0x7f0e004d;
    public static final int llLinkPanel = 0x7f0e0098;
    public static final int llOringalShow = 0x7f0e0127;
    public static final int llPunchCard = 0x7f0e006d;
    public static final int llSource = 0x7f0e0021;
    public static final int llSourceCommentNum = 0x7f0e0028;
    public static final int llSourceForwardNum = 0x7f0e0026;
    public static final int llTopic = 0x7f0e01b9;
    public static final int llTopicFriendsPanel = 0x7f0e00f3;
    public static final int ll_face = 0x7f0e00ff;
    public static final int ll_operation_thesame = 0x7f0e00f7;
    public static final int ll_text_limit_unit = 0x7f0e00ef;
    public static final int ll_topic_bottom_bar = 0x7f0e005f;
    public static final int llhomeTop = 0x7f0e005e;
    public static final int llsquare = 0x7f0e0110;
    public static final int lvAccountList = 0x7f0e000a;
    public static final int lvCommentList = 0x7f0e0013;
    public static final int lvGroup = 0x7f0e0059;
    public static final int lvLinkss = 0x7f0e009a;
    public static final int lvMsgList = 0x7f0e009d;
    public static final int lvSsList = 0x7f0e006a;
    public static final int lvTopicList = 0x7f0e0135;
    public static final int lvmyssList = 0x7f0e00ba;
    public static final int lyBtns = 0x7f0e0094;
    public static final int lyCommentRightLayout = 0x7f0e0016;
    public static final int lyIvTitle = 0x7f0e0086;
    public static final int lyMsgCommentRightLayout = 0x7f0e00a9;
    public static final int lyMyMedalRightLayout = 0x7f0e00b0;
    public static final int lyRightLayout = 0x7f0e007b;
    public static final int mZoomView = 0x7f0e008a;
    public static final int main_radio = 0x7f0e009b;
    public static final int marks = 0x7f0e00ed;
    public static final int menu_about = 0x7f0e01c7;
    public static final int menu_account = 0x7f0e01c5;
    public static final int menu_exit = 0x7f0e01c8;
    public static final int menu_feedback = 0x7f0e01c6;
    public static final int menu_settings = 0x7f0e01c4;
    public static final int moreItemsListView = 0x7f0e00a7;
    public static final int morelist_rl = 0x7f0e00a6;
    public static final int msgBody = 0x7f0e0120;
    public static final int msgIndex = 0x7f0e012b;
    public static final int msg_comment_orig_ss = 0x7f0e01cb;
    public static final int msg_comment_re = 0x7f0e01c9;
    public static final int msg_comment_userinfo = 0x7f0e01ca;
    public static final int msglistprogress = 0x7f0e009c;
    public static final int myinfoUserContent = 0x7f0e00b8;
    public static final int mysslistTitle = 0x7f0e00b9;
    public static final int mysslistprogress = 0x7f0e00bb;
    public static final int otherUserContent = 0x7f0e00c1;
    public static final int otherUserTitle = 0x7f0e00c0;
    public static final int parent = 0x7f0e005d;
    public static final int pbSourcePic = 0x7f0e0025;
    public static final int pbThisPic = 0x7f0e002c;
    public static final int pop_list = 0x7f0e00c2;
    public static final int progressBar = 0x7f0e008c;
    public static final int progress_dialog = 0x7f0e00c5;
    public static final int progress_dialog_tv = 0x7f0e00c6;
    public static final int progress_tv = 0x7f0e00c3;
    public static final int rbAll = 0x7f0e003c;
    public static final int rbFriend = 0x7f0e003d;
    public static final int rbSelf = 0x7f0e003e;
    public static final int rb_comment_sametime = 0x7f0e00f8;
    public static final int recommendItemsListView = 0x7f0e00cb;
    public static final int recommend_image_icon = 0x7f0e00c7;
    public static final int recommend_text_desc = 0x7f0e00c9;
    public static final int recommend_text_title = 0x7f0e00c8;
    public static final int regTitle = 0x7f0e00e6;
    public static final int reg_title_img = 0x7f0e00d4;
    public static final int register_account = 0x7f0e00d8;
    public static final int register_button_activate = 0x7f0e00d2;
    public static final int register_button_back = 0x7f0e00d3;
    public static final int register_button_email = 0x7f0e00ce;
    public static final int register_button_mobile = 0x7f0e00cd;
    public static final int register_button_register = 0x7f0e00e0;
    public static final int register_button_verify = 0x7f0e00e4;
    public static final int register_confirm_psw = 0x7f0e00dc;
    public static final int register_edit_account = 0x7f0e00d9;
    public static final int register_edit_confirm_psw = 0x7f0e00dd;
    public static final int register_edit_email = 0x7f0e00df;
    public static final int register_edit_mobile = 0x7f0e00d7;
    public static final int register_edit_msgVerifyCode = 0x7f0e00e3;
    public static final int register_edit_password = 0x7f0e00db;
    public static final int register_email = 0x7f0e00de;
    public static final int register_ll_activate = 0x7f0e00d0;
    public static final int register_mobile = 0x7f0e00d6;
    public static final int register_password = 0x7f0e00da;
    public static final int register_rl_msgVerify = 0x7f0e00e1;
    public static final int register_rl_phone = 0x7f0e00d5;
    public static final int register_text_activate = 0x7f0e00d1;
    public static final int register_text_msgVerifyCode = 0x7f0e00e2;
    public static final int register_text_success = 0x7f0e00cf;
    public static final int register_viewflipper = 0x7f0e00e5;
    public static final int rgEssButton = 0x7f0e0040;
    public static final int rgMsgButton = 0x7f0e009f;
    public static final int rg_encrypt_radio = 0x7f0e003b;
    public static final int rilNewSplash = 0x7f0e010b;
    public static final int rilSplash = 0x7f0e0001;
    public static final int rlComment = 0x7f0e0035;
    public static final int rlDigest = 0x7f0e01a2;
    public static final int rlFav = 0x7f0e01bb;
    public static final int rlFromTime = 0x7f0e0030;
    public static final int rlInputLayout = 0x7f0e008f;
    public static final int rlSCityPanel = 0x7f0e01a3;
    public static final int rlSelf_Introduce = 0x7f0e01ab;
    public static final int rlSquare9 = 0x7f0e010d;
    public static final int rlSs = 0x7f0e01b3;
    public static final int rlTextDescBlock = 0x7f0e002d;
    public static final int rlThisPic = 0x7f0e002a;
    public static final int rlToolBar = 0x7f0e019c;
    public static final int rlTopHomess = 0x7f0e0060;
    public static final int rlWealthPanel = 0x7f0e01a7;
    /**
     * rlSquare9 (0x010d) and rlsquare9 (0x0118) differ only in the case of one letter, yet they
     * are separate ids. Java field names and Android resource names are both case-sensitive, so
     * using one in place of the other finds a different view or nothing.
     */
    public static final int rlsquare9 = 0x7f0e0118;
    public static final int sbSeekBar = 0x7f0e00e7;
    public static final int scrollPoints = 0x7f0e011a;
    public static final int skinListView = 0x7f0e010a;
    public static final int skin_btn = 0x7f0e0107;
    public static final int skin_icon = 0x7f0e0105;
    public static final int skin_name = 0x7f0e0106;
    public static final int square_edit = 0x7f0e0115;
    public static final int square_huyou = 0x7f0e0117;
    public static final int square_main_rl = 0x7f0e0111;
    public static final int square_rl = 0x7f0e0113;
    public static final int square_suisui = 0x7f0e0116;
    public static final int square_yuyin = 0x7f0e0114;
    public static final int startMainTabActivity = 0x7f0e005a;
    public static final int statusLine = 0x7f0e012a;
    public static final int subLayout = 0x7f0e007c;
    public static final int subLayoutMsgComment = 0x7f0e00ad;
    public static final int textCategory = 0x7f0e010f;
    public static final int text_view_panel_2 = 0x7f0e0099;
    /**
     * Short names such as title, parent, divider, arrow and cursor are easy to reuse across
     * layouts. When several views in one hierarchy carry the same id, findViewById returns only
     * the first match it meets. The lookup therefore has to start from the view that holds the
     * intended one.
     */
    public static final int title = 0x7f0e0102;
    public static final int titleEssButtons = 0x7f0e003f;
    public static final int title_layout = 0x7f0e0063;
    public static final int titleembededButtons = 0x7f0e009e;
    public static final int titleimage = 0x7f0e0104;
    public static final int top_ban = 0x7f0e015e;
    public static final int toplistTitle = 0x7f0e0133;
    public static final int toplistprogress = 0x7f0e0134;
    public static final int totop = 0x7f0e006b;
    public static final int tvAccountName = 0x7f0e000e;
    public static final int tvAddMsg = 0x7f0e000c;
    public static final int tvAttention = 0x7f0e01b2;
    public static final int tvAttention_count = 0x7f0e01b1;
    public static final int tvBottom = 0x7f0e0004;
    public static final int tvBottom1 = 0x7f0e0007;
    public static final int tvCity = 0x7f0e01a4;
    public static final int tvCity_content = 0x7f0e01a5;
    public static final int tvComment = 0x7f0e001c;
    public static final int tvCommentNum = 0x7f0e0082;
    public static final int tvCommentUserName = 0x7f0e0017;
    public static final int tvCommentWbContent = 0x7f0e0019;
    public static final int tvCommentWbTime = 0x7f0e0018;
    public static final int tvFans = 0x7f0e01b8;
    public static final int tvFans_count = 0x7f0e01b7;
    public static final int tvFav = 0x7f0e001e;
    public static final int tvFav_Count = 0x7f0e01bc;
    public static final int tvForward = 0x7f0e001d;
    public static final int tvGCIcon = 0x7f0e004e;
    public static final int tvGCIntr = 0x7f0e0050;
    public static final int tvGCName = 0x7f0e004f;
    public static final int tvGCUpdate = 0x7f0e0051;
    public static final int tvHappening = 0x7f0e011d;
    public static final int tvIntroduce = 0x7f0e01ac;
    public static final int tvIntroduce_content = 0x7f0e01ad;
    public static final int tvIvText = 0x7f0e0088;
    public static final int tvListprogress = 0x7f0e008d;
    public static final int tvMsgCommentRtContent = 0x7f0e00ae;
    public static final int tvMsgCommentUserName = 0x7f0e00aa;
    public static final int tvMsgCommentWbContent = 0x7f0e00ac;
    public static final int tvMsgCommentWbTime = 0x7f0e00ab;
    public static final int tvMyMedalContent = 0x7f0e00b2;
    public static final int tvMyMedalName = 0x7f0e00b1;
    public static final int tvMyMedalTime = 0x7f0e00b3;
    public static final int tvNick = 0x7f0e019f;
    public static final int tvPinglun = 0x7f0e0033;
    public static final int tvPwd = 0x7f0e0092;
    public static final int tvRefText = 0x7f0e00c4;
    public static final int tvRtContent = 0x7f0e007d;
    public static final int tvSS_count = 0x7f0e01b4;
    public static final int tvSendTitleName = 0x7f0e00ea;
    public static final int tvShowInfoName = 0x7f0e00b5;
    public static final int tvShowName = 0x7f0e0064;
    public static final int tvShowText = 0x7f0e00a4;
    public static final int tvSourceCommentNum = 0x7f0e0029;
    public static final int tvSourceContent = 0x7f0e0022;
    public static final int tvSourceForwardNum = 0x7f0e0027;
    public static final int tvSourcePic = 0x7f0e0024;
    public static final int tvThisFrom = 0x7f0e0031;
    public static final int tvThisMessage = 0x7f0e0020;
    public static final int tvThisName = 0x7f0e0039;
    public static final int tvThisTime = 0x7f0e0032;
    public static final int tvTimeCard = 0x7f0e006e;
    public static final int tvTitle = 0x7f0e0109;
    public static final int tvTitleBackButtonName = 0x7f0e012f;
    public static final int tvTitleBackHomeName = 0x7f0e0132;
    public static final int tvTopic = 0x7f0e01b5;
    public static final int tvTopicComment = 0x7f0e0070;
    public static final int tvTopicItemName = 0x7f0e0136;
    public static final int tvTopic_count = 0x7f0e01ba;
    public static final int tvUserDesc = 0x7f0e004a;
    public static final int tvUserName = 0x7f0e0049;
    public static final int tvUsrname = 0x7f0e0090;
    public static final int tvVersionCode = 0x7f0e0003;
    public static final int tvVersionCode1 = 0x7f0e0006;
    public static final int tvWbContent = 0x7f0e0054;
    public static final int tvWbTime = 0x7f0e0056;
    public static final int tvWbform = 0x7f0e0055;
    public static final int tvWealth = 0x7f0e01a8;
    public static final int tvWealthContent = 0x7f0e01a9;
    public static final int tvZfNum = 0x7f0e0080;
    public static final int tvZhanshi = 0x7f0e00e8;
    public static final int tvZhuanfa = 0x7f0e0034;
    public static final int tv_extra_feature_desc = 0x7f0e00f9;
    public static final int tv_text_limit = 0x7f0e00f0;
    public static final int tweet_bottom_bar = 0x7f0e001b;
    public static final int tweet_main_view = 0x7f0e001f;
    public static final int tweet_profile = 0x7f0e0036;
    /**
     * Ids with the umeng_ prefix lie between entries 0x0137 and 0x019b, mixed in with ids such as
     * HorizontalScrollView01 (0x0198). They share package 0x7f and type 0x0e with every other
     * field here. They draw on the same entry range, and no value in this class names two ids.
     */
    public static final int umeng_common_app = 0x7f0e0137;
    public static final int umeng_common_appIcon = 0x7f0e0138;
    public static final int umeng_common_description = 0x7f0e013c;
    public static final int umeng_common_notification = 0x7f0e013a;
    public static final int umeng_common_progress_bar = 0x7f0e013d;
    public static final int umeng_common_progress_text = 0x7f0e0139;
    public static final int umeng_common_title = 0x7f0e013b;
    public static final int umeng_fb_age_spinner = 0x7f0e0155;
    public static final int umeng_fb_atomLinearLayout = 0x7f0e013e;
    public static final int umeng_fb_atom_left_margin = 0x7f0e013f;
    public static final int umeng_fb_atom_right_margin = 0x7f0e0143;
    public static final int umeng_fb_atomtxt = 0x7f0e0141;
    public static final int umeng_fb_bottom_sub = 0x7f0e0145;
    public static final int umeng_fb_btnSendFb = 0x7f0e0147;
    public static final int umeng_fb_bubble = 0x7f0e0140;
    public static final int umeng_fb_content = 0x7f0e0154;
    public static final int umeng_fb_conversation_title = 0x7f0e0144;
    public static final int umeng_fb_dev_reply = 0x7f0e014b;
    public static final int umeng_fb_editTxtFb = 0x7f0e0146;
    public static final int umeng_fb_exitBtn = 0x7f0e014f;
    public static final int umeng_fb_feedbackpreview = 0x7f0e014a;
    public static final int umeng_fb_gender_spinner = 0x7f0e0156;
    public static final int umeng_fb_goback_btn = 0x7f0e0152;
    public static final int umeng_fb_imgBtn_submitFb = 0x7f0e0148;
    public static final int umeng_fb_new_dev_reply_box = 0x7f0e014e;
    public static final int umeng_fb_new_reply_alert_title = 0x7f0e014d;
    public static final int umeng_fb_new_reply_notifier = 0x7f0e0149;
    public static final int umeng_fb_rootId = 0x7f0e0151;
    public static final int umeng_fb_see_detail_btn = 0x7f0e0150;
    public static final int umeng_fb_see_list_btn = 0x7f0e0153;
    public static final int umeng_fb_stateOrTime = 0x7f0e0142;
    public static final int umeng_fb_state_or_date = 0x7f0e014c;
    public static final int umeng_fb_submit = 0x7f0e0157;
    public static final int umeng_xp_ScrollView = 0x7f0e0173;
    public static final int umeng_xp_actionBar = 0x7f0e0160;
    public static final int umeng_xp_ad_action_btn = 0x7f0e017c;
    /**
     * The 0-suffixed names (appIcon0, name0, size0, content0, des0, detail0) are ids of their own.
     * For example, umeng_xp_name0 is 0x016b while umeng_xp_name is 0x017a.
     */
    public static final int umeng_xp_appIcon0 = 0x7f0e015b;
    public static final int umeng_xp_appname = 0x7f0e0171;
    public static final int umeng_xp_back = 0x7f0e0167;
    public static final int umeng_xp_banner = 0x7f0e016e;
    public static final int umeng_xp_banner_bg = 0x7f0e015a;
    public static final int umeng_xp_banner_more_txt = 0x7f0e017e;
    public static final int umeng_xp_bottom = 0x7f0e0166;
    public static final int umeng_xp_cancel = 0x7f0e0161;
    public static final int umeng_xp_content = 0x7f0e017d;
    public static final int umeng_xp_content0 = 0x7f0e016d;
    public static final int umeng_xp_des = 0x7f0e017b;
    public static final int umeng_xp_des0 = 0x7f0e0174;
    public static final int umeng_xp_detail0 = 0x7f0e016f;
    public static final int umeng_xp_dev = 0x7f0e0172;
    public static final int umeng_xp_display_first = 0x7f0e0159;
    public static final int umeng_xp_display_second = 0x7f0e015d;
    public static final int umeng_xp_display_switch = 0x7f0e0158;
    public static final int umeng_xp_dlCon = 0x7f0e0181;
    public static final int umeng_xp_download = 0x7f0e0170;
    public static final int umeng_xp_download_popup_title = 0x7f0e0185;
    public static final int umeng_xp_flipper = 0x7f0e015c;
    public static final int umeng_xp_float_dialog_close = 0x7f0e0187;
    public static final int umeng_xp_float_dialog_root = 0x7f0e0186;
    public static final int umeng_xp_footer = 0x7f0e019b;
    public static final int umeng_xp_gallery = 0x7f0e018b;
    public static final int umeng_xp_gallery_entity = 0x7f0e0190;
    public static final int umeng_xp_gallery_errorpage = 0x7f0e0193;
    public static final int umeng_xp_gallery_page_pointer = 0x7f0e018c;
    public static final int umeng_xp_gallery_pointer = 0x7f0e0191;
    public static final int umeng_xp_gallery_progress = 0x7f0e0192;
    public static final int umeng_xp_handler_grid_item_icon = 0x7f0e018d;
    public static final int umeng_xp_handler_grid_item_tv = 0x7f0e018e;
    public static final int umeng_xp_icon = 0x7f0e0178;
    public static final int umeng_xp_icon_area = 0x7f0e0177;
    public static final int umeng_xp_large_gallery_item_imv = 0x7f0e0194;
    public static final int umeng_xp_large_gallery_item_progressbar = 0x7f0e0195;
    public static final int umeng_xp_list = 0x7f0e0189;
    public static final int umeng_xp_loading = 0x7f0e0164;
    public static final int umeng_xp_loading_progress = 0x7f0e0165;
    public static final int umeng_xp_loading_view = 0x7f0e0163;
    public static final int umeng_xp_message = 0x7f0e0180;
    public static final int umeng_xp_more = 0x7f0e0168;
    public static final int umeng_xp_name = 0x7f0e017a;
    public static final int umeng_xp_name0 = 0x7f0e016b;
    public static final int umeng_xp_new_tip = 0x7f0e0179;
    public static final int umeng_xp_ok = 0x7f0e0184;
    public static final int umeng_xp_open_type = 0x7f0e018f;
    public static final int umeng_xp_panelHeight = 0x7f0e017f;
    public static final int umeng_xp_pb = 0x7f0e0176;
    public static final int umeng_xp_photo = 0x7f0e0182;
    public static final int umeng_xp_recom = 0x7f0e0197;
    public static final int umeng_xp_rootId = 0x7f0e0188;
    public static final int umeng_xp_scroll_view_item_id = 0x7f0e0196;
    public static final int umeng_xp_size = 0x7f0e0183;
    public static final int umeng_xp_size0 = 0x7f0e016c;
    public static final int umeng_xp_template_content = 0x7f0e018a;
    public static final int umeng_xp_titleContainer = 0x7f0e016a;
    public static final int umeng_xp_web_main = 0x7f0e015f;
    public static final int umeng_xp_webview = 0x7f0e019a;
    public static final int unloginHint = 0x7f0e011f;
    public static final int update_notification_progressbar = 0x7f0e00be;
    public static final int update_notification_progressblock = 0x7f0e00bd;
    public static final int update_notification_progresstext = 0x7f0e00bc;
    public static final int vHDOneivider = 0x7f0e01a6;
    public static final int vHDivider = 0x7f0e01aa;
    public static final int vHDivider2 = 0x7f0e01af;
    public static final int vPager = 0x7f0e005c;
    public static final int vVDivider1 = 0x7f0e01ae;
    public static final int wbShowPic = 0x7f0e0053;
    public static final int wbShowPicll = 0x7f0e0052;
    public static final int webView = 0x7f0e0162;
    /**
     * webview (0x00bf) and webView (0x0162) differ only in the case of one letter and are two
     * separate ids. A lookup has to use the exact spelling the target view was given.
     */
    public static final int webview = 0x7f0e00bf;
    public static final int zoomCtrl = 0x7f0e008b;
}
