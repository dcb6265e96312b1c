package com.ixderia.games.jelly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cmcc.aoe.sdk.AoiSDK;
import com.ixderia.JellyJNI.JellyJNI;
import com.ixderia.games.pushInfo.AoeServiceCallback;
import com.ixderia.pay.SoulPay;
import com.privivex.pay.mm.Trans;
import com.privivex.util.PayCallBack;
import com.privivex.util.Phone;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import net.sourceforge.simcpux.AppRegister;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class JellyMainActivity extends Cocos2dxActivity {
	public static Context context = null;
	private static final String TAG = JellyMainActivity.class.getName();
	public static final String APPID = "MM_APP_ID_PLACEHOLDER";
	private String qqApi;    // qq分享	
	public static Tencent mTencent;		
	LuaGLSurfaceView mGLView;	
	private IWXAPI api;
	private UserInfo mInfo;
	
	PushAgent mPushAgent = null;
	public Handler handler = new Handler();

	private AoiSDK aoi ; 
	public AoeServiceCallback acbk;
	private static JellyMainActivity JellyInstance ;
	public static Handler mBuyHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops any other queued purchase requests first, so a burst of payForGoods calls
			// gives a single payment.
			removeMessages(0);			
			if (msg.what == 0) {
				String imei = Phone.getIMEI();
				// The goods id is the decimal pid, so pid 7 gives "7". Its price is looked up in
				// Trans and passed on as a string.
				String goods = "" + msg.arg1;
				int money = Trans.getMoneyByGoods(goods);
				Log.e("goods", goods);
				Log.e("money", "" + money);
				String serverid = "Jelly param";
				// Relies on onCreate having already stored this activity in context.
				SoulPay.smsPay((Activity)context, imei, goods, "" + money, serverid,false);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this.context);
		if (mGLView != null) {
			mGLView.onResume();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this.context);
		if (mGLView != null) {
			mGLView.onPause();
		}
	}
	@Override
	public void init() {
			super.init();		
	}
	@Override
	protected void onDestroy() {
			super.onDestroy();
			// Pairs with the report that onCreate makes right after aoi.init.
			aoi.dataReport("02",null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
			// Must be set before any purchase runs, because mBuyHander casts it to Activity.
			this.context = this;
			api.registerApp("WX_APP_ID_PLACEHOLDER");
			AppRegister.setApi(api);			
			qqApi = "QQ_APP_ID_PLACEHOLDER";
			JellyInstance = this;
			
			// ©©©©©©©©©©© start GLCocos2dView ©©©©©©©©©©© //
			ViewGroup.LayoutParams framelayout_params =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																	 ViewGroup.LayoutParams.FILL_PARENT);
			FrameLayout framelayout = new FrameLayout(this);
			framelayout.setLayoutParams(framelayout_params);
			ViewGroup.LayoutParams edittext_layout_params =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																	 ViewGroup.LayoutParams.WRAP_CONTENT);
			Cocos2dxEditText edittext = new Cocos2dxEditText(this);
			edittext.setLayoutParams(edittext_layout_params);
			framelayout.addView(edittext);
			// Added after the edit text, so the GL view is drawn above it in the FrameLayout.
			mGLView = new LuaGLSurfaceView(this);
			framelayout.addView(mGLView);
			// Asks for an OpenGL ES 2.0 context. This has to happen before the renderer is set.
			mGLView.setEGLContextClientVersion(2);
			mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
			mGLView.setCocos2dxEditText(edittext);
			setContentView(framelayout);	
			// ©©©©©©©©©©© end GLCocos2dView ©©©©©©©©©©© //		
			
			MobclickAgent.setDebugMode(false);
			mPushAgent = PushAgent.getInstance(this);
			//开启推送并设置注册的回调处理
			mPushAgent.onAppStart();
			// mRegisterCallback is a field initialiser, so it is already set when onCreate runs.
			mPushAgent.enable(mRegisterCallback);
			
			aoi = new AoiSDK() ;
			acbk = new AoeServiceCallback();
			acbk.setContext(this);	
			/**
			 * 初始化aoi接口
			 * 第一个参数为Android运行环境context
			 * 第二个参数为APP在mm后台申请应用的APPID
			 * 第三个参数为回调接口类
			 */
			aoi.init(this.getApplicationContext(), APPID, acbk);
			
			/**
			 * 在初始化之后进行数据上报
			 */
			aoi.dataReport("01",null);
			initSoulPay();
			
	}
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
            super.onActivityResult(requestCode, resultCode, data);  
    }  
	private void msgId_distribute(Message msg) {}

	public static JellyMainActivity getInstance()
	{
		// Null until the first onCreate; after that it holds the most recently created activity.
		return JellyInstance;
	}
	
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
			return new LuaGLSurfaceView(this);
	}
	public void updateUserInfo() {
		
	}
	
	public void initSoulPay() {
		Log.e("tag", "init soul pay");
		SoulPay.initPay(this, "4.6");
		SoulPay.setPayCallBack(new PayCallBack() {
			
			@Override
			public void PayOk(final String goods,final String money) {
				Log.e("TAG", "pay ok");
				Log.e("ooooo8888",goods);
				// Payment results go to native code with the goods and money strings as received.
				JellyJNI.nativePayOk(goods, money);
			}
			
			@Override
			public void PayFailed(String goods, String errcode) {
				Log.e("TAG", "pay failed");
			    JellyJNI.nativePayFailed(goods, errcode);
			}
		});
	}
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			// handler was created along with the activity, so updateStatus runs on that thread's
			// looper, not on the callback's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					updateStatus();
				}
			});
		}
	};
	
	private void updateStatus() {
		String info = String.format("enabled:%s  isRegistered:%s  DeviceToken:%s",
		mPushAgent.isEnabled(), mPushAgent.isRegistered(),
		mPushAgent.getRegistrationId());
		Log.e(TAG, "reginfo: " + info);
		String logInfo = String.format("enabled:%s  isRegistered:%s",
		mPushAgent.isEnabled(), mPushAgent.isRegistered());
		Log.i(TAG, "updateStatus:" + logInfo);
		Log.i(TAG, "=============================");
	}
	
	static {
		// Loads libjelly when this class is initialised, before any of its instances or methods
		// are used.
		System.loadLibrary("jelly");
		
	}
}
