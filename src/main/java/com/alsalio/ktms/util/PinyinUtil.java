/*
 * Converts Chinese text to lowercase pinyin without tones using pinyin4j, either as initials only
 * or as full syllables. Each character becomes a space-terminated group, with the readings of a
 * polyphonic character joined by commas. splitToCandidates turns that string into one set of
 * readings per character, and combineCandidates builds every combination across the characters and
 * joins the combinations with commas.
 */
package com.alsalio.ktms.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	/**
	 * 汉字转换为汉语拼音首字母，英文字符不变
	 * 
	 * @param chines 汉字
	 *           
	 * @return 拼音
	 */
	public static String toPinyinInitials(String chines) {
		String pinyinName = "";
		// chines must not be null. Empty input still ends as the single combination "", so the
		// result is an empty string.
		char[] nameChar = chines.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			// Characters above 128 go through pinyin4j; others, such as ASCII letters and digits,
			// are copied unchanged as their own group.
			if (nameChar[i] > 128) {
				try {
					String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					// A null array means pinyin4j has no reading, so the character adds only the
					// trailing space, which makes an empty group.
					if (pinyinArray != null) {
						for(int j=0;j<pinyinArray.length;j++) {
							// Only the first letter of each reading is kept, so readings with the
							// same initial repeat; the map in splitToCandidates merges them.
							pinyinName += pinyinArray[j].charAt(0);
							if(j!=pinyinArray.length-1) {
								pinyinName += ",";
							}
						}
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
			// The space ends each character's group, and splitToCandidates splits on it.
			pinyinName += " ";
		}
		
		List<Map<String, Integer>> candidates = splitToCandidates(pinyinName);
		return combineCandidates(candidates);
	}
	
	/**
	 * 汉字转换为汉语拼音，英文字符不变
	 * @param chines 汉字
	 * @return 拼音
	 */
	public static String toPinyinFull(String chines) {
		String pinyinName = "";
		char[] nameChar = chines.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			if (nameChar[i] > 128) {
				try {
					String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					if (pinyinArray != null) {
						for(int j=0;j<pinyinArray.length;j++) {
							// Whole syllables are kept here, so a polyphonic character contributes
							// one candidate per distinct reading.
							pinyinName += pinyinArray[j];
							if(j!=pinyinArray.length-1) {
								pinyinName += ",";
							}
						}
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
			pinyinName += " ";
		}
		
		List<Map<String, Integer>> candidates = splitToCandidates(pinyinName);
		return combineCandidates(candidates);
		
	}
	
	/**
	 * 按空格和逗号拆分拼音，得到每个字的候选拼音
	 * */
	private static List<Map<String, Integer>> splitToCandidates(String pinyin) {
		List<Map<String, Integer>> outer = new ArrayList<Map<String,Integer>>();
		// split drops trailing empty strings, so the final space adds no group. An empty group in
		// the middle becomes a map holding only the empty string, which adds nothing to each
		// combination.
		String[] items = pinyin.split(" ");
		for(String item : items) {
			// The counts are kept, but combineCandidates reads only the keys, so each map acts as
			// a set of distinct readings.
			Map<String, Integer> hash = new Hashtable<String, Integer>();
			String[] jianpin = item.split(",");
			for (String str : jianpin) {
				Integer integer = hash.get(str);
				if (integer == null) {
					hash.put(str, new Integer(1));
				} else {
					hash.remove(str);
					hash.put(str, integer.intValue() + 1);
				}
			}
			outer.add(hash);
		}
		return outer;
	}
	
	/**
	 * 将各字的候选拼音进行组合
	 * 
	 * @param candidates 各字的候选拼音
	 * @return 逗号分隔的组合后的拼音
	 * */
	private static String combineCandidates(List<Map<String, Integer>> candidates) {
		Map<String, Integer> prev = null;
		Map<String, Integer> temp = null;
		
		// Builds a cross product, character by character. For example, {z} then {c, z} gives {zc,
		// zz}, and three characters with two readings each give 8 combinations. The output order
		// follows Hashtable iteration, not input order.
		for (int i = 0; i < candidates.size(); i++) {
			temp = new Hashtable<String, Integer>();
			if (prev != null) {
				for (String strPrev : prev.keySet()) {
					for (String str : candidates.get(i).keySet()) 
						temp.put(strPrev + str, 1);
				}
				// The earlier combinations are dropped once the longer ones exist in temp.
				if (temp != null && temp.size() > 0)
					prev.clear();
			} else {
				for (String str : candidates.get(i).keySet())
					temp.put(str, 1);
			}
			// temp replaces prev unless it came out empty.
			prev = (temp == null || temp.size() <= 0) ? prev : temp;
		}
		String ret = "";
		if(prev != null) {
			for (String str : prev.keySet()) {
				ret += str + ",";
			}
		}
		if(ret.length()>0) {
			// Removes the trailing comma left by the loop.
			ret = ret.substring(0, ret.length()-1);
		}
		
		return ret;
	}
}
