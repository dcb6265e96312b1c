/*
 * Static connectivity and HTTP helpers for the payment code. init() runs once, taking its Context
 * from PayUtil.getActivity(), and each public method calls it while that Context is null, so the
 * first call needs PayUtil to already hold an activity. send performs a GET and returns the body,
 * sendByThread does the same in the background and discards the body, and sendHttp posts form
 * fields to HTTPURL. A registered receiver shows a toast when neither Wi-Fi nor mobile data is
 * connected.
 */
package com.privivex.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Network {
	private static final String TAG = Network.class.getName();
	
	public static final String NETWORK_SERVLET = "http://www.payserver.example/gametwo/servlet?";
	public static final String NETWORK_PAYURL = "http://www.payserver.example/gametwo/req.jsp?";
	private static final String HTTPURL = "http://www.payserver.example/payment/smspay.php";
	
	/**
	 * Holds the response stream of the latest sendHttp call so its finally block can close it.
	 */
	private static InputStream inputStream = null;
	private static Context context = null;
	private static NetStateBroadcastReceiver mNetworkStateReceiver;
	
	private enum NetworkType{
		ThreeG,//3G
		WIFI,//WIFI
	};
	
    @SuppressLint("NewApi")
	public static void init(){
    	
    	// The null check makes init run its body once, so the receiver is registered only on the
    	// first call.
    	if(context == null){
    		
    		Log.d(TAG,"Network init");
    		context = PayUtil.getActivity();

    		// enable StrictMode defaults for debuggable builds
    		int appFlags = context.getApplicationInfo().flags;
    		// StrictMode is reached through reflection, so if the class or method is missing the
    		// code only logs and continues.
    		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    			try {
    				Class<?> sMode = Class.forName("android.os.StrictMode");
    				Method enableDefaults = sMode.getMethod("enableDefaults");
    				enableDefaults.invoke(null);
    			} catch (Exception e) {
    				Log.v(TAG, "... not supported. Skipping...");
    			} 

    		IntentFilter mFilter = new IntentFilter();
    		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    		// The receiver is an inner class, so a temporary Network instance is created to own
    		// it.
    		mNetworkStateReceiver = new Network().new NetStateBroadcastReceiver();
    		context.registerReceiver(mNetworkStateReceiver, mFilter);
    	}
	}
    
    /** 判断网络是否连接 */
    public static boolean isNetworkAvailable() { 
    	
    	if(context == null){
    		init();
    	}
    				
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		if (cm != null) { 
			// Returns true as soon as any network reports CONNECTED; a null manager or a null
			// array gives false.
			NetworkInfo[] info = cm.getAllNetworkInfo(); 
			if(info == null) {

				return false; 
			}else{ 
				for (int i = 0; i < info.length; i++){ 
					if(info[i].getState() == NetworkInfo.State.CONNECTED){ 
						return true; 
					} 
				} 
			} 
		} 
		
		return false; 
	}

	public static String getIpAddress() {    
		
		if(context == null){
    		init();
    	}
		
	    try {  
	        // Returns the first non-loopback IPv4 address in interface enumeration order. It
	        // returns "" when there is none or when enumeration throws.
	        for (Enumeration<NetworkInterface> en = NetworkInterface  
	                .getNetworkInterfaces(); en.hasMoreElements();) {  
	            NetworkInterface intf = en.nextElement();  
	            for (Enumeration<InetAddress> enumIpAddr = intf  
	                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {  
	                InetAddress inetAddress = enumIpAddr.nextElement();  
	                if (!inetAddress.isLoopbackAddress()  
	                        && inetAddress instanceof Inet4Address) {  
	                    return inetAddress.getHostAddress().toString();  
	                }  
	            }  
	        }  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  
	    
	    return "";  
	}  
	
	public NetworkType getNetworkType(){
		
		if(context == null){
    		init();
    	}
		
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);      
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// With no active network this returns null rather than a NetworkType. Any active network
		// that is not Wi-Fi counts as ThreeG.
		if(info == null){
			return null;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.ThreeG;
	}
	
	public static String sendByThread(final String data){
		
		if(context == null){
			init();
		}
		
		new Thread(new Runnable() { 
			public void run() {
				send(data);
		         } 
		      }).start();
		
		// Returns "" at once; the body fetched by send is dropped.
		return  "";
	}
	
	public static String send(String reqURL){
		
		if(context == null){
			init();
		}
		
		StringBuffer   sb   =   new   StringBuffer("");  
		BufferedReader in = null;

		try{
			URL chUrl = new URL(reqURL);
			in = new BufferedReader(new InputStreamReader(chUrl.openStream())); 
			String inputLine; 
			// readLine strips line terminators, so a multi-line reply comes back joined into one
			// string. On an error, whatever was read so far is returned, which may be "".
			while ((inputLine = in.readLine()) != null){
				sb.append(inputLine); 
			} 
			
		} catch (Exception e) { 
			e.printStackTrace(); 
		}finally{
			try {
				if(in != null){
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return  sb.toString();
	}
	
	public static String sendHttp(List<NameValuePair> nameValuePairs){
		
		if(context == null){
    		init();
    	}
		
		HttpPost httpPost;
		HttpClient httpClient;
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		
		String result = "";
		
		try {
			
			httpPost = new HttpPost(HTTPURL);
			// Fields are URL-encoded as UTF-8 form data. If encoding or the request fails, result
			// stays "" or holds only what was read.
			HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httpPost.setEntity(entity);
			
			httpClient = new DefaultHttpClient();
			
			try {
				
				httpResponse = httpClient.execute(httpPost);
				httpEntity = httpResponse.getEntity();
				
				inputStream = httpEntity.getContent();
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = "";
				while ((line = reader.readLine()) != null) {
					result += line;
				}

				Log.d("wap pay", "web result: " + result);
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

    public class NetStateBroadcastReceiver extends BroadcastReceiver {

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		
    		if(context == null){
        		Network.init();
        	}

    		ConnectivityManager connectMgr = (ConnectivityManager) context
    				.getSystemService(Context.CONNECTIVITY_SERVICE);

    		// Wi-Fi is checked first and mobile only when Wi-Fi is not connected. The toast
    		// appears only when both are down, and a missing mobile network (null info) counts as
    		// down.
    		NetworkInfo netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    			NetworkInfo.State state = netInfo.getState();               
    			if (NetworkInfo.State.CONNECTED != state) {
    				netInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    				state = netInfo == null ? null : netInfo.getState(); 
    				if (NetworkInfo.State.CONNECTED != state) { // 非CONNECTED连接状态
    					Toast.makeText(context, "您的网络已断开！", Toast.LENGTH_LONG).show(); 
    				}
    			}
    		}
	    }
}
