/*
 * Builds and caches lookup tables in AppSessionCache under keys 300 to 309. Setters store the raw
 * major, basic, area and job lists, and the handler methods reshape them. categoryPlace turns
 * areas into a code-to-area map (304) and a province-city-district tree (305), basicCategoryHandle
 * groups basic entries by CategoryType cache id (307), and jobCategorysHandler splits jobs into a
 * top level (308) and children by parent (309). Getters only cast what is cached, so each returns
 * null until its setter or handler has run; getSelectedPicker and getLvl3JobCategorys rely on that
 * order. clear removes keys 300, 301, 302, 304, 305 and 307.
 */
package com.zentero.cn.recruit.util;

import com.zentero.cn.recruit.bean.AreaCategory;
import com.zentero.cn.recruit.bean.BasicCategory;
import com.zentero.cn.recruit.bean.CategoryType;
import com.zentero.cn.recruit.bean.JobCategory;
import com.zentero.cn.recruit.bean.MajorCategory;
import com.zentero.cn.recruit.bean.Pickers;
import com.zentero.cn.recruit.commons.AppSessionCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryUtils {


    @SuppressWarnings("unchecked")
    public static List<MajorCategory> getMajorCategorys(){
    	int cacheid = 300;
        return (List<MajorCategory>) AppSessionCache.getInstance().get(cacheid);
    }
    public static void setMajorCategorys(List<MajorCategory> majorCategorys){
    	int cacheid = 300;
        AppSessionCache.getInstance().put(cacheid, majorCategorys);
    }

    @SuppressWarnings("unchecked")
    public static List<BasicCategory> getBasicCategorys(){
    	int cacheid = 301;
        return (List<BasicCategory>) AppSessionCache.getInstance().get(cacheid);
    }
    public static void setBasicCategorys(List<BasicCategory> basicCategorys){
    	int cacheid = 301;
        AppSessionCache.getInstance().put(cacheid, basicCategorys);
    }

    @SuppressWarnings("unchecked")
    public static List<AreaCategory> getAreaCategorys(){
    	int cacheid = 302;
        return (List<AreaCategory>) AppSessionCache.getInstance().get(cacheid);
    }
    public static void setAreaCategorys(List<AreaCategory> areaCategories){
    	int cacheid = 302;
        AppSessionCache.getInstance().put(cacheid, areaCategories);
    }
    @SuppressWarnings("unchecked")
    public static List<JobCategory> getJobCategorys(){
    	int cacheid = 303;
        return (List<JobCategory>) AppSessionCache.getInstance().get(cacheid);
    }

    public static void setJobCategorys(List<JobCategory> jobCategorys){
    	int cacheid = 303;
        AppSessionCache.getInstance().put(cacheid, jobCategorys);
    }
    @SuppressWarnings("unchecked")
	public static List<JobCategory> getLvl1OrderJobCategorys(){
    	int cacheid = 308;
    	return (List<JobCategory>)AppSessionCache.getInstance().get(cacheid);
    }
    @SuppressWarnings("unchecked")
	public static Map<Integer,List<JobCategory>> getLvl2OrderJobCategorys(){
    	int cacheid = 309;
    	return (Map<Integer,List<JobCategory>>)AppSessionCache.getInstance().get(cacheid);
    }

    /**
     * 地区信息数据, [areaCode,AreaCategory]
     */
    @SuppressWarnings("unchecked")
	public static HashMap<Integer, AreaCategory> getAllAreaCategoryMap(){
    	int cacheid = 304;
		return (HashMap<Integer, AreaCategory>) AppSessionCache.getInstance().get(cacheid);
	}
    public static void setAllAreaCategoryMap(HashMap<Integer, AreaCategory> allAreaCategoryMap){
    	int cacheid = 304;
    	AppSessionCache.getInstance().put(cacheid, allAreaCategoryMap);
    }
    /**
     * 地区信息数据（省市区），[
     * shengAreacode(Integer) ---> [
     * 	 shiAreacode(Integer) ---> {[quAreacode, 0]...}
     * ]
     * ] 
     */
    @SuppressWarnings("unchecked")
	public static HashMap<Integer, Map<Integer, Map<Integer, Integer>>> getAllAreaCodeMap(){
    	int cacheid = 305;
		return (HashMap<Integer, Map<Integer, Map<Integer, Integer>>>) AppSessionCache.getInstance().get(cacheid);
	}
    public static void setAllAreaCodeMap(HashMap<Integer, Map<Integer, Map<Integer, Integer>>> allAreaCodeMap){
    	int cacheid = 305;
    	AppSessionCache.getInstance().put(cacheid, allAreaCodeMap);
    }
    
	/**
     * 按类型分好的“基本信息类型BasicCategory"数据，[cacheId,[BasicCategory]]
     */
    @SuppressWarnings("unchecked")
	public static HashMap<Integer, List<BasicCategory>> getAllOrdBasicCategoryMap(){
    	int cacheid = 307;
    	return (HashMap<Integer, List<BasicCategory>>) AppSessionCache.getInstance().get(cacheid);
    }
    public static void setAllOrdBasicCategoryMap(HashMap<Integer, List<BasicCategory>> allOrdBasicCategoryMap){
    	int cacheid = 307;
    	AppSessionCache.getInstance().put(cacheid, allOrdBasicCategoryMap) ;
    }

    /**
     * 分类存放地区信息
     */
    public static void categoryPlace(List<AreaCategory> areaCategories) {
		// 第一次遍历，按地区代码缓存所有地区数据
		HashMap<Integer, AreaCategory> allAreaMap = new HashMap<Integer, AreaCategory>();
		// Area codes are strings parsed to int, so a non-numeric code throws
		// NumberFormatException; for a repeated code the later area wins.
		for (AreaCategory area : areaCategories) {
			allAreaMap.put(Integer.parseInt(area.getAreaCode()), area);
		}
		CategoryUtils.setAllAreaCategoryMap(allAreaMap);

		// 第二次遍历，找出所有省的数据
		HashMap<Integer, Map<Integer, Map<Integer, Integer>>> allAreaCodeMap = new HashMap<Integer, Map<Integer, Map<Integer, Integer>>>();
		for (AreaCategory area : areaCategories) {
			// A parent id of -1 marks a province, which gets an empty city map keyed by its own
			// code.
			if (area.getParentId() == -1) {
				allAreaCodeMap.put(Integer.parseInt(area.getAreaCode()),new HashMap<Integer, Map<Integer, Integer>>());
			}
		}
		// 第三次遍历
		if (allAreaCodeMap.size() == 0)
			return;
		// Reached only when at least one province exists; with none, the early return leaves key
		// 305 as it was, although key 304 has already been replaced.
		List<Integer> shiAreacodes = new ArrayList<Integer>();
		for (Integer shengAreacode : allAreaCodeMap.keySet()) {
			for (AreaCategory area : areaCategories) {
				// A parent id holds the parent's numeric area code, so a city is any area whose
				// parent id equals a province key; each city gets an empty district map and goes
				// on the list for the district pass.
				int parentId = area.getParentId();
				// 说明是市的数据
				if (parentId == shengAreacode) {
					allAreaCodeMap.get(shengAreacode).put(Integer.parseInt(area.getAreaCode()),new HashMap<Integer, Integer>());
					shiAreacodes.add(Integer.parseInt(area.getAreaCode()));
				}

			}
		}

		// 第四次遍历，遍历区数据
		for (Integer shiAreacode : shiAreacodes) {
			// Finds the province whose city map contains this city; if more than one does, the
			// last one iterated wins.
			int currShengAreacode = -1;
			// 找到当前所属的省的代码
			for (Integer shengcode : allAreaCodeMap.keySet()) {
				if (allAreaCodeMap.get(shengcode).containsKey(shiAreacode)) {
					currShengAreacode = shengcode;
				}
			}
			// 放入其内部
			for (AreaCategory area : areaCategories) {
				int parentId = area.getParentId();
				// Districts are stored as keys with value 0. Example: province 11 (parent -1),
				// city 1101 (parent 11) and district 110101 (parent 1101) give {11 -> {1101 ->
				// {110101 -> 0}}}.
				if (parentId == shiAreacode) {
					allAreaCodeMap.get(currShengAreacode).get(shiAreacode).put(Integer.parseInt(area.getAreaCode()), 0);
				}
			}
		}
		CategoryUtils.setAllAreaCodeMap(allAreaCodeMap);
	}
    /**
     * 将同步类型的基本信息归置到相应的类型，并且缓存
     */
    public static void basicCategoryHandle(List<BasicCategory> basicCategories) {
    	HashMap<Integer, List<BasicCategory>> basicMap = new HashMap<Integer, List<BasicCategory>>();
    	//先创建
    	for (CategoryType categoryType : CategoryType.values()) {
    		// Each CategoryType gets an empty list first, so a type with no entries maps to an
    		// empty list rather than null.
    		basicMap.put(categoryType.getCacheId(), new ArrayList<BasicCategory>());
    	}
    	int belongCacheid = -1;
    	for(BasicCategory basicCategory : basicCategories){
    		belongCacheid = getCacheid(basicCategory);
    		// getCacheid returns -1 for an unknown alias; no list exists for -1, so such entries
    		// are dropped.
    		List<BasicCategory> belongList = basicMap.get(belongCacheid);
    		// 未知类型的数据跳过
    		if (belongList != null) {
    			belongList.add(basicCategory);
    		}
    	}
    	CategoryUtils.setAllOrdBasicCategoryMap(basicMap);
	}
	//获取基础分类所属类型在缓存中的id，找不到时返回-1
    public static int getCacheid(BasicCategory basicCate) {
    	// Returns the cache id of the first CategoryType whose type string equals the entry's
    	// alias; the alias must be non-null, because equals is called on it.
    	int cacheid = -1;
    	for (CategoryType categoryType : CategoryType.values()) {
    		if(basicCate.getAlias().equals(categoryType.getType())){
    			cacheid = categoryType.getCacheId();
    			return cacheid;
    		}
    	}
    	return cacheid;
	}
    /**
     * 获取当前选中的选项
     */
    public static Pickers getSelectedPicker(String current_cn, CategoryType type) {
		if(current_cn==null)return null;
		// Needs the grouped map cached by basicCategoryHandle. The type's list is scanned for an
		// exact name match, and the first match becomes a Pickers with its id turned into a
		// string; no match gives null.
		List<BasicCategory> categories = getAllOrdBasicCategoryMap().get(type.getCacheId());
		for (BasicCategory category : categories) {
			if(current_cn.equals(category.getName())){
				return new Pickers(category.getName(),category.getId()+"");
			}
		}
		return null;
	}
	public static void jobCategorysHandler(List<JobCategory> jobCategorys) {
		List<JobCategory> firstlvlJobCategorys = new ArrayList<JobCategory>();
		for (JobCategory job : jobCategorys) {
			if(job.getParentid()==0){
				firstlvlJobCategorys.add(job);
			}
		}
		Map<Integer,List<JobCategory>> seclvlJobCategoryMap = new HashMap<Integer, List<JobCategory>>();
		for (JobCategory lvloneJob : firstlvlJobCategorys) {
			for (JobCategory job : jobCategorys) {
				// Each top-level job scans the whole list, so the work grows as the top-level
				// count times the list size. A parent's child list is created the first time one
				// of its children is found.
				if(job.getParentid()==lvloneJob.getId()){
					int pid = lvloneJob.getId();
					if(seclvlJobCategoryMap.containsKey(pid)){
						seclvlJobCategoryMap.get(pid).add(job);
					}else{
						seclvlJobCategoryMap.put(pid, new ArrayList<JobCategory>());
						seclvlJobCategoryMap.get(pid).add(job);
					}
				}
			}
		}
		int cacheid1=308;
    	AppSessionCache.getInstance().put(cacheid1, firstlvlJobCategorys);
    	int cacheid2=309;
		AppSessionCache.getInstance().put(cacheid2, seclvlJobCategoryMap);
	}
	public static List<JobCategory> getLvl3JobCategorys(JobCategory parentJob) {
		List<JobCategory> jobCategories = new ArrayList<JobCategory>();
		List<JobCategory> allJobs = getJobCategorys();
		for (JobCategory job :allJobs ) {
			// Scans the full job list that setJobCategorys cached under 303, not the grouped maps,
			// and returns a new list of direct children, empty when there are none.
			if(job.getParentid() == parentJob.getId()){
				jobCategories.add(job);
			}
		}
		return jobCategories;
	}
	public static void clear() {
		AppSessionCache appSessionCache =  AppSessionCache.getInstance();
		appSessionCache.remove(300);
		appSessionCache.remove(301);
		appSessionCache.remove(302);
		appSessionCache.remove(307);
		appSessionCache.remove(304);
		appSessionCache.remove(305);
	}
}
