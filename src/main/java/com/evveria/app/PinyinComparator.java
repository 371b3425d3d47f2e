/*
 * Orders LetterBrands ascending by the compareTo result of their getLetter values; a null letter
 * on o1 throws.
 */
package com.evveria.app;

import com.evveria.app.model.LetterBrands;

import java.util.Comparator;

/**
 * 拼音排序类
 */
public class PinyinComparator implements Comparator<LetterBrands> {

	@Override
	public int compare(LetterBrands o1, LetterBrands o2) {
		return o1.getLetter().compareTo(o2.getLetter());

	}

}
