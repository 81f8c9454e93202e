/*
 * Text helpers for short posts. The mention, topic and URL patterns are compiled lazily into
 * static fields and shared by two methods: highlightSpans only colours matches in an existing
 * Spannable, while setLinkedText copies the text, adds clickable links and colour, and puts the
 * result into a TextView. Both methods also replace bracketed emoji names with images looked up in
 * SendSuiSuiActivity.emojiIdsByName. The other methods are standalone: DES and MD5 hex encoding,
 * relative time labels and a display-length count.
 */
package com.hj.ssn.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.hj.ssn.activity.SendSuiSuiActivity;

import java.security.MessageDigest;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 消息文本工具类
 * 
 */
public class MessageTextUtils {
	private static Pattern mentionPattern;
	
	private static Pattern topicPattern;
	
	private static Pattern urlPattern;
	
	/** 单条取回消息URL */
	public static String getIngListUrl(String ingId) {
		// The result is the same constant address whatever ingId is passed.
		return "http://t.service.example/service/android/getIngList3.ashx";
	}
	
	
	/**
	 * The first 8 characters of keyString serve as both the DES key and the CBC IV, so a key
	 * shorter than 8 characters throws, and like any failure this returns an empty string. With
	 * PKCS5 padding, 5 bytes of GB2312 plaintext fill one 8-byte block and give 16 uppercase hex
	 * characters.
	 */
	public static String desEncryptHex(final String plainText,
			final String keyString) {
		String encrypted = "";
		try {
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec = new DESKeySpec(keyString.substring(0, 8)
					.getBytes());
			
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(desKeySpec);
			
			IvParameterSpec iv = new IvParameterSpec(keyString.substring(0, 8)
					.getBytes());
			c.init(Cipher.ENCRYPT_MODE, key, iv);
			StringBuilder sb = new StringBuilder();
			byte[] result = c.doFinal(plainText.getBytes("GB2312"));
			int len = result.length;
			for (int i = 0; i < len; i++) {
				sb.append(String.format("%02X", result[i]));
			}
			encrypted = sb.toString();
			encrypted = encrypted.toUpperCase();
			
		} catch (Exception exception) {
			exception.printStackTrace();
			encrypted = "";
		}
		return encrypted;
	}
	
	public static String formatRelativeTime(Date past) {
		Date now = new Date();
		
		long during = now.getTime() - past.getTime();
		
		// Elapsed milliseconds pick the label. 90,000 ms gives "1分钟前" and 2.5 hours gives "2小时前".
		// Exactly 60,000 ms or less, or any negative gap from a future date, gives "刚刚". 24 hours
		// or more falls through to a "MM-dd HH:mm" date.
		if (during < 3600 * 1000 && during > 60 * 1000) {// 不到1小时，显示分钟前
			return (during / 1000 / 60) + "分钟前";
		} else if (during >= 3600 * 1000 && during < 3600 * 24 * 1000) {// 显示小时前
			return (during / 1000 / 60 / 60) + "小时前";
		} else if (during <= 60 * 1000) {
			return "刚刚";
		} else {// 多余24小时，显示时间
			return DateUtil.format(past, "MM-dd HH:mm");
		}
	}
	
	private static String bytesToHex(byte[] hash) {
		StringBuffer buf = new StringBuffer(hash.length * 2);
		for (int i = 0; i < hash.length; i++) {
			// Masking with 0xF0 before the shift keeps sign extension out, so byte -1 yields "ff"
			// in lowercase.
			buf.append(Character.forDigit((hash[i] & 0xF0) >> 4, 16));
			buf.append(Character.forDigit(hash[i] & 0x0F, 16));
		}
		return buf.toString();
	}
	
	/**
	 * 获取@的模式
	 * 
	 * @return
	 */
	public static Pattern getMentionPattern() {
		if (mentionPattern == null) {
			mentionPattern = Pattern.compile(String.format("@"
					+ "([a-zA-Z\u4e00-\u9fa5])"
					// 匹配非终止符
					+ "([a-zA-Z0-9\u4e00-\u9fa5]|-|_)*", getMentionTerminators()
			));
		}
		return mentionPattern;
	}
	
	/**
	 * 获取话题模式
	 * 
	 * @return
	 */
	public static Pattern getTopicPattern() {
		if (topicPattern == null) {
			// A reluctant match of at least one non-'#' character between two '#'. So "#a##b#"
			// yields "#a#" and "#b#", while "##" matches nothing.
			topicPattern = Pattern.compile("#" + "[^#]+?" + "#");
		}
		return topicPattern;
	}
	
	/**
	 * 突出显示@和url
	 * 
	 * @param spannable
	 */
	public static void highlightSpans(Context context, Spannable spannable) {
		// 高亮显示@
		Matcher mention = getMentionPattern().matcher(spannable);
		while (mention.find()) {
			int tagEnd = mention.end();
			int tagStart = mention.start();
			
			spannable.setSpan(new ForegroundColorSpan(
					AppConfig.highlightColor), tagStart, tagEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 高亮显示网址
		Matcher url = getUrlPattern().matcher(spannable);
		while (url.find()) {
			int tagEnd = url.end();
			int tagStart = url.start();
			
			spannable.setSpan(new ForegroundColorSpan(
					AppConfig.highlightColor), tagStart, tagEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 高亮显示话题
		Matcher topic = getTopicPattern().matcher(spannable);
		while (topic.find()) {
			int tagEnd = topic.end();
			int tagStart = topic.start();
			
			spannable.setSpan(new ForegroundColorSpan(
					AppConfig.highlightColor), tagStart, tagEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 高亮显示表情，[...]
		Pattern  pattern= Pattern.compile("\\[(\\S+?)\\]");
		// "[smile]" gives group "smile", and whitespace inside the brackets prevents a match. Only
		// names mapped to a positive id become an ImageSpan; other names stay as plain text.
		Matcher emoji = pattern.matcher(spannable); 
		while (emoji.find()) {
			String faceName = emoji.group(1);
			Integer faceId = SendSuiSuiActivity.emojiIdsByName.get(faceName);
			
			if (faceId != null && faceId > 0) {
				int tagEnd = emoji.end();
				int tagStart = emoji.start();
				spannable.setSpan(new ImageSpan(context, faceId), tagStart, tagEnd,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	/**
	 * 设置有链接的文本，代@ 和网址
	 * 
	 * @param source
	 */
	public static void setLinkedText(Context context, CharSequence source,
			TextView detailText) {
		// Works on a copy of source, so the caller's text is left untouched. URLSpan here is this
		// package's own class, built from a link string and a Context, because
		// android.text.style.URLSpan is not imported.
		final SpannableString spannable = new SpannableString(source);
		
		Matcher url = getUrlPattern().matcher(spannable);
		while (url.find()) {
			int start = url.start();
			int end = url.end();
			
			spannable.setSpan(
					new URLSpan(spannable.subSequence(start, end).toString(),
							context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// 高亮显示网址
			spannable.setSpan(new ForegroundColorSpan(
					AppConfig.highlightColor),
					url.start(),
					end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 高亮显示@
		Matcher mention = getMentionPattern().matcher(spannable);
		while (mention.find()) {
			int start = mention.start();
			int end = mention.end();
			String uid = spannable.subSequence(start + 1, end).toString();
			spannable.setSpan(new URLSpan("hjss://OtherUserInfoActivity/" + uid,
					context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			spannable.setSpan(new ForegroundColorSpan(
					AppConfig.highlightColor),
					mention.start(),
					end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 高亮显示话题
		Matcher topic = getTopicPattern().matcher(spannable);
		while (topic.find()) {
			int start = topic.start();
			int end = topic.end();
			String theme = spannable.subSequence(start + 1, end - 1)
					.toString();
			spannable.setSpan(new URLSpan("hjss://TopicActivity/" + theme,
					context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			spannable.setSpan(new ForegroundColorSpan(
					AppConfig.highlightColor),
					topic.start(),
					end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 高亮显示表情，[...]
		Pattern  pattern= Pattern.compile("\\[(\\S+?)\\]");
		Matcher emoji = pattern.matcher(spannable); 
		while (emoji.find()) {
			String faceName = emoji.group(1);
			Integer faceId = SendSuiSuiActivity.emojiIdsByName.get(faceName);
			
			if (faceId != null && faceId > 0) {
				int tagEnd = emoji.end();
				int tagStart = emoji.start();
				spannable.setSpan(new ImageSpan(context, faceId), tagStart, tagEnd,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		
		// 设置Text
		detailText.setText(spannable);
		detailText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * 集合是否为空
	 * 
	 * @param collection
	 * @return
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return (collection == null || collection.size() == 0);
	}
	
	/**
	 * 获取URL的模式
	 * 
	 * @return
	 */
	public static Pattern getUrlPattern() {
		if (urlPattern == null) {
			// Matches "http" plus any number of 's' and "://", then a host of letters, digits, '_'
			// and '.'. After that come an optional ":port", path segments, a final segment that
			// may hold a dotted file name, "?name=value" pairs joined by '&', and a "#fragment".
			urlPattern = Pattern
					.compile("http[s]*://[[[^/:]&&[a-zA-Z_0-9]]\\.]+(:\\d+)?(/[a-zA-Z_0-9]+)*(/[a-zA-Z_0-9]*([a-zA-Z_0-9]+\\.[a-zA-Z_0-9]+)*)?(\\?(&?[a-zA-Z_0-9]+=[%[a-zA-Z_0-9]-]*)*)*(#[[a-zA-Z_0-9]|-]+)?");
		}
		return urlPattern;
	}
	
	/**
	 * 为空或者空格
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isBlank(String text) {
		return (text == null) || text.trim().length() == 0;
	}
	
	/**
	 * 显示的长度<br />
	 * 显示要除以2
	 * 
	 * @param text
	 * @return
	 */
	public static int getDisplayLength(String text) {
		if (text != null && text.length() != 0) {
			int dispLen = 0;
			char[] ca = text.toCharArray();
			for (int i = 0, len = ca.length; i < len; i++) {
				// Characters above 255 count 2 and all others count 1, and the sum is halved with
				// integer division. So "ab中" gives 4/2 = 2, "abc" gives 1 and "a" gives 0.
				dispLen += ca[i] > 255 ? 2 : 1;
			}
			return dispLen / 2;
		}
		return 0;
	}
	
	/**
	 * 获取剩余字数
	 * 
	 * @param text
	 * @param max
	 * @return
	 */
	public static int getRemainingCount(String text, int max) {
		if ((text == null) || (text.length() == 0)) {
			return max;
		}
		
		// Can go negative once the text is longer than max: 300 ASCII characters against a max of
		// 140 give 140 - 150 = -10.
		return max - MessageTextUtils.getDisplayLength(text);
	}
	
	private static String getMentionTerminators() {
		return "`~!@#\\$%\\^&*()=+\\[\\]{}\\|/\\?<>,\\.:\\u00D7\\u00B7\\u2014-\\u2026\\u3001-\\u3011\\uFE30-\\uFFE5";
	}
	
	/** md5加密，短16位 */
	public static String md5Short(String source) {
		String mdEnBytes = "";
		try {
			// source is encoded with the platform default charset. The 32 lowercase hex digits of
			// the digest are cut to characters 8 through 23, which is the middle 8 bytes. A null
			// source or any other failure returns an empty string.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source.getBytes());
			byte[] digestBytes = md.digest();
			
			mdEnBytes = bytesToHex(digestBytes).substring(8, 24);
		} catch (Exception e) {
		}
		
		return mdEnBytes;
	}
	
	/**
	 * 删除帖子中的#标签
	 * 
	 * @param msg
	 * @return
	 */
	public static String removeTopicTags(String msg) {
		// Each '#...#' found in the original text, including an empty "##", is removed from msg
		// wherever it occurs, so "#a# hi #a#" becomes " hi ". A lone '#' stays.
		Matcher matcher = Pattern.compile("#.*?#").matcher(msg);
		while (matcher.find()) {
			msg = msg.replace(matcher.group(), "");
		}
		return msg;
	}
}
