/*
 * Static lookup tables that link each pay code in POINT_ARRAY to a goods id, a price and a product
 * name by shared index. Helpers also check SIM state and turn result codes into messages. Lookups
 * are linear exact-string searches that return "" or -1 on a miss, so all four arrays must keep
 * the same length and order.
 */
package com.privivex.pay.mm;

import com.privivex.util.Phone;

public class Trans {

	public static final String[] POINT_ARRAY = { 
		  "30000842731801"
		, "30000842731802"
		, "30000842731803"
		, "30000842731804"
		, "30000842731805"
		, "30000842731806"
		, "30000842731807"
	};

	public static final String[] GOODS_ARRAY = { 
		  "1001"
		, "1002"
		, "1003"
		, "1004"
		, "1005"
		, "1006"
		, "1007"
	};

	/**
	 * Indexed like POINT_ARRAY and GOODS_ARRAY: index 2 pairs the pay code ending 03 with goods
	 * "1003", amount 15 and product "盛夏礼包".
	 */
	public static final int[] MONEY_ARRAY = {   4,    6,   15,    2,    2,    2,    2};
	public static final String[] PRODUCT_ARRAY = {"体力","金币","盛夏礼包","魅惑","兴奋剂","强化剂","加速剂"};

	public static String getPointByID(int id) {
		if (0 > id || id >= MONEY_ARRAY.length)
			return "";
		return POINT_ARRAY[id];
	}

	public static String getGoodsByID(int id) {
		if (0 > id || id >= MONEY_ARRAY.length)
			return "";
		return GOODS_ARRAY[id];
	}

	public static String getPointByGoods(String goods) {
		String point = "";
		int _index = getIndexWithGoods(goods);
		if (-1 != _index) {
			point = getPointByID(_index);
		}
		return point;
	}

	public static String getGoodsByPoint(String point) {
		String goods = "";
		int _index = getIndexWithPoint(point);
		// A miss gives index -1, which getGoodsByID's range check turns into "".
		goods = getGoodsByID(_index);
		return goods;
	}
	
	public static String getProductByPoint(String point){
		String _product = "";
		int _index = getIndexWithPoint(point);
		if(_index > -1 && _index < PRODUCT_ARRAY.length){
			_product = PRODUCT_ARRAY[_index];
		}
		return _product;
	}

	private static int getIndexWithGoods(String goods) {
		int index = 0;

		for (String tmpGoods : GOODS_ARRAY) {
			if (tmpGoods.equals(goods))
				return index;
			index++;
		}
		return -1;
	}

	private static int getIndexWithPoint(String point) {
		int index = 0;

		for (String tmpPoint : POINT_ARRAY) {
			if (tmpPoint.equals(point))
				return index;
			index++;
		}
		return -1;
	}

	public static int getMoneyByPoint(String point) {
		int _index = getIndexWithPoint(point);
		// A pay code not in POINT_ARRAY yields -1.
		return _index >= 0 && _index <= MONEY_ARRAY.length ? MONEY_ARRAY[_index] : -1;
	}

	public static int getMoneyByGoods(String goods) {
		int _index = getIndexWithGoods(goods);
		return _index >= 0 && _index <= MONEY_ARRAY.length ? MONEY_ARRAY[_index] : -1;
	}
	
	/**
	 * Returns 0 only when the SIM state is "正常" and the operator equals paytype. Another operator
	 * gives -13, "无卡" gives -11 and any other SIM state gives -12; getPayError supplies the text
	 * for each.
	 */
	public static int getPayCondition(String paytype){
		
		int _result = 0;
		String _state = Phone.getSIMCardState();
		
		if(_state.equals("正常")) {
			String _operator = Phone.getOperator();
			if (!_operator.equals(paytype)) {
				_result = -13;
			}
		} else {
			if(_state.equals("无卡")){
				_result = -11;
			}
			else{
				_result = -12;
			}
			
		}	
		
		return _result;
	}
	
	public static String getPayError(int e){
		String _return = "";
		
		switch(e){
		case -13:
			_return = "不支持的运营商";
			break;
		case -12:
			_return = "SIM卡无效";
			break;
		case -11:
			_return = "无SIM卡";
			break;
		case -10:
			_return = "计费点错误";
			break;
		case -3:
			_return = "支付超时";
			break;
		case -2: 
			_return = "取消支付";
			break;
		case 0:
			_return = "";
			break;
		case 1:
			_return = "支付失败";
			break;
		case -1:
			_return = "支付等待";
			break;
		case -20:
			_return = "超出当日限额";
			break;
		default:
			_return = "未知错误!";
			
		}
		
		return _return;
	}

}
