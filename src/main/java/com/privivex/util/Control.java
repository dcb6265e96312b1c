/*
 * Keeps process-wide payment state in static fields: the selected channel and game, a weak-network
 * value and an SMS pay total. init() must run before getSMSPayTotal means anything, because it
 * sets up Network and NetworkUtil counting and then reads the total from NetworkUtil.
 */
package com.privivex.util;

public class Control {

	public enum emType{
		alipay,
		yeepay,
		unionpay,
		ydmm,
		njjd,
		egame
	}
	
	public enum emGame{
		zhajinhua,
		dezhoupuke,
		qunyingzhuan,
		baolingqiu
	}
	private static int weakNetwork = 0;
	private static int smsPayTotal = 0;
	private static emType defaultType = emType.ydmm;
	private static emGame defaultGame = emGame.zhajinhua;
	
	public static void init(){
		Network.init();
		NetworkUtil.initCount();
		smsPayTotal = NetworkUtil.getPayTotalTimes("yNIxhsgBho0C1018");
	}

	public static void setGame(emGame game){
		defaultGame = game;
	}
	
	public static emGame getGame(){
		return defaultGame;
	}
	
	public static void setType(emType type){
		defaultType = type;
	}
	
	public static emType getType(){
		return defaultType;
	}

	public static int getWeakNetwork() {
		return weakNetwork;
	}

	public static void setWeakNetwork(int weakNetwork) {
		Control.weakNetwork = weakNetwork;
	}
	
	public static int getSMSPayTotal(){
		return smsPayTotal;
	}
	
}
