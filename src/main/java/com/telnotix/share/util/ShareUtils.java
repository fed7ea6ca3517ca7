/*
 * Shares a web page to WeChat friends, WeChat Moments or QQ through ShareSDK, then shows a toast
 * with the outcome. A caller gets the shared instance from create and calls toShare with an action
 * code and a map keyed by the TITLE, TEXT, URL, TITLEURL and IMAGEURL constants. toShare picks a
 * builder that copies those entries into that platform's share parameters and registers this
 * object as the platform listener. The SDK callbacks put the result kind in arg1 and the action in
 * arg2, then post through UIHandler back to handleMessage, which shows the toast.
 */
package com.telnotix.share.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnotix.R;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareUtils implements PlatformActionListener, Handler.Callback {

	// 状态码
	public final static int SHARE_TO_WACHAT = 16; // 微信好友
	public final static int SHARE_TO_QQ = 17; // QQ好友
	public final static int SHARE_TO_CIRCLEFRIEND = 18; // 微信朋友圈
	public final static int SHARE_TO_SINAWEIBO = 19; // 分享到新浪微博

	/**
	 * Keys for the map given to toShare; a missing key gives null, which is passed straight to the
	 * share parameter setters.
	 */
	public static String TITLE = "title";
	public static String TEXT = "text";
	public static String URL = "url";
	public static String TITLEURL = "titleUrl";
	public static String IMAGEURL = "imageUrl";
	private Context mContext;
	/**
	 * Shared instance set by the first create call; it keeps the context of that first call, which
	 * is later used for toasts and app-name strings.
	 */
	private static ShareUtils mInstance;

	/**
	 * Every call after the first returns the same instance and ignores its context argument.
	 */
	public static ShareUtils create(Context context) {

		if (mInstance == null) {
			mInstance = new ShareUtils(context);
			ShareSDK.initSDK(context);
		}
		return mInstance;
	}



	public ShareUtils(Context context) {

		this.mContext = context;
		ShareSDK.initSDK(context);
	}

	/**
	 * 分享到
	 * 
	 * @param shareAction
	 * @param shareParams
	 *            分享参数 map键值：
	 *            TITLE,TEXT,URL,IMAGEURL,TITLEURL分别为：标题、文本内容、
	 *            链接、图片链接、链接的标题
	 * 
	 */
	public void toShare(int shareAction, HashMap<String, String> shareParams) {
		// Dispatches on mInstance rather than this, so create must have run first. Codes other
		// than the three cases here, SHARE_TO_SINAWEIBO included, share nothing.
		switch (shareAction) {
		case SHARE_TO_WACHAT:
			mInstance.shareWechat(shareParams);
			break;
		case SHARE_TO_CIRCLEFRIEND:
			mInstance.shareCircleFriend(shareParams);
			break;
		case SHARE_TO_QQ:
			mInstance.shareQQ(shareParams);
			break;
		}
	}

	private void shareWechat(HashMap<String, String> shareParams) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(shareParams.get(ShareUtils.TITLE));
		sp.setImageUrl(shareParams.get(ShareUtils.IMAGEURL));
		sp.setText(shareParams.get(ShareUtils.TEXT));
		sp.setUrl(shareParams.get(ShareUtils.URL));
		sp.setTitleUrl(shareParams.get(ShareUtils.TITLEURL));

		Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
		weChat.setPlatformActionListener(this);
		// 执行图文分享
		weChat.share(sp);
	}

	private void shareCircleFriend(HashMap<String, String> shareParams) {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(shareParams.get(ShareUtils.TITLE));
		sp.setImageUrl(shareParams.get(ShareUtils.IMAGEURL));
		sp.setText(shareParams.get(ShareUtils.TEXT));
		sp.setTitleUrl(shareParams.get(ShareUtils.TITLEURL));
		sp.setUrl(shareParams.get(ShareUtils.URL));

		Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
		weChat.setPlatformActionListener(this);
		// 执行图文分享
		weChat.share(sp);
	}

	private void shareQQ(HashMap<String, String> shareParams) {
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);

		// The QQ text is the TEXT entry, or nothing when it is absent, followed by a fixed tag;
		// text "Order 12" becomes "Order 12" with the tag appended.
		StringBuffer qqText = new StringBuffer();
		String qqBody = shareParams.get(ShareUtils.TEXT);
		if (qqBody != null) {
			qqText.append(qqBody);
		}
		qqText.append("@示例货运");
		sp.setText(qqText.toString());
		sp.setTitle(shareParams.get(ShareUtils.TITLE));
		sp.setImageUrl(shareParams.get(ShareUtils.IMAGEURL));

		// Venue name and site both take the app name string from the stored context.
		sp.setVenueName(mContext.getString(R.string.app_name));
		sp.setSite(mContext.getString(R.string.app_name));
		sp.setTitleUrl(shareParams.get(ShareUtils.TITLEURL));

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(this);
		// 执行图文分享
		qq.SSOSetting(true);
		qq.share(sp);
	}

	@Override
	public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
	   Message msg = new Message();
		// arg1 tells handleMessage the outcome: 1 here for success, 3 for cancel and 2 for
		// failure.
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onCancel(Platform palt, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		
		// The failure message carries no platform in obj; handleMessage never reads obj.
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The action name is only a default: arg1 values 1, 2 and 3, the only ones this class
		// posts, each replace it with a fixed message.
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = "分享成功";
		} break;
		case 2:{
			// 失败
			text = "分享失败";
		}break;
		case 3:{
			// 取消
			text = "分享已取消";
		}break;
		}

		Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
		// Returning false lets the message go on to the handler's own handling after the toast.
		return false;
	}

	/** 将action转换为String */
	public static String actionToString(int action) {
		// Maps ShareSDK action codes to their constant names; any other code gives UNKNOWN.
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST:
			return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER:
			return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_TIMELINE:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}
}
