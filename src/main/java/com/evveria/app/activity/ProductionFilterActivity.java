/*
 * Shows a filter screen with a brand grid and a size grid, and hands the chosen brand and sizes
 * back to the screen that opened it. Responses for brand_related_list arrive through the callBack
 * methods. The request's keytype parameter decides whether a result fills the brand list ("1") or
 * the full size list ("2"). Picking a brand narrows the size grid to the ids in that brand's
 * comma-separated sizeid. Picking sizes edits selectedBrandRelates, where id "0" means all sizes.
 * The confirm button puts the selection into a result Intent and finishes.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.adapter.BrandChooseAdapter;
import com.evveria.app.model.Brand;
import com.evveria.app.model.BrandRelated;
import com.evveria.app.view.EVVERIAGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

public class ProductionFilterActivity extends BaseActivity {
	private TextView titleText;
	private Button titleRight;
	private ImageButton titleLeft;
	private View allitem;
	private EVVERIAGridView grid_brand;
	private EVVERIAGridView grid_size;
	private ProgressBar progressbar;
	
	/** 品牌列表 */
	private BrandChooseAdapter brandAdapter;
	/** 品牌列表 */
	private ArrayList<BrandRelated> brandRelates = new ArrayList<BrandRelated>();
	
	/**
	 * Full size list from the last size response, with a "全部尺寸" entry (id "0") at index 0;
	 * sizeRelates is rebuilt from it whenever the brand changes.
	 */
	private ArrayList<BrandRelated> allSize = new ArrayList<BrandRelated>();
	
	/** 尺寸列表 */
	private BrandChooseAdapter sizeAdapter;
	/** 尺寸列表 */
	private ArrayList<BrandRelated> sizeRelates = new ArrayList<BrandRelated>();
	
	
	/** 1品牌列表加载  2尺寸列表加载 */
	private String keytype = "1";
	
	/** 已经选择的品牌 */
	private Brand brand;
	/** 当前选中的品牌 */
	private BrandRelated brandRelated;
	/** 选中尺寸 */
	private ArrayList<BrandRelated> selectedRelates;
	
	/** 包含全部尺寸在内   已经选中的尺寸 */
	private ArrayList<BrandRelated> selectedBrandRelates  = new ArrayList<BrandRelated>();
	
	
	/** 所选类型 */
	private String typeid;
	/** 所选尺寸 */
	private String sizeid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_production_filter);
		super.onCreate(savedInstanceState);
		
		brandRelatedList();
	}
	
	/**
	 * Restores the caller's earlier choice; each extra may be absent, and a null brandRelated or
	 * selectedRelates makes callBackServerSuccess preselect the "all" entries instead.
	 */
	protected void getExras() {
		brand = (Brand) mIntent.getSerializableExtra("brand");
		brandRelated = (BrandRelated) mIntent.getSerializableExtra("brandRelated");
		selectedRelates = (ArrayList<BrandRelated>) mIntent.getSerializableExtra("selectedRelates");
	}

	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		allitem = findViewById(R.id.allitem);
		grid_brand = (EVVERIAGridView) findViewById(R.id.grid_brand);
		grid_size = (EVVERIAGridView) findViewById(R.id.grid_size);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
	}
	
	protected void setListener() {
		titleText.setText("筛选");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleRight.setText("确定");
		titleRight.setOnClickListener(new FinishListener());
		
		grid_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped item becomes the current brand before CheckChanged, because
				// getRelatedBrand filters sizes by this field.
				brandRelated = brandRelates.get(position);
				CheckChanged(brandRelated, "1");
			}
		});
		
		grid_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Size taps only toggle selection; the brand and its size list stay as they are.
				BrandRelated brand = sizeRelates.get(position);
				CheckChanged(brand, "2");
				parent.postInvalidate();
			}
		});
	}

	private void brandRelatedList() {
	}

	public void callBackBefore(WFNetTask task) {
		task.getServiceName().equals("brand_related_list");
	}
	
	/**
	 * Only the size response (keytype "2") reveals the content and hides the progress bar, so the
	 * screen keeps loading between the brand and size loads.
	 */
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("brand_related_list")){
			String keytype = (String) task.getParams().get("keytype");
			if("2".equals(keytype)){
				allitem.setVisibility(View.VISIBLE);
				progressbar.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("brand_related_list")){
			String keytype = (String) task.getParams().get("keytype");
			WFResponseList<BrandRelated> bResult = (WFResponseList<BrandRelated>) wfResp;
			if("1".equals(keytype)){
				brandRelates.clear();
				brandRelates.addAll(bResult.getObjects());
				// With no earlier brand, a selected "全部品牌" entry with id "0" is put first and made
				// current, so getRelatedBrand later shows every size.
				if(brandRelated==null){
					BrandRelated brandRelated = new BrandRelated("0", "全部品牌", true);
					this.brandRelated = brandRelated;
					brandRelates.add(0,brandRelated);
				}else{
					// With an earlier brand, the item whose id matches it is marked; matching by
					// id is needed because the passed object and the server objects are separate
					// instances.
					BrandRelated brandRelated = new BrandRelated("0", "全部品牌", false);
					brandRelates.add(0,brandRelated);
					for(BrandRelated related : brandRelates){
						if(related.getId().equals(this.brandRelated.getId()))
							related.setSelected(true);
					}
				}
				
				
				// Switches the field to the size stage once brands are in; the size branch below
				// dereferences brandRelated, so the brand response must be handled first.
				this.keytype = "2";
				brandRelatedList();
				freshBrandData();
			}else{
				allSize.clear();
				allSize.addAll(bResult.getObjects());
				// With no earlier sizes, one shared "全部尺寸" object goes into both
				// selectedBrandRelates and allSize, so its selected flag is the same in both.
				if(selectedRelates == null){
					BrandRelated brandRelated = new BrandRelated("0", "全部尺寸", true);
					selectedBrandRelates.clear();
					selectedBrandRelates.add(0,brandRelated);
					allSize.add(0,brandRelated);
					sizeRelates.clear();
					sizeRelates.addAll(allSize);
					
				}else{
					BrandRelated brandRelated = new BrandRelated("0", "全部尺寸", false);
					selectedBrandRelates.clear();
					selectedBrandRelates.addAll(selectedRelates);
					allSize.add(0,brandRelated);
					sizeRelates.clear();
					// Rebuilds sizeRelates for the current brand first, so only sizes that the
					// brand offers can be marked from the earlier selection.
					getRelatedBrand();
					if(selectedRelates != null){
						for(BrandRelated related : selectedRelates){
							for(BrandRelated select : sizeRelates){
								if(related.getId().equals(select.getId()))
									select.setSelected(true);
							}
						}
					}
				}
				
				freshSizeData();
			}
		}
	}

	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("brand_related_list")){
			showTextDialog(wfResp.getMsg());
		}
	}
	
	public void callBackFailed(WFNetTask task, int failedType) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("brand_related_list")){
			showTextDialog("获取信息失败");
		}
	}
	
	/**
	 * keytype "1" handles a brand tap and "2" a size tap; both end by refreshing the matching
	 * grid.
	 */
	private void CheckChanged(BrandRelated brand, String keytype) {
		if("1".equals(keytype)){
			// Brand choice is single: only the item whose id matches stays selected.
			for (BrandRelated brandRelated : brandRelates) {
				if (brandRelated.getId().equals(brand.getId())) {
					brandRelated.setSelected(true);
				} else {
					brandRelated.setSelected(false);
				}
			}
			
			// A new brand drops the whole size selection, and the old size objects are unflagged
			// so they don't show as checked if they appear again.
			for(BrandRelated brandRelated : selectedBrandRelates){
				if(brandRelated.isSelected())
					brandRelated.setSelected(false);
			}
			selectedBrandRelates.clear();


			getRelatedBrand();
			freshBrandData();
		}else{
			
			// Tapping a selected size unselects it and removes the entry with its id from the
			// selection.
			if(brand.isSelected()){
				brand.setSelected(false);
				for(int i=0;i<selectedBrandRelates.size();i++){
					if(selectedBrandRelates.get(i).getId().equals(brand.getId()))
						selectedBrandRelates.remove(i);
				}
			}else{
				// Choosing "全部尺寸" replaces every specific size with that single entry and syncs
				// the flags in the grid by id.
				if(brand.getId().equals("0")){
					brand.setSelected(true);

					for(BrandRelated brandRelated : selectedBrandRelates){
						if(brandRelated.isSelected())
							brandRelated.setSelected(false);
					}
					selectedBrandRelates.clear();
					selectedBrandRelates.add(brand);
					
					
					for(BrandRelated relate : sizeRelates){
						if(relate.getId().equals("0")){
							relate.setSelected(true);
						}else
							relate.setSelected(false);
					}
				}else{


					// A specific size first drops the "0" entry; the break right after remove
					// stops the for-each before it can throw ConcurrentModificationException.
					for(BrandRelated brandRelated : selectedBrandRelates){
						if(brandRelated.getId().equals("0")){
							brandRelated.setSelected(false);
							selectedBrandRelates.remove(brandRelated);
							break;
						}
					}

					
					// The cap counts only specific sizes, since "0" was just removed: with five
					// chosen, a sixth tap shows the toast and returns before selecting it or
					// refreshing.
					if(selectedBrandRelates.size()>=5){
						WFToast.showShortToast(mContext,"尺寸最多能选5个!");
						return;
					}
					
					brand.setSelected(true);
					selectedBrandRelates.add(brand);
				}
			}
			freshSizeData();
		}
		
	}
	
	private void getRelatedBrand(){
		// Brand id "0" shows all of allSize, which already starts with its own "全部尺寸" entry.
		if(brandRelated.getId().equals("0")){
			sizeRelates.clear();
			sizeRelates.addAll(allSize);
		}else{
			if(brandRelated.getSizeid() != null){
				// For example, sizeid "3,7" keeps only the sizes with ids 3 and 7, and a fresh
				// unselected "全部尺寸" is then put first.
				String[] sizes = brandRelated.getSizeid().split(",");
				List<String> tempList = Arrays.asList(sizes);
				sizeRelates.clear();
				for(BrandRelated brandRelated : allSize){
					if(tempList.contains(brandRelated.getId()))
						sizeRelates.add(brandRelated);
				}
			}else
				sizeRelates.clear();
			BrandRelated brandRelated = new BrandRelated("0", "全部尺寸", false);
			sizeRelates.add(0,brandRelated);
		}
		
		freshSizeData();
	}
	
	/**
	 * Joins the selected ids with dashes, for example ids 3 and 7 give "3-7"; if nothing was
	 * appended the result is "0".
	 */
	private String getSizeId(){
		String typeid = null;
		for (BrandRelated brandRelated : selectedBrandRelates) {
			try{
				if (WFFunc.isNull(typeid)) {
					typeid = brandRelated.getId();
				} else {
					typeid += "-"+ brandRelated.getId();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (WFFunc.isNull(typeid)) {
			typeid = "0";
		} 
		return typeid;
	}
	
	private void freshBrandData(){
		// The adapter is built once around brandRelates; later calls only notify, which works
		// because that list is changed in place and never replaced.
		if(brandAdapter==null){
			brandAdapter = new BrandChooseAdapter(mContext, brandRelates);
			grid_brand.setAdapter(brandAdapter);
		}else{
			brandAdapter.notifyDataSetChanged();
		}
	}
	
	private void freshSizeData(){
		if(sizeAdapter==null){
			sizeAdapter = new BrandChooseAdapter(mContext, sizeRelates);
			grid_size.setAdapter(sizeAdapter);
		}else{
			// The size list is handed to the adapter again before notifying.
			sizeAdapter.setBrandRelates(sizeRelates);
			sizeAdapter.notifyDataSetChanged();
		}
	}
	
	private class FinishListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			// No brand chosen sends typeid "0"; the result also carries both selection objects, so
			// reopening this screen with them restores the grids.
			if(brandRelated == null)
				ProductionFilterActivity.this.typeid="0";
			else
				ProductionFilterActivity.this.typeid = brandRelated.getId();
			ProductionFilterActivity.this.sizeid = getSizeId();
			Intent it = new Intent();
			it.putExtra("typeid", typeid);
			it.putExtra("brandRelated", brandRelated);
			it.putExtra("sizeid", sizeid);
			it.putExtra("selectedRelates", selectedBrandRelates);
			setResult(RESULT_OK,it);
			finish();
		}
	}

	
}
