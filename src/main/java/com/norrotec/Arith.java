/*
 * Wraps double arithmetic in BigDecimal values built from each operand's decimal string, and turns
 * numbers into text through DecimalFormat patterns. The add, sub, mul, div and round methods
 * convert each double with Double.toString, so they work on the shortest decimal that prints for
 * the value, and then return a double. Every format method builds its pattern from an integer
 * part, either grouped "#,##0" or plain "###0", plus boit zero digits after a point. Every format
 * method also turns any exception into an empty string. All methods are static and share no state
 * besides the default division scale.
 */
package com.norrotec;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Arith {

	/**
	 * Digits after the point used by the two-argument div, so div(1, 3) gives 0.3333333333.
	 */
	private static final int DEF_DIV_SCALE = 10;

	/**
	 * Building from Double.toString keeps binary noise out: add(0.1, 0.2) returns 0.3, where plain
	 * double addition gives 0.30000000000000004.
	 */
	public static double add(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double div(double v1, double v2) {
		return div(v1, v2, DEF_DIV_SCALE);
	}

	/**
	 * A zero divisor makes BigDecimal.divide throw ArithmeticException.
	 */
	public static double div(double v1, double v2, int scale) {
		// A negative scale is rejected before any conversion. Results round half up, so div(2, 3,
		// 2) gives 0.67.
		if (scale < 0)
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	
	/**
	 * Zero yields an empty string rather than a formatted zero. With boit 2 the pattern becomes
	 * "#,##0.00", so 1234567.891 prints as "1,234,567.89". A boit of zero or less adds no point
	 * and no fraction digits.
	 */
	public static String fomatAndQwf(double data,int boit){
		String returnstr="";
		try{
			if(data==0){
				return returnstr;
			}
			String patten = "#,##0";
			if(boit>0){ patten=patten+".";}
                        for(int i=0;i<boit;i++){
                          patten+="0";
                        }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(data);
		return cuu;
		}catch(Exception e){
			return returnstr;
			   }
		   }
	public static String fomatAndQwf(String data,int boit){
		String returnstr="";
		try{
			// Null, the text "null", empty text and anything that parses to zero all give an empty
			// string. Text that Double.parseDouble rejects ends in the catch and also gives an
			// empty string.
			if(data==null||data.equals("null")||data.equals("")||data.length()==0){
				return returnstr;
				}
			if(Double.parseDouble(data)==0){
				return returnstr;
			}
			if(data.length()==0||data==null){
				return returnstr;
			}
			String patten = "#,##0";
			if(boit>0){ patten=patten+".";}
                        for(int i=0;i<boit;i++){
                          patten+="0";
                        }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(Double.parseDouble(data));
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}
	/**
	 * Unlike fomatAndQwf, zero is formatted, so 0 with boit 2 prints as "0.00".
	 */
	public static String fomatNumberForPrice(double data,int boit){
		String returnstr="";
		try{
			String patten = "#,##0";
			if(boit>0){ patten=patten+".";}
             for(int i=0;i<boit;i++){
            	 patten+="0";
               }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(data);
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}

	public static String fomatNumberForPrice(String data,int boit){
		String returnstr="";
		try{
			// A null data throws on length() and the catch turns it into an empty string, as it
			// does for unparsable text.
			if(data.length()==0||data==null){
				return returnstr;
			}
			String patten = "#,##0";
			if(boit>0){ patten=patten+".";}
             for(int i=0;i<boit;i++){
            	 patten+="0";
               }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(Double.parseDouble(data));
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}
	/**
	 * Same pattern without grouping separators, so 1234.5 with boit 2 prints as "1234.50".
	 */
	public static String formatPric(double data,int boit){
		String returnstr="";
		try{
			String patten = "###0";
			if(boit>0){ patten=patten+".";}
             for(int i=0;i<boit;i++){
            	 patten+="0";
               }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(data);
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}
	
	public static String formatPrice(String data,int boit){
		String returnstr="";
		try{
			// Null or unparsable text ends in the catch and gives an empty string.
			if(data.length()==0||data==null){
				return returnstr;
			}
			String patten = "###0";
			if(boit>0){ patten=patten+".";}
             for(int i=0;i<boit;i++){
            	 patten+="0";
               }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(Double.parseDouble(data));
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}
	
	public static String formatnoqwf(double data,int boit){
		String returnstr="";
		try{
			// Zero returns an empty string. The pattern has no grouping, so 1234.5 with boit 1
			// prints as "1234.5".
			if(data==0){
				return returnstr;
			}
			if(String.valueOf(data).length()==0){
				return returnstr;
			}
			String patten = "###0";
			if(boit>0){ patten=patten+".";}
                        for(int i=0;i<boit;i++){
                          patten+="0";
                        }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(data);
		return cuu;
		}catch(Exception e){
			return returnstr;
			   }
		   }
	public static String formatnoqwf(String data,int boit){
		String returnstr="";
		try{
			if(data.length()==0||data==null){
				return returnstr;
				}
			// Text that parses to zero, such as "0.00", gives an empty string, like the double
			// form.
			if(Double.parseDouble(data)==0){
				return returnstr;
			}
			if(data.length()==0||data==null){
				return returnstr;
			}
			String patten = "###0";
			if(boit>0){ patten=patten+".";}
                        for(int i=0;i<boit;i++){
                          patten+="0";
                        }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(Double.parseDouble(data));
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}
	
	public static String formatnoqwfandbff(double data,int boit){
		String returnstr="";
		try{
			if(data==0){
				return returnstr;
			}
			if(data==0){
				return returnstr;
			}
			String patten = "###0";
			if(boit>0){ patten=patten+".";}
                        for(int i=0;i<boit;i++){
                          patten+="0";
                        }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(data);
		return cuu;
		}catch(Exception e){
			return returnstr;
			   }
		   }
	public static String formatnoqwfandbff(String data,int boit){
		String returnstr="";
		try{
			// Double.parseDouble runs first, so a null data throws NullPointerException here and
			// the catch returns an empty string.
			if(Double.parseDouble(data)==0){
				return returnstr;
			}
			if(data.length()==0){
				return returnstr;
			}
			String patten = "###0";
			if(boit>0){ patten=patten+".";}
                        for(int i=0;i<boit;i++){
                          patten+="0";
                        }
		DecimalFormat temp=new DecimalFormat(patten);
		String cuu=temp.format(Double.parseDouble(data));
		return cuu;
		}catch(Exception e){
			return returnstr;
			}
		}
	  
	/**
	 * mul(0.1, 3) returns 0.3 because both operands enter as decimal strings.
	 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	public static double round(double v, int scale) {
		if (scale < 0)
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		// Dividing by one at the given scale rounds half up on the decimal string, so round(2.345,
		// 2) gives 2.35 because the operand is taken as "2.345".
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Same decimal-string conversion as add, so sub(1.0, 0.9) returns 0.1 rather than
	 * 0.09999999999999998.
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
}
