/*
 * Sets SKU statuses in place for a two-spec picker and finds which values pair with a chosen one
 * among GoodsSize entries. The state methods return the same list they were given, so the result
 * can be passed straight on. The lookup methods build new lists or return one match.
 */
package com.evveria.app.util;

import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.SKU;

import java.util.ArrayList;
import java.util.List;

/**
 * 两种规格（如颜色、尺码）选择时的状态处理。SKU 状态："0" 选中，"1" 可选，"2" 不可选。
 * 每个 GoodsSize 的 ruleValueArr 第0项为第一种规格（颜色），第1项为第二种规格（尺码）。
 */
public class DataUtil {

	/** 全部置为可选 */
	public static ArrayList<SKU> clearAdapterStates(ArrayList<SKU> list) {
		for (SKU sku : list) {
			sku.setStatus("1");
		}
		return list;
	}

	/** 名称为 selected 的选中，其余可选 */
	public static ArrayList<SKU> setAdapterStates(ArrayList<SKU> list, String selected) {
		for (SKU sku : list) {
			// A null selected matches nothing, so every item becomes "1".
			sku.setStatus(sku.getName().equals(selected) ? "0" : "1");
		}
		return list;
	}

	/** 第 position 项置为 state，原来选中的其他项改为可选 */
	public static ArrayList<SKU> updateAdapterStates(ArrayList<SKU> list, String state, int position) {
		// Example: statuses ["0","1","2"] with position 2 and state "0" give ["1","1","0"]; a "2"
		// elsewhere is left as it is, and a position outside the list only clears the old
		// selection.
		for (int i = 0; i < list.size(); i++) {
			SKU sku = list.get(i);
			if (i == position) {
				sku.setStatus(state);
			} else if ("0".equals(sku.getStatus())) {
				sku.setStatus("1");
			}
		}
		return list;
	}

	/** 名称为 selected 的选中，在 available 中的可选，其余不可选 */
	public static ArrayList<SKU> setSizeOrColorListStates(ArrayList<SKU> list, List<String> available, String selected) {
		for (SKU sku : list) {
			// The selected name wins even when it is missing from available; anything neither
			// selected nor available becomes "2".
			if (sku.getName().equals(selected)) {
				sku.setStatus("0");
			} else if (available.contains(sku.getName())) {
				sku.setStatus("1");
			} else {
				sku.setStatus("2");
			}
		}
		return list;
	}

	/** 全部置为不可选 */
	public static ArrayList<SKU> setNo(ArrayList<SKU> list) {
		for (SKU sku : list) {
			sku.setStatus("2");
		}
		return list;
	}

	/** 与第二种规格值 size 组合存在的第一种规格值（颜色） */
	public static List<String> getSizeListByColor(ArrayList<GoodsSize> sizes, String size) {
		List<String> list = new ArrayList<String>();
		for (GoodsSize gs : sizes) {
			ArrayList<String> values = gs.getRuleValueArr();
			// Entries with fewer than two rule values are skipped, and a value is added once per
			// matching entry, so duplicates are possible.
			if (values.size() > 1 && values.get(1).equals(size)) {
				list.add(values.get(0));
			}
		}
		return list;
	}

	/** 与第一种规格值 color 组合存在的第二种规格值（尺码） */
	public static List<String> getColorListBySize(ArrayList<GoodsSize> sizes, String color) {
		List<String> list = new ArrayList<String>();
		for (GoodsSize gs : sizes) {
			ArrayList<String> values = gs.getRuleValueArr();
			if (values.size() > 1 && values.get(0).equals(color)) {
				list.add(values.get(1));
			}
		}
		return list;
	}

	/** color 与 size 组合的货品，不存在时为null */
	public static GoodsSize getStockByColorAndSize(ArrayList<GoodsSize> sizes, String color, String size) {
		for (GoodsSize gs : sizes) {
			ArrayList<String> values = gs.getRuleValueArr();
			// The first entry matching both values is returned; any later duplicate is never
			// reached.
			if (values.size() > 1 && values.get(0).equals(color) && values.get(1).equals(size)) {
				return gs;
			}
		}
		return null;
	}
}
